/*
 * Serializable user record with id, head image, name and phome; toString prints every field except
 * phome.
 */
package com.branedor.citydistribution.modle;

import java.io.Serializable;

public class MyUser implements Serializable {

	public String id;
	public String head_img;
	public String name;
	public String phome;

	@Override
	public String toString() {
		return "MyUser{" +
				"id='" + id + '\'' +
				", head_img='" + head_img + '\'' +
				", name='" + name + '\'' +
				'}';
	}
}
