/*
 * Registers the single component instance and gives the thumbnail processor factory the two things
 * it needs: the component path during init and the native process pool factory during startup. The
 * factory refuses to create a processor until both are set, so init and startup must both have run
 * before any thumbnail is made.
 */
package com.adobe.bauhaus.rendition.thumbnail;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.rendition.thumbnail.internal.ThumbnailProcessorFactory;

/**
 * The thumbnail component.
 */
public class ThumbnailComponent extends AbstractComponent {

	public static final String ID = "com.adobe.bauhaus.rendition.thumbnail";

	private static ThumbnailComponent instance = null;

    /**
     * Returns null until init has run, and other classes use it for logging.
     */
    public static ThumbnailComponent getInstance() {
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(IComponentDesc desc) throws ComponentException {
        
        super.init(desc);
        // Locks on this class's Class object, resolved once and cached in the field below, so two
        // concurrent init calls cannot both register themselves.
        synchronized (thumbnailComponentClass != null ? thumbnailComponentClass : (thumbnailComponentClass = classForName("com.adobe.bauhaus.rendition.thumbnail.ThumbnailComponent"))) {
            if (instance != null)
                throw new ComponentException("RefParserComponent already initialised.", null);
            
            instance = this;

        }
        ThumbnailProcessorFactory.setComponentPath(desc.getPath());
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startup() throws ComponentException {
		super.startup();

        IProcessPoolFactory poolFactory = (IProcessPoolFactory)ComponentMgrFactory.getInstance().getExtension(processPoolFactoryClass != null ? processPoolFactoryClass : (processPoolFactoryClass = classForName("com.adobe.bauhaus.nativecomm.IProcessPoolFactory")));
		ThumbnailProcessorFactory.setPoolFactory(poolFactory);
    }
    static Class thumbnailComponentClass;
    static Class processPoolFactoryClass;

    /**
     * Turns a missing class into NoClassDefFoundError so the cached class lookups need no checked
     * exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
