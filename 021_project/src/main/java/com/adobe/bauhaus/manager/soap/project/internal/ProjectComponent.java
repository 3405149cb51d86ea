package com.adobe.bauhaus.manager.soap.project.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.soap.serialize.SObjectConverter;

/**
 * Component that registers the SOAP mapping from IProject to SProject once the component has
 * started.
 */
public class ProjectComponent extends AbstractComponent {

	/**
	 * The id of this component.
	 */
	final public static String ID = "com.adobe.bauhaus.manager.project.soap";

	/**
	 * The instance of this component. This is automatically
	 * 		set when calling the constructor of this class.
	 */
	static private ProjectComponent instance;
	
	/**
	 * Each construction replaces the static instance, so getInstance returns the most recently
	 * built component.
	 */
	public ProjectComponent( ){
		super();
		instance = this;
	}

	/**
	 * Returns the instance of this component.
	 */
    static public final ProjectComponent getInstance( ){
        // Returns null until the constructor has run at least once.
        return instance;
    }
    
    /**
     * The mapping is added after startup so that SObjectConverter turns IProject model objects
     * into SProject when results are serialized.
     */
    public void postStartup() throws ComponentException {
    	super.postStartup();
    	SObjectConverter.addMapping( iProjectClass == null ? ( iProjectClass = loadClass( "com.adobe.bauhaus.model.asset.IProject" )) : iProjectClass,
    	sProjectClass == null ? ( sProjectClass = loadClass( "com.adobe.bauhaus.manager.soap.project.internal.SProject" )) : sProjectClass );
    }
    /**
     * Class handles are resolved lazily by name and cached. Two threads may both resolve them,
     * which is harmless because Class.forName yields the same Class.
     */
    static Class iProjectClass;
    static Class sProjectClass;
    /**
     * A missing class surfaces as NoClassDefFoundError, an Error, so callers get no checked
     * exception to handle.
     */
    static Class loadClass( String paramClassName ){
    	try{
    		return Class.forName ( paramClassName );
    	}catch (ClassNotFoundException paramThrow ){
    		throw new NoClassDefFoundError ( paramThrow .getMessage() );
    	}
    }
}
