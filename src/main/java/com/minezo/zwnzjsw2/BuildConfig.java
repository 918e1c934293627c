package com.minezo.zwnzjsw2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
