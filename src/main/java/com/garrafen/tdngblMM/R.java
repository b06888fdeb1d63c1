package com.garrafen.tdngblMM;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int next_imgbtn=0x7f060002;
        public static final int text_time=0x7f060001;
        public static final int view_dialog=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int pause_dialog=0x7f030001;
    }
    public static final class raw {
        public static final int attack=0x7f040000;
        public static final int attack2=0x7f040001;
        public static final int click=0x7f040002;
        public static final int hurt1=0x7f040003;
        public static final int hurt2=0x7f040004;
        public static final int hurt3=0x7f040005;
        public static final int lose=0x7f040006;
        public static final int miss_sound=0x7f040007;
        public static final int opening_sound=0x7f040008;
        public static final int ronghe=0x7f040009;
        public static final int skill_huo=0x7f04000a;
        public static final int task=0x7f04000b;
        public static final int upgrade=0x7f04000c;
        public static final int win=0x7f04000d;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
