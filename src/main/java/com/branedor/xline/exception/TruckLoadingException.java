/*
 * A checked exception; with only the default constructor, it carries no message.
 */
package com.branedor.xline.exception;

public class TruckLoadingException extends Exception{
	private static final long serialVersionUID = 1L;
}
