package com.adobe.bauhaus.nativecomm.internal;

import com.adobe.bauhaus.nativecomm.IArray;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IValue;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

///
/// A value wrapping any of the data types supported in communications between
/// Java and the NativeProcess: integer, float, boolean, string, Array, Dictionary,
/// and byte[].
///
/// Throughout this class, the following types are used (type code in brackets):
/// <ul>
///   <li> void [0] - held as Java <code>null</code> </li>
///   <li> Integer [1] </li>
///   <li> Boolean [2] </li>
///   <li> Double [3] </li>
///   <li> String [4] </li>
///   <li> byte[] [5] </li>
///   <li> IArray [6] </li>
///   <li> IDictionary [7] </li>
/// </ul>
///<p>
/// This class only supports values up to 2^31-1 in byte length. This restriction
/// is caused by the use of an "int" length in the byte[]
///</p>

final class Value implements IValue {
  
  /**
   * Source and sink for up to 3 padding bytes. Written padding is always zero because nothing
   * stores into this array. Read padding is discarded.
   */
  private static final byte[] ALIGN_BUFFER = new byte[3];

  /** The type of this value. */
  private int mType;
  /** The actual value, encapsulated by one of the wrapper classes. */
  private Object mObject;

  /** Returns a "nice" name for the given type. */
  public static String getTypeName(int type) {
    // Out-of-range codes give a readable placeholder instead of an ArrayIndexOutOfBoundsException.
    if (type >= 0 && type < IValue.TYPE_NAMES.length) {
      return IValue.TYPE_NAMES[type];
    } else {
      return "*UNKNOWN: " + type + "*";
    }
  }
  /** Constructs a Value with "void" value */
  Value() {
    setVoid();
  }
  /** Constructs a Value with integer value */
  Value(int i) {
    setIntegerValue(i);
  }
  Value(boolean b) {
    setBooleanValue(b);
  }
  Value(double d) {
    setFloatValue(d);
  }
  Value(String s) {
    setStringValue(s);
  }
  Value(byte[] b) {
    setByteBufferValue(b);
  }
  Value(IArray a) {
    setArrayValue(a);
  }
  Value(IDictionary d) {
    setDictionaryValue(d);
  }
  
  /** @see IValue#getType() */
  public int getType() {
    return mType;
  }
  
  /** @see IValue#isVoid() */
  public boolean isVoid() {
    return mType == TYPE_VOID;
  }
  
  /** @see IValue#setVoid() */
  public void setVoid() {
    this.mObject = null;
    this.mType = TYPE_VOID;
  }

  /** @see IValue#setIntegerValue(int) */
  public void setIntegerValue(int value) {
    this.mType = TYPE_INTEGER;
    this.mObject = new Integer(value);
  }

  /** @see IValue#setBooleanValue(boolean) */
  public void setBooleanValue(boolean value) {
    this.mType = TYPE_BOOLEAN;
    this.mObject = new Boolean(value);
  }

  /** @see IValue#setFloatValue(double) */
  public void setFloatValue(double value) {
    this.mType = TYPE_FLOAT;
    this.mObject = new Double(value);
  }

  /** @see IValue#setStringValue(String) */
  public void setStringValue(String value) {
    if (value == null) {throw new NullPointerException("Constructing Value from null string");}
    this.mType = TYPE_STRING;
    this.mObject = value;
  }

  /** @see IValue#setByteBufferValue(byte[]) */
  public void setByteBufferValue(byte[] value) {
    if (value == null) {throw new NullPointerException("Constructing Value from null byte array");}
    this.mType = TYPE_BYTEBUFFER;
    this.mObject = value;
  }

  /** @see IValue#setArrayValue(IArray) */
  public void setArrayValue(IArray value) {
    if (value == null) {throw new NullPointerException("Constructing Value from null array");}
    this.mType = TYPE_ARRAY;
    this.mObject = value;
  }

