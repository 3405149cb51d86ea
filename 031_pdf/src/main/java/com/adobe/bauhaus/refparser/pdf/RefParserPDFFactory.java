/*
 * Creates native parser processes for the two PDF mime types, locating the parser executable below
 * the component path. getInstance lazily builds one shared pooled parser, and is synchronized so
 * that concurrent first callers get the same object. getDebugInstance builds a fresh, unpooled
 * parser from res/Debug on every call. Both read static state from setComponentPath and
 * setParserFactory; with no factory set they fail with a NullPointerException.
 */
package com.adobe.bauhaus.refparser.pdf;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.refparser.nativeparser.INativeParser;
import com.adobe.bauhaus.refparser.nativeparser.INativeParserFactory;
import com.adobe.bauhaus.refparser.nativeparser.NativeParserException;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class RefParserPDFFactory
{
    private final static String[] MIMETYPES = new String[] { "application/pdf", "application/x-pdf" };
    private final static int MAX_REQUESTS = 0;
    private final static String PDF_LIBRARY_PATH = "res";
    private final static String PDF_LIBRARY_NAME = "PDFParser";
    
    private static INativeParserFactory parserFactory = null;
    private static String componentPath = null;
    /**
     * Cached for the life of the class and never reset, so later setter calls do not change an
     * already created instance.
     */
    private static INativeParser instance = null;
    public synchronized static INativeParser getInstance() throws NativeParserException
    {
        if (instance == null)
        {
            try
            {
                // Pool size is read from configuration and defaults to 1 when the property is
                // absent.
                int poolsize = ConfigProperties.getPropertyAsInt("com.adobe.bauhaus.refparser.pdf.poolsize", 1);
                
                // With a component path of /opt/comp this resolves to /opt/comp/res/PDFParser; a
                // null path leaves the relative path res/PDFParser.
                File lib = new File(componentPath, PDF_LIBRARY_PATH);
                lib = new File(lib, PDF_LIBRARY_NAME);
                instance = parserFactory.createNativeParser(PDF_LIBRARY_NAME, MIMETYPES, poolsize, lib.toString(), null, new String[]{"-NComm_RunLoop"}, MAX_REQUESTS, new URIEncoding("UTF-8", true));
            }
            catch (UnsupportedEncodingException e)
            {
                // should never actually happen
                throw new BauhausRuntimeException(new Status("com.adobe.bauhaus.refparser.pdf", IStatus.ERROR, 0xFFFFFFFF, "UTF-8 encoding not known"));
            }
        }
        
        return instance;
    }

    /**
     * Not synchronized and not cached: each call creates a new parser attached to the given debug
     * port.
     */
    public static INativeParser getDebugInstance(int debugPort) throws NativeParserException
    {
        try
        {
            File lib = new File(componentPath, PDF_LIBRARY_PATH);
            lib = new File(lib, "Debug");
            lib = new File(lib, PDF_LIBRARY_NAME);
            return parserFactory.createNativeParserDebug("com.adobe.bauhaus.refparser.pdf", MIMETYPES, lib.toString(), null, null, MAX_REQUESTS, new URIEncoding("UTF-8", true), debugPort);
        }
        catch (UnsupportedEncodingException e)
        {
            // should never actually happen
            throw new BauhausRuntimeException(new Status("com.adobe.bauhaus.refparser.pdf", IStatus.ERROR, 0xFFFFFFFF, "UTF-8 encoding not known"));
        }
    }

    public static void setComponentPath(String componentPath)
    {
        RefParserPDFFactory.componentPath = componentPath;
    }

    /**
     * Set during component startup, after the component path, which is set during init.
     */
    public static void setParserFactory(INativeParserFactory parserFactory)
    {
        RefParserPDFFactory.parserFactory = parserFactory;
    }
}
