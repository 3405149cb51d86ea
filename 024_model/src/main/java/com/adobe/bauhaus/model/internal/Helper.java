package com.adobe.bauhaus.model.internal;

/**
 * Small helpers shared by the model classes.
 */
public final class Helper
{
    private Helper()
    {
    }

    /**
     * Returns the name of the given class without its package, e.g. "BHAsset" for
     * com.adobe.bauhaus.edgextend.BHAsset.
     */
    public static String getClassName(Class clazz)
    {
        String name = clazz.getName();
        // With no package, lastIndexOf gives -1 and the whole name is returned. A nested class
        // keeps its "$", as in "Outer$Inner".
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
