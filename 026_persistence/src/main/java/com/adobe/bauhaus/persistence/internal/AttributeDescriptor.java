/*
 * Holds how one persistent attribute maps to a table column: its name, column, data type, length
 * and whether null is allowed, plus the class descriptor that owns it.
 */
package com.adobe.bauhaus.persistence.internal;

public class AttributeDescriptor
{
    private ClassDescriptor classDescriptor;
    private int length;
    private DataType dataType;
    private String columnName;
    private String name;
    private boolean isNullAllowed;

    /**
     * The constructor is package-private, so ClassDescriptor.getOrCreateAttribute and
     * MetadataManager create and fill in instances; until set, every field is null, zero or false.
     */
    AttributeDescriptor()
    {}

    public ClassDescriptor getClassDescriptor()
    {
        return classDescriptor;
    }

    public String getName()
    {
        return name;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public DataType getDataType()
    {
        return dataType;
    }

    public int getLength()
    {
        return length;
    }

    public boolean isNullAllowed()
    {
        return isNullAllowed;
    }

    public void setLength(int theLength)
    {
        this.length = theLength;
    }

    void setClassDescriptor(ClassDescriptor descriptor)
    {
        classDescriptor = descriptor;
    }

    void setName(String theName)
    {
        this.name = theName;
    }

    void setColumnName(String theColumnName)
    {
        this.columnName = theColumnName;
    }

    void setDataType(DataType theDataType)
    {
        this.dataType = theDataType;
    }

    void setNullAllowed(boolean nullAllowed)
    {
        this.isNullAllowed = nullAllowed;
    }

}   // class AttributeDescriptor
