package com.adobe.bauhaus.metadata.internal;

public class Helper
{
	
	/**
	 * Checks if the given string is <code>null</code> or contains only the
	 * empty chars (' ', '\t', '\n', '\r').
	 * 
	 * @param s the string to check
	 * @return <code>true</code> if <code>s</code> is <code>null</code> or
	 * contains only empty chars, <code>false</code> otherwise
	 */
	public static boolean isEmpty(String s)
	{
		// trim() also strips other control chars below space, so those count as empty too.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Checks if the given string is not <code>null</code> and contains at
	 * least one non-empty char.
	 * 
	 * @param s the string to check
	 * @return <code>false</code> if <code>s</code> is <code>null</code> or
	 * contains only empty chars, <code>true</code> otherwise
	 */
	public static boolean notEmpty(String s)
	{
		return !isEmpty(s);
	}

	/**
	 * Extracts e.g. "xmp" from a qualified name e.g. "xmp:metadata".
	 * 
	 * @param qname The qualified name (i.e. a prefixed element name).
	 * @return The prefix.
	 */
	public static String getNSPrefix(String qname)
	{
		// pos > 0 rather than >= 0, so a name starting with ':' such as ":x" counts as unprefixed
		// and yields null.
		int pos = qname.indexOf(':');
		if (pos > 0)
		{
			return qname.substring(0, pos);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Joins with exactly one slash: a leading slash on section is dropped, and none is added after
	 * an empty or slash-terminated xPath. Example: ("a/", "/b") and ("a", "b") both give "a/b";
	 * ("", "/b") gives "b".
	 */
	public static String concatXPath(String xPath, String section)
	{
		if (section.startsWith("/"))
			section = section.substring(1);
		
		if (xPath.length() == 0 || xPath.endsWith("/"))
			return xPath + section;
		
		return xPath + '/' + section;
	}
}
