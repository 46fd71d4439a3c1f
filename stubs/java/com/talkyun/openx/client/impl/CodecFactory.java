// Replacement for CodecFactory of the openx RPC client library (com.talkyun.openx.client, not served by
// any registry): turns a call into a request body and an answer body into the call's result. The wire
// format is described in OpenxServiceFactory.
package com.talkyun.openx.client.impl;

import java.lang.reflect.Type;

public interface CodecFactory {

    byte[] encodeRequest(String service, String method, Object[] params);

    /**
     * The answer's result as resultType (null for void), or throws
     * com.talkyun.openx.client.model.RpcException for a failure answer.
     */
    Object decodeResponse(byte[] body, Type resultType);
}
