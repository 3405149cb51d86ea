package com.adobe.bauhaus.metadata.internal;

import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Payload object.
 * @see IAdaptable
 */
public class Payload implements IAdaptable
{
    private IAsset[] assets;
    private String metadata;
   

    /**
     * Constructor.
     * 
     * @param theAsset The asset involved.
     * @param theMetadata The corresponding metadata. If no metadata exists,
     * this can be <code>null</code>.
     */
    public Payload(IAsset theAsset, String theMetadata)
    {
        // Always a one-element array, even when theAsset is null.
        assets = new IAsset[]{ theAsset };
        this.metadata = theMetadata;
    }

    /**
     * Constructor.
     * 
     * @param theAssets The assets involved.
     * @param theMetadata The corresponding metadata. If no metadata exists,
     * this can be <code>null</code>.
     */
    public Payload(IAsset[] theAssets, String theMetadata)
    {
    	// The array is kept as given, so later changes by the caller show through getAssets.
    	this.assets = theAssets;
        this.metadata = theMetadata;
    }
    
	/**
	 * Getter for the assets.
	 * @return Returns the assets.
	 */
	public IAsset[] getAssets() {
		return assets;
	}
    
	
	/**
	 * Getter for the metadata.
	 * @return Returns the metadata.
	 */
	public String getMetadata() {
		return metadata;
	}
	

    public Object getAdapter(Class clazz)
    {
    	// Only the IModelObject[] class adapts, returning the asset array; any other class,
    	// including IAsset[], gives null. The class object is loaded once and cached.
    	if (clazz == (modelObjectArrayClass == null ? (modelObjectArrayClass=loadClass("[Lcom.adobe.bauhaus.model.IModelObject;")) : modelObjectArrayClass))
        {
            return getAssets();
        }
        else
        {
            return null;
        }
    }
    static Class modelObjectArrayClass;
    
    
	/**
	 * Loads a class by name, reporting a missing class as NoClassDefFoundError.
	 * 
	 * @param className Class name to load.
	 * @return Class object.
	 */
	static Class loadClass(String className)
	{
	    // Reports a missing class as an Error instead of a checked exception, so callers such as
	    // getAdapter need no throws clause.
	    try
	    {
	    	return Class.forName(className);
	    }
	    catch (ClassNotFoundException e)
	    {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
