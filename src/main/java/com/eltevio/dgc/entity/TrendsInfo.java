package com.eltevio.dgc.entity;

import java.io.Serializable;

public class TrendsInfo implements Serializable {
    private long save_time;
    private String tx_id;
    private String user_name;
    private String title;
    private String msg;
    private String content;
    private String cs;
    private String kind_id;
    private String uid;

    public long getSave_time() {
        return save_time;
    }

    public String getTx_id() {
        return tx_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }

    public String getCs() {
        return cs;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getUid() {
        return uid;
    }
}
