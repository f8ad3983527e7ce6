package com.eltevio.dgc.entity;

public class RecommendInfo {
    private String img_id;
    private String kind;
    private int user_num;
    private int recom_num;
    private String desc;

    public String getImg_id() {
        return img_id;
    }

    public String getKind() {
        return kind;
    }

    public int getUser_num() {
        return user_num;
    }

    public int getRecom_num() {
        return recom_num;
    }

    public String getDesc() {
        return desc;
    }
}
