package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.controller.link.LinkException;
import com.adobe.bauhaus.controller.link.internal.predicates.ClassTypePredicate;
import com.adobe.bauhaus.controller.link.predicates.RelativeLinkPredicate;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.AssetVisitorAdapter;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IParentChangeEvent;
import com.adobe.bauhaus.model.internal.link.URILink;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;
import com.adobe.bauhaus.model.urlvalidation.ValidationURLException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An asset change listener that handles reparenting of phantoms to match the
 * new location of the changed asset, and fixing the links between the changed
 * asset and the assets that it targets.
 */
public final class ParentChangeListener extends AssetChangeListener {

   //
   // FIELDS.
   //

   /**
    * The controller to which this listener belongs.
    */
   private final LinkController controller = LinkComponent.getLinkController();

   //
   // PUBLIC METHODS.
   //

   /**
    * @see com.adobe.bauhaus.model.asset.IAssetChangeListener#assetChanged(com.adobe.bauhaus.core.IProcessContext,
    *      com.adobe.bauhaus.model.asset.events.IAssetChangeEvent)
    */
   public void assetChanged(IProcessContext context, IAssetChangeEvent event)
         throws BauhausException {
      assert context != null : "context != null";
      assert event != null : "event != null";
      // The cast relies on getSupportedEventTypes limiting delivery to parent-change events.
      handleParentChange(context, (IParentChangeEvent) event);
   }

   /**
    * @see com.adobe.bauhaus.model.asset.IAssetChangeListener#getSupportedEventTypes()
    */
   public Class[] getSupportedEventTypes() {
      return new Class[]{IParentChangeEvent.class};
   }

   //
   // PRIVATE METHODS.
   //

   /**
    * Processes a parent-change event.
    * 
    * @param context
    *           the process context
    * @param event
    *           the parent-change event
    * @throws BauhausException
    *            if an error is encountered
    */
   private void handleParentChange(IProcessContext context,
         IParentChangeEvent event) throws BauhausException {
      assert context != null : "context != null";
      assert event != null : "event != null";

      // Process the source asset.
      if (!event.getOldParent().equals(event.getNewParent())) {
         // Reparenting runs before obsolete phantoms are removed, so removal sees phantoms already
         // at their new location.
         reparentPhantoms(event.getSource(), event.getOldParent());
         removeObsoletePhantoms(context, event.getSource());
      }
      IPredicate predicate = event.getPredicate();
      fixLinks(context, event.getSource(), predicate);
   }

