/*
 * Handles a WebDAV LOCK request by turning the headers and the optional XML body into an
 * ActiveLock and handing it, wrapped as an ILock, to the lock controller. execute checks the path
 * and its parent, finds the target or builds an asset for it, rejects shared scope, and sends a
 * one-entry lock request. buildResponse reads only the first child status and maps it to a
 * lockdiscovery body with a Lock-Token header, a 207 multistatus, or a plain error code. TempLock
 * reads its values from the ActiveLock and the context each time it is asked.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ILockCtl;
import com.adobe.bauhaus.controller.asset.api.ILockRequest;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IErrorCodes;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.internal.lock.LockStatusPayload;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockAdapter;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.exception.WebDavException;
import com.adobe.bauhaus.webdav.property.ActiveLock;
import com.adobe.bauhaus.webdav.property.Lockdiscovery;
import com.adobe.bauhaus.webdav.property.Lockscope;
import com.adobe.bauhaus.webdav.property.Multistatus;
import com.adobe.bauhaus.webdav.property.PropertyCollection;
import com.adobe.bauhaus.webdav.property.ResponseProperty;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Lock extends BaseMethod {

    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data)
            throws Exception {

        // A path with fewer than two segments gets 409 before any lookup or lock work.
        if (resource.segmentCount() < 2) {
            return new Response(context, IHttpErrorCodes.SC_CONFLICT, "ERROR_INVALID_PATH", new Object[]{resource.toString()});
        }

        IStatus status;

        
        IAssetCtl controller = WebDavComponent.getCoreController();
        
        // exists parent?
        URI uri = BaseMethod.createURI(resource.removeLastSegment());
        // The parent's URI must resolve. Any non-OK status becomes 404 naming the parent, so
        // nothing is locked under a missing folder.
        status = controller.getAssetsByURI(context, uri, 0, false);
        if (!status.isOK()) {
            return new Response(context, IHttpErrorCodes.SC_NOT_FOUND, "ERROR_PARENT_NOT_FOUND", new Object[]{uri.toString()});
        }

        // if exists, return it, else build a temp one
        IFileItem asset = getFileItem(context, resource);
        if (asset == null) {
            // When no item exists at the path, an asset that createDAVAsset builds from the path
            // alone takes its place, so the lock request still has a target.
            asset = (IFileItem) createDAVAsset(resource);
        }
        
        //check LockScope if given; shared locks are rejected
        ActiveLock lock = getActiveLocktoken(context, header, data);
        // Shared scope is refused with 412 here, before the lock controller sees the request. A
        // missing scope element passes, and TempLock then reports scope 0.
        if (lock.getLockScope() != null && lock.getLockScope().getLockscope() == Lockscope.LOCKSCOPE_SHARED) {
            return new Response(IHttpErrorCodes.SC_PRECONDITION_FAILED);
        }
        
        
        ILockCtl lockCtl = WebDavComponent.getLockFunctionController();
        // The inner instance ties the parsed lock to this request's context, from which TempLock
        // later reads the owner.
        ILock tokenLock = this.new TempLock(context, lock);
        
        ILockRequest lreq = lockCtl.createLockRequest();
        lreq.add(asset, tokenLock);
        
        status = lockCtl.lock(context, lreq);
        // Depth is read from the header again for the response, where it decides between a
        // multistatus and a plain error.
        return buildResponse(context, status, asset, basePath, getDepth(header));
    }

    public String getHttpMethod() {
        return "LOCK";
    }

    /**
     * The body is parsed only when Content-Length is present and above zero; otherwise an empty
     * ActiveLock is used. Depth, timeout and lock token are then set from the headers after
     * parsing. A Content-Length that is not a number makes Long.valueOf throw
     * NumberFormatException out of execute.
     */
    private ActiveLock getActiveLocktoken(IProcessContext context, Map header, InputStream data) throws WebDavException {
        ActiveLock result = null;
        String contentLength = (String) header.get("content-length");
        if (contentLength != null && Long.valueOf(contentLength).longValue() > 0) {
            result = parseLockContent(context, data);
        } else {
            result = new ActiveLock();
        }
        int depth = getDepth(header);
        result.setDepth((short) depth);
        
        Integer timeout = getTimeOut(header);
        
        // Without a Timeout header the lock gets ILock.MAX_TIMEOUT_MS. A header value is widened
        // from Integer to Long unchanged.
        result.setTimeout(timeout != null ? new Long(timeout.intValue()) : new Long(ILock.MAX_TIMEOUT_MS)); 
        
        // The token the client sends in its If header becomes the ident that TempLock reports.
        String locktoken = getUUIDFromLocktoken(getLocktokenFromIfHeader(header));
        
        result.setLockToken(locktoken);
        return result;
    }

    /**
     * Maps the result of a one-entry lock request to HTTP. Only children[0] is read, matching the
     * single asset added in execute.
     */
    private Response buildResponse(IProcessContext context, IStatus status, IAsset asset, Path basePath, int depth) {
        IStatus ls = status.getChildren()[0];
        Response result = null;

        int errCode = -1;
        switch (ls.getCode()) {
        case IStatus.ERR_OK:
            // On success, the asset in the payload supplies the lock actually stored. Its ident
            // becomes the opaquelocktoken in the Lock-Token header, and its details fill the
            // lockdiscovery XML.
            IAsset internalAsset = ((LockStatusPayload)ls.getPayload()).getAsset();
            Lockdiscovery ld = new Lockdiscovery();
            ld.addActiveLock(new ActiveLock(internalAsset.getLock()));
            PropertyCollection propColl = new PropertyCollection();
            propColl.addProperty(ld);
            IUserAgent userAgent = (IUserAgent) context.getAttribute(IUserAgent.class);
            byte[] content = buildXMLFromObject(propColl, userAgent);
            result = new Response(IHttpErrorCodes.SC_OK);
            Map respHeader = new HashMap();
            respHeader.put("content-type", "text/xml; charset=\"utf-8\"");
            respHeader.put("lock-token", "<" +"opaquelocktoken:" + internalAsset.getLock().getIdent() + ">");
            result.setHeader(respHeader);
            if (content != null) {
                result.setContentLength(content.length);
                result.setContent(new ByteArrayInputStream(content));
            }
            break;
        case IErrorCodes.LOCK_SHARED_SCOPE_UNSUPPORTED:
            // This case falls through: errCode becomes 412 here and the check below keeps it. The
            // conflict codes that enter directly still have errCode -1 and so get 423.
            errCode = errCode == -1 ? IHttpErrorCodes.SC_PRECONDITION_FAILED : errCode;
        case IAssetCtlCodes.AssetLocked.CODE:
        case IErrorCodes.LOCK_PARENT_LOCK_CONFLICT:
        case IErrorCodes.LOCK_ASSET_LOCK_CONFLICT:
        case IErrorCodes.LOCK_CHILD_LOCK_CONFLICT:
            IAsset errAsset = null;
            // The conflicting asset is taken from the payload only when the payload is IAdaptable.
            // Otherwise errAsset stays null and is still passed to convertAssetToHref.
            if (ls.getPayload() != null && ls.getPayload() instanceof IAdaptable) {
                errAsset = (IAsset)((IAdaptable)ls.getPayload()).getAdapter(IModelObject.class);
            }
            errCode = errCode == -1 ? IHttpErrorCodes.SC_RESOURCE_LOCKED :errCode;
            // A container locked with non-zero depth gets a 207 whose single entry names the
            // conflicting asset with the mapped status. A file, or a depth-0 lock, gets the bare
            // error code with its status text.
            if (asset == null || (asset.isContainer() == true && depth != 0)) {
                Multistatus multi = new Multistatus();
                ResponseProperty respProp = new ResponseProperty();
                respProp.setHref(convertAssetToHref(basePath, errAsset));
                respProp.setStatus(getHTTPStatus(errCode));
                respProp.setResponsedescription(ls.getMessage());
                multi.addToResponseList(respProp);
                userAgent = (IUserAgent) context.getAttribute(IUserAgent.class);
                content = buildXMLFromObject(multi, userAgent);
                result = new Response(IHttpErrorCodes.SC_MULTISTATUS);
                respHeader = new HashMap();
                respHeader.put("content-type","text/xml; charset=\"utf-8\"");
                result.setHeader(respHeader);
                if (content != null) {
                    result.setContentLength(content.length);
                    result.setContent(new ByteArrayInputStream(content));
                }
            } else {
                result = new Response(errCode, getHTTPStatus(errCode));
            }
            break;
        case IErrorCodes.SYS_ERROR:
            result = new Response(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, ls.getMessage());
            break;
        case IAssetCtlCodes.AssetNotFound.CODE_PARENT:
            result = new Response(IHttpErrorCodes.SC_CONFLICT, "ERROR_PARENT_NOT_FOUND");
            break;
        case IAssetCtlCodes.AccessFktDenied.CODE:
        case IAssetCtlCodes.AccessDenied.CODE:
        case IConstants.AccessFktDenied.CODE:
        case IConstants.AccessDenied.CODE:
            result = new Response(IHttpErrorCodes.SC_FORBIDDEN, status.getMessage());
            break;
        default:
            result = new Response(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, "statuscode not switched: " + ls.getCode() + "Message : " + ls.getMessage());
            break;
        }
        return result;
    }

    /**
     * Presents the parsed ActiveLock as an ILock for the lock request, reading each value from the
     * held reference on every call. Methods it does not override come from LockAdapter.
     */
    private final class TempLock extends LockAdapter {
        private final IProcessContext context;
        private final ActiveLock lock;

        private TempLock(IProcessContext theContext, ActiveLock theLock) {
            context = theContext;
            lock = theLock;
        }

        public String getIdent() {
            return lock.getLockToken();
        }

        /**
         * The owner is the context attribute stored under IUser's class name.
         */
        public IUser getOwner() {
            return (IUser) context.getAttribute(IUser.class.getName());
        }

        /**
         * Returns 0 when the request carried no lockscope.
         */
        public int getScope() {
            return lock.getLockScope() != null ? lock.getLockScope().getLockscope() : 0;
        }

        public int getDepth() {
            return lock.getDepth();
        }

        /**
         * Falls back to ILock.MAX_TIMEOUT_MS when no timeout is set, though getActiveLocktoken
         * always sets one.
         */
        public long getTimeoutRel() {
            return lock.getTimeout() != null ? lock.getTimeout().longValue() : ILock.MAX_TIMEOUT_MS;
        }
        public String getOwnerComment() {
            return lock.getOwner();
        }
               
    }
}
