/*
 * Adds to AbsFragment the requirement that subclasses report a title as an int through getTitle.
 */
package com.branedor.citydistribution.framwork.fragment;

public abstract class SimpleFragment extends AbsFragment {
	
	public abstract int getTitle();
	
}
