package com.eltevio.dgc.entity;

public class Constants {
    /** The build's flavour: "qin" builds show the users' levels and roles. */
    public static String XQ_INNER_VER = "xiaonei";
}
