/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import java.util.List;

/** A query result: the objects in row order. */
public class NativeEnumeration {
    final List<NativePObject> objects;

    NativeEnumeration(List<NativePObject> objects) { this.objects = objects; }

    public List<NativePObject> getObjects() { return objects; }
}
