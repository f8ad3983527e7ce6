package com.eltevio.dgc.entity.api;

public class PointsApi extends ResultApi implements java.io.Serializable {
    private String currency_name;
    private String currency_id;
    private int currency_type;
    private String sum;
    private String draw_money;
    private boolean ret_signIn;
    private String cs;
    private boolean is_bound_phone;
    private boolean is_bound_alipay;

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public int getCurrency_type() {
        return currency_type;
    }

    public String getSum() {
        return sum;
    }

    public String getDraw_money() {
        return draw_money;
    }

    public boolean isRet_signIn() {
        return ret_signIn;
    }

    public String getCs() {
        return cs;
    }

    public boolean is_bound_phone() {
        return is_bound_phone;
    }

    public boolean is_bound_alipay() {
        return is_bound_alipay;
    }
}
