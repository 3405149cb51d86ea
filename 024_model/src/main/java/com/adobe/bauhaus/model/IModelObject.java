package com.adobe.bauhaus.model;

/**
 * Interface to be implemented by all model objects.
 * <br>
 * All instances of this interflace are able to hold the following properties
 * <ul>
 * <li>Immutablility</li>
 * <li>Flag for the existense of the object in the persisted layer</li>
 * </ul>
 * 
 * Class that has this type must be able to persist themselves and/or loaded into the model.
 * 
 *
 */
public interface IModelObject
{
	
	/**
	 * Returns modifiability of the model object.
	 * 
	 * @return <code>true</code> if the model object is modifiable, otherwise <code>false</code>
	 */
	public boolean isModifiable();
	
	/**
	 * Sets modifiability of the model object.
	 * 
	 * @param modifiable flag to allow modifiability
	 */
	public void setModifiable (boolean modifiable);
	
	
	/**
	 * Returns whether this is an object internal to the model, e.g. a property, or one of the
	 * exposed model objects.
	 * 
	 * @return true if object is internal, false if not
	 */
	public boolean isInternal();
	
	
	/**
	 * Returns a string suitable as a global ID for this object.
	 * 
	 * @return a string ID that uniquely identifies this object
	 */
	public String getGlobalID();
	
	/**
	 * Returns the id in the database for the model object.
	 * @return the identifier.
	 */
	public Integer getId();
}
