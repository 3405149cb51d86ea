package com.adobe.bauhaus.nativecomm;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;

/**
 * A dictionary is a collection of key-value pairs, where
 * the key must be a String and the value an IVAlue.
 * Null and bad values are always replaced with void values.
 */
public interface IDictionary
{
    /**
     * Prints this dictionary to the given print stream.
     */
    public void print( PrintStream ps ) throws IOException;


    /*========================================================================
     * Methods below are for adding entries
     *========================================================================*/

    /**
     * Adds the mapping.
     */
    public void put( String key, IValue val );

    /**
     * Adds mapping
     */
    public void put( String key, String value );

    /**
     * Adds mapping
     */
    public void put( String key, boolean value );

    /**
     * Adds mapping
     */
    public void put( String key, double value );

    /**
     * Adds mapping
     */
    public void put( String key, int value );

    /**
     * Adds mapping
     */
    public void put( String key, byte[] value );

    /**
     * Adds mapping
     */
    public void put( String key, IArray value );

    /**
     * Adds mapping
     */
    public void put( String key, IDictionary value );


    /*========================================================================
     * Methods below are for entry extraction extraction
     *========================================================================*/

    /**
     * Returns the String value mapped to the given key or a
     * default value if there is no mapping, or the mapping is not a String.
     */
    public String getStringValue( String key );

    /**
     * Returns the boolean value mapped to the given key or a
     * default value if there is no mapping, or the mapping is not a boolean.
     */
    public boolean getBooleanValue( String key );

    /**
     * Returns the float value mapped to the given key or a
     * default value if there is no mapping, or the mapping is not a float.
     */
    public double getFloatValue( String key );

    /**
     * Returns the integer value mapped to the given key or a
     * default value if there is no mapping, or the mapping is not a integer.
     */
    public int getIntegerValue( String key );
    /**
     * Returns the byte buffer value mapped to the given key or a
     * default value if there is no mapping, or the mapping is not a byte buffer.
     */
    public byte[] getByteBufferValue( String key );
    /**
     * Returns a copy of the array value mapped to the given key or a
     * default value if there is no mapping, or the mapping is not a array.
     */
    public IArray getArrayValue( String key );
    /**
     * Returns a copy of the dictionary value mapped to the given key or a
     * default value if there is no mapping, or the mapping is not a dictionary.
     */
    public IDictionary getDictionaryValue( String key );


    /*========================================================================
     * Methods below are for retrieving
     *========================================================================*/

    /**
     * Gets a copy of the value at the given key.
     */
    public IValue get( String key );

    /**
     * Removes the mapping.
     */
    public IValue remove( String key );

    /**
     * Returns iterator for the mapping entries.
     */
    public Iterator entries();

    /**
     * Returns true if this collection contains a mapping for the specified
     * key.
     */
    public boolean hasMapping(String key);


    /*========================================================================
     * Methods below are for dictionary maintenance
     *========================================================================*/

    /**
     * Returns number of mappings.
     */
    public int size();

    /**
     * Returns true if the count of mappings is zero.
     */
    public boolean isEmtpy();

    /**
     * Removes all mappings.
     */
    public void clear();


    /*========================================================================
     * Methods below are for creating values and collections
     *========================================================================*/

    /**
     * Creates void value.
     */
    public IValue createValue();

    /**
     * Creates integer value.
     */
    public IValue createValue( int val );

    /**
     * Creates boolean value.
     */
    public IValue createValue( boolean val );

    /**
     * Creates float value.
     */
    public IValue createValue( double val );

    /**
     * Creates string value.
     */
    public IValue createValue( String val );

    /**
     * Creates byte buffer value.
     */
    public IValue createValue( byte[] val );

    /**
     * Creates array value.
     */
    public IValue createValue( IArray val );

    /**
     * Creates dictionary value.
     */
    public IValue createValue( IDictionary val );

    /**
     * Creates an empty array.
     */
    public IArray createArray();

    /**
     * Creates an empty array.
     */
    public IArray createArray( int capacity );
}
