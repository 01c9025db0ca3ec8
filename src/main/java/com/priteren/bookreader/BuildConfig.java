package com.priteren.bookreader;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
