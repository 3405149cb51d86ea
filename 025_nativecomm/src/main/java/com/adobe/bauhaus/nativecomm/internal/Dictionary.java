package com.adobe.bauhaus.nativecomm.internal;

import com.adobe.bauhaus.nativecomm.IArray;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IValue;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is an implementation of <code>IDictionary</code> representing data maps to Strings.
 * Keys must be Strings and values must implement <code>IValue</code>
 * 
 * <p><i>This is not part of the public API</i>
 */
final class Dictionary implements IDictionary
{
	/**
	 * Holds up to three pad bytes. It is written after a key, and it is also the target for pad
	 * bytes that are read and thrown away.
	 */
	private static final byte[] ALIGN_BUFFER = new byte[3];

    /**
     * Reads the layout that writeDictionary produces. First comes an int entry count. Each entry
     * then has an int key length, the UTF-8 key bytes, zero to three pad bytes up to a multiple of
     * four, and the value as read by Value.readValue.
     */
    static Dictionary readDictionary(final DataInput in) throws java.io.IOException
    {
        final Dictionary dict = new Dictionary(); 
        // A count of zero yields an empty dictionary.
        final int nameCount = in.readInt(); 

        for(int i = 0; i < nameCount; ++i)
        {
            final int nameLength = in.readInt();
            final byte nameBuf[] = new byte[nameLength];
            in.readFully(nameBuf);
            final String key = new String(nameBuf, "UTF-8");
            
            // skip padding
            final int padLength = nameLength & 3; 
            
            // nameLength & 3 is the length mod 4. For example, a 5-byte key leaves 1, so 3 pad
            // bytes follow. A key whose length is already a multiple of four has no padding.
            if(padLength != 0) 
            {
                in.readFully(ALIGN_BUFFER, 0, 4 - padLength);
            }
            
            final Value value = Value.readValue(in);
            // A key that appears twice in the stream replaces its earlier value, so size() can end
            // up lower than the count read.
            dict.put(key, value);
        }

        return dict;
    }

    /**
     * The count is written before the entries, so dict.size() must equal the number of entries the
     * iterator yields. Keys are cast to String and values to IValue.
     */
    static void writeDictionary(final IDictionary dict, final DataOutput out) throws java.io.IOException
    {
        final int count = dict.size();
        out.writeInt(count);

        Map.Entry entry;
        final Iterator iter = dict.entries(); 

        for(;iter.hasNext();)
        {
            entry = (Map.Entry )iter.next();
            final String key = (String) entry.getKey();
            final IValue value = (IValue) entry.getValue();
            // The length prefix counts UTF-8 bytes, not characters, so a non-ASCII key writes more
            // bytes than key.length().
            final byte nameBuf[] = key.getBytes("UTF-8");
            out.writeInt(nameBuf.length);
            out.write(nameBuf);

            // pad to a four-byte boundary
            final int padLength = nameBuf.length & 3; 
            
            // For example, a 6-byte key gives 6 & 3 = 2, so 2 pad bytes are written and the value
            // starts 12 bytes after the length prefix.
            if(padLength != 0) 
            {
                out.write(ALIGN_BUFFER, 0, 4 - padLength);
            }

            Value.writeValue(value, out);
        }
    }
	
	private HashMap mMap;

	// -- Constructor ---------------------------------------------------------

	/**
	 * Create a new, empty Dictionary.
	 */
    Dictionary()
    {
        mMap = new HashMap();
    }

	// -- Methods from IDictionary --------------------------------------------

    public void print(final PrintStream stream) throws IOException
    {
        stream.println(this.toString());
        stream.println();
    }
	
	public void put(final String key, final IValue value)
	{
		// These null checks only run with assertions enabled.
		assert key != null : "Key must not be null.";
		assert value != null : "Value must not be null.";
		
		mMap.put(key, value);
	}

	public void put(final String key, final String value)
	{
		put(key, new Value(value));
	}

	public void put(final String key, final boolean value)
	{
		put(key, new Value(value));
	}

	public void put(final String key, final int value)
	{
		put(key, new Value(value));
	}

	public void put(final String key, final double value)
	{
		put(key, new Value(value));
	}

	public void put(final String key, final byte[] value)
	{
		put(key, new Value(value));
	}

	public void put(final String key, final IArray value)
	{
		put(key, new Value(value));
	}

	public void put(final String key, final IDictionary value)
	{
		put(key, new Value(value));
	}

	/**
	 * Returns null when the key has no mapping.
	 */
	public IValue get(final String key)
	{
		final IValue value = (IValue)mMap.get(key);
		return value;
	}

	public String getStringValue(final String key)
	{
		final IValue v = get(key);
		return v == null ? null : v.getStringValue();
	}

	public boolean getBooleanValue(final String key)
	{
		final IValue v = get(key);
		// A missing key reads as false, the same as a stored false. Use hasMapping to tell them
		// apart.
		return v == null ? false : v.getBooleanValue();
	}

	public double getFloatValue(final String key)
	{
		final IValue v = get(key);
		// A missing key reads as NaN.
		return v == null ? Double.NaN : v.getFloatValue();
	}

