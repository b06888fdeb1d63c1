/*
 * Generates placeholder game assets under assets/. For each @ section of SPEC it parses the region
 * lines, shelf-packs and draws them into one power-of-two PNG page, and writes a libGDX atlas text
 * file beside it. main also adds one-region atlases for 84 pets and seven maps. It then writes a
 * few loose textures and two AngelCode bitmap fonts: ASCII at 16 px, and at 20 px ASCII plus every
 * non-ASCII character found in src and the data files. Last come a Skin JSON and silent Ogg files
 * made through oggenc. baseFont must be loaded before anything is drawn, because text and font
 * both derive from it.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * 重新生成 assets/ 下的占位资源: 图集(.pack + 一张2的幂页面图)、单张纹理、位图字体、皮肤、静音音乐和音效.
 * 在项目根目录运行: java tools/MakeAssets.java (需要 fonts-wqy-microhei; 音频需要 vorbis-tools 的 oggenc).
 * 字体的字符取自 src/ 下所有 java 字符串常量和 src/、assets/ 下的 sql/json/txt/csv 数据, 数据变了就重跑一次.
 *
 * 区域表的每行: 名字 宽x高 形状 颜色 [文字]. 名字里的 [a-b] 展开成一串; 文字用逗号分开时按顺序分给每个,
 * {n} 换成编号, {s}/{s5} 换成一张地图里的第几关(前五个/后五个), 以 < 开头的文字靠左(右边留给代码写的数字).
 * 形状: bg 实心矩形, panel 圆角面板, frame 空心框, btn 按钮, icon 椭圆, word 透明底上的字.
 * 颜色: 六位十六进制; * 按编号换色相; 末尾带 ~ 按编号换明暗.
 */
public class MakeAssets {

	/**
	 * Only the first face in this collection file is used. If the file is absent, Font.createFonts
	 * throws and main stops before writing anything.
	 */
	static final String FONT_FILE = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc";
	/**
	 * A relative path, so every output lands under assets in the current working directory.
	 */
	static final Path OUT = Paths.get("assets");
	/**
	 * Set once at the start of main. text and font derive sized copies from it.
	 */
	static Font baseFont;

