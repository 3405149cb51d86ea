/*
 * Loads, starts and stops plug-in components, each described by a description file in its own
 * directory, and serves the extension objects they register for published interfaces. A load call
 * runs four phases over one list of descriptors. loadDescriptions parses the files into the store.
 * loadComponents resolves required components and interfaces recursively, linking class loaders
 * and creating extensions. startupComponents and postStartupComponents then call the component
 * hooks, and each phase drops the descriptors that failed. One static read/write lock, shared by
 * every instance, guards the store: load, shutdown and the add methods write, and the lookup
 * methods read. Progress reaches listeners through one shared state object counted in units, and
 * shutdown calls the shutdown hooks in reverse start order before emptying the store.
 */
package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.BootLog;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponent;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.boot.component.IComponentMgrListener;
import com.adobe.bauhaus.boot.component.IComponentMgrState;
import com.adobe.bauhaus.boot.component.IExtensionDesc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipException;

import org.apache.oro.text.GlobCompiler;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Matcher;

/** 
 *  The component manager.
 */
public class ComponentMgr implements IComponentMgr {
    // /////////////////////////////////////////////////////////////////////////
    // Class constants
    // /////////////////////////////////////////////////////////////////////////

    /** The name of the component description file in each component */
    public static final String COMPONENT_DESCFILE = "component.xml";

    /** The name of the development builds directory */
    public static final String DEVEL_DIR = "bin";

    /** constant for logging status info messages */
    final static int INFO = 1;

    /** constant for logging status warning messages */
    final static int WARNING = 2;

    /** constant for logging status error messages */
    final static int ERROR = 3;

    // /////////////////////////////////////////////////////////////////////////
    // Global data
    // /////////////////////////////////////////////////////////////////////////

    /** This Mgr uses a rwlock to synchronize the cl accesses. */
    private static RWLock lock = new RWLock();

    /** The internal data store. */
    private ComponentStore store = new ComponentStore();

    /** The set of all listeners currently registered. */
    private Set listeners = new HashSet();

    /** The state */
    private ComponentMgrState state = new ComponentMgrState();

    /**
     *  Creates a new ComponentMgr.
     */
    ComponentMgr() {
    }

    /**
     * The BootLog singleton is fetched on each call rather than kept in a field.
     */
    private BootLog getLog() {
        return BootLog.getInstance();
    }

    /**
     * Only INFO and WARNING get their own level. ERROR and any other unknown type value fall
     * through to error. The throwable may be null, as the message-only logMsg overloads pass it.
     */
    private void log(int type, String msg, Throwable t) {
        switch (type) {
        case ComponentMgr.INFO:
            getLog().info(msg, t);
            break;
        case ComponentMgr.WARNING:
            getLog().warning(msg, t);
            break;
        default:
            getLog().error(msg, t);
            break;
        }
    }

    /**
     * Formats with MessageFormat, logs, and returns the formatted text, so callers can log and
     * pass the same text to setError in one expression. Doubled quotes in the pattern print as
     * single quotes. For example, "The interface ''{0}'' is already published" with "a.B" yields
     * "The interface 'a.B' is already published".
     */
    private String logMsg(int type, String message, Object arg) {
        String msg = MessageFormat.format(message, arg);
        log(type, msg, null);
        return msg;
    }

    /**
     * Array variant: {0}, {1} and {2} in the pattern take the array elements by index, as in the
     * two- and three-name warnings below.
     */
    private String logMsg(int type, String message, Object[] args) {
        String msg = MessageFormat.format(message, args);
        log(type, msg, null);
        return msg;
    }

    /**
     * Same as the single-argument variant, but the throwable is handed to the log together with
     * the message.
     */
    private String logMsg(int type, String message, Object arg, Throwable t) {
        String msg = MessageFormat.format(message, arg);
        log(type, msg, t);
        return msg;
    }

