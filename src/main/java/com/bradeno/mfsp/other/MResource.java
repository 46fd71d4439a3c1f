package com.bradeno.mfsp.other;

import android.content.Context;

/**
 * 按名称在运行时查找资源id
 */
public class MResource {

	/**
	 * @param className 资源类型，如 layout、id、drawable、string
	 * @param name 资源名称
	 * @return 资源id，不存在时为0
	 */
	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
