package com.fentalix.screensaver.fzl8;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
