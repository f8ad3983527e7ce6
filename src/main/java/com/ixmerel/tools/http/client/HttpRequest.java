package com.ixmerel.tools.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
