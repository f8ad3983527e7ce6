package com.eltevio.dgc.entity;

public class WithDrawRecordInfo {
    private String draw_id;
    private String draw_money;
    private String create_time;
    private String status;
    private String estimate_time;
    private String reason;

    public String getDraw_id() {
        return draw_id;
    }

    public String getDraw_money() {
        return draw_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getEstimate_time() {
        return estimate_time;
    }

    public String getReason() {
        return reason;
    }
}