	/**
	 * Each @ line starts a new atlas path relative to OUT, and the region lines up to the next @
	 * go into it. An empty section such as img/ui.pack still yields an atlas, with a 1x1 page and
	 * a header listing no regions. The same names may appear in two sections, as [622-624] does,
	 * because each atlas is written on its own. Besides the placeholders in the class comment, {i}
	 * becomes the 1-based position in the range; the 321-334 line thereby gets suffixes 1 to 14.
	 */
	static final String SPEC = """
@img/loading.pack
2 480x270 bg 1D2B53
302 318x16 bg 3CC83C
303 160x40 word FFFFFF 加载中...
304 480x72 panel 333344

@img/ui.pack

@img/public.pack
31 160x56 btn 3CB043
32 160x56 btn 1F6E27
36 64x64 panel 3A3F5C
39 120x52 btn E0A820
39a 120x52 btn 8A6510
40 150x170 frame B0A0E0
41 134x144 icon C06040 战士
42 134x144 icon 4060C0 法师
43 134x144 icon 40A060 猎人
43a 134x144 icon A040A0 牧师
41a 134x144 icon 808030 勇士
42a 134x144 icon 308080 长老
44 134x144 frame FFD700
50 160x56 btn E0A820
51 160x56 btn 8A6510
52 300x60 panel C8641E
72 100x100 panel 3A3F5C
73 64x64 frame FFD700
81 160x56 btn 3A7BD5
82 160x56 btn 1F4F94
86 64x64 panel 2E4057
87 60x60 btn 2E8B57 >
88 60x60 btn 1B5E3A >
97 240x340 panel 3B4A6B
108 96x36 word FFFFFF 重置
109 96x36 word FFFFFF 返回
110 96x36 word FFFFFF 确定
111 96x36 word FFFFFF 取消
176 300x16 bg 8899AA
177 32x32 icon FFD700
182 110x115 frame C0A060
201 200x64 btn F0C040
202 200x64 btn 8A6A10
213 40x40 panel 555566
218 120x52 btn 3CB043
219 120x52 btn 1F6E27
222 120x52 btn 7A7A7A
226 56x56 btn D03030 X
227 56x56 btn 801818 X
228 432x4 bg C8C8A0
512 128x128 panel 2B3550
524 120x60 word FF4040 完成
539 160x44 word FFE04A 设置
540 80x32 word FFFFFF 音乐
541 80x32 word FFFFFF 音效
549 160x44 word FFE04A 帮助
[584-593] 24x32 word 7CFC00 0,1,2,3,4,5,6,7,8,9
594 24x32 word 7CFC00 +
[595-604] 24x32 word FF5050 0,1,2,3,4,5,6,7,8,9
605 24x32 word FF5050 -
618 160x56 btn D0553A
619 160x56 btn 7E2E1C
[622-624] 90x90 frame *
686 200x60 panel 6B4E2E
699 48x48 icon 40A0FF 经验
700 48x48 icon FFC020 金币
[701-710] 20x28 word FFE04A 0,1,2,3,4,5,6,7,8,9
711 20x28 word FFE04A +
712 20x28 word FFE04A X
728 260x72 btn 2E8B57 帮助
729 160x44 word FFE04A 关于
730 260x72 btn 1B5E3A 帮助
[a1-a5] 80x80 icon FF8C00 ↗
npc 260x360 icon 8B6914 村长
npc1 260x360 icon 6A5ACD 巫师
0 260x360 icon C06040 战士
1 260x360 icon 4060C0 法师
2 260x360 icon 40A060 猎人
3 260x360 icon A040A0 牧师
yinyue 56x56 icon 9370DB
yinxiao 56x56 icon 20B2AA
s[200-230] 80x80 panel *

@img/icon.pack
pb[1-84] 80x80 icon *

@img/item.pack
[1-21]g 72x88 icon 3CB043~
[1-21]b 72x88 icon 3A7BD5~
[1-21]r 72x88 icon D03030~
[1-21]y 72x88 icon E0C020~
[742-745] 56x56 panel *
bgift 80x80 panel B22222
pgift 80x80 panel 9932CC
lvgift 80x80 panel 228B22
rgift 80x80 panel FF6347
rongheshuijing 80x80 icon 00CED1
moguitexun 80x80 panel 8B4513
fuhuaxiang 80x80 panel DAA520
i102 80x80 panel 4682B4
i104 80x80 panel 6B8E23
[i106-i114] 80x80 icon *

@img/menu.pack
13 400x160 panel 2B3550
14 260x72 btn E0A820 开始游戏
15 260x72 btn 8A6510 开始游戏
20 260x72 btn 3A7BD5 设置
21 260x72 btn 1F4F94 设置
22 260x72 btn 9932CC 关于
23 260x72 btn 5A1D7A 关于
24 260x72 btn D03030 退出
25 260x72 btn 801818 退出
26 64x64 btn 2E8B57 <
27 64x64 btn 1B5E3A <
28 760x420 panel 2B3550
29 120x44 word FFE04A 登录
30 120x44 word FFE04A 注册
33 120x40 word FFFFFF 账号
34 120x40 word FFFFFF 密码
35 120x40 word FFFFFF 确认密码
37 140x60 btn E0A820 进入
38 140x60 btn 8A6510 进入
46 200x250 icon C06040 战士
47 200x250 icon 4060C0 法师
48 200x250 icon 40A060 猎人
49 200x250 icon A040A0 牧师
89 120x40 word FFFFFF 随机名字
90 120x40 word FFFFFF 确认
513 300x64 panel 3B2F4F
514 240x52 btn E0A820 开始
515 240x52 btn 8A6510 开始
516 240x52 btn 3CB043 登录
517 240x52 btn 1F6E27 登录
518 240x52 btn 3A7BD5 快速注册
519 240x52 btn 1F4F94 快速注册
520 240x52 btn 9932CC 注册
521 240x52 btn 5A1D7A 注册
522 240x52 btn D03030 返回
523 240x52 btn 801818 返回
biaoti 480x200 word FFD700 标题
drag 64x64 icon 888888
sunall 128x128 icon FFA500

@img/menu_ui.pack
1 480x270 bg 1E4D2B

@img/home_ui.pack
3 480x270 bg 2F4F2F
map 480x270 bg 4F6F3F

@img/tubiao1.pack
[713-720] 64x64 icon FFC020,FFD850,FFC020,FFD850,E060E0,F090F0,E060E0,F090F0

@img/home.pack
01 340x150 frame C0A060
02 150x20 bg 3CC83C
[03-04] 64x64 icon CD853F,FFD700 邮件
05 64x64 icon B0C4DE
06 96x32 word FFFFFF 宠物
07 96x32 word FFFFFF 背包
08 96x32 word FFFFFF 任务
11 96x32 word FFFFFF 设置
52 240x56 panel C8641E
53 160x40 word FFE04A 物品详情
54 160x40 word FFE04A 商店
55 160x44 word FFE04A 兽栏
56 160x44 word FFE04A 孵化
57 160x44 word FFE04A 锻炼
58 160x44 word FFE04A 融合
59 160x40 word FFE04A 任务列表
60 160x40 word FFE04A 任务详情
61 160x40 word FFE04A 好友
62 160x40 word FFE04A 好友信息
63 160x40 word FFE04A 推荐好友
64 160x44 word FFE04A 排行榜
65 160x40 word FFE04A 排位
67 160x44 word FFE04A 设置
69 128x128 panel 2E3A55
70 64x64 panel 34405E
71 64x64 panel 5A6E9A
72 80x80 panel 3A3F5C
74 160x40 panel 5A3A7A <闪币
75 160x40 panel 7A5A1A <石币
76 12x64 bg 444455
77 12x64 bg AAAACC
78 56x56 btn D03030 X
79 56x56 btn 801818 X
80 120x120 panel 4A4A6A
83 96x36 word FFFFFF 融合
84 96x36 word FFFFFF 孵化
85 722x109 panel 3B4A6B
86 100x100 panel 2E4057
91 96x36 word FFFFFF 孵化
92 96x36 word C0C0C0 未开启
93 96x36 word C0C0C0 未开启
94 96x36 word FFFFFF 锻炼
95 96x36 word FFFFFF 购买
96 96x36 word FFFFFF 充值
99 120x36 panel C8641E 主宠
100 120x36 panel 2E8B57 副宠
101 400x300 panel 2B5530 融合成功
102 400x300 panel 2B4A55 孵化成功
103 96x36 word FFFFFF 确定
106 96x36 word FFFFFF 使用
107 96x36 word FFFFFF 丢弃
112 120x36 word FFE04A 宠物信息
113 120x36 word FFE04A 出战宠物
114 120x36 word FFE04A 宠物列表
115 64x30 word FFFFFF 编号
116 64x30 word FFFFFF 名称
117 64x30 word FFFFFF 品级
118 64x30 word FFFFFF 等级
119 64x30 word FFFFFF 属性
120 64x30 word FFFFFF 体质
121 64x30 word FFFFFF 防御
122 64x30 word FFFFFF 力量
123 64x30 word FFFFFF 智力
124 64x30 word FFFFFF 敏捷
125 64x30 word FFFFFF 属性
126 64x30 word FFFFFF 等级
127 150x32 panel 1E2538
128 80x32 panel 1E2538
129 48x48 icon 808080 普
130 48x48 icon 4169E1 精
131 48x48 icon FFD700 稀
132 80x40 btn 3CB043 休息
133 80x40 btn 1F6E27 休息
134 200x20 bg 333344
135 200x20 bg 40A0FF
136 120x50 btn E0A820 出战
137 120x50 btn 8A6510 出战
138 96x32 word FFFFFF 任务名称
139 96x32 word FFFFFF 任务描述
140 96x32 word FFFFFF 任务地点
141 96x32 word FFFFFF 任务奖励
142 140x48 panel 4A4A6A
143 140x48 panel C8641E
144 96x32 word FFFFFF 主线
145 96x32 word FFFFFF 每日
146 64x64 panel 1E2538
147 96x32 word FFFFFF 好友名称
148 96x32 word FFFFFF 宠物数量
149 96x32 word FFFFFF 战绩
150 96x36 word FFFFFF 推荐好友
151 96x36 word FFFFFF 切磋
152 96x36 word FFFFFF 邮件
153 96x36 word FFFFFF 删除
154 96x36 word FFFFFF 刷新
155 96x36 word FFFFFF 添加好友
157 96x32 word FFFFFF 玩家
158 96x32 word FFFFFF 宠物
159 96x32 word FFFFFF 排名
160 96x32 word FFFFFF 名称
161 96x32 word FFFFFF 胜率
163 64x64 panel 5A3A1A
164 96x96 panel 2E3A55
165 64x64 panel 34405E
167 80x32 word FFFFFF 昵称
168 80x32 word FFFFFF 战力
169 96x32 word FFFFFF 我的排名
170 96x32 word FFFFFF 剩余挑战
171 120x52 btn D0553A 挑战
172 120x52 btn 7E2E1C 挑战
173 96x32 word FFFFFF 设置
174 96x32 word FFFFFF 帮助
175 96x32 word FFFFFF 回主菜单
206 96x32 word FFFFFF 收件人
207 96x32 word FFFFFF 主题
208 96x36 word FFFFFF 好友
209 140x52 btn 3A7BD5
210 140x52 btn 1F4F94
211 96x36 word FFFFFF 列表
212 96x36 word FFFFFF 写信
214 64x48 icon DAA520 信
215 64x48 icon 8B7355 信
216 96x36 word FFFFFF 全选
220 96x36 word FFFFFF 收取
221 96x36 word C0C0C0 收取
223 48x24 word FF5050 未读
225 80x60 bg 8B6914
229 100x100 icon DAA520 孵化
230 100x100 icon 00CED1 融合
240 100x100 icon CD5C5C 锻炼
250 96x96 icon 8B4513 背包
260 96x96 icon 708090 设置
270 96x96 icon 3CB043 宠物
300 96x96 icon 4169E1 任务
305 64x64 icon 20B2AA 帮助
306 64x64 icon D2691E 返回
309 160x80 icon 8B5A2B 窝
[310-313] 110x110 icon C06040,4060C0,40A060,A040A0
314 100x32 word FFFFFF 竞技场
315 100x32 word FFFFFF 商城
316 100x32 word FFFFFF 探险
317 100x32 word FFFFFF 兽栏
318 100x32 word FFFFFF 勇士大厅
319 120x40 panel 6B4E2E
320 120x36 word FFFFFF 主城
[321-334] 120x36 word FFFFFF 地图{i}
335 120x120 frame 8A8AB0
363 160x56 btn 7A7A7A
364 96x36 word A0A0A0 冒险
365 96x36 word FFFFFF 冒险
367 140x40 panel 2E8B57
368 140x40 panel B22222
525 160x40 word FFE04A 技能
526 160x40 word FFE04A 技能描述
527 160x40 word FFE04A 任务描述
528 96x32 word FFFFFF 当前技能
529 96x36 word FFFFFF 装备
530 96x32 word FFFFFF 任务目标
531 96x32 word FFFFFF 任务地点
532 40x40 panel 555566
533 40x40 word 3CFF3C √
534 160x44 word FFE04A 聊天室
535 96x36 word FFFFFF 发送
536 64x64 icon 4682B4 聊
544 128x128 panel 2E3A55
545 160x76 panel C8641E
546 96x36 word FFE04A 孵化中
547 96x36 word FFE04A 锻炼中
548 96x32 word FFFFFF 发件人
553 160x40 word FFE04A 邮件
554 160x40 word FFE04A 购买特训
555 160x40 word FFE04A 特训说明
556 160x40 word FFE04A 购买孵化箱
557 160x40 word FFE04A 孵化箱说明
558 160x40 word FFE04A 购买水晶
559 160x40 word FFE04A 水晶说明
560 96x36 word FFFFFF 购买
561 96x36 word FFFFFF 购买
562 96x36 word FFFFFF 购买
563 96x32 word FFFFFF 消耗
564 96x32 word FFFFFF 效果
565 96x32 word FFFFFF 消耗
566 96x32 word FFFFFF 效果
567 96x32 word FFFFFF 消耗
568 96x32 word FFFFFF 效果
569 96x32 word FFFFFF 需要石币
570 96x32 word FFFFFF 拥有石币
571 96x32 word FFFFFF 购买数量
572 96x32 word FFFFFF 拥有数量
573 160x40 panel 7A5A1A
574 80x36 panel 1E2538
575 140x30 panel 34405E
578 48x48 icon 909090 锁
580 96x36 word FFE04A 完成
582 120x36 panel 1E2538
583 48x40 panel 6B4E2E
620 96x36 word FFFFFF 规则
621 160x44 word FFE04A 融合规则
[622-624] 90x90 frame *
655 96x32 word FFFFFF 战力
656 96x32 word FFFFFF 等级
657 96x32 word FFFFFF 挑战
658 96x32 word FFFFFF 属性
659 96x36 word FFFFFF 领取
[660-664] 96x36 word FFFFFF 挑战(1),挑战(2),挑战(3),挑战(4),挑战(5)
665 96x36 word C0C0C0 明日再来
666 160x40 word FFE04A 在线奖励
667 160x40 word FFE04A 竞技场奖励
668 160x40 word FFE04A 充值奖励
669 160x40 word FFE04A 挑战BOSS
670 160x40 word FFE04A 升级奖励
[671-675] 80x80 icon * 在线,竞技,充值,BOSS,升级
681 56x56 icon FFC020 金币
698 64x30 word FFFFFF 经验
734 160x40 word FFE04A 修改密码
735 96x36 word FFFFFF 确定
739 160x40 word FFE04A 礼包
740 160x40 word FFE04A 购买宠物蛋
back 80x60 btn D2691E 返回
jingjichang 160x140 icon B22222
shangdian 160x140 icon DAA520
tanxian 160x140 icon 2E8B57
shoulan 160x140 icon 8B4513
yongshidating 160x140 icon 4169E1
haoyou 64x64 icon 3CB371 好友
paihang 64x64 icon 9370DB 排行
t[1-70] 110x30 word FFFFFF 第{s}关
d[1-45] 110x30 word FFFFFF 第{s5}关
d[51-53] 110x30 word FFFFFF 第{s5}关
d[56-66] 110x30 word FFFFFF 第{s5}关
y[1-19] 100x100 icon *
y[21-28] 100x100 icon *

@img/core.pack
75 190x48 panel 5A4010
97 170x155 panel 2B3550
98 160x55 panel 3B2F4F
183 260x90 panel 2B3550
184 200x16 bg E03030
185 32x32 icon D03030 火
186 32x32 icon 3CB043 风
187 48x32 panel E0E0C0
188 200x60 panel 3B2F4F
190 240x100 word FFD700 胜利
192 56x32 word 40A0FF 经验
193 48x48 frame FFD700
194 96x36 word FFFFFF 继续挑战
195 96x36 word FFFFFF 退出
196 96x36 word FFFFFF 再来一次
197 240x100 word A0A0A0 失败
198 120x40 word FFD700 胜利方
199 120x40 word C0C0C0 失败方
200 600x480 panel 2B3550
576 32x32 icon 3A7BD5 水
577 32x32 icon 8B5A2B 地
606 96x40 word FFFFFF MISS
607 96x40 word FF4040 暴击
625 140x36 word FFB040 飓风魔法
626 140x36 word FFB040 背水之战
627 140x36 word FFB040 反击姿态
628 140x36 word FFB040 野蛮冲撞
629 140x36 word FFB040 绝地反击
630 140x36 word FFB040 破血狂攻
631 140x36 word FFB040 嗜血打击
632 140x36 word FFB040 蓄力待机
633 140x36 word FFB040 火焰魔法
634 140x36 word FFB040 轻灵之舞
635 140x36 word FFB040 坚盾壁垒
650 140x36 word FFB040 生命回复
651 140x36 word FFB040 永不言弃
652 140x36 word FFB040 嗜杀成性
684 96x36 word FFFFFF 跳过
[687-696] 24x32 word FFFFFF 0,1,2,3,4,5,6,7,8,9
697 64x32 word FFE04A 回合
724 96x36 word FFFFFF 返回
725 96x36 word FFFFFF 音乐开
726 96x36 word A0A0A0 音乐关
727 96x36 word FFFFFF 暂停
731 96x36 word FFFFFF 音效开
732 96x36 word A0A0A0 音效关

@texiao/texiao.pack
1 128x128 icon FF8C00
2 128x128 icon 00BFFF

@texiao/tx03.pack
tx03 128x128 icon FF4500

@texiao/tx04.pack
tx04 64x64 icon ADFF2F

@skin/default.atlas
editbox_background_normal 64x32 panel 1E2538
cursor 2x24 bg FFFFFF
selection 8x8 bg 3A7BD5
button_up 96x40 btn 3A7BD5
button_down 96x40 btn 1F4F94
button_checked 96x40 btn E0A820
""";

