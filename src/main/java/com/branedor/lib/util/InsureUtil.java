package com.branedor.lib.util;

public class InsureUtil {

	/** The insurer's name as shown: the record's company name, "" when it has none. */
	public static String getInsureCompany(String insureCompany) {
		return StrUtil.null2Str(insureCompany);
	}
}
