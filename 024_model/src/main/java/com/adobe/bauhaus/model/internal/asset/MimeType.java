/*
 * Wraps a single string as a MIME type; getName and toString both return it unchanged, null
 * included.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.model.asset.IMimeType;

public class MimeType implements IMimeType {

    private final String value;

    public MimeType(String theValue) {
        this.value = theValue;
    }

    public String getName() {
        return value;
    }

    public String toString() {
        return value;
    }
}
