/*
 * Sending may throw VerifyCodeException; verify answers with a boolean for the same phone and code
 * type.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.VerifyCodeType;
import com.branedor.xline.exception.VerifyCodeException;

/**
 * 验证码校验服务
 */
public interface VerifyCodeService {

    void send(String phone, VerifyCodeType type) throws VerifyCodeException;

    boolean verify(String phone, String code, VerifyCodeType type);
}
