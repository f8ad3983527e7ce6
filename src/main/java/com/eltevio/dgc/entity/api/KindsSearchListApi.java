package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.PindaoInfo;
import java.util.List;

public class KindsSearchListApi extends ResultApi {
    private boolean not_have;
    private List<PindaoInfo> kind_list;

    public boolean isNot_have() {
        return not_have;
    }

    public List<PindaoInfo> getKind_list() {
        return kind_list;
    }
}
