package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.LowDiskSpaceException;
import com.adobe.bauhaus.core.StartupManager;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.io.IDiskSpaceChecker;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.soapdime.exception.IErrorCode;
import com.adobe.bauhaus.soapdime.exception.SoapDimeClientException;
import com.adobe.bauhaus.soapdime.exception.SoapDimeException;
import com.adobe.bauhaus.soapdime.exception.SoapDimeFault;
import com.adobe.bauhaus.soapdime.exception.SoapDimeServerException;
import com.adobe.bauhaus.soapdime.xml.SoapContainer;
import com.adobe.bauhaus.soapdime.xml.SoapMethod;
import com.adobe.bauhaus.soapdime.xml.SoapTypeMapping;
import com.adobe.bauhaus.soapdime.xml.XMLSoapDimeInit;
import com.adobe.bauhaus.utils.component.Utils;
import com.adobe.bauhaus.utils.performancelogging.PerformanceLogWriter;
import com.adobe.bauhaus.webapp.IRequestHandler;
import com.adobe.bauhaus.webapp.WebappComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPPart;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.attachments.AttachmentsImpl;
import org.apache.axis.client.Service;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.TypeMappingRegistry;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.transport.http.NonBlockingBufferedInputStream;
import org.xml.sax.SAXException;

/**
 * Request handler for SOAP requests sent with the POST method.
 * It registers the methods and type mappings of all SOAP packages,
 * dispatches incoming calls to the registered methods and sends
 * the result (or a fault) back to the caller.
 */
public class SoapDimeMgr implements IRequestHandler {

    private String tempFolderName; // e.g. datapath/temp/

    private IDiskSpaceChecker diskSpaceChecker = null;

    /*generic soap Service*/
    private SOAPService soapService;
    /*Dispatcher for the incoming classes*/
    private SoapDimeDispatcher soapDimeDispatcher;
    /* HashMap pooling for the diffrent Job manager */
    private volatile HashMap jobMgrs;
    
    private static final String TIMING_OPT = "/timing";
    private static final String X_CONTENTLENGTH = "x-contentlength";

    /**
     * Each thread gets its own SoapDimeServer because service() stores the per-request
     * MessageContext on it; one engine shared between threads would let concurrent requests
     * overwrite each other's context.
     */
    private ThreadLocal servers = new ThreadLocal();


    /**
     * A SOAPAction ending in one of these names triggers the disk space check before the request
     * is read.
     */
    private static final String[] UPLOAD_ACTION_STRINGS = { "uploadAssets", "checkinAssets", "saveAssetContents",
                                                            "addAssetContents" };
    private static final List UPLOAD_ACTIONS = Arrays.asList(UPLOAD_ACTION_STRINGS);


    // cached class objects, looked up on first use
    static Class processContextClass;
    static Class jobMgrClass;
    static Class soapDimeMgrClass;
    static Class soapDimePackageClass;
    static Class serializerFactoryClass;
    static Class deserializerFactoryClass;
    static Class diskSpaceCheckerClass;



    /**
     * Inits a new SoapDimeMgr object
     */
    public SoapDimeMgr() {
        super();
        soapService = new SOAPService();
        // The constructor binds the service to the constructing thread's engine. Each request
        // thread later uses its own engine in service().
        soapService.setEngine(getSOAPEngine()); // the engine's type mappings back the service's own
        soapService.setSendType(3); // DIME attachments
        soapDimeDispatcher = new SoapDimeDispatcher();
    }

    /*------------------- IRequestHandler Methods ---------------------------*/
    /**
     * Get path the request handler will handle.
     * @return path accessed and controlled by this handler
     */
    public Path getRegisteredPath() {
        return SoapDimeConstants.REGISTRATION_PATH;
    }

    /**
     * Check if SoapDimeMgr supports the specified HTTP method. Only POST is supported
     * @param httpMethodName http method name
     * @return method supported
     */
    public boolean isMethodSupported(String httpMethodName) {
        // The comparison ignores case, and a null method name is not supported.
        return httpMethodName != null && httpMethodName.equalsIgnoreCase("post");
    }

