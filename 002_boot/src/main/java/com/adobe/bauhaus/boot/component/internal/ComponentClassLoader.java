package com.adobe.bauhaus.boot.component.internal;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <b>ComponentClassLoader</b> is a <code>URLClassLoader</code>
 * which is introduced to bundle the JAR-Libs of a component
 * with an Component.<p>
 * Additionally to the standard URLClassLoader the ComponentClassLoader coordinates
 * the sharing of classes  of each component. Every component has a list of the
 * parent components and a list of visible components whose classes are searched
 * if a class can not be loaded otherwise.<p>
 * Parents are made available by
 * <code>ComponentClassLoader.addParent(ClassLoader)</code>
 */

public class ComponentClassLoader extends URLClassLoader
{
    private final String componentName;
    private File componentPath;
    private final Set packagePrefixes = new HashSet();
    private final Set parents = new HashSet();
    private final Set visibleComponents = new HashSet();

    // --------------------------------------------------------------------------
    /**
     * Creates a new <code>ComponentClassLoader</code> object.
     *
     * @param parentClassLoader the classloader that has created this one. This <code>parentClassloader</code>
     *                          is used to load classes from <b>outside</b> the component.
     * @param theComponentName the name of the component.
     */
    public ComponentClassLoader(ClassLoader parentClassLoader, String theComponentName)
    {
        // The loader starts with no URLs; jars are added later through addURL(URL, List).
        super(new URL[0], parentClassLoader);
        componentName = theComponentName;
    }

    // --------------------------------------------------------------------------
    /**
     * Sets the absolute pathname of the directory on the disk of the actual
     * component. This is needed to find native libraries of the component.
     *
     * @param aComponentPath the absolute pathname of the component itself (not the lib).
     */
    public void setComponentPath(File aComponentPath)
    {
        componentPath = aComponentPath;
    }

    // --------------------------------------------------------------------------
    /**
     * Adds the jar file given as URL to the component JarLoader and sets the 
     * package prefixes for this URL.
     * If the list of package prefixes is empty the package prefix for the URL is
     * ignored and the ComponentClassLoader tries always at first the own url to
     * find a requested class.
     *  
     * @param aURL the url of the jar-lib.
     * @param packagePrefixList list of package prefixes.
     */
    public void addURL(URL aURL, List packagePrefixList)
    {
        super.addURL(aURL);
        // Prefixes from every jar go into one shared set, so a prefix declared for one jar also
        // admits classes from every other jar of this loader.
        packagePrefixes.addAll(packagePrefixList);
    }

