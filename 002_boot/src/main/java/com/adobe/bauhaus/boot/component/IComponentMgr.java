package com.adobe.bauhaus.boot.component;

import java.io.File;
import java.util.List;

/**
 * The platform boot process consists of two steps.
 * <ul>
 * <li>Scanning all component folders and load the Java classes to the plugin
 * container. To be scanned the container folder needs a XML file in its
 * root (see <code>COMPONENT_DESCFILE</code>).
 *   </li>
 * <li>Loading all components. While loading the components all extensions used
 * as services to implement split between interface et implementation.
 *   </li>
 * </ul>
 */
public interface IComponentMgr
{
    /**
     * Constant for the default filename of component description files.
     */
    String COMPONENT_DESCFILE = "component.xml";

    // -------------------------------------------------------------------------
    /**
     * Publishes an interface class.
     * The interfaces published with this method can then be used by
     * extensions descriptions, see <code>addExtension</code>.
     *
     * @param anInterfaceClass the interface class which can be published, so
     *                         other components can provide extensions to it.
     * @return true if the interfaceClass was newly added, false if the class
     *		 was already added before.
     */
    boolean addPublishedInterface(Class anInterfaceClass);

    // --------------------------------------------------------------------------
    /**
     * Adds an extension:a (named) implementation of an interface class.
     * THis method should ONLY used during initialization of the platform, since
     * the order of the startup of components is very important. Some times it is
     * also the best to substitute <code>addExtension(Class, Object)</code> with
     * an extension description in the <code>component.xml</code> file.
     *
     * <br> The <code>priority</code> for every implementation can be set. A
     * lower value has higher priority.
     *
     * A return value of true means that it worked, a return value of false means
     * that the extension can't be added because another extension with exactly the
     * same interfaceClass, implementationClass and type was already added.
     *
     * @param anInterfaceClass the class which describes the interface
     * @param anImplementationClass the class which implements the interface
     * @param providedPriority the priority of the extension implementation
     * @return true if the interfaceClass was newly added, false if the class
     *		 was already added before.
     */
    boolean addExtension(Class anInterfaceClass, Class anImplementationClass, int providedPriority);

    // --------------------------------------------------------------------------
    /**
     * Adds an extension implementation which is some static (i.e.JNI) or constructed
     * (with some special constructor) object. This static classes have to be added
     * very early during startup of the platform.
     *
     * The return value is the same as in the <code>addExtension(...,int)</code>
     * method.
     *
     * @param anInterfaceClass the class which describes the interface
     * @param anImplementationObject the object which implements the interface
     * @return true if the interfaceClass was newly added, false if the class
     *		 was already added before.
     */
    boolean addExtension(Class anInterfaceClass, Object anImplementationObject);

    // -------------------------------------------------------------------------
    /**
     * The scanDir method searches the given directory for each subdir. For every
     * subdir it will try to create an <code>IComponentDesc</code> object with the
     * help of the class loader.
     * <p>
     * This method should be called to initialize the plattform or some part of it
     * (e.g. extensions can be added later). After the call to this method the
     * <code>IComponentDesc</code> are not resolved yet.</p>
     * <p>
     * To load the component completely all needed components must also be loaded
     * via operations like <code>load(String, boolean)</code> or similar.</p>
     *
     * @param aRootDir the component folder
     */
    void scanDir(File aRootDir);

    // -------------------------------------------------------------------------
    /**
     * The scanDir method searches the given directories for each subdir. For
     * every subdir it will try to create an <code>IComponentDesc</code> object
     * with the help of the class loader.
     * @param aRootDirs the component folders
     * @see #scanDir(File)
     */
    void scanDirs(List aRootDirs);

    // --------------------------------------------------------------------------
    /**
     * Loads the component and its required components, and if wished additionally
     * also components which require the given one.
     *
     * @param aComponentName the name of the component which should be initialized
     * @param doSmartStart should other components which require this one and
     *		 provide/publish extensions the given one uses also be loaded?
     */
    void load(String aComponentName, boolean doSmartStart);

    // -------------------------------------------------------------------------
    /**
     * Loads the components given by there names with dependencies and without
     * additional smartStart.
     *
     * @param names names of the components to load.
     * @see #load(String,boolean)
     */
    void load(List names);

    // -------------------------------------------------------------------------
    /**
     * Loads the components given by there names with dependencies.
     *
     * @param names names of the components to load.
     * @param doSmartStart should other components which require this one and
     *                     provide/publish extensions the given one uses also be loaded?
     * @see #load(String,boolean)
     */
    void load(List names, boolean doSmartStart);

    // --------------------------------------------------------------------------
    /**
     * Returns an extension implementation for the given interface described by the
     * extensionName.
     *
     * @param anExtensionName the name of the extension's interface
     */
    Object getExtension(String anExtensionName) throws ComponentException;

    // --------------------------------------------------------------------------
    /**
     * Returns an extension implementation for the given interface described by the
     * interfaceClass.
     *
     * @param anInterfaceClass the extension's interface
     */
    Object getExtension(Class anInterfaceClass) throws ComponentException;

    // -------------------------------------------------------------------------
    /**
     * Returns an ordered array (by priority) of all extension implementations for
     * the given interface described by the extensionName.
     *
     * @param anExtensionName the name of the extension's interface
     */
    Object[] getExtensions(String anExtensionName) throws ComponentException;

    // --------------------------------------------------------------------------
    /**
     * Returns an ordered array (by priority) of all extension implementations for
     * the given interface described by the interfaceClass.
     *
     * @param anInterfaceClass the extension's interface
     */
    Object[] getExtensions(Class anInterfaceClass) throws ComponentException;

    // --------------------------------------------------------------------------
    /**
     * Returns how many component desciptions the componentMgr knows.
     *
     * @return number of components
     */
    int getComponentCount();

    // --------------------------------------------------------------------------
    /**
     * Returns an array of componentDesciptions for all components.
     *
     * @return all the component description objects
     */
    IComponentDesc[] getComponentDescriptions();

    // --------------------------------------------------------------------------
    /**
     * Tries to find the  <code>IComponentDesc</code> object for the given
     * component instance.
     *
     * @param clazz the component instance
     * @return the description object for the given component or <code>null</code>
     */
    IComponentDesc getComponentDescription(IComponent clazz);

    // --------------------------------------------------------------------------
    /**
     * Returns the componentDescription for the component with the given name.
     *
     * @param anComponentName the name of the component
     * @return the description object for the given name or <code>null</code>
     */
    IComponentDesc getComponentDescription(String anComponentName);

    // --------------------------------------------------------------------------
    /**
     * Shuts down all Components.
     */
    void shutdown();

    // --------------------------------------------------------------------------
    /**
     * Add the IComponentMgrListener.<p>
     * 
     * @param aListener IComponentMgrListener
     */
    void addComponentMgrListener(IComponentMgrListener aListener);

    // --------------------------------------------------------------------------
    /**
     * Remove the IComponentMgrListener.<p>
     * 
     * @param aListener IComponentMgrListener
     */
    void removeComponentMgrListener(IComponentMgrListener aListener);

    // --------------------------------------------------------------------------
    /**
     * Get the IComponentMgrState.<p>
     * 
     * @return the IComponentMgrState.
     */
    IComponentMgrState getState();
}