    /**
     * Method to do the service for an SOAP-caller
     * @param context 
     * @param request
     * @param response
     */
    public void service(IProcessContext context, HttpServletRequest request, HttpServletResponse response) {
        SoapDimeComponent.log(this, "SoapDime Service executed", null, SoapDimeComponent.LOG_DEBUG);
        long startServerSideExecutionTime = System.currentTimeMillis();
        String qePerformanceLogFileName = request.getHeader("X-QE-PerformaceLogFile"); //$NON-NLS-1$
        String qeLogfileDescription = request.getHeader("X-QE-TestDescription"); //$NON-NLS-1$
        Locale locale = WebappComponent.getLocale(request);

        String method = ""; // initialized with empty string instead of null
        SoapDimeServer engine = getSOAPEngine();
        MessageContext msgContext = new MessageContext(engine); //a axis.MessageContext
        // tempFolderName is only set by createTempFolder() at the end of init(). Until then this
        // property is null.
        msgContext.setProperty(MessageContext.ATTACHMENTS_DIR, tempFolderName);
        engine.setMessageContext(msgContext);
        SOAPEnvelope responseEnvelope = null; // set up in try block, but unbind in finaly block
        RPCParam param = null; // set up in try block, but unbind in finaly block
        
        try {
            
            // This runs before the request stream is handed to Axis. A LowDiskSpaceException
            // therefore reaches sendFault before any attachment is written to the temp folder.
            checkFreeDiskSpace(request);
            
            msgContext.setClassLoader(this.getClass().getClassLoader());
            msgContext.setService(soapService);
            // Multi-ref serialization is turned off so response values are written inline.
            msgContext.setProperty("sendMultiRefs", new Boolean(false)); //$NON-NLS-1$
        
            Message requestMsg = null; //a AXIS.Message
            requestMsg = new Message(request.getInputStream(), false, request.getHeader( //recive all the stuff
                "Content-Type"),
                request.getHeader("Content-Location"));
            msgContext.setRequestMessage(requestMsg);
            requestMsg.setMessageContext(msgContext);
            SOAPPart soappart = requestMsg.getSOAPPart();
            SOAPEnvelope requestEnvelope = (SOAPEnvelope)soappart.getEnvelope();
            //SAAJ
            responseEnvelope = new SOAPEnvelope(msgContext.getSOAPConstants()); //SAAJ 

            Message responseMsg = new Message(responseEnvelope); // our Response answer over the SOAP lan
            responseMsg.setMessageContext(msgContext);
            msgContext.setResponseMessage(responseMsg);

            Vector bodies = requestEnvelope.getBodyElements();
            //look up the call body for invoking the method
            RPCElement requestBody = getRPCCallBody(msgContext.getOperation(), bodies);
            CallParameter callParams = new CallParameter();
            // The Class is cached in a static field without locking. Concurrent first calls may
            // each look it up, which only repeats the same Class.forName.
            callParams.set(requestBody.getParams(), context, processContextClass== null ? processContextClass = classForName("com.adobe.bauhaus.core.IProcessContext") : processContextClass); //$NON-NLS-1$
            method = requestBody.getMethodName();
        
            
            IFunctionCall fc = soapDimeDispatcher.get(requestBody.getNamespaceURI(), requestBody.getMethodName(), callParams);
            long receivedClientRequestTime = System.currentTimeMillis();
            Object invokeResult = callJobManager(context, fc);//invocate the method
            // From here on the message context is in the response phase.
            msgContext.setPastPivot(true);
            AttachmentsImpl ai = (AttachmentsImpl)responseMsg.getAttachmentsImpl();

            if (ai != null) {
                ai.setSendType(3); // DIME attachments
            }
            // The response element is the method name plus "Response", e.g. "uploadAssets" becomes
            // "uploadAssetsResponse". It reuses the request's prefix and namespace.
            RPCElement responseBody = new RPCElement(requestBody.getMethodName() + "Response");//$NON-NLS-1$
            responseBody.setPrefix(requestBody.getPrefix());
            responseBody.setNamespaceURI(requestBody.getNamespaceURI());
            responseBody.setEncodingStyle(msgContext.getEncodingStyle());

            // A null result skips this whole block, so no SOAP response body is written for that
            // call.
            if (invokeResult != null) {
                if (invokeResult.getClass() != void.class) {
                    QName returnQName = new QName("", "return"); //$NON-NLS-1$
                    // For SOAP 1.2 set the result qname
                    if (msgContext.getSOAPConstants() == SOAPConstants.SOAP12_CONSTANTS) {
                        RPCParam result = new RPCParam(Constants.QNAME_RPC_RESULT, returnQName.getLocalPart());
                        responseBody.addParam(result);
                    }

                    // Kept in the outer variable so the finally block can clear the value.
                    param = new RPCParam(returnQName, invokeResult); // place the return value to the responseparametr
                    responseBody.addParam(param);
                }
                responseEnvelope.addBodyElement(responseBody);

                // Now send off the response
                long startSendingResponseTime = System.currentTimeMillis();
                sendResponse(responseMsg, msgContext, response);
                long finishedSendingResponseTime = System.currentTimeMillis();

                String timing = StartupManager.getDebugOption("com.adobe.bauhaus.soapdime" + TIMING_OPT);
                
                // Only the exact value "true" of the option "com.adobe.bauhaus.soapdime/timing"
                // enables timing output.
                if (timing != null && timing.equals("true")) {
                    if (qePerformanceLogFileName != null && qePerformanceLogFileName.length() > 0) {
                        // The three intervals are request, call and response. E.g. start 1000,
                        // received 1040, sending 1300, finished 1350 gives 40, 260 and 50 ms.
                        PerformanceLogWriter.write(method, 
                                                   receivedClientRequestTime - startServerSideExecutionTime, 
                                                   startSendingResponseTime - receivedClientRequestTime, 
                                                   finishedSendingResponseTime - startSendingResponseTime, 
                                                   qePerformanceLogFileName,
                                                   qeLogfileDescription);
                    }
                    // The total includes the call time, which the two partial figures do not. In
                    // the example above: 350 total, 40 request, 50 response.
                    SoapDimeComponent.log(this, "SOAP call '" + method + "' took " + 
                                               (finishedSendingResponseTime - startServerSideExecutionTime) + 
                                               " msecs. Request took " +
                                               (receivedClientRequestTime - startServerSideExecutionTime) + 
                                               " msecs Response took " +
                                               (finishedSendingResponseTime - startSendingResponseTime) + " msecs", null, //$NON-NLS-1$
                                                SoapDimeComponent.LOG_ALWAYS);

                }
            }
        } catch (Exception ex) {
            // Every exception ends here, including LowDiskSpaceException and the
            // NullPointerException from a missing call body. Each one is answered as a SOAP fault.
            sendFault(ex, msgContext, response, locale);
        } 
        finally { //now clean up 
            // release the message context of this thread and the response data
            engine.setMessageContext(null);
            if (responseEnvelope != null) {
                // Clears the response body and the return value so no reference to the result
                // stays behind after the request.
                responseEnvelope.removeBody();
            }
            if (param != null) {
                param.setValue(null);
            }
        }
    }
    /**
     * Attempts to check for available free disk space in the Axis tmp directory
     * <p>
     * This method looks for the http headers "Content-Length" or
     * "X-ContentLength" (for chunked requests), parses them and lets the disk
     * space checker compare them to the free disk space available in the axis
     * tmp directory.
     * <p>
     * The disk space check is only done if the http header "SOAPAction" is present
     * and the value of the SOAPAction is one of the upload actions.
     *  
     * @param request
     */
    private void checkFreeDiskSpace(HttpServletRequest request) {
        String clStr = null;  // Content-Length header as string
        String transferEncoding = request.getHeader("Transfer-Encoding");
        // Chunked requests carry no Content-Length, so the size comes from the custom
        // x-contentlength header. If that header is absent, clStr stays null and the check is
        // skipped. Without chunking, a missing length gives getContentLength() == -1, which is
        // passed on as "-1".
        if (transferEncoding != null && transferEncoding.indexOf("chunked") != -1) {
            // use "X-ContentLength"
            clStr = request.getHeader(X_CONTENTLENGTH);
        } else {
            clStr = Integer.toString(request.getContentLength());
        }
        String soapAction = request.getHeader("soapaction");
        if (soapAction != null) {
            
            try {
                // Only the part after the last '#' is compared, e.g. "urn:assets#uploadAssets"
                // gives "uploadAssets". A value without '#' is used whole. Surrounding quotes are
                // kept, so the result must equal an entry of UPLOAD_ACTIONS exactly.
                soapAction = soapAction.substring(soapAction.lastIndexOf('#') + 1, soapAction.length());
            } catch (StringIndexOutOfBoundsException e) {
                // ignore
            }

            if (clStr != null && UPLOAD_ACTIONS.contains(soapAction)) {
                checkFreeDiskSpace(clStr);
            }            
        }
    }

