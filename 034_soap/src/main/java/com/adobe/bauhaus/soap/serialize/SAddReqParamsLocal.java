/*
 * Holds the parameters of an add request whose content is named by a local file path instead of
 * being carried inline. The other parts are the target URI, a lock token and a MIME type.
 * getTypeDesc describes four String fields, so both the path and the local path cross the wire as
 * strings. getSoapPath, setSoapPath, getSoapLocalPath and setSoapLocalPath convert them to and
 * from the URI and Path fields. Conversion errors are logged, not thrown, which leaves the field
 * null or unchanged.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.io.UnsupportedEncodingException;

import org.apache.axis.description.TypeDesc;

public class SAddReqParamsLocal
{
    private URI uri;
    private String locktoken;
    private String mimetype;
    /**
     * Local file path parsed into a Path. It can be set directly with setLocalPath or from text
     * with setSoapLocalPath, which applies its own decoding first.
     */
    private Path localpath;

    /**
     * Class objects cached on first use by getTypeDesc and filled through loadClass. One String
     * class object serves all four entries.
     */
    static Class classSAddReqParamsLocal = null;
    static Class classString = null;

    /**
     * Builds a new description on each call. The local path entry is typed String, so it pairs
     * with getSoapLocalPath and setSoapLocalPath rather than the Path-typed getLocalPath and
     * setLocalPath.
     */
    static final public TypeDesc getTypeDesc()
    {
        TypeDesc td = new BauhausTypeDesc(classSAddReqParamsLocal == null
                ? (classSAddReqParamsLocal = loadClass("com.adobe.bauhaus.soap.serialize.SAddReqParamsLocal"))
                : classSAddReqParamsLocal);

        // SOAP path
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapPath",
                classString == null ? (classString = loadClass("java.lang.String")) : classString, "path"));

        // lock token
        td.addFieldDesc(SerializeUtil.generateFieldDesc("locktoken",
                classString == null ? (classString = loadClass("java.lang.String")) : classString, "locktoken"));

        // mime type
        td.addFieldDesc(SerializeUtil.generateFieldDesc("mimetype",
                classString == null ? (classString = loadClass("java.lang.String")) : classString, "mimetype"));

        // local path
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapLocalPath",
                classString == null ? (classString = loadClass("java.lang.String")) : classString, "localpath"));
        return td;
    }

    /**
     * Leaves every field null. The setters must fill uri and localpath before the string getters
     * are called.
     */
    public SAddReqParamsLocal()
    {
    }

    // the uri is percent encoded before it is parsed
    public SAddReqParamsLocal(String uri,
            String path,
            String mimetype,
            String locktoken)
    {
        // If encoding or parsing throws, the error is logged and uri stays null, but the local
        // path and the other fields are still assigned.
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

        // The local path is taken as given, without the percent decoding and backslash conversion
        // that setSoapLocalPath applies. This call is outside the try block, so anything it throws
        // leaves the constructor.
        localpath = Path.newInstance(path, false);

        this.mimetype = mimetype;
        this.locktoken = locktoken;
    }

    /**
     * Turns the wire form into a Path. For example, "docs%20x\a.txt" decodes to "docs x\a.txt" and
     * then becomes "docs x/a.txt" before parsing. If decoding throws, the error is logged and the
     * earlier localpath is kept.
     */
    public void setSoapLocalPath(String path)
    {
        try
        {
            // turn percent encoding into original form
            path = Unicode.getUTF8PercentDecoded(path);

            // normalize backslashes to forward slashes
            path = path.replace('\\', '/');

            // The second argument false matches the constructor's call, so both ways of setting
            // the path parse it the same way.
            localpath = Path.newInstance(path, false);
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
    }

    /**
     * Needs localpath to be non-null, because it is read through getLocalPath. It uses the same
     * toString arguments as getSoapPath, and returns null after logging if the conversion throws.
     */
    public String getSoapLocalPath()
    {
        String str = null;
        try
        {
            str = this.getLocalPath()
                    .toString("UTF-8", true);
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
     * Parses the string as given, with no percent encoding, unlike the four-argument constructor.
     * On UnsupportedEncodingException the previous uri is kept.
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

    /**
     * Renders uri with UTF-8 and needs it to be non-null. It returns null, after logging, if the
     * conversion throws.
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

    public String getMimetype()
    {
        return mimetype;
    }

    public URI getURI()
    {
        return uri;
    }

    public void setMimetype(String mimetype)
    {
        this.mimetype = mimetype;
    }

    public void setURI(URI uri)
    {
        this.uri = uri;
    }

    public void setLocalPath(Path path)
    {
        this.localpath = path;
    }

    public Path getLocalPath()
    {
        return localpath;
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
     * Resolves a class by name for getTypeDesc. A missing class becomes the unchecked
     * NoClassDefFoundError, so callers handle no checked exception.
     */
    static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