    // /////////////////////////////////////////////////////////////////////////
    // IComponentMgr implementation
    // /////////////////////////////////////////////////////////////////////////

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#addPublishedInterface(java.lang.Class)
     */
    public boolean addPublishedInterface(Class interfce) {
        // The lock is taken inside the try, so every early return false still passes through
        // finally and releases the write lock.
        try {
            ComponentMgr.lock.getWriteLock();
            if (interfce == null) {
                getLog().error("'interfce' must not be null!");
                return false;
            }
            // Only interface types can be published. Passing an ordinary class is logged and
            // refused without touching the store.
            if (!interfce.isInterface()) {
                getLog().error("'interfce' must be an interface!");
                return false;
            }

            // Uniqueness is by class name only, so a second Class object with the same name, for
            // example from another class loader, is refused as already published.
            if (store.getPublishedInt(interfce.getName()) != null) {
                logMsg(ComponentMgr.ERROR,
                        "The interface ''{0}'' is already published and will be ignored!",
                        interfce.getName());
                return false;
            }
            // The interface is stored as an independent publication, not tied to any loaded
            // component. From then on, addExtension accepts it, because both addExtension variants
            // check getPublishedInt first.
            store
                    .addIndependentPublishInt(new PublishDesc(interfce.getName()));
        } finally {
            ComponentMgr.lock.releaseLock();
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#addExtension(java.lang.Class, java.lang.Class, int)
     */
    public boolean addExtension(Class interfce, Class implementation, int type) {
        // Checks run in a fixed order: interface not null, interface already published,
        // implementation not null, type valid. The first failure logs and returns false. Once they
        // pass, the method returns true even when createExtension later disables the extension,
        // because createExtension reports problems only through the log and the descriptor's
        // error.
        try {
            ComponentMgr.lock.getWriteLock();
            if (interfce == null) {
                getLog().error("'interfce' must not be null!");
                return false;
            }

            // The interface must be published first, either by addPublishedInterface or by a
            // component, so call addPublishedInterface before this method for interfaces that no
            // component publishes.
            if (store.getPublishedInt(interfce.getName()) == null) {
                logMsg(ComponentMgr.ERROR,
                        "Required interface ''{0}'' must be published before extending it.",
                        interfce.getName());
                return false;
            }

            if (implementation == null) {
                getLog().error("'implementation' must not be null!");
                return false;
            }

            // An undefined type code is refused here, before a descriptor is built, so
            // createExtension never sees it from this path.
            if (!ExtensionDesc.checkType(type)) {
                getLog().error("'type' is not defined!");
                return false;
            }

            // we can create the extension immediately
            ExtensionDesc ext = new ExtensionDesc(interfce.getName(),
                    implementation.getName(), type);
            // The descriptor is stored before the extension is built, so it stays in the store
            // even when createExtension marks it with an error and registers no runnable
            // extension.
            store.addIndependentExtension(ext);
            // this will add the extension to the extension store, if it has
            // been really created.
            createExtension("independent", ext);
        } finally {
            ComponentMgr.lock.releaseLock();
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#addExtension(java.lang.Class, java.lang.Object)
     */
    public boolean addExtension(Class interfce, Object instance) {
        // The same locking and check order as the class-based variant, without the implementation
        // and type checks. The descriptor is built from the ready object instead.
        try {
            ComponentMgr.lock.getWriteLock();
            if (interfce == null) {
                getLog().error("'interfce' must not be null!");
                return false;
            }

            if (store.getPublishedInt(interfce.getName()) == null) {
                logMsg(ComponentMgr.ERROR,
                        "Required interface ''{0}'' must be published before extending it.",
                        interfce.getName());
                return false;
            }

            if (instance == null) {
                getLog().error("'instance' must not be null!");
                return false;
            }

            // we can create the extension immediately
            ExtensionDesc ext = new ExtensionDesc(interfce.getName(), instance);
            // Stored first, then handed to createExtension, which for an instance-type descriptor
            // takes the instance's own class as the implementation class.
            store.addIndependentExtension(ext);
            // this will add the extension to the extension store, if it has
            // been really created.
            createExtension("independent", ext);
        } finally {
            ComponentMgr.lock.releaseLock();
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#scanDir(java.io.File)
     */
    public void scanDir(File scanPath) {
        // The path is wrapped as an absolute path string, because scanDirs casts each list entry
        // to String.
        List list = new LinkedList();
        list.add(scanPath.getAbsolutePath());
        scanDirs(list);
    }

    /**
     * Collects the component subdirectories of every scan path first and loads them all in one
     * load call. All their descriptions are in the store before any dependency is resolved, so a
     * component may require one found under a different scan path. Missing paths and plain files
     * are only logged as warnings.
     */
    public void scanDirs(List scanPaths) {
        List componentPaths = new LinkedList();
        Iterator it = scanPaths.iterator();
        while (it.hasNext()) {
            File dir = new File((String) it.next());
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    // Null when the directory has no usable filter file. File.listFiles treats a
                    // null filter as accepting every name.
                    FilenameFilter filter = getFilter(dir);
                    File[] dirs = dir.listFiles(filter);
                    // Sorting by File.compareTo makes the load order follow the pathname order,
                    // for example "alpha" before "beta". The startup order and the reverse
                    // shutdown order follow this too.
                    java.util.Arrays.sort(dirs);
                    for (int i = 0; i < dirs.length; i++) {
                        // Only subdirectories become component paths. Plain files that pass the
                        // filter, including the filter file itself, are dropped here.
                        if (dirs[i].isDirectory()) {
                            componentPaths.add(dirs[i].getAbsolutePath());
                        }
                    }
                } else {
                    logMsg(ComponentMgr.WARNING,
                            "Scan path ''{0}'' is not a directory!",
                            dir.getAbsolutePath());
                }
            } else {
                logMsg(ComponentMgr.WARNING, "Scan path ''{0}'' not found!",
                        dir.getAbsolutePath());
            }
        }
        load(componentPaths);
    }

    /**
     * Reads the optional file "componentfilter" in the scanned directory, one glob pattern per
     * line. Any exception, whether from reading or from a pattern that fails to compile, is logged
     * as an error and yields null. A broken filter file therefore means no filtering at all rather
     * than loading nothing.
     */
    private FilenameFilter getFilter(File dir) {
        List list = new ArrayList();
        File file = new File(dir, "componentfilter");
        BufferedReader reader;
        try {
            if (file.exists()) {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    list.add(line);
                }
                FilenameFilter filter = new ComponentFilenameFilter(list);
                return filter;
            } else {
                return null;
            }
        } catch (Exception e) {
            logMsg(ComponentMgr.ERROR,
                    "Error in component filter file ''{0}''!", file
                            .getAbsolutePath(), e);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#load(java.lang.String, boolean)
     */
    public void load(String componentPath, boolean containsDescFilename) {
        // With containsDescFilename true, the path already names the description file itself.
        // Otherwise it names the component directory and the file name is appended later.
        List list = new LinkedList();
        list.add(componentPath);
        load(list, containsDescFilename);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#load(java.util.List)
     */
    public void load(List componentPaths) {
        // Paths from scanDirs are directories, so the default appends the standard description
        // file name to each.
        load(componentPaths, false);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#load(java.util.List, boolean)
     */
    public void load(List componentPaths, boolean containsDescFilename) {
        // every component counts four units:
        // reading the description, loading, startup and post startup
        state.setUnitsTotal(componentPaths.size() * 4);
        // Announces STARTING with zero done units before the lock is taken. setUnitsTotal has just
        // set four units per path: description, loading, startup and post startup.
        notifyStateChange(IComponentMgrState.STATE_STARTING, 0);
        int actualNo = componentPaths.size();
        List newComps = new LinkedList();
        try {
            // The write lock spans all four phases, so no reader of this manager sees a store
            // where some components are described but not yet initialized.
            ComponentMgr.lock.getWriteLock();
            // newComps receives only descriptors that are enabled and whose name was not yet in
            // the store. Each later phase removes its failures from this same list.
            loadDescriptions(newComps, componentPaths, containsDescFilename);
            // Components dropped during the description phase already ticked one unit, so their
            // three remaining units are added in bulk. Example: five paths give a total of 20.
            // Five description ticks give 5. If two are disabled or unreadable, (5 - 3) * 3 = 6 is
            // added, making 11, and actualNo becomes 3.
            if (newComps.size() < actualNo) {
                notifyStateChange(IComponentMgrState.STATE_STARTING, (actualNo - newComps
                        .size()) * 3);
                actualNo = newComps.size();
            }
            // Building class loader structure and create extensions
            loadComponents(newComps);
            // Continuing the example: three loading ticks give 14. If one component is removed, (3
            // - 2) * 2 = 4 is added for its missing startup and post-startup units, making 18.
            if (newComps.size() < actualNo) {
                notifyStateChange(IComponentMgrState.STATE_STARTING, (actualNo - newComps
                        .size()) * 2);
                actualNo = newComps.size();
            }
            // execute 'startup()'-methods in correct order (init()-cl)
            startupComponents(newComps);
            // Example continued: two startup ticks give 20 of 20 counted so far for startup. A
            // startup failure would add (2 - 1) * 1 = 1 for its missing post-startup unit instead
            // of leaving the counter short.
            if (newComps.size() < actualNo) {
                notifyStateChange(IComponentMgrState.STATE_STARTING, actualNo - newComps
                        .size());
                actualNo = newComps.size();
            }
            // The last phase. Its failures need no bulk correction, because each component ticks
            // here whether it fails or not.
            postStartupComponents(newComps);
        } finally {
            // Runs even when a phase throws. The lock is released before the listeners are called,
            // so their callbacks run without this manager's write lock held, and listeners always
            // end up seeing RUNNING.
            ComponentMgr.lock.releaseLock();
            notifyAllComponentsStarted();
            notifyStateChange(IComponentMgrState.STATE_RUNNING, 0);
        }
    }

    /**
     * Creates an internal component description for each path in the list.
     * 
     * @param newComps a list to append newly created components to.
     * @param containsDescFilename Defines if the paths contain
     *  the path to the component <b>and</b> the name of the component description file.
     */
    private void loadDescriptions(List newComps, List componentPaths,
            boolean containsDescFilename) {
        // first loop: read description files and create prototypes.
        Iterator it = componentPaths.iterator();
        // Each path ticks exactly one unit at the end of its iteration, whatever happened to it,
        // matching the first of the four units per component.
        while (it.hasNext()) {
            String componentPath = (String) it.next();
            // For example, "/comps/foo" becomes "/comps/foo" plus the platform separator plus
            // "component.xml".
            if (!containsDescFilename) {
                componentPath = componentPath + File.separator
                        + ComponentMgr.COMPONENT_DESCFILE;
            }
            try {
                File file = new File(componentPath);
                // A path without a description file is skipped without any log message.
                if (file.exists()) {
                    // first phase: read description, but do not startup
                    ComponentDesc desc = ComponentDescParser.read(file);
                    // Component names are unique across the whole store, including components from
                    // earlier load calls. The first descriptor with a name wins.
                    if (store.getComponentDesc(desc.getName()) == null) {
                        // able to handle the new component
                        store.addComponentDesc(desc);
                        if (desc.isEnabled()) {
                            newComps.add(desc);
                        }
                    } else {
                        // component is already loaded.
                        ComponentDesc desc2 = store.getComponentDesc(desc
                                .getName());
                        // Distinguishes loading the same directory twice, which gets a short
                        // warning, from two directories declaring the same name, where the later
                        // one is named as ignored.
                        if (desc2.getPath().equals(desc.getPath())) {
                            logMsg(ComponentMgr.WARNING,
                                    "The component ''{0}'' is already loaded!",
                                    desc2.getName());
                        } else {
                            logMsg(
                                    ComponentMgr.WARNING,
                                    "The components in path ''{0}'' and ''{1}'' have the same name (''{2}''). The second one is ignored!",
                                    new String[] { desc2.getPath(),
                                            desc.getPath(), desc.getName() });
                        }
                    }
                }
            } catch (ComponentException ce) {
                // the component is skipped
            }
            notifyStateChange(IComponentMgrState.STATE_STARTING, 1);
        }
    }

    /**
     * Creates the internal class loader structure to enable the components to
     * get their classes.
     * It first loads the required components, then the required libraries.
     * The correct sequence is needed to map the class loader to the correct libraries.
     */
    private void loadComponents(List componentList) {
        // One chain is shared by all top-level calls. loadComponent pushes on entry and pops on
        // exit, so the chain is empty again between iterations and holds only the current path of
        // requirements.
        LinkedList dependencyChain = new LinkedList();

        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            ComponentDesc desc = (ComponentDesc) it.next();
            // A component already loaded as a dependency of an earlier entry is no longer
            // NOTLOADED and is skipped here, keeping its place in the list.
            if (desc.getState() == IComponentDesc.STATE_NOTLOADED) {
                // loads components, libraries and creates extensions
                // if an error occurred, it announces it and returns false
                if (!loadComponent(desc, dependencyChain)) {
                    // Only the failures of this top-level call are removed. The iterator's remove
                    // keeps the loop valid while shrinking the list that load passes to the next
                    // phases.
                    it.remove();
                }
            }
        }
    }

    /**
     * Calls the components startup() method.
     * Removes all components that fail to start up.
     */
    public void startupComponents(List componentList) {
        // Each component runs with its own class loader set as the thread context class loader,
        // and the previous one is restored in finally. Code inside startup that uses the context
        // loader therefore finds the component's classes.
        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            ComponentDesc desc = (ComponentDesc) it.next();
            // Set ClassLoader to the components classloader
            ClassLoader contextClassLoader = Thread.currentThread()
                    .getContextClassLoader();
            try {
                // set it to parents own class loader as ClassLoader prefers
                // visible class loaders over own ones ...
                Thread.currentThread().setContextClassLoader(
                        desc.getClassLoader());

                // only components that have correctly been initialized will be
                // started-up.
                if (desc.getState() == IComponentDesc.STATE_INITED) {
                    // A component without a main class has no component object. It still becomes
                    // STARTED but is not recorded as loaded, so shutdown never calls into it.
                    if (desc.getComponent() != null) {
                        desc.getComponent().startup();
                        // The recording order here is the start order that shutdown later walks
                        // backwards.
                        store.addLoadedComponent(desc.getName());
                    }
                    desc.setState(IComponentDesc.STATE_STARTED);
                    logMsg(ComponentMgr.INFO,
                            "Component ''{0}'' successfully started.", desc
                                    .getName());
                }
            } catch (ComponentException e) {
                // A startup failure records the error with the logged message and marks the
                // component COULDNOTLOAD. Removing it from the list keeps postStartupComponents
                // from calling it, and it is also removed from the store.
                desc
                        .setError(
                                IComponentDesc.WARNING_STARTUP_FAILED,
                                logMsg(
                                        ComponentMgr.ERROR,
                                        "''{0}#startup()'' failed. Component will not be loaded.",
                                        desc.getComponentClass(), e), e);
                desc.setState(IComponentDesc.STATE_COULDNOTLOAD);
                it.remove();
                store.removeComponentDesc(desc, true);
            } catch (Throwable e) {
                // everything that has been thrown, even OutOfMemoryErrors
                desc.setError(IComponentDesc.WARNING_STARTUP_FATAL_ERROR, logMsg(
                        ComponentMgr.ERROR,
                        "Fatal Error in ''{0}#startup()''. Component will not be loaded.",
                        desc.getComponentClass(), e), e);
                desc.setState(IComponentDesc.STATE_COULDNOTLOAD);
                it.remove();
                store.removeComponentDesc(desc, true);
            } finally {
                // reset the ClassLoader
                Thread.currentThread().setContextClassLoader(
                        contextClassLoader);
            }
            // Ticks once per listed component, including ones skipped because they were not INITED
            // and ones that just failed.
            notifyStateChange(IComponentMgrState.STATE_STARTING, 1);

        }
    }

    /**
     * Calls the components postStartup() method.
     * Removes all components that fail to perform the post startup.
     */
    private void postStartupComponents(List componentList) {
        // Mirrors startupComponents, with the same context class loader swap, but calls
        // postStartup and only for components in state STARTED.
        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            ComponentDesc desc = (ComponentDesc) it.next();
            // Set ClassLoader to the components classloader
            ClassLoader contextClassLoader = Thread.currentThread()
                    .getContextClassLoader();
            try {
                // set it to parents own class loader as ClassLoader prefers
                // visible class loaders over own ones ...
                Thread.currentThread().setContextClassLoader(
                        desc.getClassLoader());

                // only components that have correctly been started up will
                // perform the post startup.
                if (desc.getState() == IComponentDesc.STATE_STARTED) {
                    // As in startup, a component without a main class has nothing to call but is
                    // still counted as successful.
                    if (desc.getComponent() != null) {
                        desc.getComponent().postStartup();
                    }
                    logMsg(ComponentMgr.INFO,
                            "Component ''{0}'' successfully performed post startup.",
                            desc.getName());
                }
            } catch (ComponentException e) {
                // Failures here also remove the component from the list and from the store, after
                // its startup hook has already run.
                desc
                        .setError(
                                42,
                                logMsg(
                                        ComponentMgr.ERROR,
                                        "''{0}#postStartup()'' failed. Component will not be loaded.",
                                        desc.getComponentClass()), e);
                desc.setState(IComponentDesc.STATE_COULDNOTLOAD);
                it.remove();
                store.removeComponentDesc(desc, true);
            } catch (Exception e) {
                desc.setError(43, logMsg(
                        ComponentMgr.ERROR,
                        "Fatal Error in ''{0}#postStartup()''. Component will not be loaded.",
                        desc.getComponentClass(), e), e);
                desc.setState(IComponentDesc.STATE_COULDNOTLOAD);
                it.remove();
                store.removeComponentDesc(desc, true);
            } finally {
                // reset the ClassLoader
                Thread.currentThread().setContextClassLoader(
                        contextClassLoader);
            }
            // One tick per listed component, completing the fourth unit of each.
            notifyStateChange(IComponentMgrState.STATE_STARTING, 1);

        }
    }

    /**
     *  Constructs the internal class loader structure. Recurses into
     * the required components.
     * 
     * @param desc the component that shall be loaded
     * @param dependencyChain the current dependencies. Necessary for error message.
     */
    private boolean loadComponent(ComponentDesc desc, LinkedList dependencyChain) {
        // The descriptor is pushed before its state is checked, so when a cycle is hit the chain
        // ends with the repeated descriptor, which circularReference relies on.
        dependencyChain.addLast(desc);

        // Only NOTLOADED does work. INITED and STARTED fall through to return true, COULDNOTLOAD
        // returns false, and RESOLVING means this component is already on the current chain.
        if (desc.getState() == IComponentDesc.STATE_NOTLOADED) {
            // prevents from recurring in circles
            desc.setState(IComponentDesc.STATE_RESOLVING);
            // first step is loading required components
            if (loadRequiredComponents(desc, dependencyChain)
                    && loadLibraries(desc)) {
                // The context class loader is saved so finally can restore it even when init
                // throws an Error.
                ClassLoader contextClassLoader = Thread.currentThread()
                        .getContextClassLoader();
                try {
                    // workaround due to the fact that ClassLoader prefers the
                    // parents to the own libs.
                    Thread.currentThread().setContextClassLoader(
                            desc.getClassLoader());
                    // instantiate the main class and call init()
                    if (desc.getComponentClass() != null) {
                        // The main class comes from this component's own loader, so a class of the
                        // same name in a parent component is not picked up.
                        Class componentClass = desc.getClassLoader()
                                .loadOwnClass(desc.getComponentClass());
                        // newInstance needs an accessible no-argument constructor. A missing one
                        // or an abstract class ends in the InstantiationException or
                        // IllegalAccessException branch, and a class that is not an IComponent
                        // ends in the ClassCastException branch.
                        IComponent component = (IComponent) componentClass
                                .newInstance();
                        // init runs before setComponent, so a component whose init throws is never
                        // stored on the descriptor and is never started or shut down.
                        component.init(desc);
                        desc.setComponent(component);
                        logMsg(ComponentMgr.INFO,
                                "Component ''{0}'' initialized.", desc.getName());
                    }
                    // init() has been successfully called and no error has occurred
                    createExtensions(desc);
                    desc.setState(IComponentDesc.STATE_INITED);

                } catch (ClassNotFoundException cnfe) {
                    desc
                            .setError(
                                    IComponentDesc.WARNING_MAIN_CLASS_NOT_FOUND,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "Component main class ''{0}'' not found! Component will not be loaded.",
                                            desc.getComponentClass(), cnfe),
                                    cnfe);
                } catch (InstantiationException ie) {
                    desc
                            .setError(
                                    IComponentDesc.WARNING_MAIN_CLASS_INSTANTIATION,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "Component main class ''{0}'' could not be instantiated! Component will not be loaded.",
                                            desc.getComponentClass(), ie), ie);
                } catch (ClassCastException cce) {
                    desc
                            .setError(
                                    IComponentDesc.WARNING_MAIN_CLASS_NEEDS_INTERFACE,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "Component main class ''{0}'' does not implement the 'IComponent'-Interface! Component will not be loaded.",
                                            desc.getComponentClass(), cce), cce);
                } catch (IllegalAccessException iae) {
                    desc
                            .setError(
                                    IComponentDesc.WARNING_MAIN_CLASS_ILLEGAL_ACCESS,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "Illegal access to component main class ''{0}''! Component will not be loaded.",
                                            desc.getComponentClass(), iae), iae);
                } catch (ComponentException ce) {
                    desc
                            .setError(
                                    IComponentDesc.WARNING_INIT_FAILED,
                                    logMsg(
                                            ComponentMgr.ERROR,
                                            "''{0}#init()''-method failed! Component will not be loaded.",
                                            desc.getComponentClass(), ce), ce);
                } catch (Throwable t) {
                    // everything that has been thrown, even OutOfMemoryErrors
                    desc
                            .setError(
                                    IComponentDesc.WARNING_INIT_FATAL_ERROR,
                                    logMsg(
                                            ComponentMgr.ERROR,
                                            "Fatal Error in ''{0}#init()''. Component will not be loaded.",
                                            desc.getComponentClass(), t), t);
                } finally {
                    // reset the ClassLoader
                    Thread.currentThread().setContextClassLoader(
                            contextClassLoader);
                }
            }
            // Any component not INITED at this point, after an error or a failed requirement, is
            // marked COULDNOTLOAD and removed from the store. The final return then reports false.
            if (desc.getState() != IComponentDesc.STATE_INITED) {
                desc.setState(IComponentDesc.STATE_COULDNOTLOAD);
                store.removeComponentDesc(desc, true);
            }
            // The tick comes only from the NOTLOADED branch, so each component counts its loading
            // unit once, even when required by several others.
            notifyStateChange(IComponentMgrState.STATE_STARTING, 1);
        } else if (desc.getState() == IComponentDesc.STATE_RESOLVING) {
            // Reached when a requirement leads back to a component still RESOLVING. Its state
            // stays RESOLVING, so this call returns false.
            circularReference(desc, dependencyChain);
        }
        // Popping here keeps the chain balanced with the push at the top on every path through the
        // method.
        dependencyChain.removeLast();

        // fail if an error occurred.
        return desc.getState() == IComponentDesc.STATE_INITED
                || desc.getState() == IComponentDesc.STATE_STARTED;
    }