	public static void main(String[] args) throws Exception {
		// Headless mode lets AWT drawing and font loading run without a display.
		System.setProperty("java.awt.headless", "true");
		baseFont = Font.createFonts(new File(FONT_FILE))[0];
		Map<String, List<Region>> atlases = parse(SPEC);
		// Each pet gets its own atlas with one 128x128 icon named by its number. It is coloured by
		// hue(n - 1), so neighbouring pets differ.
		for (int n = 1; n <= 84; n++) {
			List<Region> l = new ArrayList<Region>();
			l.add(new Region("" + n, 128, 128, "icon", hue(n - 1), null));
			atlases.put("pet/" + n + ".pack", l);
		}
		// Seven map atlases, map0 to map6, each hold a single region named m. darker() dims the
		// hue.
		for (int n = 0; n <= 6; n++) {
			List<Region> l = new ArrayList<Region>();
			l.add(new Region("m", 480, 270, "bg", hue(n + 3).darker(), null));
			atlases.put("map/map" + n + ".pack", l);
		}
		// The LinkedHashMap keeps SPEC order, then pets, then maps. A put on a path already
		// present replaces that atlas rather than merging into it.
		for (Map.Entry<String, List<Region>> e : atlases.entrySet()) {
			writeAtlas(e.getKey(), e.getValue());
		}
		writeTextures();
		writeFonts();
		writeSkin();
		writeAudio();
	}

