/*
 * Options for file connections, identified by the type "file", that have no settings of their own
 * to serialize.
 */
package com.adobe.bauhaus.core.io.internal;

import com.adobe.bauhaus.core.io.IIOFileConnectionOptions;
import com.adobe.bauhaus.core.io.IOConnectionOptions;

public class IOFileConnectionOptions extends IOConnectionOptions implements IIOFileConnectionOptions {

	public String getSupportedType() {
		return "file";
	}

	public String streamToString() {
		return "";
	}

	/**
	 * Ignores any input, including null, matching streamToString, which always writes an empty
	 * string.
	 */
	public void initFromString(String optionsStream) {
	}

}
