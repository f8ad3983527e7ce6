package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.event.ChannelClassInfo;
import java.util.List;

public class ChannelClassListApi extends ResultApi {
    private List<ChannelClassInfo> list;

    public List<ChannelClassInfo> getList() {
        return list;
    }
}
