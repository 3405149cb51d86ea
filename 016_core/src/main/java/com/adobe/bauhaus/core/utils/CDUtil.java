/*
 * Converts between a URL and a property key made by prefixing "CD|"; getURLFromPropKey returns
 * null for any key without that prefix.
 */
package com.adobe.bauhaus.core.utils;

public class CDUtil{
	public final static String PREFIX_CD = "CD|";

	public static String getURLFromPropKey(String propkey)
	{
		if(propkey.startsWith(PREFIX_CD))
			return propkey.substring(PREFIX_CD.length(),propkey.length());
		else
			return null;
	}

	public static String generatePropKey(String url)
	{
		return PREFIX_CD+url;
	}

	/**
	 * Rewrites the given array in place and returns that same array; a null array is returned
	 * unchanged.
	 */
	public static String[] generatePropKey(String[] url)
	{
		if(url != null)
		{
			for(int i=0;i<url.length;i++)
			{
				url[i]=generatePropKey(url[i]);
			}
			return url;
		}
		else
			return url;
	}
}
