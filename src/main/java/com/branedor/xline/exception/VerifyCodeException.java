/*
 * A checked exception; with only the default constructor, it carries no message.
 */
package com.branedor.xline.exception;

public class VerifyCodeException extends Exception{
	private static final long serialVersionUID = 1L;
}
