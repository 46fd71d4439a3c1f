/*
 * Parent of the models; implementing Serializable makes every subclass serializable.
 */
package com.branedor.xline.model;

import java.io.Serializable;

public class BaseModel implements Serializable{
	private static final long serialVersionUID = 1L;
}
