/*
 * Lists the column data types as fixed constants, each with a print name and an ordinal that
 * orders them; the private constructor makes the ten listed instances the only ones.
 */
package com.adobe.bauhaus.persistence.internal;

public final class DataType
    implements Comparable
{
    public static final DataType BINARY = new DataType("binary", 0);
    public static final DataType BLOB = new DataType("blob", 1);
    public static final DataType DATE_TIME = new DataType("datetime", 2);
    public static final DataType DECIMAL = new DataType("decimal", 3);
    public static final DataType DOUBLE = new DataType("double", 4);
    public static final DataType FLOAT = new DataType("float", 5);
    public static final DataType INT = new DataType("int", 6);
    public static final DataType SHORT = new DataType("short", 7);
    public static final DataType STRING = new DataType("string", 8);
    public static final DataType TEXT = new DataType("text", 9);

    private final String printName;
    private final int ordinal;

    private DataType(String name, int position)
    {
        ordinal = position;
        printName = name;
    }

    public int compareTo(Object arg)
    {
        // Subtracting the ordinals gives a negative, zero or positive result; for example INT (6)
        // against STRING (8) gives -2. The cast fails on an argument that is not a DataType.
        return ordinal - ((DataType)arg).ordinal;
    }

    public String toString()
    {
        return printName;
    }

}   // class DataType
