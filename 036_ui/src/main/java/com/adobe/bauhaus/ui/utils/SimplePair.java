package com.adobe.bauhaus.ui.utils;

import org.apache.commons.collections.keyvalue.DefaultKeyValue;

/**
 * A key and its value (label) for the selection lists of the pages.
 */
public class SimplePair extends DefaultKeyValue
{
	public SimplePair(Object key, Object value)
	{
		super(key, value);
	}

	/** a pair whose value is its key */
	public SimplePair(Object key)
	{
		super(key, key);
	}
}
