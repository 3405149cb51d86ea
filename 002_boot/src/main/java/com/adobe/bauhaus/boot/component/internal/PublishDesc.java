package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.boot.component.IPublishDesc;

/**
 * Interface description
 * @see IPublishDesc
 */
public class PublishDesc implements IPublishDesc
{
    /**
     * Set through setParent; it stays null until a parent is assigned.
     */
    private ComponentDesc parent;
    private String interfce;
    private String description;

    /**
     * Constructor
     * @param interfce The implementable interface
     */
    public PublishDesc(String interfce)
    {
        // The interface name acts as the key in ComponentStore's map of published interfaces, so a
        // later descriptor with the same name replaces this one there.
        this.interfce = interfce;
    }

    /**
     * Gets the parent {@link ComponentDesc}
     * @return the parent {@link ComponentDesc}
     */
    public IComponentDesc getParent()
    {
        return parent;
    }

    /**
     * Sets the parent {@link ComponentDesc}
     * @param parent the parent {@link ComponentDesc}
     */
    public void setParent(ComponentDesc parent)
    {
        this.parent = parent;
    }

    /**
     * Gets the published interface
     * @return the interface
     */
    public String getInterface()
    {
        return interfce;
    }

    /**
     * Gets the description
     * @return The description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the description
     * @param description The description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

}
