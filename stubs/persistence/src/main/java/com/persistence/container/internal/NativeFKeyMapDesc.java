/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

/** Pairs a primary-key attribute with the foreign-key attribute that refers to it. */
public class NativeFKeyMapDesc {
    private NativeAttrDesc primaryKey;
    private NativeAttrDesc foreignKey;

    public NativeFKeyMapDesc() { }

    public void setPrimaryKey(NativeAttrDesc attr) { primaryKey = attr; }
    public void setForeignKey(NativeAttrDesc attr) { foreignKey = attr; }
    public NativeAttrDesc getPrimaryKey() { return primaryKey; }
    public NativeAttrDesc getForeignKey() { return foreignKey; }
}
