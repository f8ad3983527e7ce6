package com.eltevio.dgc.entity;

public class ActsInfo {
    private String img_id;
    private String owner_name;
    private long create_time;
    private String subject;
    private String uid;
    private String post_id;

    public String getImg_id() {
        return img_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getSubject() {
        return subject;
    }

    public String getUid() {
        return uid;
    }

    public String getPost_id() {
        return post_id;
    }
}
