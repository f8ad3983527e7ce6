package com.eltevio.dgc.entity;

public class WalletTipsEntity {
    private String msg_id;
    private String msg_title;
    private String msg_content;
    private long create_time_i;
    private String url;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public long getCreate_time_i() {
        return create_time_i;
    }

    public String getUrl() {
        return url;
    }
}
