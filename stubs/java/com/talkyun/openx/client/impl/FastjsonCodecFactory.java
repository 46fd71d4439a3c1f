// Replacement for FastjsonCodecFactory of the openx RPC client library (com.talkyun.openx.client, not
// served by any registry): the JSON codec, with fastjson (com.alibaba:fastjson). Wire format: see
// OpenxServiceFactory.
package com.talkyun.openx.client.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.talkyun.openx.client.model.RpcException;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class FastjsonCodecFactory implements CodecFactory {

    @Override
    public byte[] encodeRequest(String service, String method, Object[] params) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("service", service);
        request.put("method", method);
        request.put("params", params == null ? new ArrayList<>() : Arrays.asList(params));
        return JSON.toJSONString(request, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Object decodeResponse(byte[] body, Type resultType) {
        JSONObject answer;
        try {
            answer = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new RpcException("RuntimeException", "java.lang.RuntimeException: bad answer: " + e.getMessage());
        }
        if (answer == null) {
            throw new RpcException("RuntimeException", "java.lang.RuntimeException: empty answer");
        }
        if (!answer.getBooleanValue("success")) {
            throw new RpcException(answer.getString("code"), answer.getString("errorMsg"));
        }
        if (resultType == void.class || resultType == Void.class) {
            return null;
        }
        Object result = answer.get("result");
        if (result == null) {
            if (resultType instanceof Class && ((Class<?>) resultType).isPrimitive()) {
                throw new RpcException("NULL_RESULT", "null result for " + resultType.getTypeName());
            }
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect), resultType);
    }
}
