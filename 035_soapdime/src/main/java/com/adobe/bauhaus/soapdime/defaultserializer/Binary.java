package com.adobe.bauhaus.soapdime.defaultserializer;

import com.adobe.bauhaus.core.logging.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPException;

import org.apache.axis.attachments.ManagedMemoryDataSource;
import org.apache.axis.description.FieldDesc;
import org.apache.axis.description.TypeDesc;

/**
 * An object for transfering efficiently Binary objects over
 * the SOAP-DIME protocol. An object of this class should be
 * used to pass small binary objects that do not have an own
 * Java represntation. Big binaries should be represented
 * best by their Datahandler to avoid memory allocation.
 *
 */

public class Binary
{
    /** Default content type */
    public static final String DEFAULTCONTENT = "application/dime";
    
    /** Maximum size that dime frame is kept in memory. Higher size will 
     *  force to store the data in a tempfile. */
    private final static int MAX_MEM_CACHED = 65536;

    /**
     * Stays null until a stream or handler is set; it also stays unchanged when building the data
     * source fails.
     */
    private DataHandler datahandler = null; 
    
    /**
     * Filled on first use by getTypeDesc and reused afterwards.
     */
    static Class binaryClass;
    static Class dataHandlerClass;

    /**
     * Builds a new description on every call, with one field "datahandler" of type DataHandler and
     * an empty XML namespace; only the Class lookups are cached.
     */
    public static final TypeDesc getTypeDesc()
    {
        TypeDesc td = new BauhausTypeDesc(binaryClass != null ? binaryClass : (binaryClass = classForName("com.adobe.bauhaus.soapdime.defaultserializer.Binary")));
        FieldDesc fd = new BinaryFieldDesc();
        fd.setFieldName("datahandler");
        fd.setJavaType(dataHandlerClass != null ? dataHandlerClass : (dataHandlerClass = classForName("javax.activation.DataHandler")));
        fd.setXmlName(new QName("", "datahandler"));
        td.addFieldDesc(fd);
        return td;
    }
    
    
    /** Default Binary constructor. */
    public Binary() {
    }
    
    /**
     * Allocates a Binary object using the input InputStream as the stored data.
     * This method copies the InputStream data (exhausts the InputStream).
     * @param is the InputStream to be read
     */
    public Binary(InputStream is) {
        setInputStream(is, DEFAULTCONTENT, true);
    }
    
    /**
     * Allocates a Binary object using the input InputStream as the stored data.
     * This method copies the InputStream data (exhausts the InputStream).
     * @param is the InputStream to be read
     * @param mimeType the content type, or null for the default content type
     */
    public Binary(InputStream is, String mimeType) {
        setInputStream(is, mimeType != null ? mimeType : DEFAULTCONTENT , true);
    }

    
    /**
     * Allocates a Binary object using the input InputStream. The
     * input stream will be exhausted if copyContent is true.<br>
     * Otherwise you have to ensure that the lifetime of input stream and
     * the binary object are the same.<br>
     * @param is the inputstream which represents the source of the binary object
     * @param mimeType the content type, or null for the default content type
     * @param copyContent if <code>true</code>, a new memory is allocated and the
     *                    stream is read fully. The InputStream will be exhaused.
     *                    Otherwise, the Binaray object will reference the InputStream
     *                    and inform a consumer the size of the source.
     */
    public Binary(InputStream is, String mimeType, boolean copyContent) {
        setInputStream(is, mimeType != null ? mimeType : DEFAULTCONTENT, copyContent);
    }
    
    /**
     * Allocates a InputStream that represents the data of this Binary object.<br>
     * You may assume that you get the same InputStream another time, while the binary
     * object isnt changed.<br>
     * It is possible that an Consumer writes the data of this Binary object into a local 
     * File, and provides you the InputStream from this File.
     * 
     * @return InputStream that represents the source of this Binary object, or null, if
     *                     there is no inputstream.
     *                     
     * @throws IOException if the data handler cannot provide the stream
     */
    public InputStream getInputStream() throws IOException {
        return (datahandler != null ? datahandler.getInputStream() : null);
    }
    

    /**
     * Provides an InputStream that represents the source of this Binary object.<br>
     * The InputStream will be exhausted if copyContent is true.<br>
     * Otherwise you have to ensure that the lifetime of input stream and
     * the binary object are the same.<br>
     * @param binary
     */
    public void setInputStream(InputStream binary, boolean copyContent) {
        setInputStream(binary, DEFAULTCONTENT, copyContent);
    }
    
    /**
     * Provides a InputStream that recieved the data of this Binary object.
     * The input stream will be exhausted if copyContent is true.<br>
     * Otherwise you have to ensure that the lifetime of input stream and
     * the binary object are the same.<br>
     * @param is InputStream that contains the data of this Binary object.
     * @param mimeType the content type, must not be null
     * @param copyContent if <code>true</code>, a new memory is allocated and the
     *                    stream is read fully. The InputStream will be exhaused.
     *                    Otherwise, the Binaray object will reference the InputStream
     *                    and inform a consumer the size of the source.
     */
    public void setInputStream(InputStream is, String mimeType, boolean copyContent) {
        // Only checked when assertions are enabled; the public constructors replace null with
        // DEFAULTCONTENT before calling this method.
        assert(mimeType != null): "mimetype must not be null";
        DataSource ds;
        try {
            // Data up to MAX_MEM_CACHED bytes is held in memory, larger data goes to a temp file;
            // with copyContent false the stream is referenced rather than read now, so it must
            // outlive this object.
            ds = new ManagedMemoryDataSource(is, MAX_MEM_CACHED, mimeType, copyContent);
            datahandler = new DataHandler(ds);            
        } catch (IOException e) {
            // The IOException is logged and not thrown, so callers cannot tell a failed set from a
            // successful one except by checking the handler.
            Log.getInstance("com.adobe.bauhaus.soapdime")
                .error(this, "error creating DataHandler", e);
        }
    }
    
    /**
     * @return Returns the datahandler.
     */
    public DataHandler getDatahandler() {
        return datahandler;
    }
    /**
     * @param datahandler The datahandler to set.
     * @throws SOAPException
     */
    public void setDatahandler(AttachmentPart datahandler) throws SOAPException {
        // Keeps only the attachment's DataHandler, not the AttachmentPart itself.
        this.datahandler = datahandler.getDataHandler();
    }
    
    public void setDatahandler(DataHandler datahandler) {
        this.datahandler = datahandler;
    }
    
    /**
     *  Describes the data handler and its name (method for debugging)
     * @return the data handler and its name, or "is null" for each if there is none
     */
    public String toString() {
        // The handler's name is printed as the temp file name.
        return  "[Binary " +
                "[DataHandler " +
                (datahandler != null ? datahandler.toString() : "is null") + //$NON-NLS-1$ //$NON-NLS-2$
                "] TempFileName:" +
                (datahandler != null ? datahandler.getName() : "is null")+ //$NON-NLS-1$
                "]"; //$NON-NLS-1$
    }
    
    /**
     * Turns a missing class into an Error, so getTypeDesc needs no checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
