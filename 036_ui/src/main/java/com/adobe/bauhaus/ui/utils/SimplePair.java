package com.adobe.bauhaus.ui.utils;

/**
 * A key and its value (label) for the selection lists of the pages. The lists are sorted by the
 * bean property "value" (GenericComparator), whose descriptor needs its getter and a void setter.
 */
public class SimplePair
{
	/**
	 * Has no setter and keeps the value given to the constructor.
	 */
	private Object key;
	private Object value;

	public SimplePair(Object key, Object value)
	{
		this.key = key;
		this.value = value;
	}

	/** a pair whose value is its key */
	public SimplePair(Object key)
	{
		this(key, key);
	}

	public Object getKey()
	{
		return key;
	}

	public Object getValue()
	{
		return value;
	}

	/**
	 * Only here so the "value" property descriptor exists for sorting.
	 */
	public void setValue(Object value)
	{
		this.value = value;
	}
}