    private SoapDimeServer getSOAPEngine() {
        SoapDimeServer server = (SoapDimeServer)servers.get();
        if (server == null) {
            server = new SoapDimeServer();
            servers.set(server);
        }
        return server;
    }

    private void checkFreeDiskSpace(String clStr) {
        long cl = 0;    // Content-Length as long
        try {
            // An unparsable value leaves cl at 0, so the checker is still called, with a size of
            // 0.
            cl = Long.parseLong(clStr);
        } catch (NumberFormatException e) {
            SoapDimeComponent.log(this, "NumberFormatException parsing header x-contentlength", null, SoapDimeComponent.LOG_DEBUG); //$NON-NLS-1$
        }
        
        // The folder checked is the one Axis writes incoming attachments to, set as
        // ATTACHMENTS_DIR in service().
        Path axisTmpPath = Path.newInstance(tempFolderName, false);
        getDiskSpaceChecker().checkDiskSpace(axisTmpPath, cl);
       
    }
    /*
     * Method to invoke the called class.
     * The IfunctionCall objekt is called depending on its state.
     *
     * @param clientContext
     * @param fc
     * @return returns the result object from job manager
     * @exception BauhausException
     */
    Object callJobManager(IProcessContext clientContext, IFunctionCall fc) throws BauhausException {

        // Without a process context the server's default locale is used for error texts.
        Locale loc = (clientContext != null) ? clientContext.getClientLocale() : Locale.getDefault();
        IJobMgr jobmgr = getJobMgr(fc.getJobMgr());
        // JobMgr is a Java interface 
        if (jobmgr != null && !ConfigProperties.getPropertyAsBool("debug.methodssynchronous", false)) {
            return jobmgr.invoke(fc, loc);
        } else {
            Object instance = null;
            Object res = null;
            instance = fc.getCallObject();
            if (instance == null) {
                // Reached when the dispatcher found the method but no implementing object for it.
                throw new SoapDimeServerException("com.adobe.bauhaus.soapdime", IErrorCode.General.CODE_ERR, "Implemented Class for Interface \"" + //$NON-NLS-1$
                                                                                fc.getMethod().getDeclaringClass().toString() + "\" not found"); //$NON-NLS-1$
            } else { //invoke method
                Method method = fc.getMethod();
                Object[] param = fc.getParam();
                try {
                    // For a static method the receiver passed to Method.invoke is ignored, so
                    // passing the instance's Class is harmless. The instance must still be
                    // non-null to reach this point.
                    if (Modifier.isStatic(method.getModifiers())) {
                        res = method.invoke(instance.getClass(), param);
                    } else {
                        res = method.invoke(instance, param);
                    }
                    
                    return res;
                } catch (InvocationTargetException ie) {
                    // BauhausExceptions from the called method pass through unchanged so their own
                    // codes reach the fault. Any other target exception is wrapped as a server
                    // error that keeps the original as cause.
                    if (ie.getTargetException() != null) {
                        if (ie.getTargetException() instanceof BauhausException) {
                            throw (BauhausException)ie.getTargetException();
                        }
                        throw new SoapDimeServerException("com.adobe.bauhaus.soapdime", IErrorCode.General.CODE_ERR, ie.getTargetException().getMessage(), ie.getTargetException());
                    }
                    // An InvocationTargetException without a target is reported as a client error.
                    throw new SoapDimeClientException("com.adobe.bauhaus.soapdime", IErrorCode.General.CODE_ERR, ie.getMessage());
                } catch (IllegalAccessException iae) {
                    throw new SoapDimeServerException("com.adobe.bauhaus.soapdime", IErrorCode.General.CODE_ERR, iae.getMessage());
                } catch (IllegalArgumentException iae) {
                    throw new SoapDimeClientException("com.adobe.bauhaus.soapdime", IErrorCode.InvalidParameterCall.CODE_ERR, 
                                                      SoapDimeComponent.getInstance().localizeString(loc, "INVALID_PARAMETER_CALL", //$NON-NLS-1$
                                                                                new Object[] {fc.getMethod().toString(), getClasses(fc.getParam())}));
                }
            }
            
        }
    }

