package com.adobe.bauhaus.boot.component;

/**
 * This interface should be implemented by all components of the Plattform.
 * To be initialized as component the interface has to be reference in the
 * <code>component.xml</code> file.
 * <p>
 * The lifecycle of a component consists of the methods <code>init(IComponentDesc)</code>,
 * <code>startup()</code>, <code>postStartup()</code> and <code>shutdown()</code>.</p>
 * 
 * @see com.adobe.bauhaus.boot.component.IComponentDesc
 */
public interface IComponent
{
    /**
     * The init method is the first method called during Component startup, just
     * after the ComponentClassLoader was created. It can be used to do some
     * internal Initialization.
     * 
     * @param desc the ComponentDescription of the component
     * @throws ComponentException if the Component can not be initialized
     */
    public void init(IComponentDesc desc) throws ComponentException;

    // -------------------------------------------------------------------------
    /**
     * The startup method is called after <code>init</code> during Component startup. It
     * can be used to do some internal Initialization. The ComponentClassLoader
     * will already be created (see the init method).
     * 
     * @throws ComponentException if the Component can not be started
     */
    public void startup() throws ComponentException;

    // -------------------------------------------------------------------------
    /**
     * The postStartup method is called when all components have been started. It
     * can be used to do some initialization that depends on other components only
     * being available after startup.
     * 
     * @throws ComponentException if the Component can not be finished starting
     */
    public void postStartup() throws ComponentException;

    // -------------------------------------------------------------------------
    /**
     * The shutdown method is the called at the shutdown of the platform to dispose
     * all Componentenents.
     *  
     * @throws ComponentException if an error during shutdown occurs.
     */
    public void shutdown() throws ComponentException;
}
