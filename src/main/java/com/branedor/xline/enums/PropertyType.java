package com.branedor.xline.enums;

/**
 * There is no stored code, so reordering changes ordinal() and renaming changes name().
 */
public enum PropertyType {
    /** 私车 */
	Private, 
	/** 长期车 */
	LongTerm, 
	/** 短期车 */
	ShortTerm;
}
