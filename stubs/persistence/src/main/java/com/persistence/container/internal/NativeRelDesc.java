/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import java.util.ArrayList;
import java.util.List;

/** A relationship between the primary-key side arc (arc1) and the foreign-key side arc (arc2). */
public class NativeRelDesc {
    private final NativeArcDesc arc1;
    private final NativeArcDesc arc2;
    private final List<NativeFKeyMapDesc> maps = new ArrayList<>();

    public NativeRelDesc(NativeArcDesc pkSide, NativeArcDesc fkSide) {
        arc1 = pkSide;
        arc2 = fkSide;
        pkSide.relationship = this;
        fkSide.relationship = this;
        pkSide.inverse = fkSide;
        fkSide.inverse = pkSide;
        // The arc class is the class that declares the arc (the project's metadata reader files a
        // mapping under getArcClass() and takes the related class from getInverseArc().getArcClass()).
        pkSide.arcClass = pkSide.getContainingClass();
        fkSide.arcClass = fkSide.getContainingClass();
    }

    public void addFKeyMap(NativeFKeyMapDesc map) { maps.add(map); }
    public NativeFKeyMapDesc[] getAllFKeyMaps() { return maps.toArray(new NativeFKeyMapDesc[0]); }
    public NativeArcDesc getArc1() { return arc1; }
    public NativeArcDesc getArc2() { return arc2; }
}
