package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.DiscoverEntity;
import java.util.List;

public class DiscoverApi extends ResultApi {
    private boolean not_have;
    private List<DiscoverEntity> list;

    public boolean isNot_have() {
        return not_have;
    }

    public List<DiscoverEntity> getList() {
        return list;
    }
}