    // --------------------------------------------------------------------------
    /**
     * Adds one of the parent componentClassLoader to the list of parents of this
     * classLoaders parents.
     *
     * @param aComponentClassLoader the parent ComponentClassLoader
     */
    public void addParent(ClassLoader aComponentClassLoader)
    {
        if (aComponentClassLoader != null) {
            parents.add(aComponentClassLoader);
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Adds another component to the visible list. The list of visible class
     * loader will be used be iterating over all ClassLoader and call
     * <code>findClass(...)</code> without being counting as parent.
     * 
     * @param classLoader the ComponentClassLoader of the visible component
     */
    public void addVisible(ClassLoader classLoader)
    {
        // A loader that is already a parent is not also made visible, so a single class name is
        // not searched twice. A parent added after this call can still end up in both sets.
        if (!parents.contains(classLoader)) {
            visibleComponents.add(classLoader);
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Loads the class <code>aClassName</code> from the jar files of this
     * component or from the jar files of a parent component.
     *
     * @param aClassName the name of the class (including packes).
     * @param resolve if the loaded class i sthe class to be resolved.
     */
    public synchronized Class loadClass(String aClassName, boolean resolve) throws ClassNotFoundException 
    {
        try {
            // Names outside the declared prefixes skip this loader's jars and go straight to the
            // loader that created it. Parents and visible components are tried only when that
            // throws.
            if (hasPackageForClass(aClassName)) {
                return super.loadClass(aClassName, resolve);
            } else {
                // delegate to parent
                return getParent().loadClass(aClassName);
            }
        } catch (ClassNotFoundException e) {
            Class result = loadClassFromParent(aClassName, resolve);
            if (result != null) {
                return result;
            } else {
                result = loadClassFromVisibleComponents(aClassName);
                if (result != null) {
                    return result;
                } else {
                    throw new ClassNotFoundException(aClassName);
                }
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Loads the class <code>aClassName</code> only from the jar files of this
     * component and not from the jar files of a parent component. Throws
     * <code>ClassNotFoundException<code> is the class is not found.
     *
     * @param aClassName the name of the class (including packes).
     */
    public synchronized Class loadOwnClass(String aClassName) throws ClassNotFoundException
    {
        // resolve is always true here, and only this loader's jars are searched, within its prefix
        // rules.
        return loadClassSelf(aClassName, true);
    }

    // --------------------------------------------------------------------------
    /**
     * Returns the name of the managed component.
     */
    public String getComponentName()
    {
        return componentName;
    }

    // --------------------------------------------------------------------------
    /**
     * Returns a string representation.
     */
    public String toString() 
    {
        StringBuffer str = new StringBuffer("ComponentClassLoader for '");
        str.append(componentName).append('\'');
        if (parents.size() > 0) {
            str.append(" (parents:");
            for (Iterator it = parents.iterator(); it.hasNext();) {
                str.append(" '");
                // This cast holds only because parents are expected to be ComponentClassLoaders;
                // addParent accepts any ClassLoader.
                str.append(((ComponentClassLoader) it.next()).getComponentName());
                str.append('\'');
                if (it.hasNext()) {
                    str.append(",");
                }
            }
            str.append(')');
        }
        return str.toString();
    }

    // --------------------------------------------------------------------------
    /**
     * Returns the absolute path name of a native library.
     * The VM invokes this method to locate native libraries that belong
     * to classes loaded with this class loader. If this method returns
     * null, the VM searches the library along the path specified as
     * the java.library.path property.
     *
     * @param   libname the library name
     * @return  the absolute path of the native library
     */
    protected String findLibrary(String libname)
    {
        // check if native lib is available in sub director "native" of component
        File nativeDir = new File(componentPath, "native");
        // The path of a native library is componentPath/native/ followed by the platform name, for
        // example "native/libfoo.so" for "foo" on Linux. Returning null falls back to
        // java.library.path.
        if (nativeDir.exists()) {
            File library = new File(nativeDir, System.mapLibraryName(libname));
            if (library.exists()) {
                return library.getAbsolutePath();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------------
    // private helper methods

    private Class loadClassSelf(String aClassName, boolean resolve) throws ClassNotFoundException
    {
        if (hasPackageForClass(aClassName)) {
            return super.loadClass(aClassName, resolve);
        } else {
            throw new ClassNotFoundException(aClassName);
        }
    }

    private boolean hasPackageForClass(String className)
    {
        // An empty prefix set means every class name is accepted.
        if (packagePrefixes.isEmpty()) {
            return true;
        }
        String packageName = className;
        int pos;
        do {
            // Each enclosing package is tested, from the deepest to the top. For "a.b.C" the
            // lookups are "a.b" and then "a", so a prefix matches its subpackages too.
            pos = packageName.lastIndexOf('.');
            if (pos != -1) {
                packageName = packageName.substring(0, pos);
                if (packagePrefixes.contains(packageName)) {
                    return true;
                }
            }
        } while (pos != -1);
        return false;
    }

    private Class loadClassFromParent(String name, boolean resolve)
    {
        // The parents are held in a HashSet, so when two parents provide the same class, which one
        // wins is not defined.
        for (Iterator it = parents.iterator(); it.hasNext();) {
            ComponentClassLoader classLoader = (ComponentClassLoader) it.next();
            try {
                // Only a parent's own prefixes are honoured; a parent's own parents and visible
                // components are not searched, so lookup does not recurse across the parent graph.
                return classLoader.loadClassSelf(name, resolve);
            } catch (ClassNotFoundException e) {
                // continue
            }
        }
        return null;
    }

    private Class loadClassFromVisibleComponents(String name)
    {
        for (Iterator it = visibleComponents.iterator(); it.hasNext();) {
            ComponentClassLoader classLoader = (ComponentClassLoader) it.next();
            try {
                // Checking findLoadedClass first returns the already defined class, so findClass
                // does not try to define it a second time in that loader.
                Class clazz = classLoader.findLoadedClass(name);
                if (clazz != null) {
                    return clazz;
                }
                // findClass bypasses the visible loader's prefix filter and its parent delegation,
                // so any class in its jars can be found.
                return classLoader.findClass(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
        }
        return null;
    }
}