	public int getIntegerValue(final String key)
	{
		final IValue v = get(key);
		// A missing key reads as -1, the same as a stored -1. Use hasMapping to tell them apart.
		return v == null ? -1 : v.getIntegerValue();
	}

	public byte[] getByteBufferValue(final String key)
	{
		final IValue v = get(key);
		return v == null ? null : v.getByteBufferValue();
	}

	public IArray getArrayValue(final String key)
	{
		final IValue v = get(key);
		return v == null ? null : v.getArrayValue();
	}

	public IDictionary getDictionaryValue(final String key)
	{
		final IValue v = get(key);
		return v == null ? null : v.getDictionaryValue();
	}

	public IValue remove(final String key)
	{
		// Returns the removed value, or null if the key had no mapping.
		return (IValue)mMap.remove(key);
	}

	public Iterator entries()
	{
		return mMap.entrySet().iterator();
	}

	public boolean hasMapping(final String key)
	{
		return mMap.containsKey(key);
	}

	public int size()
	{
		return mMap.size();
	}

	public boolean isEmtpy()
	{
		return mMap.isEmpty();
	}

	public void clear()
	{
		mMap.clear();
	}

	// -- Methods from Object -------------------------------------------------
	
	public boolean equals(final Object o)
	{
		if (o == this) return true;
		// Equality holds only against another Dictionary with equal map contents. hashCode
		// delegates to the same map, so the two stay consistent.
		if (o instanceof Dictionary)
		{
			final Dictionary d = (Dictionary)o;
			return mMap.equals(d.mMap);
		}
		return false;
	}
	
	public String toString()
	{
		final StringBuffer b = new StringBuffer();
		final String nl = System.getProperty("line.separator");
		// Output is the class name, then one indented "key: value" line per entry in HashMap
		// iteration order, then a closing brace.
		b.append(getClass().getName()).append("  {").append(nl);
		final Set set = mMap.entrySet();
		for (final Iterator it = set.iterator(); it.hasNext();)
		{
			final Map.Entry entry = (Map.Entry)it.next();
			final String s = (String)entry.getKey();
			final IValue v = (IValue)entry.getValue();
			b.append("    ").append(s).append(": ").append(v.toString()).append(nl);
		}
		b.append('}');
		return b.toString();
	}

	public int hashCode()
	{
		return mMap.hashCode();
	}

	// --- -------------------------------------------------------------------

	/**
	 * Convenience factory method. Create an <code>IValue</code> implementor.
	 * @return a new <code>IValue</code> without content
	 */
	public IValue createValue()
	{
		return new Value();
	}

	/**
	 * Convenience factory method. Create an <code>IValue</code> implementor.
	 * @param i the integer to be stored in the value
	 * @return a new <code>IValue</code> containing an Integer
	 */
	public IValue createValue(final int i)
	{
		return new Value(i);
	}

	/**
	 * Convenience factory method. Create an <code>IValue</code> implementor.
	 * @param d the double to be stored in the value
	 * @return a new <code>IValue</code> containing a Double
	 */
	public IValue createValue(final double d)
	{
		return new Value(d);
	}

	/**
	 * Convenience factory method. Create an <code>IValue</code> implementor.
	 * @param b the boolean to be stored in the value
	 * @return a new <code>IValue</code> containing a Boolean
	 */
	public IValue createValue(final boolean b)
	{
		return new Value(b);
	}

	/**
	 * Convenience factory method. Create an <code>IValue</code> implementor.
	 * @param s the String to be stored in the value
	 * @return a new <code>IValue</code> containing a String
	 */
	public IValue createValue(final String s)
	{
		return new Value(s);
	}

	/**
	 * Convenience factory method. Create an <code>IValue</code> implementor.
	 * @param buf a byte buffer to store in this value
	 * @return a new <code>IValue</code> containing binary data
	 */
	public IValue createValue(final byte[] buf)
	{
		return new Value(buf);
	}

	/**
	 * Convenience factory method. Create an <code>IValue</code> implementor.
	 * @param array the array to be stored in the value
	 * @return a new <code>IValue</code> containing an <code>IArray</code>
	 */
	public IValue createValue(final IArray array)
	{
		return new Value(array);
	}

	/**
	 * Convenience factory method. Create an <code>IValue</code> implementor.
	 * @param dict the dictionary to be stored in the value
	 * @return a new <code>IValue</code> containing an <code>IDictionary</code>
	 */
	public IValue createValue(final IDictionary dict)
	{
		return new Value(dict);
	}

	/**
	 * Convenience factory method. Create an <code>IArray</code> implementor.
	 * @return a new <code>IArray</code>
	 */
	public IArray createArray()
	{
		return new Array();
	}

	/**
	 * Convenience factory method. Create an <code>IArray</code> implementor.
	 * @param initialSize a suggested initial size for the new array 
	 * @return a new <code>IArray</code>
	 */
	public IArray createArray(int initialSize)
	{
		return new Array(initialSize);
	}
}
