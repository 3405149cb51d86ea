package com.adobe.bauhaus.core;

import java.util.HashMap;
import java.util.Locale;

/**
 * <code>ClientContext</code> provides an implementation of an database
 * process context. 
 */
public class ClientContext implements IProcessContext
{
    /**
     * internal map to store the attached attributes
     */
    private HashMap attributes = new HashMap();
    /**
     * flag whether the client runs local or remote
     */
    private boolean isLocal = false;
    /**
     * number of all items which should be progressed
     */
    private int progressTotal = 0;
    /**
     * number of currently progressed items
     */
    private int progressPerCent = 0;

    /**
     * Return the client locale
     * 
     * @return the client location
     */
    public Locale getClientLocale()
    {
        // The locale is stored as an ordinary attribute keyed by the name of the Locale class, so
        // getAttribute(Locale.class) returns the same value.
        return (Locale)getAttribute((localeClass != null ? localeClass : (localeClass = classForName("java.util.Locale"))).getName());
    }

    /**
     * Adds an attribute to the attribute list with the given name
     * 
     * @param name
     *            name of the attribute
     * @param value
     *            value of the attribute
     */
    public void addAttribute(String name, Object value)
    {
        // Both checks only run when assertions are enabled; otherwise a null value is stored and a
        // later get cannot tell it from a missing key.
        assert name != null : "name should not be null";
        assert value != null : "value should not be null";
        attributes.put(name,value);
    }

    /**
     * Keys by the class name, so a value added here can be read with the String overload using
     * that name, and the reverse.
     */
    public void addAttribute(Class clazz, Object value)
    {
        assert clazz != null : "clazz != null";
        assert value != null : "value != null";
        attributes.put(clazz.getName(),value);
    }

    /**
     * Return the object for the given name
     * 
     * @param name
     *            name of the attribute
     * @return the attribute
     */
    public Object getAttribute(String name)
    {
        assert name != null : "name should not be null";
        return attributes.get(name);
    }

    /**
     * Same lookup as the String overload using clazz.getName(); a subclass gets its own key, not
     * its parent's.
     */
    public Object getAttribute(Class clazz)
    {
        assert clazz != null : "clazz != null";
        return attributes.get(clazz.getName());
    }

    /**
     * removes an attribute
     * @param name of the attribute
     * @return the removed attribute
     */
    public Object removeAttribute(String name)
    {
        assert name != null : "name should not be null";
        return attributes.remove(name);
    }

    public Object removeAttribute(Class clazz)
    {
        assert clazz != null : "clazz != null";
        return attributes.remove(clazz.getName());
    }

    /**
     * Sets the client locale
     * 
     * @param locale
     *            client locale
     */
    public void setClientLocale(Locale locale)
    {
        // Same key as getClientLocale; storing it here overwrites any attribute already added
        // under the Locale class name.
        addAttribute((localeClass != null ? localeClass : (localeClass = classForName("java.util.Locale"))).getName(),locale);
    }

    /**
     * setProgress sets the progress for an action
     * 
     * @see IProcessContext#setProgress(int, int)
     * 
     * @param percent
     *            number of processed items
     * @param total
     *            number of all items
     */
    public void setProgress(int percent, int total)
    {
        // Both values are only stored and never read or checked in this class, so any range,
        // including percent above total, is accepted.
        this.progressTotal = total;
        this.progressPerCent = percent;
    }

    /**
     * Indicates whether the process is aborted: the job this context runs in, if any, was aborted.
     * 
     * @return true if the job stored as IJob attribute is aborted
     */
    public boolean isAborted()
    {
        IJob job = (IJob)getAttribute(IJob.class);
        return job != null && job.isAborted();
    }

    /**
     * sets the flag if an action run are local, means within one process.
     * @see IProcessContext#setIsLocalMode(boolean)
     * @param isLocal
     *            flag if the action runs local
     */
    public void setIsLocalMode(boolean isLocal)
    {
        this.isLocal = isLocal;
    }

    /**
     * gets the flag whether an action runs local (within one context)
     * 
     * @return true if the action runs local otherwise false
     */
    public boolean isLocalMode()
    {
        return isLocal;
    }

static Class localeClass;
static Class clientContextClass;
    /**
     * Resolves a class by name once and caches it in the static fields; a missing class becomes a
     * NoClassDefFoundError rather than a checked exception.
     */
    static Class classForName(java.lang.String s) {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
