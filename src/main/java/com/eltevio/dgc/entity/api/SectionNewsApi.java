package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.PindaoInfo;
import java.util.List;

public class SectionNewsApi extends ResultApi {
    private List<PindaoInfo> list;

    public List<PindaoInfo> getList() {
        return list;
    }
}