  /** @see IValue#setDictionaryValue(IDictionary) */
  public void setDictionaryValue(IDictionary value) {
    if (value == null) {throw new NullPointerException("Constructing Value from null dictionary");}
    this.mType = TYPE_DICTIONARY;
    this.mObject = value;
  }

  /** @see IValue#getIntegerValue() */
  public int getIntegerValue() {
    // With assertions disabled, a type mismatch surfaces as a ClassCastException from the cast
    // below.
    assert mType == TYPE_INTEGER : "No int IValue: " + toString();
    Integer i = (Integer)(mObject);
    return i.intValue();
  }

  /** @see IValue#getBooleanValue() */
  public boolean getBooleanValue() {
    assert mType == TYPE_BOOLEAN : "No boolean IValue: " + toString();
    Boolean b = (Boolean)(mObject);
    return b.booleanValue();
  }

  /** @see IValue#getFloatValue() */
  public double getFloatValue() {
    assert mType == TYPE_FLOAT : "No float IValue: " + toString();
    Double d = (Double)(mObject);
    return d.doubleValue();
  }

  /** @see IValue#getStringValue() */
  public String getStringValue() {
    assert mType == TYPE_STRING : "No String IValue: " + toString();
    return (String)(mObject);
  }

  /** @see IValue#getByteBufferValue() */
  public byte[] getByteBufferValue() {
    assert mType == TYPE_BYTEBUFFER : "No byte[] IValue: " + toString();
    return (byte[])(mObject);
  }

  /** @see IValue#getArrayValue() */
  public IArray getArrayValue() {
    assert mType == TYPE_ARRAY : "No IArray IValue: " + toString();
    return (IArray)(mObject);
  }

  /** @see IValue#getDictionaryValue() */
  public IDictionary getDictionaryValue() {
    assert mType == TYPE_DICTIONARY : "No IDictionary IValue: " + toString();
    return (IDictionary)(mObject);
  }
  
  static Value readValue(DataInput in) throws IOException {
	  Value v = new Value();
	  // Every value on the wire starts with a 4-byte type code using the same numbering as mType.
	  int theType =  in.readInt();
	  switch(theType) {
	  case TYPE_INTEGER: {
		  v.setIntegerValue(in.readInt());
		  break;
        }
	  case TYPE_BOOLEAN: {
		  // Any nonzero int reads as true, while writeValue always sends 1 or 0.
		  v.setBooleanValue(in.readInt() != 0);
		  break;
        }
	  case TYPE_FLOAT: {
		  v.setFloatValue(in.readDouble());
		  break;
        }
	  case TYPE_STRING: {
		  int len = in.readInt();
		  // The length prefix counts UTF-8 bytes, not characters.
		  byte[] buf = readBytes(in, len);
		  // TODO: revisit usage of UTF, particularly if we move to
		  // 16-bit character strings for interchange
		  String s = new String(buf, "UTF-8");
		  v.setStringValue(s);
		  // Deal with alignment
		  int align = buf.length & 0x03;
		  if (align != 0) {
	        in.readFully(ALIGN_BUFFER, 0, 4 - align);
		  }
		  break;
        }
	  case TYPE_BYTEBUFFER: {
		  int len = in.readInt();
		  byte[] buf = readBytes(in, len);
		  v.setByteBufferValue(buf);
		  // Deal with alignment
		  int align = buf.length & 0x03;
		  if (align != 0) {
	        in.readFully(ALIGN_BUFFER, 0, 4 - align);
		  }
		  break;
	    }
	  case TYPE_ARRAY: {
		  Array a = Array.readArray(in);
		  v.setArrayValue(a);
		  break;
        }
	  case TYPE_DICTIONARY: {
		  Dictionary d = Dictionary.readDictionary(in);
		  v.setDictionaryValue(d);
		  break;
	    }
	  }
	  return v;
  }
  
