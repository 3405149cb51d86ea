/*
 * Pairs a primary-key attribute with the foreign-key attribute that refers to it;
 * MappingDescriptor.addRelation sets the owning mapping afterwards.
 */
package com.adobe.bauhaus.persistence.internal;

public class RelationDescriptor
{
    private MappingDescriptor mappingDescriptor;
    private final AttributeDescriptor primaryKey;
    private final AttributeDescriptor foreignKey;

    /**
     * The key attributes are fixed at construction, and only the mapping back-reference can change
     * later.
     */
    RelationDescriptor(
        AttributeDescriptor thePrimaryKey,
        AttributeDescriptor theForeignKey)
    {
        this.primaryKey = thePrimaryKey;
        this.foreignKey = theForeignKey;
    }

    public MappingDescriptor getMappingDescriptor()
    {
        return mappingDescriptor;
    }

    public AttributeDescriptor getForeignKey()
    {
        return foreignKey;
    }

    public AttributeDescriptor getPrimaryKey()
    {
        return primaryKey;
    }

    void setMappingDescriptor(MappingDescriptor descriptor)
    {
        this.mappingDescriptor = descriptor;
    }

}   // class RelationDescriptor
