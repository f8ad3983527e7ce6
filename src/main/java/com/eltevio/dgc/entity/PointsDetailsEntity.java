package com.eltevio.dgc.entity;

public class PointsDetailsEntity {
    private String order_name;
    private long create_time_i;
    private String integral;
    private int order_from;

    public String getOrder_name() {
        return order_name;
    }

    public long getCreate_time_i() {
        return create_time_i;
    }

    public String getIntegral() {
        return integral;
    }

    public int getOrder_from() {
        return order_from;
    }
}
