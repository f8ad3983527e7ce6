package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.PindaoInfo;
import java.util.List;

public class PinDaoListApi extends ResultApi {
    private boolean not_have;
    private List<PindaoInfo> list;

    public boolean isNot_have() {
        return not_have;
    }

    public List<PindaoInfo> getList() {
        return list;
    }
}