	/**
	 * One rectangle to draw and pack. w and h come from the spec, x and y are filled in by shelf,
	 * kind selects the shape in draw, and word is optional text. font() reuses it for glyphs, with
	 * name holding the code point and kind left empty.
	 */
	static class Region {
		String name, kind, word;
		int w, h, x, y;
		Color color;

		Region(String name, int w, int h, String kind, Color color, String word) {
			this.name = name;
			this.w = w;
			this.h = h;
			this.kind = kind;
			this.color = color;
			this.word = word;
		}
	}

	/**
	 * Turns the spec into an ordered map from atlas path to regions. Region lines must come after
	 * an @ line, since cur starts as null.
	 */
	static Map<String, List<Region>> parse(String spec) {
		Map<String, List<Region>> atlases = new LinkedHashMap<String, List<Region>>();
		List<Region> cur = null;
		// The groups are: text before the bracket, a non-digit prefix inside it, the start number,
		// the end number (non-digits before it are dropped), and text after the bracket. For
		// s[200-230] this gives prefix s and 200..230. For [i106-i114] the inner i is kept and the
		// second one dropped, giving i106..i114.
		Pattern range = Pattern.compile("(.*)\\[(\\D*)(\\d+)-\\D*(\\d+)\\](.*)");
		for (String line : spec.split("\n")) {
			line = line.trim();
			if (line.isEmpty())
				continue;
			if (line.startsWith("@")) {
				cur = new ArrayList<Region>();
				atlases.put(line.substring(1), cur);
				continue;
			}
			// A limit of 5 keeps the text field whole, so it may contain spaces. The fields are
			// name, WxH, kind, colour list and optional text.
			String[] t = line.split("\\s+", 5);
			String[] size = t[1].split("x");
			String[] words = t.length > 4 ? t[4].split(",") : null;
			Matcher m = range.matcher(t[0]);
			boolean many = m.matches();
			int a = 0, b = 0;
			// Without a range the loop below runs once with a = b = 0, and num stays empty, so the
			// name is used as written.
			String pre = t[0], suf = "", digits = "%d";
			if (many) {
				pre = m.group(1) + m.group(2);
				a = Integer.parseInt(m.group(3));
				b = Integer.parseInt(m.group(4));
				suf = m.group(5);
				// A start written with a leading zero fixes the width. [03-04] gives %02d and so
				// names 03 and 04, while [1-21] stays unpadded.
				if (m.group(3).startsWith("0"))
					digits = "%0" + m.group(3).length() + "d";
			}
			for (int n = a, i = 0; n <= b; n++, i++) {
				String num = many ? String.format(digits, n) : "";
				// Texts are handed out by position, and once the comma list runs out its last
				// entry repeats. A range with a single word therefore puts that word on every
				// region.
				String word = words == null ? null : words[Math.min(i, words.length - 1)];
				// {s} maps n cyclically to 1..5 and {s5} to 6..10. For n = 7, {s} gives (7 - 1) %
				// 5 + 1 = 2 and {s5} gives 7. {n} is the number itself.
				if (word != null)
					word = word.replace("{n}", "" + n).replace("{i}", "" + (i + 1)).replace("{s}", "" + ((n - 1) % 5 + 1))
							.replace("{s5}", "" + ((n - 1) % 5 + 6));
				// Colours follow the same rule as texts. [03-04] with two colours gives one colour
				// each, and a single colour serves the whole range. * and ~ are resolved in color
				// from the region index i and the range size, which is 1 when there is no range.
				String[] colors = t[3].split(",");
				cur.add(new Region(pre + num + suf, Integer.parseInt(size[0]), Integer.parseInt(size[1]), t[2],
						color(colors[Math.min(i, colors.length - 1)], i, b - a + 1), word));
			}
		}
		return atlases;
	}

