package com.eltevio.dgc.entity;

public class ChatMsgEntity {
    private String uid;
    private String tx_id;
    private String name;
    private String msg;
    private int msg_new;

    public String getUid() {
        return uid;
    }

    public String getTx_id() {
        return tx_id;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsg_new() {
        return msg_new;
    }
}
