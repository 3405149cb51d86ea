package com.adobe.bauhaus.nativecomm;

/**
 * IArray is a list of values.
 * Null and bad values are always replaced with void values.
 */
public interface IArray
{
    /**
     * Returns the size of this array.
     */
    public int size();

    /**
     * Returns true if this array is empty.
     */
    public boolean isEmtpy();

    /**
     * Returns the value at the given index.
     */
    public IValue get( int index );

    /**
     * Adds a value.
     */
    public void add( IValue val );

    /**
     * Sets the value at the given index
     */
    public void set( IValue val, int index );

    /**
     * Clears the array
     */
    public void clear();

    /**
     * Removes the value at the given index
     */
    public IValue remove( int index );

    /**
     * Checks if value is contained.
     */
    public boolean contains( IValue val );
}
