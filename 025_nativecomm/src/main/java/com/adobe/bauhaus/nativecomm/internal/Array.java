package com.adobe.bauhaus.nativecomm.internal;

import com.adobe.bauhaus.nativecomm.IArray;
import com.adobe.bauhaus.nativecomm.IValue;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * List of values backed by an ArrayList. Null entries may be stored, and get and remove return a
 * new void Value for them.
 */
final class Array implements IArray
{
    /** Container */
    private ArrayList list;


    Array() {
        list = new ArrayList();
    }

    Array(int capacity) {
        list = new ArrayList(capacity);
    }


    public int size() {
        return( list.size() );
    }

    public IValue get( int index ) {
        // Throws IndexOutOfBoundsException for indexes outside 0 to size()-1.
        IValue val = (IValue) list.get( index );

        // Replace null with void value.
        return( val != null ? val : new Value() );
    }

    public void add( IValue value ) {
        // Handle null by adding as is. Value converts this when send.
        // Get will return void-instance.
        list.add( value );
    }

    public void set( IValue value, int index ) {
        // Handle null by adding as is. Value converts this when send.
        // Get will return void-instance.
        list.set( index, value );
    }

    public void clear() {
        list.clear();
    }

    public boolean isEmtpy() {
        return( list.isEmpty() );
    }

    public boolean contains( IValue val ) {
        // Compares using equals. A null entry matches only a null argument, not a void value.
        return( list.contains( val ) );
    }

    public IValue remove( int index ) {
        IValue val = (IValue) list.remove( index );

        // Replace null with void value.
        return( val != null ? val : new Value() );
    }

    public int hashCode() {
        return( list.hashCode() );
    }

    /**
     * Equal only to another Array with equal elements in the same order.
     */
    public boolean equals( Object object ) {
        if( object instanceof Array ) {
            return( list.equals( ((Array) object).list ) );
        }
        return( false );
    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        String nl = System.getProperty("line.separator");
        
        b.append( getClass().getName() ).append( "  {" ).append( nl );
        for( Iterator it = list.iterator(); it.hasNext(); ) {
            // A null element stored by add or set is shown as a void value, as get returns it.
            IValue v = (IValue) it.next();
            b.append("    ").append( v != null ? v.toString() : new Value().toString() ).append( nl );
        }
        b.append( '}' );

        return( b.toString() );
    }


    /*========================================================================
     * Stream read array
     *========================================================================*/

    /**
     * Reads in array from stream.
     */
    static Array readArray( DataInput in ) throws IOException
    {
        // The stream layout is a 32-bit count followed by that many values. The count is used
        // directly as the initial capacity, so a negative count throws here.
        int size = in.readInt();
        Array a = new Array(size);

        for( int i = 0; i < size; i++ ) {
            a.add( Value.readValue(in) );
        }
        return( a );
    }

    /**
     * Writes array to stream.
     */
    static void writeArray( IArray arr, DataOutput out ) throws IOException
    {
        int count = arr.size();
        out.writeInt( count );

        for( int i = 0; i < count; i++ ) {
            // Written through get, so null entries go out as void values.
            IValue val = arr.get(i);
            Value.writeValue( val, out );
        }
    }
}
