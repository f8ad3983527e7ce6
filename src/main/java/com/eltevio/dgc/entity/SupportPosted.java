package com.eltevio.dgc.entity;

public class SupportPosted {
    private String img_id;
    private String name;
    private String praise_time;

    public String getImg_id() {
        return img_id;
    }

    public String getName() {
        return name;
    }

    public String getPraise_time() {
        return praise_time;
    }
}
