package com.ixmerel.tools.core.task;

public enum Priority {
    UI_TOP, DEFAULT, BG_TOP
}
