package com.garrafen.tdngblMM;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
