package com.eltevio.dgc.entity;

public class ScrollTabsEntity {
    private String name;

    public String getName() {
        return name;
    }
}
