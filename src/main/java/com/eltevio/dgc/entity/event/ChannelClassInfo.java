package com.eltevio.dgc.entity.event;

public class ChannelClassInfo {
    private String class_id;
    private String class_name;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }
}
