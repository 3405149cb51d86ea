/*
 * Top of a generic-container tree. find returns the root for an empty path, rejects a leading
 * "..", and hands other paths to the inherited lookup. The URI is cached from the root's name and
 * its parent's name and cleared on invalidation. copy makes a new root container through the
 * factory and adds it to the destination; a ModelException is logged and rethrown unchanged.
 */
package com.adobe.bauhaus.model.internal.asset.generic;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.generic.GenericAssetFactory;
import com.adobe.bauhaus.model.asset.generic.IGenericItem;
import com.adobe.bauhaus.model.asset.generic.IGenericRootContainer;
import com.persistence.ddc.pdo.PDO;

public class GenericRootContainer 	extends 	GenericContainer
										implements 	IGenericRootContainer {
	static Class genericRootContainerClass;

	//////////////////////////
	// genericContainer

	public IAsset find(Path path) {
		// An empty path names this container itself.
		if (path.isEmpty()) {
			return this;
		}

		String name = path.firstSegment();
		// Only the first segment is checked here; ".." segments further along are left to the
		// inherited find.
		if (name.equals("..")) {
			return null; // above the root container, so must be invalid
		}
		else {
			return super.find(path);
		}
	}

	//////////////////////////
	// asset

	public URI getURI() {
	   // Requires a parent before the first call. With name "root" under parent "proj", the parts
	   // are {"root", null, "/proj", null, null}.
	   if (uri == null) {
	       uri = URI.newInstance(new String[]{getName(), null,
	                             "/" + getParent().getName(), null, null });
	   }
	   return uri;
	}

   	// override
	public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
	    	throws ModelException {

		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";

        try {
        	// Built through the factory rather than a newGenericContainer call on the destination,
        	// so any IAssetContainer can receive the copy.
        	IGenericRootContainer result = GenericAssetFactory.createGenericRootContainer(null, name, owner );
    		// Added only after successful creation; if add throws, the new container is not
    		// attached.
    		destination.add(result);
            return result;
        }
        catch (ModelException e) {
        	ILog log = Model.getInstance().getLog();
        	log.error(this, "GenericRootContainer.copy() failed.", e);
        	// A failure is logged and rethrown rather than returned as null.
        	throw e;
        }
	}

	//////////////////////////
	// internal

	// override
	public void onInvalidate(int changeType) {
		super.onInvalidate(changeType);

		// Cleared after the inherited invalidation so the next getURI rebuilds the URI from the
		// current name and parent.
		uri = null;
	}

	//////////////////////////
	// container

	// override
	protected boolean assertCanAdd(IAsset asset) {
		// The same rule as GenericContainer: only generic items may be added.
		return (asset instanceof IGenericItem);
	}

	//////////////////////////

    static Class loadClass(String className)
    {
        try 
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	//////////////////////////
	// constructors

	public GenericRootContainer(PDO pdo) {
		// The persistent object is passed unchanged to the inherited constructor.
		super(pdo);
	}

	//////////////////////////
	// internal

	private transient URI uri;

}
