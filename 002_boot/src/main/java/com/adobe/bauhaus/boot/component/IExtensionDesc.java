package com.adobe.bauhaus.boot.component;

import java.util.List;

/**
 * The <code>IExtensionDesc</code> offers access to all information about an
 * extension described in the <code>component.xml</code> file.
 */
public interface IExtensionDesc
{
    /** The extension type is not defined. */
    int TYPE_UNDEFINED = 0;
    /** The extension type is <code>instance</code>. */
    int TYPE_INSTANCE = 1;
    /** The extension type is <code>newInstance</code>. */
    int TYPE_NEWINSTANCE = 2;
    /** The extension type is <code>singleton</code>. */
    int TYPE_SINGLETON = 3;
    /** The extension type is <code>factory</code>. */
    int TYPE_FACTORY = 4;

    /* these are for the ExtensionError codes */
    /** Extension error code: no error. */
    int EXT_OK = 0;
    /** Extension error code: a required extension failed. */
    int EXT_REQUIRED_INT_FAILED = 10;
    /** Extension error code: a required extension is missing. */
    int EXT_REQUIRED_INT_MISSING = 20;
    /** Extension error code: the intreface was not found.*/
    int EXT_INTERFACE_NOT_FOUND = 30;
    /** Extension error code: the implemented class was not found.*/
    int EXT_IMPLEMENTATION_NOT_FOUND = 40;
    /** Extension error code: the interface class is no interface.*/
    int EXT_IS_NO_INTERFACE = 50;
    /** Extension error code: the interface is not implemented.*/
    int EXT_INTERFACE_NOT_IMPLEMENTED = 60;
    /** Extension error code: <code>getInstance</code>-- Method not found.*/
    int EXT_FACTORYMETHOD_NOT_FOUND = 70;
    /** Extension error code: <code>getInstance</code> has wrong signature.*/
    int EXT_FACTORYMETHOD_WRONG = 80;
    /** Extension error code: <code>getInstance</code> has wrong return type..*/
    int EXT_FACTORYMETHOD_RETURNTYPE = 90;

    /** The extension default priority is <code>100</code>. */
    int DEFAULT_PRIORITY = 100;

    /**
     * Returns the implementation of this IExtensionDesc.
     * @return  the fullyqualified classname
     */
    String getImplementation();

    /**
     * Returns the interface of this IExtensionDesc.
     * @return  the fullyqualified classname
     */
    String getInterface();

    /**
     * Returns the type of this IExtensionDesc.
     * @return  the type (TYPE_UNDEFINED, TYPE_INSTANCE, TYPE_NEWINSTANCE,
     *		    TYPE_SINGLETON, TYPE_FACTORY)
     */
    int getType();

    /**
     * Returns the priority of this IExtensionDesc.
     */
    int getPriority();

    /**
     * Returns whether this extension is enabled of disabled.
     */
    boolean isEnabled();

    /**
     * Returns the description of this IExtensionDesc.
     * @return  return the descriptio
     */
    String getDescription();

    /**
     * Gets a list of all attribute keys with additional metadata.
     * @return List of keys
     */
    List getKeys();

    /**
     * Returns the error code, which allowes to get the error reason.
     * Returns 0 for no error.
     */
    int getErrorCode();

    /**
     * Returns the error message, which explains the reason of an error or returns null if there is no error.
     */
    String getErrorMsg();

    /**
     * The parent component description.
     */
    IComponentDesc getParent();
}
