package com.eltevio.dgc.entity;

public class VisitorInfo {
    private int user_level;
    private String tx_id;
    private String name;
    private boolean creator;
    private int pm;
    private long save_time;
    private String disabletalk;

    public int getUser_level() {
        return user_level;
    }

    public String getTx_id() {
        return tx_id;
    }

    public String getName() {
        return name;
    }

    public boolean isCreator() {
        return creator;
    }

    public int getPm() {
        return pm;
    }

    public long getSave_time() {
        return save_time;
    }

    public String getDisabletalk() {
        return disabletalk;
    }
}
