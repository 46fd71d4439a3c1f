/*
 * Serializable holder for a contact's name and phone number.
 */
package com.branedor.citydistribution.modle;

import java.io.Serializable;

public class Contact implements Serializable {
	public String name;
	public String phone;
}
