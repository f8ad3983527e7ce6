package com.eltevio.dgc.entity.api;

public class LevelPointsResultApi extends ResultApi {
    private String exp;
    private String point;

    public String getExp() {
        return exp;
    }

    public String getPoint() {
        return point;
    }
}
