/*
 * Defines two fixed, named transaction modes as constants; the private constructor allows no other
 * instances, so modes can be compared by reference.
 */
package com.adobe.bauhaus.persistence;

public final class TransactionMode
{
    public static final TransactionMode WRITE_NEVER = new TransactionMode("WriteNever", 0);

    public static final TransactionMode WRITE_ON_COMMIT = new TransactionMode("WriteOnCommit", 1);

    private final String printName;
    private final int ordinal;

    private TransactionMode(String name, int position)
    {
        ordinal = position;
        printName = name;
    }

    public String toString()
    {
        return printName;
    }

}   // class TransactionMode
