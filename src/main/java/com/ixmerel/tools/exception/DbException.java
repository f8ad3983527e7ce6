package com.ixmerel.tools.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
