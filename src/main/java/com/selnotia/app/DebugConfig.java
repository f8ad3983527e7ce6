package com.selnotia.app;

public class DebugConfig {
    public static boolean DEBUG = false;
}
