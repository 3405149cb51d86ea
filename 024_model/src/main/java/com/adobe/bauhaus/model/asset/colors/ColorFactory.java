/*
 * Static entry point for creating color root containers, color containers, colors and color
 * references, and for finding colors in a project. Each static method forwards its arguments
 * unchanged to one IFactory implementation and returns that implementation's result. The
 * implementation is either installed with setFactory or, on first use, looked up once as the
 * component manager's IFactory extension. In both cases it is kept in a shared static field and
 * reused by every later call.
 */
package com.adobe.bauhaus.model.asset.colors;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;

final public class ColorFactory {
    // fields
    private static IFactory instance;
    
    // constructors
    private ColorFactory() { /* nothing required */ }

    // static methods
    public static void setFactory(IFactory value) {
        // Replaces the implementation used by all later calls. Passing null makes the next call
        // look one up from the component manager again. Setting one before first use means no
        // lookup ever takes place.
        instance = value;
    }

    public static IMasterColorRootContainer createMasterColorRootContainer(IProcessContext context, String name, IUser owner) throws ModelException {
        // Like every static method here, it adds no checks of its own: null arguments go straight
        // to the implementation, and its ModelExceptions come straight back to the caller.
        return getInstance().createMasterColorRootContainer(context, name, owner);
    }

	public static IColorRootContainer createColorRootContainer(IProcessContext context, String name, IUser user) throws ModelException {
		return getInstance().createColorRootContainer(context, name, user);
	}

	public static IColorContainer createColorContainer(IProcessContext context, String name, IUser user) throws ModelException {
		return getInstance().createColorContainer(context, name, user);
	}

	public static IColor createColor(IProcessContext context, String name, IUser user) throws ModelException {
		return getInstance().createColor(context, name, user);
	}

	public static IColorItemRef createColorItemRef(IProcessContext context, String name, IUser user, IColorItem item) throws ModelException {
		return getInstance().createColorItemRef(context, name, user, item);
	}
	
	public static IColor findByValue(IProcessContext context, IProject project, String value)  throws ModelException {
		return getInstance().findByValue(context, project, value);
	}

	public static IColor[] findReferenced(IProcessContext context, IProject project) throws ModelException {
		return getInstance().findReferenced(context, project);
	}
    
    private synchronized static IFactory getInstance() {
        // The class lock lets concurrent first callers share a single lookup; later calls only
        // return the cached value.
        if (instance == null) {
            try {
                instance = (IFactory)
                    ComponentMgrFactory.getInstance ().getExtension (IFactory.class);
            } catch (ComponentException exception) {
                // A ComponentException is wrapped in the unchecked BauhausRuntimeException, so
                // callers see it even though the factory methods declare only ModelException. The
                // field stays null, so the next call tries the lookup again.
                throw new BauhausRuntimeException (exception);
            }
        }

        return instance;
    }

    // nested interface IFactory
    public interface IFactory {
        
    	IMasterColorRootContainer createMasterColorRootContainer(IProcessContext context, String name, IUser user)	throws ModelException;
		
    	IColorRootContainer createColorRootContainer(IProcessContext context, String name, IUser user) throws ModelException;

		IColorContainer createColorContainer(IProcessContext context, String name, IUser user) throws ModelException;

		IColor createColor(IProcessContext context, String name, IUser user) throws ModelException;

		IColorItemRef createColorItemRef(IProcessContext context, String name, IUser user, IColorItem item) throws ModelException;
		
		IColor findByValue(IProcessContext context, IProject project, String value)  throws ModelException;

		IColor[] findReferenced(IProcessContext context, IProject project) throws ModelException;
    }
}
