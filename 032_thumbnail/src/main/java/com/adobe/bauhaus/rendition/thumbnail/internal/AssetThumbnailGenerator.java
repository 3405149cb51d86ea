/*
 * Generates thumbnails for asset versions in two stages. As an asset change listener it reacts to
 * content save events, checks that the thumbnail processor supports the asset's mime type and
 * queues the version with the queue manager. Later, in process, it resolves the stored file, asks
 * the processor for a thumbnail of at most 128x128 and stores it as the version's "thumbnail"
 * persistent property. The queue manager and the processor are looked up lazily together and are
 * shared by both stages.
 */
package com.adobe.bauhaus.rendition.thumbnail.internal;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.IAboutToWriteEvent;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IAssetChangeListener;
import com.adobe.bauhaus.model.asset.events.IParentChangeEvent;
import com.adobe.bauhaus.model.internal.asset.AssetVersionProperty;
import com.adobe.bauhaus.model.internal.asset.SystemContentHandler;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.IQueueProcessor;
import com.adobe.bauhaus.rendition.thumbnail.IThumbnailProcessor;
import com.adobe.bauhaus.rendition.thumbnail.ThumbnailComponent;
import com.adobe.bauhaus.rendition.thumbnail.ThumbnailException;

import java.io.File;

/**
 * The <code>IQueueProcessor</code> responsible for thumbnail generation from
 * original source file representations.
 * <p>
 * 
 * Implementation is a singleton in order to faciliate access by entities not
 * managed by the bauhaus framework.
 * </p>
 */
public class AssetThumbnailGenerator implements IAssetChangeListener,IQueueProcessor {    
    /**
     * Returned by process for every outcome, including skipped jobs and logged failures.
     */
    private static final Status STATUS_OK = new Status(ThumbnailComponent.ID);    

    // processor type reported to the queue manager.
    private static final int THUMBNAIL_PROCESSOR_ID = 1;
    
    private static final int THUMBNAIL_WIDTH = 128;
    private static final int THUMBNAIL_HEIGHT = 128;


   /**
    * Both fields are set only inside getProcessor, and queueMgr is assigned first, so a non-null
    * processor means the queue manager lookup has also run.
    */
   private IQueueMgr queueMgr = null;    
   private IThumbnailProcessor processor = null;    

    /**
     * Lazy initialisation of the queue manager and the thumbnail processor
     * extensions.
     * 
     * @return the initialized extension point or null if not found.
     */
    private synchronized IThumbnailProcessor getProcessor() {
        // While the processor is still null, the lookup is retried on every call, and each failure
        // is logged again. Logging goes through ThumbnailComponent, which must already have been
        // initialised.
        if (processor == null) {
            try {
                queueMgr = (IQueueMgr)ComponentMgrFactory.getInstance().getExtension( queueMgrClass != null ? queueMgrClass : (queueMgrClass = classForName("com.adobe.bauhaus.processqueue.IQueueMgr")));
                processor = (IThumbnailProcessor)ComponentMgrFactory.getInstance().getExtension( thumbnailProcessorClass != null ? thumbnailProcessorClass : (thumbnailProcessorClass = classForName("com.adobe.bauhaus.rendition.thumbnail.IThumbnailProcessor")));
            } catch (Exception e) {
                ThumbnailComponent.getInstance().getLog().error(this, "Cannot initialise AssetThumbnailGenerator.", e);
            }
        }
        return processor;
    }

   
  
    public void assetChanged(IProcessContext context, IAssetChangeEvent event) throws BauhausException {
          if (!(event.getSource() instanceof  IAssetVersion))
              return;
          IAssetVersion av = (IAssetVersion)event.getSource();        
          IAssetVersion version = av;
          if (version == null)
              return;
  
          // With no processor available, nothing is queued and the event is dropped without
          // notice.
          IThumbnailProcessor tp = getProcessor();
          if (tp != null) {
              IMimeType mt = version.getAsset().getMimeType();
              if (!tp.supportsMimeType(mt)) // no rendition for mime types the processor can't handle.
                  return;
              // Passes this generator as the queue processor for the entry; no thumbnail is
              // created during the event itself.
              queueMgr.addPQEntry(context,  version,this ); 
          }
       
    }


    /**
     * Returns true for every error without looking at the job or the status.
     */
    public boolean notifyError(IProcessContext context, IPQEntry job, IStatus status) {
       
        return true;
    }

