/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import java.util.Date;
import java.util.List;

/** min <= attribute <= max; a null bound is open. */
public class NativeAttrRangeNode {
    final NativeAttrDesc attr;
    final Object min;
    final Object max;

    public NativeAttrRangeNode(NativeAttrDesc attr, Integer min, Integer max) { this(attr, (Object) min, (Object) max); }
    public NativeAttrRangeNode(NativeAttrDesc attr, Short min, Short max) { this(attr, (Object) min, (Object) max); }
    public NativeAttrRangeNode(NativeAttrDesc attr, String min, String max) { this(attr, (Object) min, (Object) max); }
    public NativeAttrRangeNode(NativeAttrDesc attr, Date min, Date max) { this(attr, (Object) min, (Object) max); }

    private NativeAttrRangeNode(NativeAttrDesc attr, Object min, Object max) {
        this.attr = attr;
        this.min = min;
        this.max = max;
    }

    public static NativeAttrRangeNode[] toArray(List nodes) {
        return (NativeAttrRangeNode[]) nodes.toArray(new NativeAttrRangeNode[nodes.size()]);
    }
}
