package com.ixmerel.tools.core.task;

public enum Priority {
    DEFAULT, BG_TOP
}
