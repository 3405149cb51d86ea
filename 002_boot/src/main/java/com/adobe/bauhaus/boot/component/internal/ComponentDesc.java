package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.IComponent;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.boot.component.IExtensionDesc;
import com.adobe.bauhaus.boot.component.IPublishDesc;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A data class to implement the <code>IComponentDesc</code> interface.
 * This class simply handles all getters and setter methods.
 * </p>
 */

public class ComponentDesc implements IComponentDesc
{
    private final String name;
    private String version;
    private String componentClass;
    private boolean enabled = true;
    private String description;
    private List importLibs = new LinkedList();
    private List requiredComponents = new LinkedList();
    private List requiredInts = new LinkedList();
    private List publishDescs = new LinkedList();
    private List extensionDescs = new LinkedList();
    private Map packagePrefixMap = new HashMap();
    private int state = STATE_NOTLOADED;
    private File path;
    private IComponent component;
    private String errorMsg;
    private int errorCode = IComponentDesc.COMP_OK;
    private Throwable errorCause;
    private final ComponentClassLoader classLoader;

    // -------------------------------------------------------------------------------
    public ComponentDesc(String theName)
    {
        this.name = theName;
        // Each description owns one class loader, created with the loader that loaded
        // ComponentDesc as its outside parent.
        classLoader = new ComponentClassLoader(getClass().getClassLoader(), theName);
    }

    // IComponentDesc -------------------------------------------------------------------------------

    /**
     * Tells if this component requires the given interface.
     * @param interfaceName name of interface
     * @return <code>true</code> if component requires interface
     */
    public boolean requiresInterface(String interfaceName)
    {
        return requiredInts.contains(interfaceName);
    }

    /**
     * Tells if this component requires the given component.
     * @param componentName name of the component
     * @return <code>true</code> if component requires the given component.
     */
    public boolean requiresComponent(String componentName)
    {
        return requiredComponents.contains(componentName);
    }

