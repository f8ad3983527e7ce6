package com.eltevio.dgc.entity;

import java.io.Serializable;

public class WalletEntity implements Serializable {
    private String currency_name;
    private int currency_type;
    private String sum;
    private String currency_id;
    private String account_id;

    public String getCurrency_name() {
        return currency_name;
    }

    public int getCurrency_type() {
        return currency_type;
    }

    public String getSum() {
        return sum;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public String getAccount_id() {
        return account_id;
    }
}
