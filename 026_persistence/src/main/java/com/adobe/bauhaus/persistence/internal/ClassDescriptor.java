/*
 * Describes one persistent class: its name, table, optional parent, and its own attributes and
 * mappings, each kept in a map keyed by name. Attribute and mapping lookups fall back through the
 * parent chain. Setting a parent marks that parent abstract, so a class that another class extends
 * reports itself as abstract.
 */
package com.adobe.bauhaus.persistence.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClassDescriptor
{
    private String name;
    private String tableName;
    private ClassDescriptor parent;
    private Map attributeMap = new HashMap();
    private Map mappingMap = new HashMap();
    private boolean isAbstract;

    ClassDescriptor()
    {}

    public String getName()
    {
        return name;
    }

    public String getTableName()
    {
        return tableName;
    }

    public ClassDescriptor getParent()
    {
        return parent;
    }

    public boolean isAbstract()
    {
        return isAbstract;
    }

    /**
     * Looks in this class's own map first, then recurses up the parent chain, and returns null
     * when no class in the chain has the name.
     */
    public AttributeDescriptor getAttribute(String name)
    {
        AttributeDescriptor result = (AttributeDescriptor)attributeMap.get(name);
        if ((result == null) && (getParent() != null))
            result = getParent().getAttribute(name);
        return result;
    }

    /**
     * Combines the direct parent's own attributes with this class's attributes. Attributes
     * reachable only through a grandparent are not included, and a name defined in both maps
     * appears twice.
     */
    public AttributeDescriptor[] getAttributes()
    {
        Collection result = new ArrayList();
        if (getParent() != null)
            result.addAll(getParent().attributeMap.values());
        result.addAll(attributeMap.values());

        // attributes without a column are not returned
        Iterator it = result.iterator();
        while (it.hasNext())
        {
            AttributeDescriptor attr = (AttributeDescriptor)it.next();
            if (attr.getColumnName() == null)
            {
                System.out.println("Removing " + getName() + '.' + attr.getName());
                it.remove();
            }
        }

        return (AttributeDescriptor[])result.toArray(new AttributeDescriptor[result.size()]);
    }

    public MappingDescriptor getMapping(String name)
    {
        MappingDescriptor result = (MappingDescriptor)mappingMap.get(name);
        if ((result == null) && (getParent() != null))
            result = getParent().getMapping(name);
        return result;
    }

    void setName(String theName)
    {
        this.name = theName;
    }

    void setTableName(String theTableName)
    {
        this.tableName = theTableName;
    }

    /**
     * The argument must not be null, because the parent is dereferenced at once.
     */
    void setParent(ClassDescriptor descriptor)
    {
        parent = descriptor;
        parent.setIsAbstract(true);
    }

    void setIsAbstract(boolean newIsAbstract)
    {
        isAbstract = newIsAbstract;
    }

    void addAttribute(AttributeDescriptor attributeDescriptor)
    {
        attributeMap.put(attributeDescriptor.getName(), attributeDescriptor);
    }

    /**
     * Because getAttribute searches the parents, this can return an inherited descriptor. Only
     * when none exists is a new one created, owned by this class and stored under the given name;
     * its own name field is still unset.
     */
    AttributeDescriptor getOrCreateAttribute(String name)
    {
        AttributeDescriptor result = getAttribute(name);
        if (result == null)
        {
            result = new AttributeDescriptor();
            result.setClassDescriptor(this);
            attributeMap.put(name, result);
        }
        return result;
    }

    void addMapping(MappingDescriptor mappingDescriptor)
    {
        mappingMap.put(mappingDescriptor.getName(), mappingDescriptor);
    }

}   // class ClassDescriptor
