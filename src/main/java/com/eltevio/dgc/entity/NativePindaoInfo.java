package com.eltevio.dgc.entity;

public class NativePindaoInfo {
    private String kind;
    private String title;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
