package com.eltevio.dgc.entity;

public class DiscoverEntity {
    private String id;
    private String img_id;
    private String name;
    private String title;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
