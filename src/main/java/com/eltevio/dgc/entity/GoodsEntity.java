package com.eltevio.dgc.entity;

public class GoodsEntity implements java.io.Serializable {
    private String goods_name;
    private String goods_num;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }
}
