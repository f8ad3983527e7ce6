package com.eltevio.dgc.entity;

public class KindIds {
    private String kind_id;

    public String getKind_id() {
        return kind_id;
    }
}