    /**
     * This method returns the registered IJobMgr extension
     * with same Class as the JobMgr Parameter.
     *
     * @param mgr
     * @return the IJobManager
     */
    private IJobMgr getJobMgr(Class mgr) {
        // This is double-checked lazy initialization on a volatile field. A thread that sees a
        // non-null jobMgrs also sees every entry put into the map before the assignment. The map
        // is never changed after it is published.
        if (jobMgrs == null) {
            synchronized (this) {
                // check again inside the synchronized block
                if (jobMgrs == null) {
                    HashMap map = new HashMap();
                    try {
                        List mgrs = Arrays.asList(ComponentMgrFactory.getInstance().getExtensions(jobMgrClass == null ? jobMgrClass = classForName("com.adobe.bauhaus.soapdime.IJobMgr") : jobMgrClass)); //$NON-NLS-1$
                        for (int i = 0; (mgrs != null) && (i < mgrs.size()); i++) {
                            // Managers are keyed by their concrete class, so fc.getJobMgr() must
                            // name the implementation class, not IJobMgr. If two extensions share
                            // a class, the later one replaces the earlier.
                            map.put(mgrs.get(i).getClass(), mgrs.get(i));
                        }
                    } catch (ComponentException e) {
                        SoapDimeComponent.log(this, "exception during lookup of IJobMgr", e, //$NON-NLS-1$
                                              SoapDimeComponent.LOG_FATAL);
                    }
                    // The map is published even when the extension lookup failed, so later calls
                    // never retry. With an empty map every call takes the direct reflective path
                    // in callJobManager.
                    jobMgrs = map;
                }
            }
        }
        return (jobMgrs != null) ? (IJobMgr)jobMgrs.get(mgr) : null;
    }
    
