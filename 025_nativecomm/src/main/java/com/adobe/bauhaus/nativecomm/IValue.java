package com.adobe.bauhaus.nativecomm;

/**
 * A valus which can be send across to the native side.
 * The type of a value must above the --- point according to
 * the ValueType structure in NCValue.h in the native side.
 */
public interface IValue
{
    /** Null value */
    public static final int TYPE_VOID           = 0;
    /** A signed 32 bit integer */
    public static final int TYPE_INTEGER        = 1;
    /** A boolean */
    public static final int TYPE_BOOLEAN        = 2;
    /** A double precision float */
    public static final int TYPE_FLOAT          = 3;
    /** A Unicode based string */
    public static final int TYPE_STRING         = 4;
    /** An unsigned byte array */
    public static final int TYPE_BYTEBUFFER     = 5;
    /** Array type. Collection of IValues */
    public static final int TYPE_ARRAY          = 6;
    /** Dictionary type. Collection of Key-Value pairs. */
    public static final int TYPE_DICTIONARY     = 7;

    /** Human readable types. */
    public static final String[] TYPE_NAMES = {
        "void", "int", "boolean", "float", "String", "byte[]", "IArray", "IDictionary" };


    /**
     * Returns the TYPE_* above from the contained value.
     */
    public int getType();

    /**
     * Returns true if this is a void type
     */
    public boolean isVoid();

    /**
     * Sets the void.
     */
    public void setVoid();


    /*========================================================================
     * Setters
     *========================================================================*/

    /**
     * Sets the integer value.
     */
    public void setIntegerValue( int value );

    /**
     * Sets the boolean value.
     */
    public void setBooleanValue( boolean value );

    /**
     * Sets the float value.
     */
    public void setFloatValue( double value );

    /**
     * Sets the String value.
     */
    public void setStringValue( String value );

    /**
     * Sets the byte[] value.
     */
    public void setByteBufferValue( byte[] value );

    /**
     * Sents the a copy of <code>arr</code>.
     */
    public void setArrayValue( IArray arr );

    /**
     * Sents a copy of the <code>dict</code>.
     */
    public void setDictionaryValue( IDictionary dict );


    /*========================================================================
     * Getters
     *========================================================================*/

    /**
     * Gets the integer value. Returns a default value if type is not an integer.
     */
    public int getIntegerValue();

    /**
     * Gets the boolean value. Returns a default value if type is not an boolean.
     */
    public boolean getBooleanValue();

    /**
     * Gets the double value. Returns a default value if type is not a float.
     */
    public double getFloatValue();

    /**
     * Gets the String value. Returns a default value if type if not a String.
     */
    public String getStringValue();

    /**
     * Gets the byte[] value. Returns null if type if not a byte buffer.
     */
    public byte[] getByteBufferValue();

    /**
     * Gets a copy of the collection held. Otherwise null is returned.
     */
    public IArray getArrayValue();

    /**
     * Gets a copy of the collection held. Otherwise null is returned.
     */
    public IDictionary getDictionaryValue();
}
