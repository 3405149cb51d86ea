/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

/**
 * An attribute (column). Data types: 0 STRING(len), 1 BINARY(len), 2 SHORT, 3 INT, 5 FLOAT, 6 DOUBLE,
 * 7 TEXT, 8 BLOB, 10 DATETIME, 11 DECIMAL.
 */
public class NativeAttrDesc {
    private final String name;
    private String column;
    private int type;
    private int length;
    private boolean nullAllowed = true;
    private boolean primaryKey;
    private boolean optimistic;
    NativeClassDesc containingClass;

    public NativeAttrDesc(String name) { this.name = name; this.column = name; }

    public String getName() { return name; }
    public void setColumnName(String column) { this.column = column; }
    public String getColumnName() { return column; }
    public void setDataType(int type) { this.type = type; }
    public void setDataType(int type, int length) { this.type = type; this.length = length; }
    public int getDataType() { return type; }
    public int getLength() { return length; }
    public void setNullAllowed(boolean nullAllowed) { this.nullAllowed = nullAllowed; }
    public boolean getNullAllowed() { return nullAllowed && !primaryKey; }
    public void setPartOfPrimaryKey(boolean primaryKey) { this.primaryKey = primaryKey; }
    public boolean isPartOfPrimaryKey() { return primaryKey; }
    public void setOptimisticControl(boolean optimistic) { this.optimistic = optimistic; }
    public boolean isOptimisticControl() { return optimistic; }
    public NativeClassDesc getContainingClass() { return containingClass; }

    public String toString() { return (containingClass == null ? "" : containingClass.getName() + ".") + name; }
}
