/*
 * Small reflection helpers: a readable call string for logging, calling a public method by name,
 * and reading a field value that may be given as a dotted path through nested objects.
 */
package com.branedor.lib.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtil {
	/**
	 * Example: Foo.class, "bar", 1, null gives "Foo.bar(1,null)".
	 */
	public static String getMethodString(Class<?> cls, String methodName,
			Object... params) {
		StringBuffer sb = new StringBuffer();
		if (params != null && params.length > 0) {
			for (Object p : params) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				if (p == null) {
					sb.append("null");
				} else if (p.toString() == null) {
					sb.append(p.getClass().getSimpleName());
				} else {
					sb.append(p);
				}
			}
		}
		return cls.getSimpleName() + "." + methodName + "(" + sb.toString()
				+ ")";
	}

	/**
	 * 反射调用方法
	 * 
	 * @param obj
	 * @param methodName
	 * @param params
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static Object invokeMethod(Object obj, String methodName,
			Object... params) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Object result = null;
		if (methodName != null && methodName.length() > 0 && obj != null) {
			Method targetMethod = null;
			// getMethods lists public methods, inherited ones included; the first one with a
			// matching name is used whatever its parameters, so with overloads the choice depends
			// on array order.
			Method[] methods = obj.getClass().getMethods();
			if (methods != null && methods.length > 0) {
				for (Method m : methods) {
					if (methodName.equals(m.getName())) {
						targetMethod = m;
						break;
					}
				}
			}
			// No matching method gives null, the same result as a method that returns null.
			if (targetMethod == null) {
				result = null;
			} else {
				if (params != null && params.length > 0) {
					result = targetMethod.invoke(obj, params);
				} else {
					result = targetMethod.invoke(obj);
				}
			}
		}
		return result;
	}

	/**
	 * 反射获取字段值，递归获取，字段中含有.分隔，递归把级联子字段获取
	 * 
	 * @param obj
	 * @param fieldName
	 * @return
	 * @throws NoSuchFieldException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Object getFieldValue(Object obj, String fieldName)
			throws NoSuchFieldException, IllegalArgumentException,
			IllegalAccessException {
		if (obj != null && fieldName != null && fieldName.length() > 0) {
			if (fieldName.contains(".")) {
				int idx = fieldName.indexOf(".");
				// "a.b" reads field a, then recurses with "b"; this first step looks only at
				// fields declared on the runtime class, while the last step also searches
				// superclasses.
				Field f = obj.getClass().getDeclaredField(
						fieldName.substring(0, idx));
				if (f != null) {
					f.setAccessible(true);
					// A null intermediate value makes the recursive call return null.
					return getFieldValue(f.get(obj),
							fieldName.substring(idx + 1));
				}
			} else {
				Field f = getDeclaredField(obj, fieldName);
				if (f != null) {
					f.setAccessible(true);
					return f.get(obj);
				}
			}
		}
		return null;
	}

	private static Field getDeclaredField(Object obj, String fieldName) {
		Field f = null;
		Class<?> cls = obj.getClass();
		// Walks up the superclasses until it reaches Object, and returns null if no class declares
		// the name.
		while (Object.class != cls) {
			try {
				f = cls.getDeclaredField(fieldName);
				break;
			} catch (NoSuchFieldException e) {
				cls = cls.getSuperclass();

			}
		}
		return f;
	}
}
