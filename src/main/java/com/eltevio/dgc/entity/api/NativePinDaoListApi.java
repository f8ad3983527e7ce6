package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.NativePindaoInfo;
import java.util.List;

public class NativePinDaoListApi extends ResultApi {
    private List<NativePindaoInfo> list;

    public List<NativePindaoInfo> getList() {
        return list;
    }
}
