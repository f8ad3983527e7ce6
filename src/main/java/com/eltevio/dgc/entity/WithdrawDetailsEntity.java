package com.eltevio.dgc.entity;

public class WithdrawDetailsEntity {
    private String title;
    private String time;
    private int status;
    private String reason;
    private String order_sn;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