	/**
	 * Steps the hue by the golden-ratio fraction, so consecutive indices land far apart on the
	 * colour wheel: 0 gives 0, 1 gives 0.618 and 2 gives 0.236. Saturation and brightness are
	 * fixed.
	 */
	static Color hue(int i) {
		return Color.getHSBColor((float) ((i * 0.618034) % 1.0), 0.65f, 0.85f);
	}

	/**
	 * * ignores count and returns hue(i). A trailing ~ keeps the base hue and saturation but
	 * scales brightness across the range: in [1-21]g, i = 0 gives 0.45 + 0.55 / 21 ≈ 0.476 and i =
	 * 20 gives 1.0. Any other value is parsed as 24-bit hex RGB, which Color makes fully opaque.
	 */
	static Color color(String c, int i, int count) {
		if (c.equals("*"))
			return hue(i);
		Color base = new Color(Integer.parseInt(c.replace("~", ""), 16));
		if (!c.endsWith("~"))
			return base;
		float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
		return Color.getHSBColor(hsb[0], hsb[1], 0.45f + 0.55f * (i + 1) / count);
	}

	/**
	 * Every image written uses this, and so does the scratch image that font() measures glyphs on.
	 * Both shapes and text are antialiased.
	 */
	static Graphics2D graphics(BufferedImage img) {
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	/** 一个区域: 一个实心形状, 需要时在上面写字. */
	static void draw(Graphics2D g, Region r) {
		// The corner radius is capped at 16 and at a third of the shorter side. A 56x56 button
		// gets 16, and a 24x32 digit gets 8.
		int w = r.w, h = r.h, arc = Math.min(16, Math.min(w, h) / 3);
		Color c = r.color;
		// Kinds not listed, including word, draw no shape and leave the background transparent.
		switch (r.kind) {
		case "bg":
			g.setColor(c);
			g.fillRect(0, 0, w, h);
			break;
		case "panel":
		case "btn":
			g.setColor(c);
			g.fillRoundRect(0, 0, w, h, arc, arc);
			// The border is inset by half its stroke, so it stays inside the region. Buttons get a
			// 3 px darker edge and panels a 2 px lighter one.
			int line = r.kind.equals("btn") ? 3 : 2;
			g.setColor(r.kind.equals("btn") ? c.darker() : c.brighter());
			g.setStroke(new BasicStroke(line));
			g.drawRoundRect(line / 2, line / 2, w - line, h - line, arc, arc);
			break;
		case "frame":
			// The frame stroke is a sixteenth of the shorter side but at least 3. A 150x170 frame
			// gets 9, and a 90x90 frame gets 5.
			int s = Math.max(3, Math.min(w, h) / 16);
			g.setColor(c);
			g.setStroke(new BasicStroke(s));
			g.drawRoundRect(s / 2, s / 2, w - s, h - s, arc, arc);
			break;
		case "icon":
			g.setColor(c);
			// Width and height of w - 1 and h - 1 keep the oval's right and bottom edges inside
			// the region.
			g.fillOval(0, 0, w - 1, h - 1);
			break;
		}
		// Only word regions draw their text in the region colour. On every other kind the text is
		// white over the shape.
		if (r.word != null)
			text(g, r.word, w, h, r.kind.equals("word") ? c : Color.WHITE);
	}

	/** 把字放进 w x h 的正中(或靠左), 深色描边保证在任何底色上都看得清. */
	static void text(Graphics2D g, String word, int w, int h, Color fill) {
		// A leading < is removed and switches to left alignment with a 0.2 * h margin. It also
		// starts from a smaller size, 0.6 * h instead of 0.8 * h.
		boolean left = word.startsWith("<");
		if (left)
			word = word.substring(1);
		FontRenderContext frc = g.getFontRenderContext();
		float size = h * (left ? 0.6f : 0.8f);
		GlyphVector gv;
		Rectangle b;
		// Shrinks the font one point at a time until the ink fits within 90% of the width and 80%
		// of the height. Once the size drops below 6 it stops shrinking and keeps that size even
		// if the text does not fit.
		while (true) {
			gv = baseFont.deriveFont(size).createGlyphVector(frc, word);
			b = gv.getPixelBounds(frc, 0, 0);
			if ((b.width <= w * 0.9 && b.height <= h * 0.8) || size < 6)
				break;
			size -= 1;
		}
		// Subtracting the pixel bounds' origin places the ink box rather than the baseline. The
		// box is centred vertically and either centred horizontally or set 0.2 * h from the left.
		Shape s = gv.getOutline((left ? h * 0.2f : (w - b.width) / 2f) - b.x, (h - b.height) / 2f - b.y);
		// The dark stroke is drawn first and the fill goes over it, so only the outer half of the
		// stroke shows as an outline. Its width is a tenth of the font size but at least 1.5.
		g.setStroke(new BasicStroke(Math.max(1.5f, size / 10), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.setColor(new Color(20, 20, 30));
		g.draw(s);
		g.setColor(fill);
		g.fill(s);
	}

	/**
	 * Returns the smallest power of two not below v, and 1 for any v of 1 or less. For example,
	 * 300 gives 512 and 512 gives 512.
	 */
	static int pot(int v) {
		int p = 1;
		while (p < v)
			p <<= 1;
		return p;
	}

	/** 按高度排好后逐行摆放, 返回所需高度. */
	static int shelf(List<Region> regions, int width, int pad) {
		// Fills rows left to right and wraps when the next region would pass width. Each row is as
		// tall as its tallest region, and pad separates both columns and rows. A region wider than
		// width overflows its row; writeAtlas avoids this by never choosing a width below the
		// widest region.
		int x = 0, y = 0, rowH = 0;
		for (Region r : regions) {
			if (x + r.w > width) {
				x = 0;
				y += rowH + pad;
				rowH = 0;
			}
			r.x = x;
			r.y = y;
			x += r.w + pad;
			rowH = Math.max(rowH, r.h);
		}
		// The returned height leaves out a trailing pad, and an empty list gives 0.
		return y + rowH;
	}

	static void writeAtlas(String path, List<Region> regions) throws Exception {
		// Packing works on a copy sorted tallest first, then widest, while the atlas file lists
		// regions in spec order. Both lists hold the same Region objects, so the x and y set by
		// shelf show in either.
		List<Region> sorted = new ArrayList<Region>(regions);
		sorted.sort((a, b) -> b.h != a.h ? b.h - a.h : b.w - a.w);
		long area = 0;
		int maxW = 1;
		for (Region r : sorted) {
			// The area counts a 2 px pad around each region, so the square-root estimate leaves
			// room for the gaps.
			area += (long) (r.w + 2) * (r.h + 2);
			maxW = Math.max(maxW, r.w);
		}
		// Starts from the power of two covering sqrt(area) or the widest region, then doubles the
		// width while the packed height still exceeds it, up to 2048. For a lone 480x270 map the
		// area is 482 * 272 = 131104 and its square root about 362. The width is therefore
		// pot(480) = 512, and the height is pot(270) = 512.
		int width = pot(Math.max(maxW, (int) Math.sqrt(area)));
		int height = pot(Math.max(1, shelf(sorted, width, 2)));
		while (height > width && width < 2048) {
			width *= 2;
			height = pot(Math.max(1, shelf(sorted, width, 2)));
		}
		Path pack = OUT.resolve(path);
		// Strips the extension, so img/ui.pack draws into img/ui.png beside it, and the atlas
		// names that page.
		String base = pack.getFileName().toString().replaceAll("\\.[a-z]+$", "");
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		// This is the libGDX atlas text header: a blank line, the page file, then format, filter
		// and repeat. Each region then adds its name, rotate false, xy, size, orig equal to size,
		// a zero offset and index -1, so its name is not treated as part of a numbered sequence.
		StringBuilder sb = new StringBuilder("\n" + base + ".png\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
		for (Region r : regions) {
			// A child context translated to the region's slot and clipped to its size lets draw
			// use region-local coordinates. It also keeps each region's paint inside its own slot.
			Graphics2D rg = (Graphics2D) g.create(r.x, r.y, r.w, r.h);
			draw(rg, r);
			rg.dispose();
			sb.append(r.name).append("\nrotate: false\nxy: ").append(r.x).append(", ").append(r.y)
					.append("\nsize: ").append(r.w).append(", ").append(r.h).append("\norig: ").append(r.w)
					.append(", ").append(r.h).append("\noffset: 0, 0\nindex: -1\n");
		}
		g.dispose();
		// Creates parent folders such as assets/texiao, then writes the page and then the atlas.
		// Existing files are overwritten.
		Files.createDirectories(pack.getParent());
		ImageIO.write(img, "png", pack.resolveSibling(base + ".png").toFile());
		Files.write(pack, sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Loose textures outside any atlas. Each is drawn through draw at the full image size.
	 */
	static void writeTextures() throws Exception {
		image("white.png", 16, 16, new Region("", 16, 16, "bg", Color.WHITE, null));
		image("transition.png", 16, 16, new Region("", 16, 16, "bg", Color.BLACK, null));
		image("pause.png", 256, 64, new Region("", 256, 64, "panel", new Color(0x3B2F4F), "游戏暂停"));
		image("back.png", 128, 64, new Region("", 128, 64, "btn", new Color(0xE0A820), "返回"));
		// 转圈的等待图: 缺一角的圆, 旋转时看得出来
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		g.setColor(new Color(0xFFD700));
		// Starting at 90 degrees and sweeping 270 degrees counter-clockwise leaves the top-right
		// quarter empty.
		g.fillArc(2, 2, 60, 60, 90, 270);
		g.dispose();
		ImageIO.write(img, "png", OUT.resolve("wait.png").toFile());
	}

	/**
	 * w and h size the image, while draw fills r.w by r.h from the origin. Every caller passes
	 * matching values.
	 */
	static void image(String name, int w, int h, Region r) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		draw(g, r);
		g.dispose();
		ImageIO.write(img, "png", OUT.resolve(name).toFile());
	}

	static void writeFonts() throws Exception {
		// Printable ASCII from 32 to 126 goes into both fonts, and the 16 px font gets nothing
		// else.
		TreeSet<Integer> ascii = new TreeSet<Integer>();
		for (int c = 32; c < 127; c++)
			ascii.add(c);
		font("skin/a.fnt", "a.png", ascii, 16);
		TreeSet<Integer> all = new TreeSet<Integer>(ascii);
		// Walks src and assets recursively. Java files add only the characters inside string and
		// char literals, while data files add every character above 126. try-with-resources closes
		// the stream, which Files.walk requires to release its directory handles.
		try (Stream<Path> files = Stream.concat(Files.walk(Paths.get("src")), Files.walk(OUT))) {
			// Casting the method reference to Iterable allows a plain for loop. That loop can let
			// the checked IOException from readAllBytes propagate, which a lambda passed to
			// forEach could not.
			for (Path p : (Iterable<Path>) files::iterator) {
				String n = p.toString();
				if (n.endsWith(".java"))
					literals(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), all);
				else if (n.matches(".*\\.(sql|json|txt|csv)$"))
					new String(Files.readAllBytes(p), StandardCharsets.UTF_8).codePoints().filter(c -> c > 126).forEach(all::add);
			}
		}
		// The 20 px font gets the union, so its page grows with the number of distinct characters.
		// Characters the face cannot show are dropped inside font().
		font("skin/font.fnt", "font.png", all, 20);
	}

	/** 收集 java 源码里字符串和字符常量中的非 ASCII 字符, 跳过注释. */
	static void literals(String s, TreeSet<Integer> out) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '/' && i + 1 < s.length() && s.charAt(i + 1) == '/') {
				while (i < s.length() && s.charAt(i) != '\n')
					i++;
			} else if (c == '/' && i + 1 < s.length() && s.charAt(i + 1) == '*') {
				int end = s.indexOf("*/", i + 2);
				i = end < 0 ? s.length() : end + 1;
			} else if (c == '"' || c == '\'') {
				for (i++; i < s.length() && s.charAt(i) != c && s.charAt(i) != '\n'; i++) {
					char d = s.charAt(i);
					// After a backslash, a u escape (any number of u's) is decoded from the next
					// four hex digits and counted like a literal character. Any other escape skips
					// its one following character, so an escaped quote does not end the literal.
					// The i += 3 plus the loop's i++ steps over all four hex digits.
					if (d == '\\') {
						i++;
						if (i < s.length() && s.charAt(i) == 'u') {
							while (s.charAt(i) == 'u')
								i++;
							d = (char) Integer.parseInt(s.substring(i, i + 4), 16);
							i += 3;
						} else
							continue;
					}
					if (d > 126)
						out.add((int) d);
				}
			}
		}
	}

	/** AngelCode 文本格式的单页位图字体, 白色字形, 由 libGDX 按标签颜色着色. */
	static void font(String fnt, String png, TreeSet<Integer> chars, int px) throws Exception {
		// Measures every glyph on a 1x1 scratch image, packs the glyphs by height with 1 px gaps,
		// and draws them white on one page. It then writes the .fnt header and one line of metrics
		// per character.
		Font f = baseFont.deriveFont((float) px);
		BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D sg = graphics(scratch);
		FontRenderContext frc = sg.getFontRenderContext();
		java.awt.FontMetrics fm = sg.getFontMetrics(f);
		// lineHeight is ascent plus descent, without leading. base is the ascent, the distance
		// from the top of the line to the baseline.
		int ascent = fm.getAscent(), lineHeight = fm.getAscent() + fm.getDescent();
		List<Region> glyphs = new ArrayList<Region>();
		List<GlyphVector> vectors = new ArrayList<GlyphVector>();
		List<int[]> metrics = new ArrayList<int[]>();
		for (int c : chars) {
			// Characters the face has no glyph for are skipped, so chars count covers only the
			// glyphs actually written.
			if (!f.canDisplay(c))
				continue;
			GlyphVector gv = f.createGlyphVector(frc, new String(Character.toChars(c)));
			Rectangle b = gv.getPixelBounds(frc, 0, 0);
			// Whitespace such as the space has empty pixel bounds. It becomes a 0x0 region that
			// still carries its advance.
			Region r = new Region("" + c, b.isEmpty() ? 0 : b.width, b.isEmpty() ? 0 : b.height, "", null, null);
			glyphs.add(r);
			vectors.add(gv);
			// xoffset is the ink's left edge relative to the pen. yoffset is the ink's top
			// measured down from the top of the line, that is ascent plus the negative bounds y.
			// xadvance is the rounded advance. For example, with ascent 19 and the ink top at y =
			// -15, yoffset is 4.
			metrics.add(new int[] { b.x, ascent + b.y, Math.round(gv.getGlyphMetrics(0).getAdvanceX()) });
		}
		List<Region> sorted = new ArrayList<Region>(glyphs);
		sorted.sort((a, b) -> b.h - a.h);
		int width = 64, height;
		// Starts 64 wide and doubles until the packed height no longer exceeds the width or 2048
		// is reached. Only the height is then rounded up, since the width is already a power of
		// two.
		while ((height = shelf(sorted, width, 1)) > width && width < 2048)
			width *= 2;
		height = pot(height);
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		g.setColor(Color.WHITE);
		// The family is read in Locale.ROOT, so the face name does not change with the machine's
		// locale.
		StringBuilder sb = new StringBuilder("info face=\"" + baseFont.getFamily(java.util.Locale.ROOT) + "\" size=" + px
				+ "\ncommon lineHeight=" + lineHeight + " base=" + ascent + " scaleW=" + width + " scaleH=" + height
				+ " pages=1\npage id=0 file=\"" + png + "\"\nchars count=" + glyphs.size() + "\n");
		for (int i = 0; i < glyphs.size(); i++) {
			Region r = glyphs.get(i);
			int[] m = metrics.get(i);
			if (r.w > 0)
				g.fill(vectors.get(i).getOutline(r.x - m[0], r.y - m[1] + ascent));
			sb.append("char id=").append(r.name).append(" x=").append(r.x).append(" y=").append(r.y).append(" width=")
					.append(r.w).append(" height=").append(r.h).append(" xoffset=").append(m[0]).append(" yoffset=")
					.append(m[1]).append(" xadvance=").append(m[2]).append("\n");
		}
		g.dispose();
		Path out = OUT.resolve(fnt);
		Files.createDirectories(out.getParent());
		ImageIO.write(img, "png", out.resolveSibling(png).toFile());
		Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println(fnt + ": " + glyphs.size() + " glyphs, page " + width + "x" + height);
	}

	/**
	 * Writes the Skin JSON by hand. It defines five colours and a default-font read from font.fnt,
	 * which libGDX resolves relative to the JSON file. It also defines Label, TextButton and
	 * TextField styles whose drawables name the regions in SPEC's skin/default.atlas section, the
	 * atlas libGDX's Skin(FileHandle) loads from beside the JSON.
	 */
	static void writeSkin() throws Exception {
		String p = "com.badlogic.gdx.scenes.scene2d.ui.";
		String json = "{\n"
				+ "com.badlogic.gdx.graphics.Color: {\n"
				+ "\twhite: { r: 1, g: 1, b: 1, a: 1 },\n"
				+ "\tyellow: { r: 1, g: 0.85, b: 0.2, a: 1 },\n"
				+ "\tgreen: { r: 0.5, g: 1, b: 0.4, a: 1 },\n"
				+ "\tblue: { r: 0.7, g: 0.9, b: 1, a: 1 },\n"
				+ "\tgray: { r: 0.6, g: 0.6, b: 0.6, a: 1 }\n"
				+ "},\n"
				+ "com.badlogic.gdx.graphics.g2d.BitmapFont: {\n"
				+ "\tdefault-font: { file: font.fnt }\n"
				+ "},\n"
				+ p + "Label$LabelStyle: {\n"
				+ "\tdefault: { font: default-font, fontColor: white },\n"
				+ "\ttoggle: { font: default-font, fontColor: yellow },\n"
				+ "\ttoggle1: { font: default-font, fontColor: green },\n"
				+ "\tmail: { font: default-font, fontColor: blue }\n"
				+ "},\n"
				+ p + "TextButton$TextButtonStyle: {\n"
				+ "\tdefault: { up: button_up, down: button_down, font: default-font, fontColor: white },\n"
				+ "\ttoggle: { up: button_up, down: button_down, checked: button_checked, font: default-font, fontColor: white, checkedFontColor: yellow }\n"
				+ "},\n"
				+ p + "TextField$TextFieldStyle: {\n"
				+ "\tdefault: { font: default-font, fontColor: white, background: editbox_background_normal, cursor: cursor, selection: selection, messageFont: default-font, messageFontColor: gray }\n"
				+ "}\n"
				+ "}\n";
		// Unlike writeAtlas, this does not create the skin folder. It relies on main having
		// already written skin/default.atlas and the fonts there.
		Files.write(OUT.resolve("skin/default.json"), json.getBytes(StandardCharsets.UTF_8));
	}

	/** 一秒的静音 Ogg Vorbis; 没有 oggenc 时跳过, 已提交的文件不变. */
	static void writeAudio() throws Exception {
		// Nineteen base names under music/ and sound/, each written as a .ogg file.
		String[] files = { "music/menu", "music/home", "music/z1", "music/z2", "music/z3", "music/z4", "sound/attack",
				"sound/attack2", "sound/click", "sound/hurt1", "sound/hurt2", "sound/hurt3", "sound/lose", "sound/win",
				"sound/ronghe", "sound/upgrade", "sound/skill_huo", "sound/task", "sound/miss_sound" };
		for (String f : files) {
			Path out = OUT.resolve(f + ".ogg");
			Files.createDirectories(out.getParent());
			Process p;
			try {
				// The trailing - makes oggenc read raw PCM from stdin: 16-bit, mono, 22050 Hz, at
				// quality 0. -Q silences its progress output, and -s 1 fixes the stream serial
				// number instead of letting it vary.
				p = new ProcessBuilder("oggenc", "-Q", "-r", "-B", "16", "-C", "1", "-R", "22050", "-q", "0", "-s", "1", "-o",
						out.toString(), "-").start();
			} catch (java.io.IOException e) {
				System.out.println("oggenc not found, audio left as it is");
				return;
			}
			try (OutputStream os = p.getOutputStream()) {
				// 22050 zero samples of 2 bytes each make one second of silence at the chosen
				// rate. Closing stdin signals the end of input so oggenc can finish.
				os.write(new byte[22050 * 2]);
			}
			// A nonzero exit aborts main and names the failing path. Files written earlier in the
			// loop keep their new contents.
			if (p.waitFor() != 0)
				throw new IllegalStateException("oggenc failed for " + out);
		}
	}
}
