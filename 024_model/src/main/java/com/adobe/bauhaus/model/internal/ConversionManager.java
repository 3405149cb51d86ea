package com.adobe.bauhaus.model.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Utility class that performs conversions. Extracted to a separate class so that all conversions are done by a single place. Currently this handles:
 * <ul>
 * <li> converts to/from a byte array so that anything implementing Serializable can be stored in a byte array in the DB.</li>
 * <li> converts to/from boolean-short values</li>
 * </ul>
 */
public class ConversionManager 
{
    /**
     * Created eagerly when the class is loaded, so getInstance() needs no locking and always
     * returns the same object.
     */
    private static ConversionManager instance = new ConversionManager();

    private ConversionManager()
    {
        // do nothing
    }

    public static ConversionManager getInstance()
    {
        return instance;
    }

    /**
     * Reads exactly one object; trailing bytes after it, such as the marker written by
     * convertToByteArray, are ignored.
     */
    public Object convertFromByteArray(byte[] byteArray) throws IOException, ClassNotFoundException
    {
    	
        ObjectInputStream ois = null;
        try
        {
            ByteArrayInputStream is = new ByteArrayInputStream(byteArray);
            ois = new ObjectInputStream(is);
            return ois.readObject();
        }
        finally
        {
        	if (ois != null)
        		ois.close();
        }
    }

    public byte[] convertToByteArray(Object object) throws IOException
    {
        ObjectOutputStream oos = null;
        try
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(os);
            oos.writeObject(object);
            // A single 0xFF byte is appended after the serialized object, so stored arrays are one
            // byte longer than the plain stream.
            byte[] eofByteArray = {-1};
            os.write(eofByteArray);
            return os.toByteArray();
        }
        finally
        {
			oos.close();
        }
    }

    public boolean shortValueToBooleanValue(short shortValue)
    {
        // Only 1 maps to true; 0, 2 or -1 all give false.
        return (shortValue == 1) ? true : false;
    }

    public short booleanValueToShortValue(boolean booleanValue)
    {
        return booleanValue ? (short) 1 : (short) 0;
    }


}
