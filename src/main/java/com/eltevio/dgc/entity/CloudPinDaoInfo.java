package com.eltevio.dgc.entity;

import java.util.List;

public class CloudPinDaoInfo {
    private String ibg_udid;
    private List<PindaoInfo> list;

    public void setIbg_udid(String ibg_udid) {
        this.ibg_udid = ibg_udid;
    }

    public List<PindaoInfo> getList() {
        return list;
    }

    public void setList(List<PindaoInfo> list) {
        this.list = list;
    }
}
