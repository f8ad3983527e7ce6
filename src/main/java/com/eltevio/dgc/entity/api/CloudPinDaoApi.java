package com.eltevio.dgc.entity.api;

public class CloudPinDaoApi extends ResultApi {
    private int ver;
    private String list;

    public int getVer() {
        return ver;
    }

    public String getList() {
        return list;
    }
}
