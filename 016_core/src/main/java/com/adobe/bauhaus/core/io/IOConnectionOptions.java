/*
 * Base connection options that write settings as key=value/ pairs and parse them back into a map.
 * Subclasses build the stream with writeString and writeBoolean, split it with convertToMap, and
 * read typed values with the get helpers, which also accept values that are already Boolean or
 * Integer objects. extractType reuses convertToMap to read only the type key.
 */
package com.adobe.bauhaus.core.io;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class IOConnectionOptions implements IIOConnectionOptions {

	/**
	 * Booleans are written and compared as the exact lowercase words true and false.
	 */
	private final String TRUE = "true";
	private final String FALSE = "false";

	private boolean createRootPath = false;


	public IIOGlobalConnectionOptions getGlobalOptions() {
		return globalOptions;
	}

	public void setGlobalOptions(IIOGlobalConnectionOptions globalOptions) {
		this.globalOptions = globalOptions;
	}

	public boolean createRootPath() {
		return this.createRootPath;
	}

	public void setCreateRootPath(boolean createRoot) {
		this.createRootPath = createRoot;
	}

	/**
	 * Appends one pair, so key type and value file give type=file/; the value is written as is, so
	 * one holding / or = parses back as different tokens.
	 */
	protected void writeString(StringBuffer out, String key, String value) {
		out.append(key);
		out.append(IKey.VALUE_DELIMITER);
		out.append(value);
		out.append(IKey.PAIR_DELIMITER);
	}

	protected void writeBoolean(StringBuffer out, String key, boolean value) {
		out.append(key);
		out.append(IKey.VALUE_DELIMITER);
		out.append(value ? TRUE : FALSE);
		out.append(IKey.PAIR_DELIMITER);
	}

	protected boolean getBooleanValue(Map options, String key, boolean defaultValue) {
		Object value = options.get(key);

		if (value != null) {
			// A String value matches only the exact text true, so "True" or "yes" read as false;
			// the assert on other types runs only when assertions are enabled.
			if (value instanceof String)
				return value.equals(TRUE);
			else {
				assert value instanceof Boolean : "Boolean expected for "+key;
				return ((Boolean)value).booleanValue();
			}
		} else {
			return defaultValue;
		}
	}

	protected String getStringValue(Map options, String key) {
		Object value = options.get(key);

		if (value != null) {
			assert value instanceof String : "String expected for "+key;
			return (String)value;
		} else {
			return null;
		}
	}

	/**
	 * An absent key gives -1; a String value goes through Integer.parseInt, which throws
	 * NumberFormatException on non-numeric text.
	 */
	protected int getIntegerValue(Map options, String key) {
		Object value = options.get(key);

		if (value != null) {
			if (value instanceof String) {
				return Integer.parseInt((String)value);
			}else {
				assert value instanceof Integer : "Integer expected for "+key;
				return ((Integer)value).intValue();
			}
		} else {
			return -1;
		}
	}

	public Map convertToMap(String initStream) {
		HashMap keyValuesPairs = new HashMap();

		// StringTokenizer skips empty tokens, so a//b=1 yields pairs for a and b only.
		StringTokenizer keyValueList = new StringTokenizer(initStream, IKey.PAIR_DELIMITER);
		while (keyValueList.hasMoreElements()) {
			String tmpPair = (String)keyValueList.nextElement();
			StringTokenizer keyValuePair = new StringTokenizer(tmpPair,IKey.VALUE_DELIMITER);
			// A pair with no value part stores an empty string; a value containing "=" is cut
			// at it, so "a=b=c" stores a -> b.
			Object key = keyValuePair.nextElement();
			keyValuesPairs.put(key, keyValuePair.hasMoreElements() ? keyValuePair.nextElement() : "");
		}
		return keyValuesPairs;
	}

	public String extractType(String initStream) {
		Map optMap = convertToMap(initStream);
		return (String)optMap.get(IKey.TYPE);
	}
    
    IIOGlobalConnectionOptions globalOptions;

}