   /**
    * Re-parents phantom assets contained in the given source asset.
    * 
    * @param asset
    *           the asset
    * @param oldParent
    *           the old parent
    * @throws LinkException
    *            if there is an error
    */
   private void reparentPhantoms(IAsset asset, IAssetContainer oldParent)
         throws LinkException {
      assert asset != null : "asset != null";
      assert oldParent != null : "oldParent != null";

      try {
         // Compute the <code>Path</code> of the target of reparenting, and
         // the number of segments to remove from the front of the relative
         // phantom path when moving it to the new location.
         final IAssetContainer chpromFrom = asset.getParent();
	     final Path chpromFromUriPath = chpromFrom.getURI().getPath();
	     // Every phantom path is shortened by this many leading segments so it becomes relative to
	     // the asset's new parent before being rebuilt under oldParent.
	     int segmentsToRemove = chpromFromUriPath.segmentCount();

	     // Visit the contained asset
         asset.accept(new AssetVisitorAdapter() {
        	 public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
                 // Returning true descends into non-phantom containers; a moved phantom returns
                 // false, so its children move with it and are not visited again.
                 if (!container.isPhantom()) {
                	 // Keep descending into containers that are not phantoms
                	 return true;
                 }
                 Path path = container.getURI().getPath();
                 // Construct a <code>Path</code> object that points to the
                 // new location of the phantom asset.
                 path = path.removeFirstSegments(segmentsToRemove);
                 // The last segment is the phantom itself, so the remaining path names the
                 // container that must hold it.
                 path = path.removeLastSegment();
                 try {
                    IAssetContainer parent = controller.createPhantom(oldParent,
                          path);
                    // The container is detached from its current parent before being added to the
                    // newly created phantom parent.
                    container.getParent().remove(container);
                    parent.add(container);
                    return false;
                 } catch (ModelException e) {
                    // The visitor may only throw InvocationTargetException, so model errors are
                    // wrapped here and unwrapped by handleException below.
                    throw new InvocationTargetException(e);
                 }
              }
           }, true);
      } catch (InvocationTargetException e) {
         throw LinkController.handleException(e);
      }
   }

   /**
    * Removes phantom assets that the given source asset no longer targets.
    * 
    * @param context
    *           the process context
    * @param asset
    *           the asset
    * @throws LinkException
    *            if there is an error
    */
   private void removeObsoletePhantoms(IProcessContext context, IAsset asset)
         throws LinkException {
      assert context != null : "context != null";
      assert asset != null : "asset != null";

      try {
         asset.accept(new RemoveObsoletePhantomsVisitor(controller, context), true);
      } catch (InvocationTargetException e) {
         throw LinkController.handleException(e);
      }
   }

   /**
    * Fixes links by processing the given asset's links.
    * 
    * @param context
    *           the process context
    * @param asset
    *           the asset
    * @param predicate
    *           the relative link predicate
    * @throws LinkException
    *            if a link operation fails
    */
   private void fixLinks(IProcessContext context, IAsset asset,
         IPredicate predicate) throws LinkException, AccessControlException {
      assert asset != null : "asset != null";
      assert predicate != null : "predicate != null";

      try {
         // Fix the links. The result of this visitor is a list of assets
         // that may require an update to their link objects.
         FixLinksVisitor visitor = new FixLinksVisitor(context, predicate);
         // The visitor collects assets whose link objects need updating and links to ignore, both
         // handled after the walk finishes.
         asset.accept(visitor);

         // Update the links of these assets.
         for (Iterator it = visitor.resultIterator(); it.hasNext();) {
            IAsset tempAsset = (IAsset) it.next();
            // Every collected asset is updated with mode 1.
            controller.updateLink(context, tempAsset, 1);
         }
         // Map from destination id to destination asset, used to ensure
         // that phantom sharing is preserved when rebuilding phantoms
         if (visitor.hasIgnores()) {
            // Ignored links that share a destination id get the same rebuilt phantom, so the
            // phantom is created only once per id.
            Map destinationMap = new HashMap();
            for (Iterator it = visitor.ignoredIterator(); it.hasNext();) {
               ILink tempLink = (ILink) it.next();
               // Reset the destination of ignored links.
               Integer destinationId = tempLink.getDestinationId();

               // Only links of type 1 are reset; the cast to IURILink below depends on that.
               if (tempLink.getType() == URILink.TYPE) {
                  // Reset the links' destination. Insure that phantom sharing
                  // is preserved when rebuilding the phantoms
                  IAsset destination = null;
                  if (destinationMap.containsKey(destinationId)) {
                     destination = (IAsset) destinationMap.get(destinationId);

                  } else {
                     IURILink uriLink = (IURILink) tempLink;
                     IAssetContainer parent = uriLink.getSource().getParent();
                     URI uri = URI.newInstance(uriLink.getUriInFile());
                     try {
                        destination = controller.createPhantom(parent, uri
                              .getPath());
                     } catch (ValidationURLException e) {
                        // uri is not a valid path in the VFS
                        // so we leave destination null
                     }
                     // A null destination is cached as well, so later links with the same id also
                     // get null without another attempt.
                     destinationMap.put(destinationId, destination);
                  }
                  tempLink.setDestination(destination);
               }
            }
         }
      } catch (ModelException e) {
         throw LinkController.handleException(e);
      } catch (InvocationTargetException e) {
         throw LinkController.handleException(e);
      }
   }

   /**
    * An <code>AbstractFixLinksVisitor</code> implementation whose links for an
    * <code>IAsset</code> are its incoming URI links and its outgoing relative
    * URI links.
    */
   private final class FixLinksVisitor extends AbstractFixLinksVisitor {

      //
      // FIELDS.
      //

      /**
       * Processing context.
       */
      private final IProcessContext context;

      //
      // CONSTRUCTORS.
      //

      /**
       * Constructor.
       * 
       * @param theContext
       *           the context
       * @param thePredicate
       *           the relative link predicate
       */
      private FixLinksVisitor(IProcessContext theContext,
            IPredicate thePredicate) {
         super(controller, thePredicate);
         context = theContext;
      }

      //
      // ABSTRACT SUPERCLASS METHODS.
      //

      /**
       * @see com.adobe.bauhaus.controller.link.internal.AbstractFixLinksVisitor#getLinks(com.adobe.bauhaus.model.asset.IAsset)
       */
      public ILink[] getLinks(IAsset asset) throws LinkException {
         try {
            IPredicate tempPredicate = new ClassTypePredicate(IURILink.class);
            ILink[] in = controller.internalGetIncomingLinks(context, asset,
                  tempPredicate);
            tempPredicate = new RelativeLinkPredicate(tempPredicate);
            ILink[] out = controller.internalGetOutgoingLinks(context, asset,
                  tempPredicate);
            // Incoming links come first, followed by outgoing relative links, in one combined
            // array.
            ILink[] result = new ILink[in.length + out.length];
            System.arraycopy(in, 0, result, 0, in.length);
            System.arraycopy(out, 0, result, in.length, out.length);
            return result;
         } catch (AccessControlException e) {
            // Access failures are rethrown as LinkException so callers only handle link errors.
            throw new LinkException(e.getStatus());
         }
      }

      public URIMapper getURIMapper() {
         return controller.getURIMapper();
      }

   }

}
