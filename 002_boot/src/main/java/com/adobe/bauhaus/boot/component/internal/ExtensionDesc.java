package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.boot.component.IExtensionDesc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extension description
 */
public class ExtensionDesc implements IExtensionDesc
{
    private String interfce = null;

    private String implementation = null;

    private Object instance = null;

    private int type = TYPE_UNDEFINED;

    /**
     * Default when the extension element has no priority attribute.
     */
    private int priority = DEFAULT_PRIORITY;

    private boolean enabled = true;

    private List keys = new ArrayList();
    private String description = null;
    private int errorCode = EXT_OK;
    private String errorMsg = null;

    private IComponentDesc parent = null;

    /**
     * Constructor
     * @param interfce The Interface, which should be proxied
     * @param impl The classname of the extension
     * @param type The type of the extension
     */
    public ExtensionDesc(String interfce, String impl, int type)
    {
        this.interfce = interfce;
        this.implementation = impl;
        this.type = type;
    }

    /**
     * Constructor of an independent extension
     * @param interfce The Interface, which should be proxied
     * @param instance The extension
     */
    public ExtensionDesc(String interfce, Object instance)
    {
        this.interfce = interfce;
        this.instance = instance;
        // Type 1 marks an independent extension that already has an instance and no class name.
        this.type = TYPE_INSTANCE;
    }

    /**
     * Gets the extension implementation (classname)
     * @return The extension implementation
     */
    public String getImplementation()
    {
        return implementation;
    }

    /**
     * Gets the interface which should be implemented
     * @return The interface which should be implemented
     */
    public String getInterface()
    {
        return interfce;
    }

    /**
     * Gets the extension type
     * @return The extension type
     */
    public int getType()
    {
        return type;
    }

    /**
     * Gets the extension priority
     * @return The extension priority
     */
    public int getPriority()
    {
        return priority;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
    public List getKeys()
    {
        return keys;
    }
    public String getDescription()
    {
        return description;
    }
    public int getErrorCode()
    {
        return errorCode;
    }

    /*(non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IExtensionDesc#getParent()
     */
    public IComponentDesc getParent()
    {
        return parent;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    Object getInstance()
    {
        return instance;
    }
    public void setPriority(int priority)
    {
        this.priority = priority;
    }
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    public void setDescription(String description)
    {
        this.description = description;
    }

    void addKey(String key)
    {
        keys.add(key);
    }
    void setError(int errorCode, String msg)
    {
        this.errorCode = errorCode;
        this.errorMsg = msg;
    }

    public void setParent(IComponentDesc desc)
    {
        this.parent = desc;
    }

    void closeUp()
    {
        // After this call addKey throws, because the list is wrapped as unmodifiable.
        keys = Collections.unmodifiableList(keys);
    }

    /**
     * Checks for a valid type: 2 = newinstance, 3 = singleton, 4 = factory
     */
    static boolean checkType(int type)
    {
        // Type 1, the independent kind, is not accepted here.
        return type == TYPE_NEWINSTANCE
            || type == TYPE_SINGLETON
            || type == TYPE_FACTORY;
    }
}