    /**
     * Loads all required component, libraries and interfaces.
     * If the return-value is false, an error has occurred, and the component will not be loaded.
     */
    private boolean loadRequiredComponents(ComponentDesc desc,
            LinkedList dependencyChain) {
        // loading required components
        if (!loadRequiredComps(desc, dependencyChain)) {
            // Requirements are checked in a fixed order: components, then interfaces, then
            // interfaces used by extensions. The first failure stops the rest.
            return false;
        }

        // loading required interfaces
        if (!loadRequiredInterfaces(desc, dependencyChain)) {
            return false;
        }

        // loading interfaces required by extensions
        if (!loadRequiredExtInterfaces(desc, dependencyChain)) {
            return false;
        }

        return true;
    }

    /**
     * loads all required components
     */
    private boolean loadRequiredComps(ComponentDesc desc,
            LinkedList dependencyChain) {
        // Each requirement is loaded before the class loaders are linked, so the linked loaders
        // are always those of components that initialized.
        Iterator it = desc.getRequiredComponents().iterator();
        while (it.hasNext()) {
            String required = (String) it.next();
            ComponentDesc desc2 = store.getComponentDesc(required);

            // The name is unknown to the store, either never described or already removed after a
            // failure.
            if (desc2 == null) {
                desc
                        .setError(
                                IComponentDesc.WARNING_REQUIRED_COMP_NOT_AVAILABLE,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "Cannot load the component ''{0}'', because the required component ''{1}'' is not available!",
                                        new String[] { desc.getName(),
                                                required }));
                return false;
            }
            // Requiring itself is refused here, before loadComponent would report it as a circular
            // reference.
            if (desc2.equals(desc)) {
                desc.setError(IComponentDesc.WARNING_REQUIRES_ITSELF,
                        logMsg(ComponentMgr.WARNING,
                                "The component ''{0}'' must not require itself.",
                                desc.getName()));
                return false;
            }
            // Checked before recursing, so a disabled requirement yields this clear message
            // instead of a load attempt.
            if (!desc2.isEnabled()) {
                // this should be checked before loading the components
                // prevents from errors like: 'xyz' requires an interface
                // published by 'xyz'
                desc
                        .setError(
                                IComponentDesc.WARNING_REQUIRED_COMP_DISABLED,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "Cannot load the component ''{0}'', because the required component ''{1}'' is disabled!",
                                        new String[] { desc.getName(),
                                                desc2.getName() }));
                return false;
            }