    /**
     * Serialize the exception  to the client 
     *
     * @param e
     * @param msgContext
     */
    protected void sendFault(Exception e, MessageContext msgContext, HttpServletResponse response, Locale locale) {
        assert (e != null) : "exception != null"; //$NON-NLS-1$
        Message msg = null;
        // IOException and LowDiskSpaceException get their own codes and localized texts. Every
        // other exception becomes a generic SoapDimeFault.
        if (e instanceof IOException) {
            msg = new Message(new SoapDimeFault(e, Integer.toString(IErrorCode.UndefIOError.CODE_ERR), 
                                                SoapDimeComponent.getInstance().localizeString(locale, "UNDEF_IO_ERROR", null)));
        } else if (e instanceof LowDiskSpaceException) {
            msg = new Message(new SoapDimeFault(e, Integer.toString(IErrorCode.LowDiskSpaceError.CODE_ERR), 
                                                SoapDimeComponent.getInstance().localizeString(locale, "LOW_DISKSPACE_ERROR", //$NON-NLS-1$
                                                                            new Object[] {e.getMessage()})));
        } else {
            msg = new Message(new SoapDimeFault(e));
        }
        try {
            // now serialize the exception  to the client
            sendResponse(msg, msgContext, response);
        } catch (Exception ex) {
            // If even the fault cannot be written, the client gets a plain HTTP 500 page instead.
            setInternalServerError(response, ex);
        }
    }
    
