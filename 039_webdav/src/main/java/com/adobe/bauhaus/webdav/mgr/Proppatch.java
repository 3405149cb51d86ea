/*
 * Handles a WebDAV PROPPATCH request. It first checks that the path has at least one segment, that
 * an item exists there and that no lock conflicts with the token from the If header, and only then
 * parses the body into properties to set and properties to remove. Every custom property from both
 * sets goes into one persistent-property request, removals first with a null value and then
 * settings with their data, and the same order is kept in a parallel list. The controller's child
 * statuses are matched to that list by index, giving one Propstat each in a single multistatus for
 * the item, which is serialized to XML for the requesting user agent.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.internal.lock.LockHandler;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.CustomProperty;
import com.adobe.bauhaus.webdav.property.Multistatus;
import com.adobe.bauhaus.webdav.property.Property;
import com.adobe.bauhaus.webdav.property.PropertyCollection;
import com.adobe.bauhaus.webdav.property.Propstat;
import com.adobe.bauhaus.webdav.property.ResponseProperty;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Proppatch extends BaseMethod     {

	
    /**
	 *
	 * Checks the path and the lock, removes and sets the custom properties given in the request body
	 * as persistent properties of the item and answers with a multistatus (207) response holding
	 * one Propstat per controller status.
	 *  
	 */
    public IWebDAVResponse execute(

        IProcessContext context,

        Path prefixUri,

        Path assetUri,

        Map header,

        Map parameter,

        InputStream data)
        
        throws Exception {

        // Stays null until the 207 response is built at the end; every earlier exit returns its
        // own response.
        Response res= null;

            //Check path
            if (assetUri.segmentCount() < 1){
                // A path with zero segments cannot carry properties, so the request ends with 409
                // and the path as message argument.
                return new Response(context,IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH", new Object [] {assetUri.toString()});
            }
    		IFileItem fileItem = super.getFileItem (context,assetUri);
            if ( fileItem == null){
                // A null lookup means nothing exists at the path, which gives 404 before any lock
                // or body handling.
                return new Response(context,IHttpErrorCodes.SC_NOT_FOUND, "FILE_NOT_FOUND", new Object [] {assetUri.toString()});
            }
            // The token is taken from the If header and reduced to its UUID, then passed as the
            // only element of the token array.
            String locktoken = super.getUUIDFromLocktoken ( super.getLocktokenFromIfHeader(header) ) ;
            // A conflict with the token given (depth DEPTH_ALLCHILDREN passed to getConflicts)
            // stops the request with 423 before the body is parsed.
            if (hasLockConflict ( fileItem, 
            						new String [] {locktoken} 
            						)){
            	return new Response(IHttpErrorCodes.SC_RESOURCE_LOCKED);
            }    
            // Both collections are handed to parseProppatchContent together with the body stream;
            // propSet holds properties to set and propRemove those to remove.
            PropertyCollection propSet = new PropertyCollection();
            PropertyCollection propRemove = new PropertyCollection();
            
            super.parseProppatchContent (context, data, propSet, propRemove);      	
            
            IAssetCtl controller = WebDavComponent.getCoreController();
            List props = propRemove.getProperties();
            Property tempProp;
                       
            IPersistentPropertyRequest perProp = controller.createPersistentPropertyRequest();
            int size = props.size();
            CustomProperty cp;
            // The custom properties in request order, one per controller child status.
            List patched = new ArrayList();
            // Removals are queued before settings, so the first entries of patched and of the
            // child statuses are removals. Properties that are not CustomProperty are skipped and
            // get neither a request entry nor a propstat.
            for (int i = 0; i < size; i++) { 
               
               tempProp = (Property)props.get(i);
               
               if (tempProp instanceof CustomProperty){
               		
               		cp = (CustomProperty)tempProp;
                 	// a null value removes the property
                 	Map propMap = new  HashMap();
                 	// The key combines the item URI, namespace and property name, so a removal and
                 	// a setting of the same property in one request produce the same key in two
                 	// separate entries.
                 	propMap.put (super.generatePersistentPropKey(getURI(fileItem),cp.getNameSpace(), cp.getPropName()), null);                 	           
                 	// Each property gets its own single-entry map, which keeps one request entry
                 	// per property.
                 	perProp.add(fileItem,propMap);
                 	patched.add(cp);
                 	
               }
            }
    
            props = propSet.getProperties();
            size = props.size();
            for (int i = 0; i < size; i++) { 
               
               tempProp = (Property)props.get(i);
               
               if (tempProp instanceof CustomProperty){
               		
               		cp = (CustomProperty)tempProp;
                 	Map propMap = new  HashMap();
                 	propMap.put ( super.generatePersistentPropKey(getURI(fileItem),cp.getNameSpace(),cp.getPropName()), cp.getData());                 	           
                 	perProp.add(fileItem,propMap);
                 	patched.add(cp);
                 	
               }
            }
                        
            // execution
            
            IStatus compStatus = controller.setPersistentProperty(context, perProp);
	
             // The child statuses are read by position: ctlPropStat[i] is paired with
             // patched.get(i) below.
             IStatus ctlPropStat[] = compStatus.getChildren();
			Multistatus multi = new Multistatus();
			 ResponseProperty responseProp;
			 
			// Only one ResponseProperty is created, because PROPPATCH targets just this item; its
			// href comes from the prefix and the item.
			responseProp = new ResponseProperty();
			multi.addToResponseList(responseProp);

			responseProp.setHref(super.convertAssetToHref(prefixUri, fileItem));
			size = ctlPropStat.length;
			
			// Example: removing a and setting b gives patched [a, b]; if child 0 is ERR_OK and
			// child 1 is AccessDenied, a gets a 200 propstat and b a 403 propstat.
			for (int i = 0; i < size; i++) {
				Propstat propStat = new Propstat();
				responseProp.addPropstat(propStat);
				// propStat with the name (no value) of the property of this request entry
				PropertyCollection propCol = new PropertyCollection();
				cp = (CustomProperty)patched.get(i);
				// The echoed property carries only its namespace and name; its value is left null.
				propCol.addProperty(new CustomProperty(cp.getNameSpace(), cp.getPropName(), null));
				propStat.setPropertyCollection(propCol);  
				
				IStatus stautsItem = ctlPropStat[i];
				int code;
				// Any of the four access-denied codes gives 403, and every code other than ERR_OK
				// gives 500.
				switch (stautsItem.getCode()) {
				case IStatus.ERR_OK:
					code = IHttpErrorCodes.SC_OK;
					break;
				case IAssetCtlCodes.AccessFktDenied.CODE:
				case IAssetCtlCodes.AccessDenied.CODE:
				case IConstants.AccessFktDenied.CODE:
				case IConstants.AccessDenied.CODE:
					code = IHttpErrorCodes.SC_FORBIDDEN;
					break;
				default:
					code = IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR;
					break;
				}
				propStat.setStatus(super.getHTTPStatus(code));
				// Each propstat keeps the message of its own child status.
				propStat.setResponsedescription(stautsItem.getMessage());
				
			}
			
							 		

            res = new Response(IHttpErrorCodes.SC_MULTISTATUS);

			// The user agent is read from the context attribute named after the IUserAgent class;
			// the Class object is resolved by name on first use and cached in the static field.
			IUserAgent userAgent = (IUserAgent)context.getAttribute((Proppatch.class$com$adobe$bauhaus$webapp$IUserAgent == null ? (Proppatch.class$com$adobe$bauhaus$webapp$IUserAgent = Proppatch.class$("com.adobe.bauhaus.webapp.IUserAgent")) : Proppatch.class$com$adobe$bauhaus$webapp$IUserAgent).getName());
			byte[] content = super.buildXMLFromObject(multi,userAgent);
			// The length is taken from the serialized bytes, so it matches the body exactly.
			res.setContentLength(content.length);
			res.setContent(new ByteArrayInputStream(content)); 
			res.setContentType("text/xml; charset=\"utf-8\"");

        return res;
    }
    
    
    /**
     * @return the name of the HTTP method handled by this processor. 
     */
    public String getHttpMethod() {

        return "PROPPATCH";
    }
    

	/**
	 * Returns true when LockHandler reports at least one conflicting lock for the asset with the
	 * given tokens; a null or empty list counts as no conflict.
	 */
	private boolean hasLockConflict(IAsset asset, String  [] lockToken) throws ModelException{
		
		assert asset != null : "Asset can not be null";
		LockHandler lh = LockHandler.getInstance();
		List conflicts = lh.getConflicts(asset, lockToken, ILock.DEPTH_ALLCHILDREN);
		if ( conflicts != null && conflicts.size() > 0 ) {
			return true;
		}
		return false;
	}

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError.
     */
    static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    /**
     * Null until the first user-agent lookup in execute fills it.
     */
    static Class class$com$adobe$bauhaus$webapp$IUserAgent;
    static Class class$com$adobe$bauhaus$webdav$mgr$Proppatch;
}
