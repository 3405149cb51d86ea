package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObjectProperty;
import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.model.performance.Prefetcher;
import com.adobe.bauhaus.utils.ISO8601DateTime;
import com.adobe.bauhaus.utils.RFC822DateTime;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.exception.WebDavException;
import com.adobe.bauhaus.webdav.property.ActiveLock;
import com.adobe.bauhaus.webdav.property.CustomProperty;
import com.adobe.bauhaus.webdav.property.Lockdiscovery;
import com.adobe.bauhaus.webdav.property.Lockscope;
import com.adobe.bauhaus.webdav.property.Locktype;
import com.adobe.bauhaus.webdav.property.Multistatus;
import com.adobe.bauhaus.webdav.property.Property;
import com.adobe.bauhaus.webdav.property.PropertyCollection;
import com.adobe.bauhaus.webdav.property.PropertyElement;
import com.adobe.bauhaus.webdav.property.PropfindProperty;
import com.adobe.bauhaus.webdav.property.Propstat;
import com.adobe.bauhaus.webdav.property.ResourceType;
import com.adobe.bauhaus.webdav.property.ResponseProperty;
import com.adobe.bauhaus.webdav.property.Source;
import com.adobe.bauhaus.webdav.property.Supportedlock;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**  
 * Handles the WebDAV PROPFIND method.
 *  
 */
public class Propfind extends BaseMethod 
{
    private static final Status STATUS_OK = new Status("WebDav", IStatus.OK, IStatus.ERR_OK, "");
    private static final String NS_BAUHAUS = "http://ns.adobe.com/workgroup/1.0/";
    private static final String PROPERTY_ASSET_ID = "assetId";
    private static final String PROPERTY_METADATA = "xmp";
    private static final String PROPERTY_THUMBNAIL = "thumbnail";

    public String getHttpMethod()
    {
        return "PROPFIND";
    }

