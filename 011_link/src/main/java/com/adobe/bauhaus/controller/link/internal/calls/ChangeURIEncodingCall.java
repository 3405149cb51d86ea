/*
 * Rewrites the URIs stored in a project's file contents from one URI encoding to another. For each
 * Request, executeItem normalizes the project, requires MODIFY access and visits every asset. For
 * each live versioned asset whose MIME type has a reference parser, the parser rewrites the head
 * version's physical file. The rewritten raw URIs it reports are then copied back onto the
 * matching URI links, and the stored content size is refreshed. The new encoding is recorded on
 * the project only after the walk finishes. A BauhausException raised inside the visitor travels
 * out wrapped in InvocationTargetException and comes back as that exception's status.
 */
package com.adobe.bauhaus.controller.link.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.controller.link.LinkException;
import com.adobe.bauhaus.controller.link.internal.LinkController;
import com.adobe.bauhaus.controller.link.internal.predicates.ClassTypePredicate;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetVisitorAdapter;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.SystemContentHandler;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.refparser.IRefParserCtl;
import com.adobe.bauhaus.refparser.RefParserException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChangeURIEncodingCall extends LinkControllerCall {

    /**
     * Holds the three values of one request; the fields are final and set only by the constructor.
     */
    public static class Request {
        private final IProject project;
        private final URIEncoding oldEncoding;
        private final URIEncoding newEncoding;

        public Request(final IProject theProject,
                       final URIEncoding theOldEncoding, 
                       final URIEncoding theNewEncoding) {

            project = theProject;
            oldEncoding = theOldEncoding;
            newEncoding = theNewEncoding;
        }

        public IProject getProject() {
            return project;
        }

        public URIEncoding getOldEncoding() {
            return oldEncoding;
        }

        public URIEncoding getNewEncoding() {
            return newEncoding;
        }
    }

    public ChangeURIEncodingCall(final LinkController theLinkController,
            final IProcessContext context, final Object[] requests) {
        super(theLinkController, context, requests);
    }

    public IStatus executeItem(final IUnitOfWork unitOfWork, final Object item)
            throws AccessControlException, ModelException, BauhausException {
        
        final Request request = (Request) item;

        try {
            IProject project = request.getProject();
            project = (IProject) WrapManager.getInstance().normalizeObject(
                    project);
            final IUser user = (IUser) this.getProcessContext().getAttribute(
                    iUserClass == null ? (iUserClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser"))
                            : iUserClass);
            // The access check comes before any file is rewritten. An AccessControlException is
            // not caught by the handler below, so it leaves this method as an exception.
            checkUserAccess(project, user, IAccessRight.MODIFY);

            final URIEncoding oldEncoding = request.getOldEncoding();
            final URIEncoding newEncoding = request.getNewEncoding();

            // walks all nodes, and for each live versioned asset re-encodes
            // the URIs in its content.

            project.accept(new AssetVisitorAdapter() {
                // visitAsset may only throw InvocationTargetException, so checked
                // BauhausExceptions have to be wrapped to cross the visitor boundary.
                public void visitAsset(final IAsset asset) throws InvocationTargetException {

                    // Deleted assets and assets that are not versioned are skipped, because only a
                    // versioned asset has a head version whose content can be rewritten.
                    if (asset instanceof IVersionedAsset && !asset.isDeleted()) {
                        try {
                            ChangeURIEncodingCall.this.changeURIEncoding(
                                    (IVersionedAsset) asset, oldEncoding,
                                    newEncoding);
                            
                        } catch (BauhausException e) {
                            throw new InvocationTargetException(e);
                        }
                    }
                }
            });

            // This is reached only when the whole walk completed without a wrapped exception.
            this.getLinkController().setURIEncoding(this.getProcessContext(),
                    project, newEncoding);
        } catch (InvocationTargetException e) {
            // The visitor wraps only BauhausException, so the cast holds for what it throws. The
            // caller receives that exception's status instead of OK.
            final BauhausException be = (BauhausException) e.getTargetException();
        
            return be.getStatus();
        }
        
        return this.createStatusOK(
                0, 
                null);
    }

    protected String requestItemToString(final Object item) {
        final Request request = (Request) item;
        return request.getProject().getURI().toString();
    }

    protected String getFunctionName() {
        return "changeURIEncoding";
    }

    /**
     * The file is rewritten before the links are updated, because the new raw URI bytes come from
     * the parser's result. The visitor can rethrow LinkException, RefParserException and
     * AccessControlException through its BauhausException catch, which requires each of them to be
     * a BauhausException or unchecked.
     */
    private void changeURIEncoding(final IVersionedAsset fileAsset,
                                   final URIEncoding oldEncoding, 
                                   final URIEncoding newEncoding) 
    throws LinkException, RefParserException, AccessControlException {

        final IMimeType mimetype = fileAsset.getMimeType();

        final IRefParserCtl refParserCtl = 
                LinkComponent.getRefParserController();
        // Assets with no parser for their MIME type are left untouched and count as success.
        if (!refParserCtl.hasParserFor(mimetype)) {
            return;
        }

        // The ClassTypePredicate limits the result to IURILink instances, which the cast in the
        // loop below depends on.
        final ILink[] links = this.getLinkController().internalGetOutgoingLinks(
                this.getProcessContext(),
                fileAsset,
                new ClassTypePredicate(iURILinkClass == null ? (iURILinkClass = loadClass("com.adobe.bauhaus.model.link.IURILink"))
                        : iURILinkClass));

        // the transformation algorithm needs to know all real uris in the file
        final Map postUpdateMap = new HashMap(links.length);
        // The raw bytes are wrapped in a ByteBuffer because ByteBuffer equality and hashing
        // compare contents, while byte[] keys would match only the same array. Two links with the
        // same raw bytes collapse to one entry, and the later link's string wins.
        final Map uriMap = new HashMap(links.length);
        for (int i = 0; i < links.length; i++) {
            final IURILink link = (IURILink)links[i];
            final String uriInFile = link.getUriInFile();
            uriMap.put(ByteBuffer.wrap(link.getRealUriInFile()), uriInFile);
            // Links with the same URI string share one entry that holds all of them.
            List sameUri = (List) postUpdateMap.get(uriInFile);
            if (sameUri == null) {
                sameUri = new ArrayList();
                postUpdateMap.put(uriInFile, sameUri);
            }
            sameUri.add(link);
        }

        // now convert the content
        final IAssetVersion version = fileAsset.getHead();
        final IContentHandler contentHandler = SystemContentHandler.getInstance();
        // The file the parser edits is the content handler's root path with the head version's
        // physical location appended.
        Path filePath = contentHandler.getRootPath();
        final Path versionPath = Path.newInstance(version.getPhysicalLocation());
        filePath = filePath.append(versionPath);

        IStatus status = refParserCtl.changeURIEncoding(
                filePath.toString(),
                version.getURI(),
                mimetype, 
                oldEncoding,
                newEncoding,
                uriMap);
        // A failed conversion is thrown rather than returned, so the visitor wraps it and
        // executeItem reports it.
        if (!status.isOK()) {
            throw new LinkException(status);
        }

        // the payload is a map that maps from stringRep of an URI to the raw
        // real URI in the file
        final Map[] linkMap = new Map[] { null };
        status.accept(new StatusVisitorAdapter() {
            public void visitStatus(final IStatus status) {
                linkMap[0] = (Map) status.getPayload();
            }
        });
        assert linkMap[0] != null : "linkMap[0] != null";
        for (Iterator it = linkMap[0].entrySet().iterator(); it.hasNext();) {
            final Map.Entry entry = (Map.Entry) it.next();
            // Assumes every key the parser returns was one of the URI strings collected above; an
            // unknown key gives a null list.
            final List sameUri = (List) postUpdateMap.get(entry.getKey());
            // Each link in the list shares the entry's URI string. For example, links A and B both
            // reading "x" both receive the bytes mapped to "x" and are marked clean, because the
            // file now matches them.
            for (int j = 0; j < sameUri.size(); j++) {
                final IURILink link = (IURILink) sameUri.get(j);
                link.setRealUriInFile((byte[]) entry.getValue());
                link.setDirty(false);
            }
        }
        
        try {
            // The rewrite can change the file's length, so the size is read again from disk. An
            // IOException is turned into a LinkException with an ERROR status.
            version.setContentSize(contentHandler.length(versionPath));
        } catch (IOException e) {
            throw new LinkException(new Status("com.adobe.bauhaus.controller.link",
                    IStatus.ERROR, 0, e.getMessage(), e));
        }
    }

    /**
     * Class objects are loaded on first use by the conditional expressions above and kept for
     * later calls.
     */
    private static Class iUserClass;
    private static Class iURILinkClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
