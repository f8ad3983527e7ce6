package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.TrendsInfo;
import java.util.List;

public class TrendsAdapterApi extends ResultApi {
    private boolean not_have;
    private List<TrendsInfo> list;

    public boolean isNot_have() {
        return not_have;
    }

    public List<TrendsInfo> getList() {
        return list;
    }
}