            // A failing requirement fails this component too. This chains upwards: if C fails, B
            // requiring C fails, then A requiring B fails.
            if (!loadComponent(desc2, dependencyChain)) {
                // only set cause, if it has not already been set as circular reference (20)
                if (desc.getErrorCode() != IComponentDesc.WARNING_CIRCULAR_REFERENCE) {
                    desc
                            .setError(
                                    IComponentDesc.WARNING_REQUIRED_COMP_FAILED,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "Cannot load the component ''{0}'', because the required component ''{1}'' failed to load!",
                                            new String[] { desc.getName(),
                                                    required }));
                }
                return false;
            }

            // successfully loaded the component, now set parent/visible
            // dependencies
            desc.getClassLoader().addParent(desc2.getClassLoader());
            // reverse step.
            desc2.getClassLoader().addVisible(desc.getClassLoader());
        }
        return true;
    }

    /**
     * loads all required interfaces
     */
    private boolean loadRequiredInterfaces(ComponentDesc desc,
            LinkedList dependencyChain) {
        // A required interface is satisfied by loading whichever component published it. That
        // component is then linked exactly like a required component.
        Iterator it = desc.getRequiredInterfaces().iterator();
        while (it.hasNext()) {
            String requiredInt = (String) it.next();
            PublishDesc pub = store.getPublishedInt(requiredInt);
            // No publication under that name means this component cannot load, unlike the
            // extension case below, which only disables the extension.
            if (pub == null) {
                desc
                        .setError(
                                IComponentDesc.WARNING_REQUIRED_INT_MISSING,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "Required interface ''{0}'' for component ''{1}'' must be published in any component! Component will not be loaded.",
                                        new String[] { requiredInt,
                                                desc.getName() }));
                return false;
            }
            // The owner of the publication is treated as a component descriptor.
            ComponentDesc desc2 = (ComponentDesc) pub.getParent();
            // Requiring an interface that the component publishes itself is an error here, while
            // an extension of one's own interface is allowed in loadRequiredExtInterfaces.
            if (desc2.equals(desc)) {
                desc.setError(IComponentDesc.WARNING_REQUIRES_OWN_INTERFACE,
                        logMsg(ComponentMgr.WARNING,
                                "The component ''{0}'' requires an interface published by itself.",
                                desc.getName()));
                return false;
            }
            if (!desc2.isEnabled()) {
                // this should be checked before loading the components
                // prevents from errors like: 'xyz' requires an interface
                // published by 'xyz'
                desc
                        .setError(
                                IComponentDesc.WARNING_REQUIRED_COMP_DISABLED,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "Cannot load the component ''{0}'', because the required component ''{1}'' is disabled!",
                                        new String[] { desc.getName(),
                                                desc2.getName() }));
                return false;
            }
            // Same rule as for required components: a failed publisher fails this component, and a
            // circular-reference error already recorded is kept.
            if (!loadComponent(desc2, dependencyChain)) {
                // only set cause, if it has not already been set as circular reference (20)
                if (desc.getErrorCode() != IComponentDesc.WARNING_CIRCULAR_REFERENCE) {
                    desc
                            .setError(
                                    IComponentDesc.WARNING_REQUIRED_INT_FAILED,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "Cannot load the component ''{0}'', because the component ''{1}'' containing the required ''{2}'' interface could not be loaded!",
                                            new String[] { desc.getName(),
                                                    desc2.getName(),
                                                    requiredInt }));
                }
                return false;
            }

            // successfully loaded the component, now set parent/visible
            // dependencies
            desc.getClassLoader().addParent(desc2.getClassLoader());
            // reverse step.
            desc2.getClassLoader().addVisible(desc.getClassLoader());
        }
        return true;
    }

    /**
     * loads interfaces required by extensions, disables extensions, 
     * if a required interface could not be loaded.
     */
    private boolean loadRequiredExtInterfaces(ComponentDesc desc,
            LinkedList dependencyChain) {
        // Interfaces used by extensions are softer requirements. A missing interface or a
        // publisher that fails to load only disables that extension. Only a disabled publisher or
        // a circular reference fails the whole component.
        Iterator it = desc.getExtensionDescs().iterator();
        while (it.hasNext()) {
            ExtensionDesc extDesc = (ExtensionDesc) it.next();
            PublishDesc pub = store.getPublishedInt(extDesc.getInterface());
            // When the interface is not published at all, the extension is disabled in the else
            // branch and createExtension later skips it.
            if (pub != null) {
                ComponentDesc desc2 = (ComponentDesc) pub.getParent();
                if (!desc2.isEnabled()) {
                    // this should be checked before loading the components
                    // prevents from errors like: 'xyz' requires an interface
                    // published by 'xyz'
                    desc
                            .setError(
                                    IComponentDesc.WARNING_REQUIRED_COMP_DISABLED,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "Cannot load the component ''{0}'', because the required component ''{1}'' is disabled!",
                                            new String[] { desc.getName(),
                                                    desc2.getName() }));
                    return false;
                }
                // The component publishes this interface itself, so no loading or loader link is
                // needed.
                if (desc2.equals(desc)) {
                    // interface is published by the component itself
                    continue;
                }
                // On success the publisher's loader is linked as for required components, so the
                // extension's interface resolves through it.
                if (loadComponent(desc2, dependencyChain)) {
                    // set dependencies
                    desc.getClassLoader().addParent(desc2.getClassLoader());
                    // reverse step
                    desc2.getClassLoader().addVisible(desc.getClassLoader());
                } else {
                    // check for circular reference (20)
                    if (desc.getErrorCode() == IComponentDesc.WARNING_CIRCULAR_REFERENCE) {
                        return false;
                    }
                    // Otherwise only this extension is marked with an error. createExtension skips
                    // it because it is no longer enabled.
                    extDesc
                            .setError(
                                    IExtensionDesc.EXT_REQUIRED_INT_FAILED,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "Extension ''{0}#{1}'' will be disabled, because required component ''{2}''with needed interface ''{3}'' could not be loaded!",
                                            new String[] { desc.getName(),
                                                    extDesc.getInterface(),
                                                    desc2.getName(),
                                                    extDesc.getInterface() }));
                }
            } else {
                extDesc
                        .setError(
                                IExtensionDesc.EXT_REQUIRED_INT_MISSING,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "Needed interface for extension ''{0}#{1}'' must be published in any component! Extension is disabled.",
                                        new String[] { desc.getName(),
                                                extDesc.getInterface() }));
            }
        }
        return true;
    }

    /**
     * We have found a circular reference. Log it, and mark components as invalid.
     * 
     * @param desc the component, that is already in the dependency chain
     * @param dependencyChain the current dependencies
     */
    private void circularReference(
            ComponentDesc desc, LinkedList dependencyChain) {
        // The last entry is the repeated descriptor that closed the cycle, because loadComponent
        // pushed it just before detecting RESOLVING.
        ComponentDesc last = (ComponentDesc) dependencyChain.getLast();
        boolean circle = false;
        StringBuffer msg = new StringBuffer("Circular component reference: ");
        Iterator it = dependencyChain.iterator();
        while (it.hasNext()) {
            ComponentDesc dependDesc = (ComponentDesc) it.next();
            // Entries before the first occurrence of desc lead into the cycle but are not part of
            // it and are left alone. Example: the chain X, A, B, A gives "A -> B -> A", marking B
            // and the last A but not X.
            if (!circle && dependDesc.equals(desc)) {
                circle = true;
                msg.append(dependDesc.getName());
            } else if (circle) {
                msg.append(" -> ").append(dependDesc.getName());
                // Each member after the first occurrence gets the short error that points to the
                // component holding the full message, and is removed from the store.
                dependDesc.setError(IComponentDesc.WARNING_CIRCULAR_REFERENCE,
                        "Involved in circular reference. See '"
                                + last.getName() + "'.");
                store.removeComponentDesc(dependDesc, true);
            }
        }
        msg.append(". All involved components are skipped.");
        String str = msg.toString();
        // The last descriptor gets the full cycle text, replacing the short text the loop gave it,
        // since it is the same object as the first occurrence.
        last.setError(IComponentDesc.WARNING_CIRCULAR_REFERENCE, str);
        // logging only if all components have been removed.
        getLog().warning(str);
    }

    /**
     * Loads the libraries defined in the component descriptions.
     * If one of the libraries could not be loaded,
     * the component will not be started.
     */
    private boolean loadLibraries(ComponentDesc desc) {
        // Library names and the debug directory are resolved relative to the component's
        // directory.
        File baseDir = new File(desc.getPath());

        List libs = desc.getImportLibs();
        
        // If we're in Debug mode: add the DEVELDIR to classpath.
        // Don't do this for the independent component, since it's not an
        // "real" component.
        if (Boolean.getBoolean("DEBUG") && !desc.getName().equals("independent") && !ComponentMgr.DEVEL_DIR.equals("NONE")) {
            // Example: a component in "/comps/foo" gets "/comps/foo/bin" added before its
            // libraries, with "foo" as its only package prefix.
            File develDir = new File(baseDir, ComponentMgr.DEVEL_DIR);
            if (develDir.exists()) {
                try {
                    // Debugging: Only add package name for base-directory.
                    List packagePrefixes = new LinkedList();
                    packagePrefixes.add(baseDir.getName());
                    // The canonical file is turned into a URL so the class loader can read
                    // compiled classes from the directory.
                    desc.getClassLoader().addURL(develDir.getCanonicalFile().toURL(),
                            packagePrefixes);
                } catch (IOException ioe) {
                    logMsg(ComponentMgr.ERROR,
                            "The debug class path ''{0}'' was not found!",
                            develDir.getAbsolutePath());
                }
            }
        }
        
        // Libraries are added in the order the description lists them.
        Iterator it = libs.iterator();
        while (it.hasNext()) {
            String libName = (String) it.next();
            File file = new File(baseDir, libName);
            try {
                // A missing library is pushed into the IOException branch below, so missing files
                // and unreadable ones share one rule.
                if (!file.exists()) {
                    // not found or error while reading directory
                    // in debug mode, the component's own jar may be missing.
                    throw new FileNotFoundException();
                }
                // Opening a JarFile only checks that a regular file is a valid zip, raising
                // ZipException otherwise. Directories are added without this check.
                if (file.isFile()) {
                    // Only for test if the file is a jar
                    new JarFile(file);
                }
                // Each library carries its own package prefix list from the description, handed to
                // the class loader with the URL.
                List packagePrefixes = desc.getPackagePrefixList(libName);                
                desc.getClassLoader().addURL(file.getCanonicalFile().toURL(), packagePrefixes);
            } catch (ZipException ze) {
                desc
                        .setError(
                                IComponentDesc.WARNING_LIB_IS_NO_ZIP,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "The library ''{0}'' is not a 'zip'-file!",
                                        file.getAbsolutePath()));
                return false;
            } catch (IOException ioe) {
                // With DEBUG set, a missing library fails the component unless its name equals the
                // component name plus ".jar", ignoring case, for example "Foo.JAR" for component
                // "foo", since the bin directory added above can supply those classes.
                if (Boolean.getBoolean("DEBUG")
                        && !file.getName().equalsIgnoreCase(
                                desc.getName() + ".jar")) {
                    desc
                            .setError(
                                    IComponentDesc.WARNING_LIB_NOT_FOUND,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "The library or directory ''{0}'' of the component ''{1}'' was not found! The component will not be loaded.",
                                            new String[] {
                                                    file.getAbsolutePath(),
                                                    desc.getName() }));
                    return false;
                }
            } catch (SecurityException se) {
                logMsg(ComponentMgr.WARNING,
                        "Security warning with library or directory ''{0}''!",
                        file.getAbsolutePath(), se);
            }
        }
        return true;
    }

    /**
     * Tries to instantiate all implementations of this component.
     * Extensions that fail will be disabled.
     */
    private void createExtensions(ComponentDesc desc) {
        // Each extension descriptor is tried on its own. The component name is passed only for the
        // messages.
        Iterator it = desc.getExtensionDescs().iterator();
        while (it.hasNext()) {
            ExtensionDesc extDesc = (ExtensionDesc) it.next();
            createExtension(desc.getName(), extDesc);
        }
    }

    /**
     * Tries to instantiate the implementation of this extension.
     * If it fails, the extension will be disabled.
     */
    private void createExtension(String componentName, ExtensionDesc extDesc) {
        Class extensionInterface = null;
        Class extensionImpl = null;
        Extension ext = null;
        Method method = null;

        int type = 0;

        type = extDesc.getType();
        // don't create the extension, if the extension has already an error,
        // i.e. it will be disabled or type has not been set.
        if (type == IExtensionDesc.TYPE_UNDEFINED || !extDesc.isEnabled()) {
            return;
        }

        // The interface is loaded with loadClass through the owning component's loader, so the
        // Class object is the one that requiring components resolve, while the implementation
        // below uses loadOwnClass.
        try {
            // always retrieve the interface by the parent's class loader. Else
            // there can be class cast exeptions
            extensionInterface = ((ComponentDesc) extDesc.getParent())
                    .getClassLoader().loadClass(extDesc.getInterface());
        } catch (ClassNotFoundException cnfe) {
            // this is only a warning
            extDesc
                    .setError(
                            IExtensionDesc.EXT_INTERFACE_NOT_FOUND,
                            logMsg(
                                    ComponentMgr.WARNING,
                                    "Extension ''{0}#{1}'' will be disabled, because the interface class was not found!",
                                    new String[] { componentName,
                                            extDesc.getInterface() }));
            return;
        }

        // For instance extensions, the check below is made against the instance's actual class, so
        // the instance must implement the interface as loaded above.
        if (extDesc.getType() == IExtensionDesc.TYPE_INSTANCE) {
            // For INSTANCE-Types the extensionImpl-Class is the Class of the
            // instance, to prevent
            // exception when checking if the instance is from the right type.
            extensionImpl = extDesc.getInstance().getClass();
        } else {
            // retrieve the implementation class using the component's
            // classloader.
            // Only if it loads properly, we have a usable class.
            try {
                extensionImpl = ((ComponentDesc) extDesc.getParent())
                        .getClassLoader().loadOwnClass(
                                extDesc.getImplementation());
            } catch (ClassNotFoundException cnfe) {
                // this is only a warning
                extDesc
                        .setError(
                                IExtensionDesc.EXT_IMPLEMENTATION_NOT_FOUND,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "Extension ''{0}#{1}'' will be disabled, because the implementing class ''{2}'' was not found!",
                                        new String[] { componentName,
                                                extDesc.getInterface(),
                                                extDesc.getImplementation() }));
                return;
            }
        }
        // start with some checks
        if (!extensionInterface.isInterface()) {
            extDesc
                    .setError(
                            IExtensionDesc.EXT_IS_NO_INTERFACE,
                            logMsg(
                                    ComponentMgr.WARNING,
                                    "Extension interface ''{0}#{1}'' is no interface! Extension will be disabled.",
                                    new String[] { componentName,
                                            extDesc.getInterface() }));
            return;
        }
        // Factory extensions are checked through a getInstance method instead of the
        // implementation class itself.
        if (extDesc.getType() == IExtensionDesc.TYPE_FACTORY) {
            // check for getInstance()-method
            try {
                // getMethod finds public methods, inherited ones included. The fallback to
                // getDeclaredMethod finds a non-public getInstance, so the modifier check can
                // report it as wrongly declared instead of not found. A null parameter array means
                // no parameters.
                try {
                    // first check for existence of a public method
                    method = extensionImpl.getMethod("getInstance", null);
                } catch (NoSuchMethodException nsme) {
                    method = extensionImpl.getDeclaredMethod("getInstance",
                            null);
                }
                // method has been found, now look for modifiers.
                int modifiers = method.getModifiers();
                // Both modifiers are required, because the factory is called without an object.
                if ((!Modifier.isPublic(modifiers))
                        || (!Modifier.isStatic(modifiers))) {
                    extDesc
                            .setError(
                                    IExtensionDesc.EXT_FACTORYMETHOD_WRONG,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "The factory method of ''{0}#{1}'' must be 'public static <interface> getInstance()'! Extension will be disabled.",
                                            new String[] {
                                                    componentName,
                                                    extDesc
                                                            .getImplementation() }));
                    return;
                }
                // method is public and static. Now check return type
                if (!extensionInterface.isAssignableFrom(method
                        .getReturnType())) {
                    extDesc
                            .setError(
                                    IExtensionDesc.EXT_FACTORYMETHOD_RETURNTYPE,
                                    logMsg(
                                            ComponentMgr.WARNING,
                                            "The return type of the factory method of ''{0}#{1}'' is not assignable to the interface ''{2}''!'"
                                                    + "Extension will be disabled.",
                                            new String[] {
                                                    componentName,
                                                    extDesc
                                                            .getImplementation(),
                                                    extDesc.getInterface() }));
                    return;
                }
            } catch (NoSuchMethodException nsme2) {
                extDesc
                        .setError(
                                IExtensionDesc.EXT_FACTORYMETHOD_NOT_FOUND,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "Extension factory ''{0}#{1}'' has no 'getInstance()'-method! Extension will be disabled.",
                                        new String[] { componentName,
                                                extDesc.getImplementation() }));
                return;
            }
        } else {
            // For instance, new-instance and singleton types the implementation class itself must
            // implement the interface.
            if (!extensionInterface.isAssignableFrom(extensionImpl)) {
                extDesc
                        .setError(
                                IExtensionDesc.EXT_INTERFACE_NOT_IMPLEMENTED,
                                logMsg(
                                        ComponentMgr.WARNING,
                                        "Extension implementation ''{0}#{1}'' does not implement ''{2}''! Extension will be disabled.",
                                        new String[] {
                                                componentName,
                                                extDesc.getImplementation(),
                                                extDesc.getInterface() }));
                return;
            }
        }

        // everything seems ok, now create Extension-Object.
        // types: 1 instance, 2 new instance, 3 singleton, 4 factory
        switch (type) {
        case IExtensionDesc.TYPE_INSTANCE:
            ext = new ExtensionInstance(extDesc.getInstance(), extDesc
                    .getPriority());
            break;
        case IExtensionDesc.TYPE_NEWINSTANCE:
            ext = new ExtensionNewinstance(extensionImpl, extDesc.getPriority());
            break;
        case IExtensionDesc.TYPE_SINGLETON:
            ext = new ExtensionSingleton(extensionImpl, extDesc.getPriority());
            break;
        case IExtensionDesc.TYPE_FACTORY:
            ext = new ExtensionFactory(method, extDesc.getPriority());
            break;
        default:
            // should not reach here: type 0 is checked
            // in the beginning.
            assert false;
        }

        // successfully created the extension. Now store.
        store.addExtension(extDesc.getInterface(), ext);
    }

    // /////////////////////////////////////////////////////////////////////////
    // IComponentMgr delegates
    // /////////////////////////////////////////////////////////////////////////

    public Object getExtension(String interfaceName) throws ComponentException {
        // The read lock covers both the lookup and getObject, so the extension cannot be replaced
        // by a concurrent load or shutdown meanwhile.
        try {
            ComponentMgr.lock.getReadLock();
            Extension ext = store.getExtension(interfaceName);
            if (ext == null) {
                // No registered extension for the name is reported as an exception, while
                // getExtensions returns an empty array instead.
                throw new ComponentException("Extension '" + interfaceName
                        + "' not found!", null);
            }
            // A ComponentException from getObject propagates to the caller, and the lock is still
            // released by finally.
            return ext.getObject();
        } finally {
            ComponentMgr.lock.releaseLock();
        }
    }

    public Object getExtension(Class extInterface) throws ComponentException {
        // Lookup is by class name only, so the caller's Class object and the one loaded by the
        // publishing component need not be identical.
        return getExtension(extInterface.getName());
    }

    /**
     * Every registered extension is asked for its object. One that fails is logged with its target
     * exception and left out, so the array can be shorter than the registered list.
     */
    public Object[] getExtensions(String interfaceName) {
        try {
            ComponentMgr.lock.getReadLock();
            List extList = store.getExtensions(interfaceName);
            List workingExtensions = new LinkedList();
            if (extList != null && extList.size() > 0) {
                Iterator it = extList.iterator();
                while (it.hasNext()) {
                    Extension ext = (Extension) it.next();
                    try {
                        workingExtensions.add(ext.getObject());
                    } catch (ComponentException e) {
                        // log the exception.
                        log(ComponentMgr.ERROR, "Extension cannot be returned: "
                                + e.getMessage(), e.getTargetException());
                    }
                }
                return  (workingExtensions.toArray());
            } else {
                // Both null and empty results give an empty array, never null.
                return new Object[0];
            }
        } finally {
            ComponentMgr.lock.releaseLock();
        }
    }

    public Object[] getExtensions(Class extInterface)
            throws ComponentException {
        // Delegates by name like getExtension(Class). The throws clause is declared, though the
        // name-based method catches extension failures itself.
        return getExtensions(extInterface.getName());
    }

    public int getComponentCount() {
        try {
            ComponentMgr.lock.getReadLock();
            // Counts every descriptor still in the store, including disabled ones, since
            // loadDescriptions stores those too.
            return store.getComponentDescs().size();
        } finally {
            ComponentMgr.lock.releaseLock();
        }
    }

    public IComponentDesc[] getComponentDescriptions() {
        try {
            ComponentMgr.lock.getReadLock();
            // A ComponentDesc array is also an IComponentDesc array, so the cast of the toArray
            // result succeeds.
            return (IComponentDesc[]) store.getComponentDescs().toArray(
                    new ComponentDesc[0]);
        } finally {
            ComponentMgr.lock.releaseLock();
        }
    }

    public IComponentDesc getComponentDescription(IComponent component) {
        try {
            ComponentMgr.lock.getReadLock();
            // Matches by the runtime class name of the given object.
            return store.getComponentByClassname(component.getClass().getName());
        } finally {
            ComponentMgr.lock.releaseLock();
        }
    }

    public IComponentDesc getComponentDescription(String componentName) {
        try {
            ComponentMgr.lock.getReadLock();
            // Null when no descriptor with that name is in the store.
            return store.getComponentDesc(componentName);
        } finally {
            ComponentMgr.lock.releaseLock();
        }
    }

    public void shutdown() {
        try {
            // STOPPING is announced before the write lock is taken, like STARTING in load.
            notifyStateChange(IComponentMgrState.STATE_STOPPING, 0);
            ComponentMgr.lock.getWriteLock();
            // The list holds only components whose startup succeeded with a component object, as
            // recorded in startupComponents.
            LinkedList list = store.getLoadedComponents();

            // The unit total becomes one per loaded component, each ticked after its shutdown
            // call.
            state.setUnitsTotal(list.size());
            // shut down in reverse loading order
            ListIterator it = list.listIterator(list.size());
            // Walking backwards shuts down in reverse start order. For A, B, C started in that
            // order, C goes first, so a component stops before the components it required.
            while (it.hasPrevious()) {
                ComponentDesc desc = (ComponentDesc) it.previous();
                IComponent component = desc.getComponent();
                // Each shutdown is guarded separately, so one failing component, even with an
                // Error, is logged and the rest still shut down.
                try {
                    component.shutdown();
                    logMsg(ComponentMgr.INFO, "Component ''{0}'' shut down.",
                            desc.getName());
                } catch (ComponentException e) {
                    logMsg(
                            ComponentMgr.ERROR,
                            "''{0}#shutdown()'' failed.",
                            desc.getComponentClass(), e);
                } catch (Throwable e) {
                    logMsg(
                            ComponentMgr.ERROR,
                            "Fatal Error in ''{0}#shutdown()''.",
                            desc.getComponentClass(), e);
                }
                notifyStateChange(IComponentMgrState.STATE_STOPPING, 1);
            }
            // Replacing the store drops all descriptors, publications and extensions, so a later
            // load starts from nothing.
            store = new ComponentStore();
            // INACTIVE is announced while the write lock is still held.
            notifyStateChange(IComponentMgrState.STATE_INACTIVE, 0);

        } finally {
            ComponentMgr.lock.releaseLock();
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // {Add|Remove}ComponentMgrListener delegates
    // /////////////////////////////////////////////////////////////////////////

    /**
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#addComponentMgrListener(IComponentMgrListener)
     */
    public void addComponentMgrListener(IComponentMgrListener listener) {
        // The set is its own monitor, guarding it against the snapshot copies made in the notify
        // methods.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#removeComponentMgrListener(IComponentMgrListener)
     */
    public void removeComponentMgrListener(IComponentMgrListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * notifies all listeners, that all components have been started up.
     */
    private void notifyAllComponentsStarted() {
        // Listeners are copied out under the monitor and called outside it, so a listener can add
        // or remove listeners during its callback.
        IComponentMgrListener[] list = null;
        synchronized (listeners) {
            list = (IComponentMgrListener[]) listeners
                    .toArray(new IComponentMgrListener[listeners.size()]);
        }
        for (int i = 0; i < list.length; i++) {
            try {
                list[i].notifyAllComponentsStarted();
            } catch (Throwable t) {
                logMsg(ComponentMgr.ERROR,
                        "notifyAllComponentsStarted() failed: {0}", t
                                .getMessage());
            }
        }
    }

    /**
     * Sets the state, adds the done units and notifies all listeners.
     */
    private void notifyStateChange(int stateId, int inc) {
        // Same snapshot approach as notifyAllComponentsStarted.
        IComponentMgrListener[] list = null;
        synchronized (listeners) {
            list = (IComponentMgrListener[]) listeners
                    .toArray(new IComponentMgrListener[listeners.size()]);
        }
        // Every listener gets the same state object after it is updated. Exceptions from a
        // listener here are not caught and reach the caller of notifyStateChange.
        state.setState(stateId);
        // An increment of 0 only re-announces the state, as at the start of load and shutdown.
        state.unitsDone(inc);
        for (int i = 0; i < list.length; i++) {
            list[i].notifyStateChange(state);
        }
    }

    /**
     * @see com.adobe.bauhaus.boot.component.IComponentMgr#getState()
     */
    public IComponentMgrState getState() {
        // Returns the same object that listeners receive, not a copy, so it keeps changing during
        // load and shutdown.
        return state;
    }

    /**
     * An implementation of FilenameFilter to determine, if
     * Files/Folders will be loaded by the ComponentMgr
     */
    private final class ComponentFilenameFilter implements FilenameFilter {
        /**
         * Compiled glob patterns. An empty list means no restriction.
         */
        private List expressions = new ArrayList();

        /**
         * A line that does not compile raises MalformedPatternException out of the constructor,
         * and getFilter then falls back to no filter at all.
         */
        ComponentFilenameFilter(List list)
                throws MalformedPatternException {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String expression = (String) it.next();
                // lines starting with '#' are comments
                if (!expression.startsWith("#")) {
                    // Globs are compiled case-insensitively. "*" matches any run of characters and
                    // "?" one character, so "core*" accepts "Core-UI".
                    Pattern pattern = (new GlobCompiler()
                            .compile(
                                    expression,
                                    GlobCompiler.CASE_INSENSITIVE_MASK));
                    expressions.add(pattern);
                }
            }
        }

        /**
         * Applied to plain files as well as directories. scanDirs drops the files afterwards.
         */
        public boolean accept(File dir, String name) {
            // Without expressions everything is allowed, otherwise only
            // names matching an expression
            if (expressions.size() > 0) {
                Iterator it = expressions.iterator();
                while (it.hasNext()) {
                    Pattern pattern = (Pattern) it.next();
                    // Perl5Matcher.matches requires the whole name to match, so "core*" accepts
                    // "coreui" but not "mycore". A fresh matcher is made for each pattern test.
                    PatternMatcher matcher = new Perl5Matcher();
                    if (matcher.matches(name, pattern)) {
                        return true;
                    }
                }
                // With patterns present, a name matching none of them is rejected.
                return false;
            } else {
                // A filter file with no patterns, only comments or nothing, accepts every name.
                return true;
            }
        }
    }

}
