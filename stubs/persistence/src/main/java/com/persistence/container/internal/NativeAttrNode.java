/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import java.util.Date;

/** An attribute with a value (create, key and setState arguments). */
public class NativeAttrNode {
    final NativeAttrDesc attr;
    final Object value;

    public NativeAttrNode(NativeAttrDesc attr, int value) { this(attr, (Object) Integer.valueOf(value)); }
    public NativeAttrNode(NativeAttrDesc attr, short value) { this(attr, (Object) Short.valueOf(value)); }
    public NativeAttrNode(NativeAttrDesc attr, float value) { this(attr, (Object) Float.valueOf(value)); }
    public NativeAttrNode(NativeAttrDesc attr, String value) { this(attr, (Object) value); }
    public NativeAttrNode(NativeAttrDesc attr, Date value) { this(attr, (Object) value); }
    public NativeAttrNode(NativeAttrDesc attr, byte[] value) { this(attr, (Object) value); }

    private NativeAttrNode(NativeAttrDesc attr, Object value) {
        this.attr = attr;
        this.value = value;
    }
}
