package com.adobe.bauhaus.boot.component;

import com.adobe.bauhaus.boot.component.internal.ComponentClassLoader;

import java.util.List;

/**
 * The ComponentDesc interface provides all the information of the
 * <code>component.xml</code> file so it can be used later on. Additional
 * the description contains an error code and error description. From the
 * state and the description it can be derived if a component has started
 * successfully.
 */

public interface IComponentDesc
{
    /** Component state: component not loaded. */
    int STATE_NOTLOADED = 0;
    /** Component state: resolving requirements. */
    int STATE_RESOLVING = 1;
    /** Component state: initialized via the <code>init(...)<code> method. */
    int STATE_INITED = 2;
    /** Component state: no startup problems. */
    int STATE_STARTED = 3;
    /** Component state: the component could not be loaded. */
    int STATE_COULDNOTLOAD = 666;

    /** Component error: no startup problems. */
    int COMP_OK = 0;
    /** Component error: requires itself. */
    int WARNING_REQUIRES_ITSELF = 10;
    /** Component error: requires its own interface. */
    int WARNING_REQUIRES_OWN_INTERFACE = 11;
    /** Component error: a required component failed. */
    int WARNING_REQUIRED_COMP_FAILED = 12;
    /** Component error: requires the interface some other component published, but the other component isn't installed. */
    int WARNING_REQUIRED_COMP_NOT_AVAILABLE = 13;
    /** Component error: requires the interface some other component publishes, but that other component couldn't be inited. */
    int WARNING_REQUIRED_COMP_DISABLED = 14;
    /** Component error: an required extension failed. */
    int WARNING_REQUIRED_INT_FAILED = 15;
    /** Component error: no component (or some failing component) implements the extension. */
    int WARNING_REQUIRED_INT_MISSING = 16;
    /** Component error: circular reference: this component depends on itself. */
    int WARNING_CIRCULAR_REFERENCE = 20;
    /** Component error: lib could not be found. */
    int WARNING_LIB_NOT_FOUND = 30;
    /** Component error: lib is no Zip. */
    int WARNING_LIB_IS_NO_ZIP = 31;
    /** Component error: could not find the class. */
    int WARNING_MAIN_CLASS_NOT_FOUND = 32;
    /** Component error: the class in question should have implemented IComponent */
    int WARNING_MAIN_CLASS_NEEDS_INTERFACE = 33;
    /** Component error: couldn't instantiate the class.*/
    int WARNING_MAIN_CLASS_INSTANTIATION = 34;
    /** Component error: illegal access.*/
    int WARNING_MAIN_CLASS_ILLEGAL_ACCESS = 35;
    /** Component error: the <code>init(...)</code> method failed. */
    int WARNING_INIT_FAILED = 40;
    /** Component error: the <code>init(...)</code> method failed with error. */
    int WARNING_INIT_FATAL_ERROR = 41;
    /** Component error: the <code>startup</code> method failed. */
    int WARNING_STARTUP_FAILED = 42;
    /** Component error: the <code>startup(...)</code> method failed with error. */
    int WARNING_STARTUP_FATAL_ERROR = 43;
    /** Component error: the <code>postStartup</code> method failed. */
    int WARNING_POSTSTARTUP_FAILED = 44;
    /** Component error: the <code>postStartup(...)</code> method failed with error. */
    int WARNING_POSTSTARTUP_FATAL_ERROR = 45;

    // methods about the component logic
    /**
     * Tells if this component requires the given interface.
     * @param interfaceName name of interface
     * @return <code>true</code> if component requires interface
     */
    boolean requiresInterface(String interfaceName);

    /**
     * Tells if this component requires the given component.
     * @param componentName name of the component
     * @return <code>true</code> if component requires the given component.
     */
    boolean requiresComponent(String componentName);

    /**
     * Tells if this component publishes the given interface.
     * @param interfaceName name of interface
     * @return <code>true</code> if component publishes the given interface.
     */
    boolean publishesInterface(String interfaceName);

    /**
     * Tells if this component implements the given extension.
     * @param extensionName name of extension
     * @return <code>true</code> if component implements the extension
     */
    boolean implementsExtension(String extensionName);

    /**
     * Tells if all extensions are working fine. In contrast to
     * <code>ComponentMgr#getExtensions(String)</code> this is not restricted to
     * extensions requested at least once.
     * @return <code>true</code> if all extensions are working fine.
     */
    boolean allExtensionsWorking();

    // methods about the component XML bean
    /**
     * Gets the name of the componentt.
     * 
     * @return the name of the component.
     */
    String getName();

    /**
     * Gets the verison of the component.
     * 
     * @return the version of the component or <code>null</code> if no version is set.
     */
    String getVersion();

    /**
     * Gets a short description of the component. This can be everything the developer thinks
     * about a component.
     * 
     * @return the description of the component or <code>null</code> if no description is set.
     */
    String getDescription();

    /**
     * Gets the full qualified class name of the component.
     * 
     * @return the className or <code>null</code> if not set.
     */
    String getComponentClass();

    /**
     * Determines if the component is enabled or disabled.
     * 
     * @return <code>true</code> if enabled. <code>false</code> if disabled.
     */
    boolean isEnabled();

    /**
     * Gets the state of the component.
     * 
     * @return <code>STATE_NOTLOADED</code>, <code>STATE_RESOLVING</code>,
     *         <code>STATE_INITED</code>, <code>STATE_STARTED</code> or 
     *         <code>STATE_COULDNOTLOAD</code>.
     */
    int getState();

    /**
     * Gets a list of required interfaces of the component.
     * 
     * @return a <code>List</code> of <code>String</code> Objects or an empty list.
     */
    List getRequiredInterfaces();

    /**
     * Gets a list of required components of the component.
     * 
     * @return a <code>List</code> of <code>String</code> Objects or an empty list.
     */
    List getRequiredComponents();

    /**
     * Gets a list of imported libraries of the component.
     * 
     * @return a <code>List</code> of <code>String</code> Objects or an empty list.
     */
    List getImportLibs();

    /**
     * Gets the list of import packages for a specific lib.
     * 
     * @param lib the name of the library.
     * @return List of import packages.
     */
    List getPackagePrefixList(String lib);

    /**
     * Gets a list of all published interfaces of the component.
     * 
     * @return a <code>List</code> of <code>IPublishDesc</code> Objects or an empty list.
     */
    List getPublishDescs();

    /**
     * Gets a list of all extension description objects.
     * 
     * @return a <code>List</code> of <code>ExtensionDesc</code> Objects or an empty list.
     */
    List getExtensionDescs();

    /**
     * Gets the absolute path of all resources of the component.
     * 
     * @return The absolute path of all resources of the component.
     */
    String getPath();

    /**
     * The component instance created for this component.
     *
     * @return The newly created component instance.
     */
    IComponent getComponent();

    /**
     * Returns the ComponentClassLoader for this component.
     */
    ComponentClassLoader getClassLoader();

    /**
     * Returns the error code for this component, which allowes
     * to get the error reason.
     * Returns 0 for no error.
     */
    int getErrorCode();

    /**
     * Returns the error message, which explains the reason
     * of an error.
     */
    String getErrorMsg();

    /**
     * Returns the throwable which caused the error.
     */
    Throwable getErrorCause();
}
