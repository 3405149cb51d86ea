/*
 * Describes one mapping from a class to a related class: its name, the name of the foreign-key
 * arc, and a list of relations, each pairing a primary-key attribute with a foreign-key attribute.
 */
package com.adobe.bauhaus.persistence.internal;

import java.util.ArrayList;
import java.util.List;

public class MappingDescriptor
{
    private String name;
    private String foreignKeyArc;
    private ClassDescriptor classDescriptor;
    private ClassDescriptor relatedClass;
    private List relationList = new ArrayList();

    MappingDescriptor()
    {}

    public String getName()
    {
        return name;
    }

    public String getForeignKeyArc()
    {
        return foreignKeyArc;
    }

    public ClassDescriptor getClassDescriptor()
    {
        return classDescriptor;
    }

    public ClassDescriptor getRelatedClass()
    {
        return relatedClass;
    }

    /**
     * Returns a new array holding the relations in the order they were added.
     */
    public RelationDescriptor[] getRelations()
    {
        RelationDescriptor[] result = new RelationDescriptor[relationList.size()];
        return (RelationDescriptor[])relationList.toArray(result);
    }

    void setName(String theName)
    {
        this.name = theName;
    }

    void setForeignKeyArc(String theForeignKeyArc)
    {
        this.foreignKeyArc = theForeignKeyArc;
    }

    void setClassDescriptor(ClassDescriptor descriptor)
    {
        classDescriptor = descriptor;
    }

    void setRelatedClass(ClassDescriptor descriptor)
    {
        this.relatedClass = descriptor;
    }

    /**
     * Sets the back-reference before storing, so every relation in the list points to this
     * mapping.
     */
    void addRelation(RelationDescriptor relationDescriptor)
    {
        relationDescriptor.setMappingDescriptor(this);
        relationList.add(relationDescriptor);
    }

}   // class MappingDescriptor
