package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.GoodsEntity;
import java.io.Serializable;
import java.util.List;

public class PointsPayApi implements Serializable {
    private String app_kind;
    private String uid;
    private String currency_id;
    private String currency_type;
    private String diy_title;
    private String diy_name;
    private String diy_money;
    private String diy_sure_text;
    private String integral;
    private String money;
    private String title;
    private String info;
    private String detailsUrl;
    private String order_name;
    private String param;
    private String callback_url;
    private List<GoodsEntity> list;

    public String getApp_kind() {
        return app_kind;
    }

    public String getUid() {
        return uid;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public String getDiy_title() {
        return diy_title;
    }

    public String getDiy_name() {
        return diy_name;
    }

    public String getDiy_money() {
        return diy_money;
    }

    public String getDiy_sure_text() {
        return diy_sure_text;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getParam() {
        return param;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public List<GoodsEntity> getList() {
        return list;
    }
}