  /**
   * Reads exactly <code>len</code> bytes, growing the buffer as the data
   * actually arrives rather than allocating the announced length up front.
   */
  private static byte[] readBytes(DataInput in, int len) throws IOException {
	  // A negative length can only come from corrupt or unsynchronised input, so reading stops
	  // there.
	  if (len < 0) {
		  throw new IOException("Invalid byte length: " + len);
	  }
	  // Caps the first allocation at 64 KiB so that a huge announced length does not allocate
	  // memory before data exists. For example, len 200000 grows 65536, 131072, 200000.
	  byte[] buf = new byte[Math.min(len, 65536)];
	  int pos = 0;
	  while (pos < len) {
		  if (pos == buf.length) {
			  // Doubling is done in long so that a buffer above 2^30 cannot overflow int before it
			  // is clamped to len.
			  byte[] bigger = new byte[(int) Math.min((long) len, (long) buf.length * 2)];
			  System.arraycopy(buf, 0, bigger, 0, pos);
			  buf = bigger;
		  }
		  int n = buf.length - pos;
		  // readFully blocks until the chunk is filled and throws EOFException if the stream ends
		  // first, so a short stream never returns a partial buffer.
		  in.readFully(buf, pos, n);
		  pos += n;
	  }
	  return buf;
  }
  
  static void writeValue(IValue val, DataOutput output) throws IOException {
	  int type = val.getType();
	  // The type code is always written first, including for void, which writes nothing after it.
	  output.writeInt(type);
	  switch (type) {
	  case TYPE_INTEGER:
		  output.writeInt(val.getIntegerValue()); break;
	  case TYPE_BOOLEAN:
		  output.writeInt(val.getBooleanValue() ? 1 : 0); break;
	  case TYPE_FLOAT:
		  output.writeDouble(val.getFloatValue()); break;
	  case TYPE_STRING: {
		  // TODO: revisit usage of UTF, particularly if we move to
		  // 16-bit character strings for interchange
		  byte[] buf = val.getStringValue().getBytes("UTF-8");
		  output.writeInt(buf.length);
		  output.write(buf);
		  // Deal with alignment
		  int align = buf.length & 0x03;
		  if (align != 0) {
	        output.write(ALIGN_BUFFER, 0, 4 - align);
		  }
		  break;
	    }
	  case TYPE_BYTEBUFFER: {
		  byte[] buf = val.getByteBufferValue();
		  output.writeInt(buf.length);
		  output.write(buf);
		  // Deal with alignment
		  int align = buf.length & 0x03;
		  if (align != 0) {
	        output.write(ALIGN_BUFFER, 0, 4 - align);
		  }
		  break;
	    }
	  case TYPE_ARRAY: {
		  IArray a = val.getArrayValue();
		  Array.writeArray(a, output);
		  break;
	    }
	  case TYPE_DICTIONARY: {
		  IDictionary d = val.getDictionaryValue();
		  Dictionary.writeDictionary(d, output);
		  break;
	    }
	  }
  }

  public String toString() {
    switch (mType) {
      case TYPE_VOID: return "{VOID}";
      case TYPE_INTEGER:
      case TYPE_BOOLEAN:
      case TYPE_FLOAT:
      case TYPE_STRING: return mObject.toString();
      case TYPE_BYTEBUFFER: return "{ByteBuffer, numBytes=" + ((byte[])mObject).length + "}";
      case TYPE_ARRAY: return "{Array}";
      case TYPE_DICTIONARY: return "{Dictionary}";
      default: return "{UNKNOWN TYPE!}";
    }
  }
  
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Value) {
      Value other = (Value)o;
      if (mType != other.getType()) {
        return false;
      }
      // Byte arrays are compared by content. Other types rely on the wrapped object's equals, and
      // void equals void.
      if (mType == TYPE_BYTEBUFFER) {
        return Arrays.equals((byte[])this.mObject, (byte[])other.mObject);
      } else {
        return (this.mObject == null) ? (other.mObject == null) : this.mObject.equals(other.mObject);
      }
    }
    return false;
  }
	/**
	 * Turns a checked ClassNotFoundException into an unchecked error so that callers need no try
	 * block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
  
}
