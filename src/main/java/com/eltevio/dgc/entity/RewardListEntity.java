package com.eltevio.dgc.entity;

public class RewardListEntity {
    private String tx_id;
    private String uid;

    public String getTx_id() {
        return tx_id;
    }

    public String getUid() {
        return uid;
    }
}
