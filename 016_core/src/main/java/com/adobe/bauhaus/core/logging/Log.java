/*
 * Static access point that hands out ILog instances from one replaceable factory, initially
 * DefaultLogFactory, which logs nothing.
 */
package com.adobe.bauhaus.core.logging;

public class Log {
    private static ILogFactory factory = new DefaultLogFactory();

    private Log(){
    }

    public static ILog getInstance(String componentName) {
        return factory.getInstance(componentName);
    }

    public static void setFactory(ILogFactory factory) {
        Log.factory = factory;
    }
}
