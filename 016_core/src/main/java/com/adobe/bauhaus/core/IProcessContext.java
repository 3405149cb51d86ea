package com.adobe.bauhaus.core;

import java.util.Locale;

/**
 * <code>IProcessContext</code> describes a process context holding
 * attributes, the client locale and progress information. <br>
 * 
 * @see ContextFactory
 */
public interface IProcessContext
{
    /**
     * Adds an attribute to the attribute list with the given name
     * 
     * @param name
     *            name of the attribute
     * @param value
     *            value of the attribute
     */
    public void addAttribute(String name, Object value);

    /**
     * Adds the given object to the attribute list.<br>
     * The given object will be stored with its class name as key for retrieving
     * it.<br>
     * 
     * @param clazz
     *            class of the stored object
     * @param value
     *            the object to store
     */
    public void addAttribute(Class clazz, Object value);

    /**
     * Return the object for the given name
     * 
     * @param name
     *            name of the attribute
     * @return the attribute
     */
    public Object getAttribute(String name);

    /**
     * Return the attribute for the given class
     * <br>
     * Its based on the class name
     * 
     * @param clazz
     *            the object class
     * @return the attribute
     */
    public Object getAttribute(Class clazz);

    /**
     * removes an attribute
     * 
     * @param name
     *            of the attribute
     * @return the removed attribute
     */
    public Object removeAttribute(String name);

    /**
     * removes an attribute
     * 
     * @param clazz
     *            the attribute class
     * @return the removed attribute
     */
    public Object removeAttribute(Class clazz);

    /**
     * returns the client locale
     * 
     * @return the client location
     */
    public Locale getClientLocale();

    /**
     * sets the client locale
     * 
     * @param locale
     *            client locale
     */
    public void setClientLocale(Locale locale);

    /**
     * Indicates whether the process has been aborted.
     * 
     * @return true if the process is aborted otherwise false
     */
    public boolean isAborted();

	/**
	 *  set the progress.
     *
     * @param percent number of items currently processed
     * @param total number of all items to process
	 */
	public void setProgress(int percent, int total);

    /**
     * sets the flag if an action run are local, means within one process.
     * @param isLocal
     *            flag if the action runs local
     */
    public void setIsLocalMode(boolean isLocal);

    /**
     * gets the flag whether an action runs local (within one context)
     * 
     * @return true if the action runs local otherwise false
     */
    public boolean isLocalMode();
}
