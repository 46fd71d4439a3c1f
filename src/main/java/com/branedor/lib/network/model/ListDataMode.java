package com.branedor.lib.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a list.
 */
public class ListDataMode<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<T> records;
}