    /**
     * Send a Internal ServerError (HTTP/500) to the client
     *
     * @param response
     * @param ex
     */
    protected void setInternalServerError(HttpServletResponse response, Exception ex) {
        try {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR); // error 500
            response.setContentType("text/html"); //$NON-NLS-1$
            
            StringBuffer content = new StringBuffer();
            content.append("<html>"); //$NON-NLS-1$
            content.append("<head>"); //$NON-NLS-1$
            content.append("<meta http-equiv=\"content-type\" content=\"text/html;charset=iso-8859-1\">"); //$NON-NLS-1$
            content.append("<title>Internal Server Error</title>"); //$NON-NLS-1$
            content.append("</head>"); //$NON-NLS-1$
            content.append("<body bgcolor=\"#ffffff\">"); //$NON-NLS-1$
            content.append("<h1>Errordescription:</h1>"); //$NON-NLS-1$
            content.append("<p>"); //$NON-NLS-1$
            if (ex.getMessage() != null) {
                // Exception text may contain markup characters, so it is escaped before being put
                // into the HTML page.
                content.append(escapeHtml(ex.getMessage()));
            }
            content.append("</p>"); //$NON-NLS-1$
            content.append("</body>"); //$NON-NLS-1$
            content.append("</html>"); //$NON-NLS-1$
            
            // The length in chars equals the length in bytes because text/html defaults to
            // ISO-8859-1, one byte per char.
            response.setContentLength(content.length());
            PrintWriter pw = response.getWriter();
            pw.print(content.toString());
        } catch (IOException ioe) {
            SoapDimeComponent.log(this, "Error creating 501 Response", null, //$NON-NLS-1$
                                  SoapDimeComponent.LOG_FATAL);
        }
    }

    /**
     * Escapes the HTML special characters of a text placed in the error page
     *
     * @param text
     * @return escaped text
     */
    private static String escapeHtml(String text) {
        // Single quotes are left as they are, since the text only appears as element content, not
        // inside an attribute.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * send the prepaired Response-Message-Object to the client
     * <ul>
     * <li>set the content type and the x-contentlength header</li>
     * <li>write the message to the response stream</li>
     * <ul>
     *
     * @param responseMsg
     * @param msgContext
     * @param response
     * @exception AxisFault
     * @exception IOException
     * @exception SOAPException
     */
    private void sendResponse(Message responseMsg, MessageContext msgContext, HttpServletResponse response) throws AxisFault, IOException, SOAPException {
        //set a new contenttype
        String s = responseMsg.getContentType(msgContext.getSOAPConstants());
        response.setContentType(s);
        // content length of the message
        long contentlength = responseMsg.getContentLength();
        // The length is taken before writing, and sent in the same custom header used for chunked
        // requests.
        response.addHeader( X_CONTENTLENGTH , new Long(contentlength).toString());
        // write the message to the response stream
        responseMsg.writeTo(response.getOutputStream());
        // Flush only if writing the message has not already committed the response.
        if (!response.isCommitted()) {
            response.flushBuffer();
        }
    }

    /**
     * get Inputstream from the request and check it .
     *
     * @return InputStream
     */
    NonBlockingBufferedInputStream getInputstreamFromRequest(HttpServletRequest request) throws IOException, SoapDimeException {
        int contentLength = 0;
        NonBlockingBufferedInputStream is = new NonBlockingBufferedInputStream();
        is.setInputStream(request.getInputStream());
        if (request.getHeader("Content-Length") != null) {
            try {
                // A value above 2147483647 or a non-numeric value fails to parse and is reported
                // as invalid Content-Length.
                contentLength = new Integer(request.getHeader("Content-Length"));
            } catch (NumberFormatException e) {
                throw new SoapDimeException("com.adobe.bauhaus.soapdime", IErrorCode.General.CODE_ERR, "invalid " //$NON-NLS-1$
                                                                                         + "Content-Length");
            }
            is.setContentLength(contentLength);
        }
        return is;
    }

    /**
     * get the rpc call parameter-object from the SOAP-bodyelements
     * @param operation 
     * @param bodies
     * @return returns RPCElement from the request
     * @exception Exception
     */
    RPCElement getRPCCallBody(OperationDesc operation, Vector bodies) throws Exception {
        //bodyloop
        RPCElement body = null;
        // The loop stops at the first usable body. A non-RPC root element is wrapped into an
        // RPCElement named after the operation, with an empty namespace. Its value is typed by the
        // operation parameter at the same index, e.g. body element 2 uses parameter 2.
        for (int bNum = 0; body == null && bNum < bodies.size(); bNum++) {
            if (!(bodies.get(bNum) instanceof RPCElement)) {
                SOAPBodyElement bodyEl = (SOAPBodyElement)bodies.get(bNum);
                if (bodyEl.isRoot()) {
                    // Root elements carrying an id, or any root element when no operation is
                    // known, are skipped. Non-root, non-RPC elements are skipped as well.
                    if (operation == null || bodyEl.getID() != null) {
                        continue;
                    }
                    ParameterDesc param = operation.getParameter(bNum);
                    if (param == null) {
                        continue;
                    }
                    Object val = bodyEl.getValueAsType(param.getTypeQName());
                    body = new RPCElement("", operation.getName(), new Object[] {val});
                }
            } else {
                body = (RPCElement)bodies.get(bNum);
            }
        }
        return body;
    }

    /**
     * Service Startup
     * Registers the default package and the soapdimepackages of the components
     * @param defaultInitStream description of the default package, may be null
     */
    public void init(InputStream defaultInitStream) throws ComponentException {
        // The default package is registered first, then every ISoapDimePackage extension, then the
        // temp folder is created. A Throwable from any package aborts init before the folder
        // exists.
        Object[] clients = null;
        if (defaultInitStream != null) {
            initFromClient(new InitSoapDimePackage(defaultInitStream));
        }
        // now the packages from the client will call
        try {
            clients = ComponentMgrFactory.getInstance().getExtensions(soapDimePackageClass == null ? soapDimePackageClass = classForName("com.adobe.bauhaus.soapdime.ISoapDimePackage") : soapDimePackageClass);
        } catch (ComponentException e) {
            throw e;
        }
        for (int i = 0; ((clients != null) && (i < clients.length)); i++) {
            try {
                initFromClient((ISoapDimePackage)clients[i]);
            } catch (Throwable e) {
                String msg = "Component " + clients[i].toString() + " generates fatal error" + //$NON-NLS-1$ //$NON-NLS-2$
                             " during register of SOAP"; //$NON-NLS-1$
                throw new ComponentException(msg, e);
            }
        }
        createTempFolder();
    }
    /**
     * create a temp folder in the data path
     * The temp folder is used by AXIS as attachments
     * directory for the binary information passed between
     * the client and the soap server.
     * 
     * @throws ComponentException
     */
    private void createTempFolder() throws ComponentException {
        String dataPathStr = ConfigProperties.getPropertyAsString("datapath");
        assert (dataPathStr != null) : "dataPathStr != null"; //$NON-NLS-1$
        // E.g. datapath "/data" gives "/data/temp/". The File normalizes this, so tempFolderName
        // becomes "/data/temp" without a trailing separator.
        File tempFolder = new File(Path.newInstance(dataPathStr, false).forcePathToFolder().toString() + "temp/"); //$NON-NLS-1$
        if (!tempFolder.exists()) {
            // The result of mkdirs is not checked here; the exists/canWrite test below decides.
            tempFolder.mkdirs();
        }
        if (tempFolder.exists() && tempFolder.canWrite()) {
            tempFolderName = tempFolder.getAbsolutePath();
        } else {
            throw new ComponentException("Folder not accessable: " + tempFolder, null);
        }
    }

    /**
     * get all information over one SoapDimePackage
     *
     * @param client
     */
    void initFromClient(ISoapDimePackage client) {
        // A package without a description is skipped without a log entry.
        InputStream is = client.getPackageDescription();
        try {
            if (is != null) {
                SoapContainer soapContainer = XMLSoapDimeInit.parseXMLStream(is);
                List methods = soapContainer.getMethods();
                List typemapping = soapContainer.getTypeMappings();
                // Methods are added before the type mappings. When a mapping fails, the package's
                // methods and any mappings registered before it stay in place.
                try {
                    soapDimeDispatcher.addMethods((SoapMethod[])methods.toArray(new SoapMethod[methods.size()]));
                    addTypeMappingdescription((SoapTypeMapping[])typemapping.toArray(new SoapTypeMapping[typemapping.size()]), soapService);
                } catch (SoapDimeException sde) {
                    // if an error occurs a method will be ignored at all
                    SoapDimeComponent.log(this, sde.getMessage(), null, SoapDimeComponent.LOG_FATAL);
                }
            }
        } catch (IOException e) {
            SoapDimeComponent.log(this, "Error reading XML-File from Modul " + client.getClass().getName() + ":", e, SoapDimeComponent.LOG_ALWAYS); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (SAXException e) {
            SoapDimeComponent.log(this, "Error parsing XML-File from Modul " + client.getClass().getName() + ":" + e.getMessage(), null, //$NON-NLS-1$ //$NON-NLS-2$
                                  SoapDimeComponent.LOG_FATAL);
        }
    }

    /**
     * initialisation of a TypeMapping of axis
     * @param soapTypeMappings TypeMapping descriptions
     * @param serializable axisObject (e.g. SOAPService, Service) 
     * @exception SoapDimeException
     */
    public static void addTypeMappingdescription(SoapTypeMapping[] soapTypeMappings, Serializable serializable) throws SoapDimeException {
        TypeMappingRegistry tmr = null;
        // Only SOAPService and Service are handled. Any other argument leaves tmr null, which
        // fails on the next line.
        if (serializable instanceof SOAPService) {
            SOAPService ss = (SOAPService)serializable;
            tmr = ss.getTypeMappingRegistry();
        } else if (serializable instanceof Service) {
            Service s = (Service)serializable;
            tmr = ((TypeMappingRegistry)s.getTypeMappingRegistry());
        }
        // All packages register into the same default type mapping of the service.
        TypeMapping tm = tmr.getDefaultTypeMapping();
        addAllMappings(soapTypeMappings, tm);
    }

    /**
     * Adds all the Type Mapping descriptions to the registry
     * @param soapTypeMappings
     * @param tm
     * @throws SoapDimeException
     */
    private static void addAllMappings(SoapTypeMapping[] soapTypeMappings, TypeMapping tm) throws SoapDimeException {
        // The array is walked from last to first. For duplicate entries, the one listed first is
        // registered last.
        for (int i = soapTypeMappings.length - 1; i >= 0; i--) {
            SoapTypeMapping soapTypeMapping = soapTypeMappings[i];
            SoapDimeComponent.log(null, "Init TypeMapping (SoapDime):" + soapTypeMapping.toString(), null, SoapDimeComponent.LOG_DEBUG); //$NON-NLS-1$

            // tests are skipped in debug mode
            if (!SoapDimeComponent.isDebugMode()) {
                SoapDimeMgr.checkSoapTypeMappingForNullFields(soapTypeMapping);
            }

            javax.xml.namespace.QName qname = new javax.xml.namespace.QName(soapTypeMapping.getSOAPNameSpace(), soapTypeMapping.getSOAPLocalPart());

            Class javaType;
            try {
                javaType = Class.forName(soapTypeMapping.getJavaType());
            } catch (java.lang.ClassNotFoundException e) {
                throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                            "JavaType " + soapTypeMapping.getJavaType() + "not found");
            }

            // test for defaultconstructor, skipped in debug mode
            if (!SoapDimeComponent.isDebugMode()) {
                try {
                     // Passing null asks for the public no-argument constructor. A non-public one
                     // fails as well.
                     javaType.getConstructor(null);
                } catch (java.lang.NoSuchMethodException e) {
                    throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, "Class (" + javaType.toString()
                                                + ") doesn't implements the defaultconstructor or " + 
                                                "is not public");
                } 
            }

            // wrap the configured SerializerFactory in a SerializerFactoryDelegate
            Class serFacClass;
            try {
                serFacClass = Class.forName(soapTypeMapping.getSerializerfactory());
                // interface test, skipped in debug mode
                if (!SoapDimeComponent.isDebugMode() && 
                     !SoapDimeUtils.containInterfase(serFacClass, serializerFactoryClass == null ? serializerFactoryClass = classForName("org.apache.axis.encoding.SerializerFactory") : serializerFactoryClass)) {
                    throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                                "Serializerfactory must implements the Serializerfactory Interface");
                }
            } catch (ClassNotFoundException cnfe) {
                throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                            "SerializerFactory " + soapTypeMapping.getSerializerfactory() + " not found");
            } catch (NoClassDefFoundError ncdfe) { 
                throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                            "SerializerFactory " + soapTypeMapping.getSerializerfactory() + " not found");
            }
            SerializerFactory serfac = new SerializerFactoryDelegate(serFacClass, javaType, qname);
            
            // wrap the configured DeserializerFactory in a DeserializerFactoryDelegate
            Class deserFacClass;
            try {
                deserFacClass = Class.forName(soapTypeMapping.getDeserializerfactory());
                // interface test, skipped in debug mode
                if (!SoapDimeComponent.isDebugMode() && 
                     !SoapDimeUtils.containInterfase(deserFacClass, deserializerFactoryClass == null ? deserializerFactoryClass = classForName("org.apache.axis.encoding.DeserializerFactory") : deserializerFactoryClass)) {  //$NON-NLS-1$
                    throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                                "Deserializerfactory must implements the Deserializerfactory Interface");
                }
            } catch (ClassNotFoundException cnfe) {
                throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                            "DeserializerFactory " + soapTypeMapping.getDeserializerfactory() + " not found");
            } catch (NoClassDefFoundError ncdfe) {
                throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                            "DeserializerFactory " + soapTypeMapping.getDeserializerfactory() + " not found");
            }
            DeserializerFactory deserfac = new DeserializerFactoryDelegate(deserFacClass, javaType, qname);

            if (serfac == null) {
                throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                            "Can not initialisate the SerializerFactory. It must exist an emty Constructor \"<constructor>()\", a Constructor \"" + //$NON-NLS-1$
                                                                        "<constructor>(Class javaType, QName xmlType)\" or static function create \"create(Class javaType, QName xmlType)\""); //$NON-NLS-1$
            }
            if (deserfac == null) {
                throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, 
                                            "Can not initialisate the DeserializerFactory. It must exist an emty Constructor \"<constructor>()\", a Constructor \"" + //$NON-NLS-1$
                                                                        "<constructor>(Class javaType, QName xmlType)\" or static function create \"create(Class javaType, QName xmlType)\""); //$NON-NLS-1$
            }
            tm.register(javaType, qname, serfac, deserfac);
        }
    }

    /**
     * Checks the soapTypeMapping object for null values
     * @param soapTypeMapping
     * @throws SoapDimeException
     */
    static void checkSoapTypeMappingForNullFields(SoapTypeMapping soapTypeMapping) throws SoapDimeException {
        // Every configuration error in this class uses error code 4.
        if (soapTypeMapping == null) {
            throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, "marshDesc can not be null");
        }
        // Each field must be non-null and non-empty. The first failing field decides the message.
        if (soapTypeMapping.getSOAPNameSpace() == null || soapTypeMapping.getSOAPNameSpace().length() == 0) {
            throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, "NameSpace can not be null or empty");
        }
        if (soapTypeMapping.getSOAPLocalPart() == null || soapTypeMapping.getSOAPLocalPart().length() == 0) {
            throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, "localPart can not be null or empty");
        }
        if (soapTypeMapping.getJavaType() == null || soapTypeMapping.getJavaType().length() == 0) {
            throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, "javatype can not be null or empty");
        }
        if (soapTypeMapping.getSerializerfactory() == null || soapTypeMapping.getSerializerfactory().length() == 0) {
            throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, "Serializerfactory can not be null or empty");
        }
        if (soapTypeMapping.getDeserializerfactory() == null || soapTypeMapping.getDeserializerfactory().length() == 0) {
            throw new SoapDimeException("com.adobe.bauhaus.soapdime", 4, "Deserializerfactory can not be null or empty");
        }        
    }

    /**
     * get the Object-Classname to a String
     * send the String-Objekt to the Client to give him a error description
     *
     * @param objects
     * @return Objects classes
     */
    private static String getClasses(Object[] objects) {
        // E.g. ["a", null] gives "java.lang.String, empty, ". A null or empty array gives "empty".
        StringBuffer sb = new StringBuffer();

        if (objects == null || objects.length == 0) {
            sb.append("empty");
        } else {
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] != null) {
                    sb.append(objects[i].getClass().getName());
                } else {
                    sb.append("empty");
                }
                sb.append(", "); //$NON-NLS-1$
            }
        }
        return sb.toString();
    }
    
    /*------------------- Getter/Setter Methods ---------------------------*/
    /**
     * Get soap dispatcher
     * @return Dispatcher
     */
    SoapDimeDispatcher getSoapDimeDispatcher() {
        return soapDimeDispatcher;
    }

    /**
     * Get soap service
     * @return SOAPService
     */
    SOAPService getSoapService() {
        return soapService;
    }
    
    /**
     * Set soap dispatcher
     * @param dispatcher
     */
    void setSoapDimeDispatcher(SoapDimeDispatcher dispatcher) {
        soapDimeDispatcher = dispatcher;
    }

    /**
     * Set soap service
     * @param soapservice
     */
    void setSoapService(SOAPService soapservice) {
        soapService = soapservice;
    }

    /** 
     * 
     * @return diskSpaceChecker
     */
    protected IDiskSpaceChecker getDiskSpaceChecker() {
        if (diskSpaceChecker == null) { // look up the component on first use
            // Without locking, concurrent first calls may each run the lookup. The last assigned
            // component is the one kept.
            diskSpaceChecker = (IDiskSpaceChecker)Utils.getComponent(diskSpaceCheckerClass == null ? diskSpaceCheckerClass = classForName("com.adobe.bauhaus.core.io.IDiskSpaceChecker") : diskSpaceCheckerClass);
        }
        return diskSpaceChecker;
    }
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so lookups can run inside
     * the lazy cache expressions and static initialisers without try blocks.
     */
    static Class  classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Convert to NoClassDefFoundError
            throw new NoClassDefFoundError(e.getMessage());
        }
    } 
}
