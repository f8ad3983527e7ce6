package com.eltevio.dgc.entity;

public class MainImgsInfo {
    private String subject;
    private String img_id;

    public String getSubject() {
        return subject;
    }

    public String getImg_id() {
        return img_id;
    }
}