    /**
     * Only content save events are subscribed to; the class is resolved once and then cached.
     */
    public Class[] getSupportedEventTypes() {       
        return new Class[] {contentSaveEventClass != null ? contentSaveEventClass : (contentSaveEventClass = classForName("com.adobe.bauhaus.model.asset.events.IContentSaveEvent"))};
    }
  
    

  
    /**
     * Returns null when no processor could be obtained; processor failures propagate as
     * ThumbnailException.
     */
    private IThumbnail assetThumbnailNoRename(IAssetVersion version, File originalFile, String ext, IMimeType mtype,  int width, int height)
                                                                                                                    throws ThumbnailException {
        IThumbnailProcessor tp = getProcessor();    
        IThumbnail thumb = null;
        if (tp != null) {
            thumb = tp.createThumbnail(originalFile, ext, mtype, width, height);
            assert thumb != null : "thumb must not be null.";
        }
        return thumb;   
    }


   public void parentChanged(IParentChangeEvent event) throws BauhausException {
	
}


public void aboutToWrite(IAboutToWriteEvent event)
		throws BauhausException {
	
}

public int getDefaultPriority() {
	 
        return 3;
    }

/**
 * With the default pool size of 2, this allows 10 assigned entries, five for each pool slot.
 */
@Override
public int getMaxAssigned() {
	return 5 * ThumbnailProcessorFactory.getPoolsize();
}

public boolean synchronousExecution() {
	return false;
}

@Override
public String getName() {
	 
        return getClass().getName();
}

/**
 * Equals the configured pool size, which is 2 unless the pool-size property sets another value.
 */
@Override
public int getParallelCount() {
	return 	ThumbnailProcessorFactory.getPoolsize();
	
}

@Override
public int getProcessorType() {

        return THUMBNAIL_PROCESSOR_ID;
}

@Override
public boolean needsExclusiveAccess() {
	return false;
}

@Override
public boolean shouldDispatchAsync() {
	return true;
}

/**
 * {@inheritDoc}
 */
@Override
public IStatus process(IProcessContext context, IPQEntry job) {
	// Jobs whose version is missing, deleted, has no asset or already has a thumbnail are skipped,
	// and each of these cases returns STATUS_OK.
	IAssetVersion version = null;
	try {
		version = job.getAssetVersion();
		if (version == null) {
			return STATUS_OK;
		}
		if (version.isDeleted())
			return STATUS_OK;

		if (version.getAsset() == null) {
			return STATUS_OK;
		}
		
		// An existing thumbnail is never regenerated here, so repeated saves of a version that
		// already has one cost no native work.
		AssetVersionProperty existingprop = (AssetVersionProperty) version
                    .getVersionPersistentProperty("thumbnail");
		if(existingprop != null) {
    		
    			return STATUS_OK;
    	}
		IVersionedAsset fileAsset = version.getAsset();
		
		String physicalLocation = version.getPhysicalLocation();
		
		// The file is read from the system content root joined with the version's physical
		// location.
		Path filePath = SystemContentHandler.getInstance().getRootPath();
		filePath = filePath.append(Path.newInstance(physicalLocation));

		File originalFile = new File(filePath.toString());
		// The extension keeps its leading dot: "photo.jpg" gives ".jpg", "archive.tar.gz" gives
		// ".gz", and a name with no dot gives null, which leaves the extension out of the native
		// request.
		String extension = fileAsset.getName();
		int dotIndex = extension.lastIndexOf('.');
		extension = dotIndex >= 0 ? extension.substring(dotIndex) : null;
		IMimeType mType = fileAsset.getMimeType();
		IThumbnail thumb = assetThumbnailNoRename(version, originalFile,
						extension, mType, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
		if (thumb != null) {
				// The property is read again before writing: if one exists by now, its value is
				// overwritten; otherwise a new property is created.
				AssetVersionProperty prop = (AssetVersionProperty) version
                            .getVersionPersistentProperty("thumbnail");
	
				if(prop != null) {
					ThumbnailComponent.getInstance().getLog()
                            .info(this, "### existent thumbnail found, overwriting ###");
					prop.setValue(thumb);
				} else {
					version.setVersionPersistentProperty("thumbnail", thumb);
				}
		}

	} catch (ThumbnailException e) {
		// Failures are only logged at debug level, and the job still reports STATUS_OK below.
		ThumbnailComponent.getInstance().getLog().debug(this, "Unexpected exception", e);
	} catch (ModelException e) {
		ThumbnailComponent.getInstance().getLog().debug(this, "Unexpected exception", e);
	}

	return STATUS_OK;
}

// singleton implementation
    private static final AssetThumbnailGenerator INSTANCE = new AssetThumbnailGenerator();

    /**
     * Standard singleton pattern for accessor...
     */
    public static synchronized AssetThumbnailGenerator getInstance() {
        // The instance is created when the class loads, so every call returns the same object.
        return AssetThumbnailGenerator.INSTANCE;
    }
    static Class queueMgrClass;
    static Class thumbnailProcessorClass;
    static Class contentSaveEventClass;
    static Class assetThumbnailGeneratorClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }


}
