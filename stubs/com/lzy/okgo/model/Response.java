// Small working replacement for OkGo's Response (see com.lzy.okgo.OkGo): the body, null on failure.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