    /**
     * Answers PROPFIND with a 207 multistatus, 404 for a missing resource, 403 for a set of core
     * status codes and 500 for any other failing status.
     */
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data) throws ModelException
    {
        IStatus status = null;

        int depth = getDepth(header);

        // Always return a "Share Path"
        if (resource.isEmpty()) // It is not yet a share, but must return a share list.
        {
            DAVAsset da = new DAVAsset(URI.newInstance("files:///webdav/"));
            da.setUseWebDavInternal(true);
            status = new Status("WebDav");
            ((Status)status).setPayload(new ModelObjectPayload(da));
        }
        else // For all other resources, get the sub assets.
        {
            IFileItem file = getFileItem(context, resource);
            
            // A phantom item is still reported while it holds a lock, so a locked but not yet
            // written file stays visible; one without a lock counts as missing.
            if (file == null || (file.isPhantom() && file.getLock() == null))
            {
                return new Response(context,
                                    HttpServletResponse.SC_NOT_FOUND,
                                    "FILE_NOT_FOUND",
                                    new Object[] { resource.toString()});
            }

            // Get the core controller to call getSubAssets().
            IAssetCtl controller = WebDavComponent.getCoreController();

            status = controller.getSubAssets(context, file, depth, false);
        }

        // Parse the PROPFIND XML body.
        PropfindProperty selectPropFind = null;

        try
        {
            // A content-length header that is not a number makes Integer.valueOf throw
            // NumberFormatException, which is not caught here.
            Integer contentLength = getContentLength(header);
            selectPropFind = parsePropfindContent(context, data, contentLength);
        }
        catch (WebDavException wde)
        {
            // A malformed request body ends the request with the parser's own error code, even
            // though the asset lookup above has already run.
            return new Response(wde.getErrorCode(), wde.getMessage());
        }

        Response res = null;

        // Core status 0 means success; the listed codes become 403 and every other code becomes
        // 500, carrying the exception text when there is one.
        switch (status.getCode())
        {
            case IStatus.ERR_OK:
                 IUserAgent userAgent = (IUserAgent) context.getAttribute(IUserAgent.class);
                 IAsset[] assets = getPayloadItems(status);
                 res = buildResponse(basePath,assets,depth,selectPropFind,userAgent);                 
                 break;

            case IAssetCtlCodes.AccessFktDenied.CODE:
            case IAssetCtlCodes.AccessDenied.CODE:                
            case IConstants.AccessFktDenied.CODE:
            case IConstants.AccessDenied.CODE:
                res = new Response(HttpServletResponse.SC_FORBIDDEN, status.getMessage());
                break;
            
            default:
                String message = (status.getException()!= null) ?  status.getException().toString() : null; 
                res = new Response(context, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message, null);                
        }
        return res;
    }
    
    /**
     * Gets the content-length from the passed-in header. <br>
     * @param header Map of the request headers. <br>
     * @return Integer Content length. <br>
     */
    private Integer getContentLength(Map header)
    {
        String contentLength = (String) header.get("content-length");
        return contentLength != null ? Integer.valueOf(contentLength) : null;
    }

    /**
     * Builds the response for the WebDav client. <br>
     * @param basePath The webDAV share path of the requested <code>Path</code>. <br>
     * @param resources Array of <code>IAsset</code>s for the requested <code>Path</code>. <br>
     * @param depth The depth of the response. <br>
     * @param propfind Request propfind message. <br>
     * @param userAgent User agent. <br>
     * @return Response Response that will be returned to WebDAV client. <br>
     */
    private Response buildResponse(Path basePath, IAsset[] resources, int depth, PropfindProperty propfind, IUserAgent userAgent)
    {
    	Prefetcher.IPrefetcher prefetcher = Prefetcher.getInstance();
    	// Loads the assets in one batch before the loop reads properties from each of them.
    	prefetcher.prefetchAssets(resources, Prefetcher.HEAD_LOCK_PROPERTIES);
        if (propfind == null)
        {
            propfind = new PropfindProperty();
            propfind.setSelection(PropfindProperty.ALLPROP);
        }
        	
        Multistatus multiStatus = new Multistatus();

        for (int i = 0; i < resources.length; i++)
        {
            IFileItem resource = (IFileItem) resources[i];

            ResponseProperty responseProperty = new ResponseProperty();
            responseProperty.setHref(convertAssetToHref(basePath, resource));
            setProperties(resource, propfind, responseProperty);
            multiStatus.addToResponseList(responseProperty);
        }

        byte[] data = buildXMLFromObject(multiStatus, userAgent);

        // When no XML could be built, the reply is still 207 but has an empty body and a length of
        // zero.
        if (data == null)
        {
             Response res = new Response(IHttpErrorCodes.SC_MULTISTATUS);
             res.setContentLength(0L);
             return res;
        }

         Response res = new Response(IHttpErrorCodes.SC_MULTISTATUS);
         res.setContentLength(data.length);
         res.setContentType("text/xml; charset=\"utf-8\"");         
         res.setContent(new ByteArrayInputStream(data));         
         return res;
    }

    /***
     * This method set the properties of the given asset in a ResponseProperty object for generating xml.
     * @param resource Asset which is about to found properties.
     * @param propfind Selected properties.
     * @param responseProperty The ResponseProperty object holds the properties of the asset.
     */
    private void setProperties(IFileItem resource, PropfindProperty propfind, ResponseProperty responseProperty)
    {
        // Selections 0 and 1 both list every property (1 sends names only, without values);
        // selection 2 returns only the requested properties.
        switch (propfind.getSelection())
        {
            case PropfindProperty.ALLPROP:
                // fall through
            case PropfindProperty.PROPNAME:
                // fall through
                responseProperty.addPropstat(setAllProperties(resource, propfind));
                break;

            case PropfindProperty.PROPERTY:
                responseProperty.addPropstat(setSelectedProperties(resource, propfind));
                break;

            default:
                assert false : "Unexpected default case.";
        }
    }

    /***
     * This method get the properties of an asset and put it in Propstat which
     * holds the properties and status code.
     * @param resource Asset which is about to set properties.
     * @param propfind Selected properties.
     * @return Propstat Propstat which holds the status code and selected properties.
     */
    private Propstat setSelectedProperties(IFileItem resource, PropfindProperty propfind)
    {
        List props = new ArrayList();

        // Set the selected properties.
        PropertyCollection propColl = propfind.getPropertyCollection();
        List selProp = propColl.getProperties();
        IStatus status = null;
            
        for (int i = 0; i < selProp.size(); i++)
        {
            Property currSelProp = (Property) selProp.get(i);
            status = getProperties(resource, props, currSelProp, false, false);
            
            // getProperties always returns STATUS_OK at present, so this break and the error
            // branch below are never reached.
            if (!status.isOK())
            {
                break;
            }
        }

        if (status != null && status.isOK())
        {
            Propstat result = new Propstat();
            PropertyCollection pc = new PropertyCollection();
            pc.addProperties(props);
            result.setPropertyCollection(pc);
            result.setStatus(super.getHTTPStatus(HttpServletResponse.SC_OK));
    
            return result;
        }
        else
        {
            Propstat result = new Propstat();
            PropertyCollection pc = new PropertyCollection();
            pc.addProperties(props);
            result.setPropertyCollection(pc);
            result.setStatus(getHTTPStatus(status != null ? status.getCode() : HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
      
            return result;
        }
    }

    /***
     * This method get the properties of an asset and store it in Propstat. <br>
     * This method is used for both ALLPROP and PROPNAME.
     * @param resource Asset which is about to set properties.
     * @param propfind Selected properties.
     * @return Propstat Propstat which holds the status code and selected properties.
     */
    private Propstat setAllProperties(IFileItem resource, PropfindProperty propfind)
    {
        List props = new ArrayList();
        boolean propName =  (propfind.getSelection() == PropfindProperty.PROPNAME) ? true : false; 
        IStatus status = getProperties(resource, props, null, true, propName);
            
        if (status.isOK())
        {
            Propstat result = new Propstat();
            PropertyCollection pc = new PropertyCollection();
            pc.addProperties(props);
            result.setPropertyCollection(pc);
            result.setStatus(getHTTPStatus(HttpServletResponse.SC_OK));

            return result;
        }
        else
        {
           Propstat result = new Propstat();
           PropertyCollection pc = new PropertyCollection();
           pc.addProperties(props);
           result.setPropertyCollection(pc);
           result.setStatus(getHTTPStatus(status.getCode()));
           
           return result;
        }
    }

    /**
     * Adds matching properties to props; with allProp every property is added, otherwise selProp
     * picks the one to add; propName leaves values null so only names are sent.
     */
    private IStatus getProperties(IFileItem resource, List props, Property selProp, boolean allProp, boolean propName)
    {
        // Standard DAV property elements.
        if (allProp || selProp instanceof PropertyElement)
        {
            setCreationDateProperty(resource, props, selProp, allProp, propName);
            setDisplayNameProperty(resource,props,selProp,allProp,propName);
            setContentLanguageProperty(props, selProp, allProp);
            setContentLengthProperty(resource,props,selProp,allProp,propName);
            setContentTypeProperty(resource,props,selProp,allProp,propName);
            setETagProperty(resource,props,selProp,allProp,propName);
            setLastModifiedProperty(resource,props,selProp,allProp,propName);            
        }
        setLockdiscoveryProperty(resource,props,selProp,allProp);      
        setResourceTypeProperty(resource,props,selProp,allProp,propName);
        setSourceProperty(props, selProp, allProp);
        setSupportedLockProperty(props, selProp,allProp,propName);
        setCustomPropertyProperty(resource,props,selProp,allProp,propName);
        setBauhausPropertyProperty(resource,props,selProp,allProp,propName);

        return STATUS_OK;
    }
    
    /**
     * Adds this server's own namespace properties, namely the asset id, XMP metadata and
     * thumbnail; containers get the asset id only and the root DAVAsset gets none.
     */
    private void setBauhausPropertyProperty(IFileItem resource, List props, Property selProp, boolean allProp, boolean propName)
    {
        // Skip setting property if it(or ALLPROP) is not selected,
        // or resource is DAVAsset.
        if (!allProp && !(selProp instanceof CustomProperty) ||
            resource instanceof DAVAsset)
        {
            return;
        }

        Property cp = null;
        // This cast only runs when selProp is a CustomProperty or allProp is set; with allProp,
        // selProp is null and the short-circuit tests below never dereference it.
        CustomProperty customProperty = (CustomProperty) selProp;
        String namespace = null;
        String name = null;
        String data = null;
        
        if (allProp || (customProperty.getNameSpace().equals(NS_BAUHAUS)))
        {
        	if (allProp || (customProperty.getPropName().equals(PROPERTY_ASSET_ID)))
        	{
	            namespace = NS_BAUHAUS;
	            name = PROPERTY_ASSET_ID;
	        
	            if (!propName)
	            {
	            	String assetId = resource.getId().toString();                
	            	data = buildBauhausCustomProperty(PROPERTY_ASSET_ID, assetId);
	            }
	            
	            // Create a custom property and add to props.
	            cp = new CustomProperty(namespace, name, data);
	            props.add(cp);
        	}

            // The metadata and thumbnail come from the head version of a file, so a container
            // stops after the asset id.
            if (resource.isContainer()) 
            {
                return;
            }
            
            if (allProp || (customProperty.getPropName().equals(PROPERTY_METADATA)))
            {
            	// Get the xmp metadata for asset.
            	IAssetVersion version = ((IFile)resource).getHead();
            	IXMPMetadata metadata = version.getMetadata();
		        namespace = NS_BAUHAUS;
		        name = PROPERTY_METADATA;
            
		        // With PROPNAME, or when there is no metadata, nothing is added, so unlike the
		        // asset id the name is not listed either.
		        if (!propName && metadata != null)
		        {
		        	data = buildBauhausCustomProperty(PROPERTY_METADATA, metadata.getMetadata());		    
		            if(data!=null)
		            {
		                 // Create a custom property and add to props.
		            	 cp = new CustomProperty(namespace, name, data);
		            	 props.add(cp);
		            }
		        }
            }
            
            if (allProp || (customProperty.getPropName().equals(PROPERTY_THUMBNAIL)))
            {
	            // Get the thumbnail for asset.
	                    IAssetVersion version = ((IFile)resource).getHead();
			// The thumbnail comes from the version's persistent property named "thumbnail"; an
			// asset without one gets no thumbnail property.
			IThumbnail thumbnail = (IThumbnail) version.getVersionPersistentPropertyValue("thumbnail");
	            namespace = NS_BAUHAUS;
	            name = PROPERTY_THUMBNAIL;
	        
	            if (!propName && thumbnail != null)
	            {
			String xmp = buildXMPForThumbnail(thumbnail);
	            	data = buildBauhausCustomProperty(PROPERTY_THUMBNAIL, xmp);		    
	                if(data!=null)
	                {
	                     // Create a custom property and add to props.
	                	 cp = new CustomProperty(namespace, name, data);
	                	 props.add(cp);
	                }
	            }
            }
        }
    }
    
    /**
     * Builds an XMP representation of an <code>IThumbnail</code>.
     * @param thumbnail Thumbnail information.
     * @return The XMP of the thumbnail. 
     */    
    private String buildXMPForThumbnail(IThumbnail thumbnail)
    {
    	// encode the thumbnail data.
    	// The MIME encoder breaks long output into lines of 76 characters.
    	String data = java.util.Base64.getMimeEncoder().encodeToString(thumbnail.getData());
    	
    	StringBuffer buffer = new StringBuffer();
    	
        buffer.append("<x:xmpmeta xmlns:x='adobe:ns:meta/'>");
        buffer.append("<rdf:RDF ");
        buffer.append("xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' ");
        buffer.append("xmlns:iX='http://ns.adobe.com/iX/1.0/'>");
        buffer.append("<rdf:Description rdf:about='' ");        
        buffer.append("xmlns:xap='http://ns.adobe.com/xap/1.0/'>");
        buffer.append("<xap:Thumbnails>");
        buffer.append("<rdf:Seq>");
        buffer.append("<rdf:li rdf:parseType='Resource'>");
        buffer.append("<xap:format>").append(thumbnail.getFormat()).append("</xap:format>");
        buffer.append("<xap:width>").append(thumbnail.getWidth()).append("</xap:width>");
        buffer.append("<xap:height>").append(thumbnail.getHeight()).append("</xap:height>");
        buffer.append("<xap:image>").append(data).append("</xap:image>");
        buffer.append("</rdf:li>");
        buffer.append("</rdf:Seq>");
        buffer.append("</xap:Thumbnails>");
        buffer.append("</rdf:Description>");
        buffer.append("</rdf:RDF>");
        buffer.append("</x:xmpmeta>");
        
        return buffer.toString();
    }
    
    /**
     * Wraps the value in CDATA inside an element of this namespace, so markup such as XMP is
     * passed through without escaping, e.g. ("assetId","42") gives <bds:assetId
     * xmlns:bds="...">&lt;![CDATA[42]]&gt;</bds:assetId>.
     */
    private String buildBauhausCustomProperty(String property, String value)
    {
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("<bds:").append(property);
    	buffer.append(" xmlns:bds=\"").append(NS_BAUHAUS).append("\">");
    	buffer.append("<![CDATA[");
    	buffer.append(value);
    	buffer.append("]]>");
    	buffer.append("</bds:").append(property).append(">");
    	
    	return buffer.toString();
    }

    /**
     * Returns the persistent properties that clients stored; for ALLPROP, only those keys whose
     * local part can be recovered are returned.
     */
    private void setCustomPropertyProperty(IFileItem resource, List props, Property selProp, boolean allProp, boolean propName)
    {
        // Skip setting these properties, if none of them is selected and ALLPROP is not selected.
        if (!allProp && !(selProp instanceof CustomProperty))
        {
            return;
        }

        Property cp = null;

        // For ALLPROP.
        if (allProp)
        {
            // For PROPNAME just need to get the properties' names.
            if (!propName)
            {
                // Get all CustomProperty
                IAssetProperty[] assProp = resource.getPersistentProperties();

                for (int i = 0; i < assProp.length; i++)
                {
                    IAssetProperty property = assProp[i];

                    // Do not allow setting properties with binary type.
                    if (property.getType() != IModelObjectProperty.TYPE_BIN)
                    {
                        String propertyName = property.getName();
                        String localPart = getLocalpartFromPersistentPropKey(propertyName);
                        if(localPart!=null)
                        {                        
	                        cp = new CustomProperty(getNameSpaceFromPersistentPropKey(propertyName),
	                                                localPart,
	                                                property.getValue().toString());
	                        props.add(cp);
                        }
                    }
                }
            }
        }
        else
        {
            // Get selected property from propertyBag.
            IAssetProperty prop = resource.getPersistentProperty(generatePersistentPropKey(getURI(resource),
                                                                          selProp.getNameSpace(),
                                                                          selProp.getPropName()));

            // Check if this is null. If it is, property was not defined by client, so do not return a
            // property element and value.
            if (prop != null)
            {
                // Do not allow getting property with binary type.
                if (prop.getType() != IModelObjectProperty.TYPE_BIN)
                {
                    CustomProperty cp2 = new CustomProperty(selProp.getNameSpace(),
                                                          selProp.getPropName(),
                                                          prop.getValue().toString());
                    props.add(cp2);
                }
            }
        }
    }

    private void setSupportedLockProperty(List props, Property selProp,boolean allProp,boolean propName)
    {
        // Skip setting these properties, if none of them is selected and ALLPROP is not selected.
        if (!allProp && !(selProp instanceof Supportedlock))
        {
            return;
        }
        // Create the supportedlock object and add the supported lock entry.
        Supportedlock prop = new Supportedlock();
        if (!propName)
        {
            // Announces a single lock entry; PROPNAME sends only an empty supportedlock element.
            prop.addLocktype(Locktype.LOCKTYPE_WRITE);
            prop.addLockscope(Lockscope.LOCKSCOPE_EXCLUSIVE);
        }
        props.add(prop);
    }

    private void setSourceProperty(List props, Property selProp,boolean allProp)
    {
        // Skip setting these properties, if none of them is selected and ALLPROP is not selected.
        if (!allProp && !(selProp instanceof Source))
        {
            return;
        }

        Source prop = new Source();
        props.add(prop);
    }

    private void setResourceTypeProperty(IFileItem resource, List props, Property selProp,boolean allProp,boolean propName)
    {
        // Skip setting these properties, if none of them is selected and ALLPROP is not selected.
        if (!allProp && !(selProp instanceof ResourceType))
        {
            return;
        }

        // Under PROPNAME the resourcetype is always sent as a non-collection, so no collection
        // status leaks into a names-only reply.
        ResourceType prop = new ResourceType((propName ? false : resource.isContainer()));
        props.add(prop);
    }

    private void setLockdiscoveryProperty(IFileItem resource, List props, Property selProp,boolean allProp)
    {
        // Skip setting lockdiscovery properties, if none of them is selected and ALLPROP is not selected.
        if (!allProp && !(selProp instanceof Lockdiscovery))
        {
            return;
        }

        // Create lock discovery object and get lock info
        Lockdiscovery prop = new Lockdiscovery();
        
        ILock lock = resource.getLock();
        if (lock != null) // if locked
        {
            prop.addActiveLock(new ActiveLock(lock));
        }

        props.add(prop);
    }

    private void setLastModifiedProperty(IFileItem resource, List props, Property selProp,boolean allProp,boolean propName)
    {
        // Create this PropertyElement only if ALLPROP is selected or if lastModified is selected from the client.
        if (!allProp && !selProp.getPropName().equals("getlastmodified"))
        {
            return;
        }

        // getlastmodified uses the RFC 822 date format, while creationdate below uses ISO 8601.
        PropertyElement prop = new PropertyElement("getlastmodified", (propName ? null : RFC822DateTime.getInstance().toString(resource.getModificationDate())));
        props.add(prop);
    }
    
    private void setETagProperty(IFileItem resource, List props, Property selProp,boolean allProp,boolean propName)
    {
        // skip ETags for containers.
        if (resource.isContainer())
        {
            return;
        }

        // Create this PropertyElement only if ALLPROP is selected or if ETags is selected from the client.
        if (!allProp && !selProp.getPropName().equals("getetag"))
        {
            return;
        }

        PropertyElement prop = new PropertyElement("getetag",(propName ? null : generateETag((IFile)resource)));
        props.add(prop);    
    }

    private void setContentTypeProperty(IFileItem resource, List props, Property selProp,boolean allProp,boolean propName)
    {
        // Skip content-type for containers.
        if (resource.isContainer())
        {
            return;
        }

        // Create this PropertyElement only if ALLPROP is selected or if content-type is selected from the client.
        if (!allProp && !selProp.getPropName().equals("getcontenttype"))
        {
            return;
        }

        // Get content-type from the file's MIME type.
        PropertyElement prop = new PropertyElement("getcontenttype", (propName ? null : ((IFile)resource).getMimeType().getName()));
        props.add(prop);
    }
    
    private void setContentLengthProperty(IFileItem resource, List props, Property selProp,boolean allProp,boolean propName)
    {
        // Skip content-length for containers.
        if (resource.isContainer())
        {
            return;
        }

        // Create this PropertyElement only if ALLPROP is selected or if content-length is selected from the client.
        if (!allProp && !selProp.getPropName().equals("getcontentlength"))
        {
            return;
        }

        IAssetVersion version = ((IFile)resource).getHead();
        // A file without a head version reports a length of "0".
        String length = "0";

        if (version != null)
        {
            length = String.valueOf(version.getContentSize());
        }

        PropertyElement prop = new PropertyElement("getcontentlength",(propName ? null : length));
        props.add(prop);    
    }

    private void setContentLanguageProperty(List props, Property selProp,boolean allProp)
    {
       // Create this PropertyElement only if ALLPROP is selected or if content-language is selected from the client.
       if (!allProp && !selProp.getPropName().equals("getcontentlanguage"))
       {
           return;
       }

       // Content language is always sent with no value, including under ALLPROP.
       PropertyElement prop = new PropertyElement("getcontentlanguage",null);
       props.add(prop);
    }

    private void setDisplayNameProperty(IFileItem resource, List props, Property selProp, boolean allProp, boolean propName)
    {
       // Create this PropertyElement only if ALLPROP is selected or if display name is selected from the client.
       if (!allProp && !selProp.getPropName().equals("displayname"))
       {
           return;
       }

       // If asset is shared asset(IRootContainer) then get this properties from it's parent.
       PropertyElement prop;
       if(resource instanceof IRootContainer)       
       {
           IAssetContainer parent = resource.getParent();
           prop = new PropertyElement("displayname",(propName ? null : parent.getName()));
       }
       else
       {
           prop = new PropertyElement("displayname",(propName ? null : resource.getName()));
       }
       props.add(prop);
    }

    private void setCreationDateProperty(IFileItem resource, List props, Property selProp,boolean allProp,boolean propName)
    {
        // Create this PropertyElement only if ALLPROP is selected or if creation date is selected from the client.
        if (!allProp && !selProp.getPropName().equals("creationdate"))
        {
            return;
        }

        // creationdate is formatted as ISO 8601.
        PropertyElement prop = new PropertyElement("creationdate",(propName ? null : ISO8601DateTime.getInst().toString(resource.getCreationDate())));
        props.add(prop);
    }
}
