package com.eltevio.dgc.entity.event;

public class PostsRefreshEvent {
    public String action;

    public PostsRefreshEvent() {
    }

    public PostsRefreshEvent(String action) {
        this.action = action;
    }
}
