/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

/** A relationship end with its target (create arguments). */
public class NativeArcNode {
    final NativeArcDesc arc;
    final NativePObject target;

    public NativeArcNode(NativeArcDesc arc, NativePObject target) {
        this.arc = arc;
        this.target = target;
    }
}
