/*
 * Model object holding a named property with a generation number, where getType returns one of the
 * TYPE_ constants 1 to 7 to describe getValue.
 */
package com.adobe.bauhaus.model;

/**
 * Property or attribute of a model object.
 *
 */
public interface IModelObjectProperty
extends IModelObject
{

	public final static int TYPE_INTEGER = 1;
	public final static int TYPE_FLOAT = 2;
	public final static int TYPE_STRING = 3;
	public final static int TYPE_DATE = 4;
	public final static int TYPE_BOOLEAN = 5;
	public final static int TYPE_BIN = 6;
	public final static int TYPE_SMALL_BIN = 7;


	public int getGeneration();


	public String getName();


	public Object getValue();


	public int getType();

}