    /**
     * Tells if this component publishes the given interface.
     * @param interfaceName name of interface
     * @return <code>true</code> if component publishes the given interface.
     */
    public boolean publishesInterface(String interfaceName)
    {
        for (Iterator it = publishDescs.iterator(); it.hasNext();) {
            IPublishDesc desc = (IPublishDesc) it.next();
            if (desc.getInterface().equals(interfaceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells if this component implements the given extension.
     * @param extensionName name of extension
     * @return <code>true</code> if component implements the extension
     */
    public boolean implementsExtension(String extensionName)
    {
        for (Iterator it = extensionDescs.iterator(); it.hasNext();) {
            ExtensionDesc desc = (ExtensionDesc) it.next();
            if (desc.getInterface().equals(extensionName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells if all extensions are working fine. In contrast to
     * <code>ComponentMgr#getExtensions(String)</code> this is not restricted to
     * extensions requested at least once.
     * @return <code>true</code> if all extensions are working fine.
     */
    public boolean allExtensionsWorking()
    {
        for (Iterator it = extensionDescs.iterator(); it.hasNext();) {
            ExtensionDesc desc = (ExtensionDesc) it.next();
            if (desc.getErrorCode() != IExtensionDesc.EXT_OK) {
                return false;
            }
        }
        return true;
    }

    // Object ----------------------------------------------------------------------------------------

    /**
     * Returns a string representation of this component description.
     * This does not contain all information about the component.
     */
    public String toString()
    {
        // version and path may still be null here; string concatenation prints them as "null".
        return getClass().getName() + "[" + name + ": " + version + "   " + path + "]";
    }

    // me ----------------------------------------------------------------------------------------

    /**
     * The name of the component.
     */
    public String getName()
    {
        return name;
    }

    /**
     * The version of the component.
     *
     * @see com.adobe.bauhaus.boot.component.IComponentDesc#getVersion()
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * The main class of the component.
     */
    public String getComponentClass()
    {
        return componentClass;
    }

    /**
     * Returns the enabled state of the component.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Returns an optional component description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the state of this component.
     * Each state can be requested by using the
     * constants
     * <ul>
     * <li><code>STATE_NOTLOADED</code>: not loaded</li>
     * <li><code>STATE_RESOLVING</code>: resolving requirements</li>
     * <li><code>STATE_INITED</code>: initialized via <code>init(...)</code></li>
     * <li><code>STATE_STARTED</code>: no startup problems</li>
     * <li><code>STATE_COULDNOTLOAD</code>: not loaded - lib/class was not found</li>
     * </ul>
     */
    public int getState()
    {
        return state;
    }

    /**
     * Returns the required interfaces.
     *
     * @return a list of fully qualified interface classnames
     */
    public List getRequiredInterfaces()
    {
        return requiredInts;
    }

    /**
     * Returns the required components, here the component names are of interest.
     *
     * @return a list of component name strings
     */
    public List getRequiredComponents()
    {
        return requiredComponents;
    }

    /**
     * Returns the names of all libraries imported by this component.
     *
     * @return List of libs without path.
     */
    public List getImportLibs()
    {
        return importLibs;
    }

    /**
     * Returns the package prefixes registered for the given library.
     *
     * @param lib the name of the library
     * @return the lib's packages
     */
    public List getPackagePrefixList(String lib)
    {
        // This returns null for a library never passed to addImportLib.
        return (List) packagePrefixMap.get(lib);
    }

    /**
     * Returns the described published interfaces.
     *
     * @return a list of <code>IPublishDesc</code> objects
     */
    public List getPublishDescs()
    {
        return publishDescs;
    }

    /**
     * Returns the described implemented extensions.
     *
     * @return a list of <code>IExtensionDesc</code> objects
     */
    public List getExtensionDescs()
    {
        return extensionDescs;
    }

    /**
     * Absolute path of resource path of this component
     */
    public String getPath()
    {
        // This throws a NullPointerException until setPath has been called.
        return path.getAbsolutePath();
    }

    /**
     * The component instance created for this component.
     *
     * @return The newly created component instance.
     */
    public IComponent getComponent()
    {
        return component;
    }

    /**
     * Returns the error code for this component, which allowes
     * to get the error reason.
     * Returns 0 for no error.
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Returns the error message, which explains the reason
     * of an error.
     */
    public String getErrorMsg()
    {
        return errorMsg;
    }

    /**
     * Returns the throwable which caused the error.
     */
    public Throwable getErrorCause()
    {
        return errorCause;
    }

    /**
     * Returns the ComponentClassLoader for this component.
     */
    public ComponentClassLoader getClassLoader()
    {
        return classLoader;
    }

    // ----------------------------------------------------------------------------------------

    /**
     * The version of the component
     *
     * @param theVersion component version
     */
    void setVersion(String theVersion)
    {
        // Setters are guarded by a Java assert, which is enforced only when assertions are
        // enabled; otherwise changes after startup go through silently on lists not yet wrapped.
        assertModifiable();
        version = theVersion;
    }

    /**
     * The name of the component class.
     *
     * @param theComponentClass component main class
     */
    void setComponentClass(String theComponentClass)
    {
        assertModifiable();
        componentClass = theComponentClass;
    }

    /**
     * Sets if the component is enabled or not..
     *
     * @param isEnabled enabled state
     */
    void setEnabled(boolean isEnabled)
    {
        assertModifiable();
        enabled = isEnabled;
    }

    /**
     * Sets the description of the component.
     *
     * @param theDescription description
     */
    void setDescription(String theDescription)
    {
        assertModifiable();
        description = theDescription;
    }

    /**
     * Sets the state of the component.
     *
     * @param theState component state
     */
    void setState(int theState)
    {
        assertModifiable();
        // The lists are frozen exactly once, on the first move out of NOTLOADED, RESOLVING or
        // INITED. Any later setState fails the assertion.
        boolean wasModifiable = isModifiable(state);
        state = theState;
        if (wasModifiable && !isModifiable(theState)) {
            // after incubating every list becomes unmodifiable
            importLibs = Collections.unmodifiableList(importLibs);
            requiredComponents = Collections.unmodifiableList(requiredComponents);
            requiredInts = Collections.unmodifiableList(requiredInts);
            publishDescs = Collections.unmodifiableList(publishDescs);
            extensionDescs = Collections.unmodifiableList(extensionDescs);
            packagePrefixMap = Collections.unmodifiableMap(packagePrefixMap);
        }
    }

    /**
     * Adds an component name to the list of required components
     *
     * @param componentName name of a component
     */
    void addRequiredComponent(String componentName)
    {
        assertModifiable();
        requiredComponents.add(componentName);
    }

    /**
     * Adds an interface name to the list of required interfaces
     *
     * @param interfaceName name of an interface
     */
    void addRequiredInterface(String interfaceName)
    {
        assertModifiable();
        requiredInts.add(interfaceName);
    }

    /**
     * Adds an name of one of this components libraries.
     * Adds does also add the package prefixes of this
     * lib.
     * @param lib name of library
     * @param packageList package prefixes of the library
     */
    void addImportLib(String lib, List packageList)
    {
        assertModifiable();
        importLibs.add(lib);
        // An empty prefix list is stored as the shared immutable EMPTY_LIST, so no caller can add
        // to it.
        if (packageList.size() != 0) {
            packagePrefixMap.put(lib, packageList);
        } else {
            packagePrefixMap.put(lib, Collections.EMPTY_LIST);
        }
    }

    /**
     * Adds a publish description to this component.
     *
     * @param publishDesc a <code>IPublishDesc</code> description
     */
    void addPublishDesc(PublishDesc publishDesc)
    {
        assertModifiable();
        // The parent link is set before the description is added, so listed descriptions always
        // point to this component.
        publishDesc.setParent(this);
        publishDescs.add(publishDesc);
    }

    /**
     * Adds an extension description to this component.
     *
     * @param extensionDesc a <code>IExtensionDesc</code> description
     */
    void addExtensionDesc(ExtensionDesc extensionDesc)
    {
        assertModifiable();
        extensionDesc.setParent(this);
        // Each extension description is closed up before it is added, so every listed extension
        // has already been closed up.
        extensionDesc.closeUp();
        extensionDescs.add(extensionDesc);
    }

    /**
     * Set the absolute path of this component.
     *
     * @param thePath absolute path
     */
    void setPath(File thePath)
    {
        assertModifiable();
        path = thePath;
        // The class loader's path for native libraries is kept in step with the component path.
        classLoader.setComponentPath(thePath);
    }

    /**
     * Set the componetn instance of this component.
     *
     * @param theComponent component instance
     */
    void setComponent(IComponent theComponent)
    {
        assertModifiable();
        component = theComponent;
    }

    /**
     * Set the error code and message of this component without a
     * Throwable.
     */
    void setError(int errorCode, String msg)
    {
        // Passing a null Throwable clears any earlier error cause.
        setError(errorCode, msg, null);
    }

    /**
     * Set the error code, message and Throwable of this component.
     * An error code of 0 means no error.
     *
     * @param theErrorCode the code
     * @param msg the error message
     * @param th Throwable that caused the error
     */
    void setError(int theErrorCode, String msg, Throwable th)
    {
        // setError does not call assertModifiable, so errors can be recorded in any state,
        // including after startup.
        this.errorCode = theErrorCode;
        this.errorMsg = msg;
        this.errorCause = th;
    }

    // ----------------------------------------------------------------------------------------

    private void assertModifiable()
    {
        assert isModifiable(state) : "isModifiable(state)";
    }

    private boolean isModifiable(int state)
    {
        // STATE_STARTED and STATE_COULDNOTLOAD are the frozen states; entering either one seals
        // the description.
        return state == STATE_NOTLOADED || state == STATE_RESOLVING || state == STATE_INITED;
    }
}
