package com.eltevio.dgc.entity.event;

public class LoginStatusEvent {
    public String action;

    public LoginStatusEvent() {
    }

    public LoginStatusEvent(String action) {
        this.action = action;
    }
}
