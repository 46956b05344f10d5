package com.dalretro.bestdietfoods;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
