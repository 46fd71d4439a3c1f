// Replacement for RpcException of the openx RPC client library (com.talkyun.openx.client, not served by
// any registry): a failed call, with the server's error code and message. Unchecked, so the service
// proxy can throw it through interfaces that do not declare it.
package com.talkyun.openx.client.model;

public class RpcException extends RuntimeException {

    private final String code;
    private final String errorMsg;

    public RpcException(String code, String errorMsg) {
        super(code + ": " + errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
