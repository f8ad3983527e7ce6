package com.eltevio.dgc.entity.event;

public class PindaoListEvent {
    public String action;

    public PindaoListEvent() {
    }

    public PindaoListEvent(String action) {
        this.action = action;
    }
}
