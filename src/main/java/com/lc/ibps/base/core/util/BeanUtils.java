/*
 * Null-or-empty checks over common container types, plus a merge-style property copy that skips
 * null values.
 */
package com.lc.ibps.base.core.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * <pre>
 * 描述：对象判空与属性复制
 * </pre>
 */
public class BeanUtils {

	/** null、空串、空集合、空 Map、空数组为空 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			// A string of spaces has length above zero, so it is not empty.
			return ((CharSequence) o).length() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		if (o.getClass().isArray()) {
			return Array.getLength(o) == 0;
		}
		// Any other object, such as a number, is never empty.
		return false;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	/** 把 src 中非 null 的属性复制到 dest */
	public static void copyNotNullProperties(Object dest, Object src) {
		BeanWrapper source = new BeanWrapperImpl(src);
		List<String> nulls = new ArrayList<>();
		// Collects each readable property whose value is null, to pass as the ignore list to
		// Spring's copy.
		for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
			if (source.isReadableProperty(pd.getName()) && source.getPropertyValue(pd.getName()) == null) {
				nulls.add(pd.getName());
			}
		}
		// Example: a src with name null and age 3 copies only age, leaving dest's name unchanged.
		org.springframework.beans.BeanUtils.copyProperties(src, dest, nulls.toArray(new String[0]));
	}
}
