/*
 * Holds the parameters of a request that adds a Binary payload at a SOAP path, along with a lock
 * token and a MIME type. getTypeDesc tells the serializer which four fields make up the message.
 * Its path entry is typed String, so the path goes through getSoapPath and setSoapPath, which
 * convert to and from the URI field. Conversion errors are logged through the component log
 * instead of being thrown, so a bad path leaves uri null or unchanged rather than failing the
 * call.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;
import com.adobe.bauhaus.soapdime.defaultserializer.Binary;

import java.io.UnsupportedEncodingException;

import org.apache.axis.description.TypeDesc;

public class SAddReqParams
{
    private URI uri;
    private String locktoken;
    private String mimetype;
    private Binary content;

    /**
     * Class objects cached by getTypeDesc on first use. Each starts null and is filled once by
     * loadClass, then reused on later calls.
     */
    static Class classSAddReqParams = null;
    static Class classString = null;
    static Class classBinary = null;

    /**
     * Leaves every field null; the setters must fill them, and the path must be set before
     * getSoapPath is called.
     */
    public SAddReqParams()
    {

    }

    /**
     * Builds a new description on each call, with entries in the order path, lock token, MIME
     * type, content. The path entry is typed String, matching getSoapPath and setSoapPath rather
     * than the URI-typed getPath and setPath.
     */
    public static final TypeDesc getTypeDesc()
    {
        TypeDesc td = new BauhausTypeDesc(classSAddReqParams == null
        ? (classSAddReqParams = loadClass("com.adobe.bauhaus.soap.serialize.SAddReqParams"))
        : classSAddReqParams);

        // SOAP path
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapPath",
                classString == null ? (classString = loadClass("java.lang.String")) : classString, "path"));

        // lock token
        td.addFieldDesc(SerializeUtil.generateFieldDesc("locktoken",
                classString == null ? (classString = loadClass("java.lang.String")) : classString, "locktoken"));

        // mime type
        td.addFieldDesc(SerializeUtil.generateFieldDesc("mimetype",
                classString == null ? (classString = loadClass("java.lang.String")) : classString, "mimetype"));

        // content
        td.addFieldDesc(SerializeUtil.generateFieldDesc("content",
                classBinary == null ? (classBinary = loadClass("com.adobe.bauhaus.soapdime.defaultserializer.Binary")) : classBinary, "content"));

        return td;
    }

    // the uri is percent encoded before it is parsed
    public SAddReqParams(String uri, Binary data, String mimetype, String locktoken)
    {
        // If encoding or parsing throws, the error is only logged and uri stays null. The three
        // fields below are still assigned, so the object is always fully constructed.
        try
        {
            uri = Unicode.getUTF8PercentEncoded(uri);
            this.uri = URI.newInstance(uri, "UTF-8");
        }
        catch (UnicodeStringFormatException e)
        {
            Component.getInstance()
                    .getLog()
                    .error(this, "Unexpected exception.", e);
        }
        catch (UnsupportedEncodingException e)
        {
            Component.getInstance()
                    .getLog()
                    .error(this, "Unexpected exception.", e);
        }

        this.content = data;
        this.mimetype = mimetype;
        this.locktoken = locktoken;
    }

    public String getMimetype()
    {
        return mimetype;
    }

    /**
     * Renders the stored URI with UTF-8 and needs uri to be non-null. If toString throws, the
     * error is logged and null is returned.
     */
    public String getSoapPath()
    {
        String str = null;
        try
        {
            str = uri.toString("UTF-8", true);
        }
        catch (UnicodeStringFormatException e)
        {
            Component.getInstance()
                    .getLog()
                    .error(this, "Unexpected exception.", e);
        }
        catch (UnsupportedEncodingException e)
        {
            Component.getInstance()
                    .getLog()
                    .error(this, "Unexpected exception.", e);
        }
        return str;
    }

    /**
     * Unlike the four-argument constructor, this does not percent-encode the input before parsing.
     * On UnsupportedEncodingException the earlier uri is kept.
     */
    public void setSoapPath(String uri)
    {
        try
        {
            this.uri = URI.newInstance(uri, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            Component.getInstance()
                    .getLog()
                    .error(this, "Unexpected exception.", e);
        }
    }

    public URI getPath()
    {
        return uri;
    }

    public void setMimetype(String mime)
    {
        this.mimetype = mime;
    }

    public void setPath(URI pn)
    {
        this.uri = pn;
    }

    public void setContent(Binary data)
    {
        this.content = data;
    }

    public Binary getContent()
    {
        return this.content;
    }

    public String getLocktoken()
    {
        return locktoken;
    }

    public void setLocktoken(String locktoken)
    {
        this.locktoken = locktoken;
    }

    /**
     * Resolves a class by name for getTypeDesc. A missing class is rethrown as the unchecked
     * NoClassDefFoundError, so getTypeDesc declares no checked exception.
     */
    static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
