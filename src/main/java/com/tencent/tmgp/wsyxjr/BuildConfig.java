package com.tencent.tmgp.wsyxjr;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
