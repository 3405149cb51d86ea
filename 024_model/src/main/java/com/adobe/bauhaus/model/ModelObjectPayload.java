package com.adobe.bauhaus.model;

import com.adobe.bauhaus.core.IAdaptable;

/**
 * Payload to transport arbitrary model objects in the bus system of Bauhaus.
 * <br>
 * It can be used to deliver on single or multiple model objects to the receipt of the payload. 
 * 
 *
 */
public class ModelObjectPayload
implements 
	IAdaptable
{
	/**
	 * Objects carried by the payload; holds null only when built by the private constructor.
	 */
	private final IModelObject[] objects;


	public IModelObject[] getObjects()
	{
		// Returns the internal array itself, so callers share it.
		return objects;
	}


	/**
	 * Private no-argument constructor, left in place even though nothing in this class calls it.
	 */
	@SuppressWarnings("unused")
	private ModelObjectPayload()
	{
		objects = null;
	}


	public ModelObjectPayload(IModelObject object)
	{
		objects = new IModelObject[]{object};
	}


	/**
	 * Keeps the given array reference without copying it; it may be empty.
	 */
	public ModelObjectPayload(IModelObject[] objects)
	{
		this.objects = objects;
	}

	public Object getAdapter(Class clazz)
	{
		// array of objects
		if(clazz == IModelObject[].class)
		{
			return this.getObjects();
		}
		// single object
		else if( clazz == IModelObject.class)
		{
			// An empty array gives null; a null array throws a NullPointerException.
			return (this.getObjects().length > 0) ? this.getObjects()[0] : null;
		}

		// Any other class gives null.
		return null;
	}

}
