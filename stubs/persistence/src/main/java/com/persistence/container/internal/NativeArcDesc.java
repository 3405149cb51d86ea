/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

/**
 * One end of a relationship. kind: 0 = to-one (nullable foreign key, or the primary-key side of a
 * one-to-one), 1 = to-many, 2 = mandatory to-one. dependent 1 = deleting the owner deletes the targets.
 */
public class NativeArcDesc {
    private final String name;
    private final int kind;
    private final boolean dependent;
    NativeClassDesc containingClass;
    NativeClassDesc arcClass;
    NativeArcDesc inverse;
    NativeRelDesc relationship;

    public NativeArcDesc(String name, int kind, int dependent) {
        this.name = name;
        this.kind = kind;
        this.dependent = dependent != 0;
    }

    public String getName() { return name; }
    public int getCardinality() { return kind; }
    public boolean isDependent() { return dependent; }
    public NativeClassDesc getContainingClass() { return containingClass; }
    public NativeClassDesc getArcClass() { return arcClass; }
    public NativeArcDesc getInverseArc() { return inverse; }
    public NativeRelDesc getRelationship() { return relationship; }

    /** True when this end holds the foreign key. */
    boolean isForeignKeySide() { return relationship != null && relationship.getArc2() == this; }

    public String toString() { return (containingClass == null ? "" : containingClass.getName() + ".") + name; }
}
