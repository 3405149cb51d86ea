package com.adobe.bauhaus.ui.utils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * A generic Java BeanComparator.
 * It just compares two objects against the value of a specific field of the object.
 * Objects of different types in the argument values will not work. Null values will be
 * handled gracefully. The returning Integer has same outcome as the comparator contract
 * for the required bigger/same/smaller matching result.
 *
 */
public class GenericComparator implements Comparator {
	
	/** method corresponding to the field to be compared */
	private Method method;
	
	/** the property we are sorting for in our comparator function */
	private String compareField;
	
	// reversed or non-reversed sorting
	private int direction = 1;
	
	/** corresponding constructor to GenericComparator(clazz, compareField, false); */
	public GenericComparator(Class clazz, String compareField) throws IntrospectionException {
		this(clazz, compareField, false);
	}

	/** @param clazz the class of objects to compare */
	public GenericComparator(Class clazz, String compareField, boolean reversed) throws IntrospectionException {
		this.compareField = compareField;
		// Every non-zero result is multiplied by direction: 1 for ascending, -1 for reversed.
		if (reversed) direction = -1; else direction = 1;
		// Throws IntrospectionException if clazz lacks bean accessors for compareField.
		PropertyDescriptor descriptor = new PropertyDescriptor(compareField, clazz);
		method = descriptor.getReadMethod();
	}

	/** One rule to make it not fail on null values (e.g. initial value for configurable objects) */
	public int compare(Object obj1, Object obj2) {
		Object arg1 = null;
		Object arg2 = null;
		try {
			// No arguments are passed to the getter. A null object or one of another type throws,
			// and both values then count as equal.
			arg1 = method.invoke(obj1, null);
			arg2 = method.invoke(obj2, null);
		} catch (Exception e) {
			// both values are treated as null, which is handled below gracefully
			arg1 = null;
			arg2 = null;
		}
		// Null sorts before any value in ascending order and after it when reversed.
		if (arg1 == null) {
			if (arg2 == null) return 0;
			return -1 * direction;
		}
		else if (arg2 == null) return 1 * direction;
		// Strings compare case-insensitively. arg2 is assumed to have the same type as arg1.
		if (arg1 instanceof String) {
			arg1 = ((String)arg1).toLowerCase();
			arg2 = ((String)arg2).toLowerCase();
		} if (arg1 instanceof Boolean) {
			if (arg1.equals(arg2))
				return 0;
			// false sorts before true.
			if ((Boolean)arg1 && !((Boolean)arg2).booleanValue())
				return 1*direction;
			return -1 * direction;
		}
		// Other values are compared by their natural order.
		return direction * ((Comparable)arg1).compareTo(arg2);
	}
	
	public String getCompareField() {
		return compareField;
	}
	
	public boolean isReversed() {
		return direction < 0;
	}

}
