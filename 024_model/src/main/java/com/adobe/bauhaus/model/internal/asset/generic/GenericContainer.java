/*
 * Holds generic items: new child containers and item references are made by GenericAssetFactory,
 * added to this container, and returned. If the factory throws a ModelException, it is logged and
 * rethrown as a RuntimeException, so neither creation method returns null. genericItems reads the
 * persisted children and wraps each into its model object. copy delegates to the destination's
 * newGenericContainer, so a copy gets the name and owner but none of the source's children.
 */
package com.adobe.bauhaus.model.internal.asset.generic;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.generic.GenericAssetFactory;
import com.adobe.bauhaus.model.asset.generic.IGenericContainer;
import com.adobe.bauhaus.model.asset.generic.IGenericItem;
import com.adobe.bauhaus.model.asset.generic.IGenericItemRef;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;

public class GenericContainer extends AssetContainer implements IGenericContainer {
    static Class genericContainerClass;

	public IGenericContainer newGenericContainer(String name, IUser owner) {
		// The write check runs before the factory call, so if it throws, no container is created.
		assertWriteInvariant();

		GenericContainer result;
		try {
			// The factory takes no name, so the name is set before add and the child joins this
			// container under its final name.
			result = (GenericContainer)GenericAssetFactory.createGenericContainer(null, owner);
			result.setName(name);
			add(result);
			return result;
		}
		catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "GenericContainer.newGenericContainer() failed.", e);
			// A ModelException is logged and rethrown unchecked, so callers never get null.
			throw new RuntimeException("GenericContainer.newGenericContainer() failed.", e);
		}
	}

	public IGenericItemRef newGenericRef(String name, IUser owner, IAsset item) {
		assertWriteInvariant();

		GenericRef result;
		try {
			// Unlike the container factory, this one takes the name and the referenced item
			// directly.
			result = (GenericRef) GenericAssetFactory.createGenericItemRef(null, name,
			                                                                    owner, item);
			add(result);
			return result;
		}
		catch (ModelException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "GenericContainer.newGenericRef() failed.", e);
			throw new RuntimeException("GenericContainer.newGenericRef() failed.", e);
		}
	}

	public IGenericItem[] genericItems() {
		// Children are read from the persistent object each call, so the array reflects the
		// current state and is not cached.
		Collection tempResult = _getGenericContainer().getChildren();
		tempResult = WrapManager.getInstance().wrapCollection(tempResult);
		// The typed toArray relies on every wrapped child being an IGenericItem, which
		// assertCanAdd requires for children added through add.
		IGenericItem result[] = (IGenericItem[])tempResult.toArray(new IGenericItem[tempResult.size()]);
		return result;
	}

 	//////////////////////////
	// container

	// override
	protected boolean assertCanAdd(IAsset asset) {
		return asset instanceof IGenericItem;
	}

	//////////////////////////

	public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) throws ModelException {
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";

		// The cast requires the destination to be an IGenericContainer; that container performs
		// its own write check and addition.
		return ((IGenericContainer)destination).newGenericContainer(name, owner);
	}

	public GenericContainer(PDO pdo) {
		super(pdo);
	}

	//////////////////////////
	// internal

	private BHAsset _getGenericContainer() {
		// Assumes the underlying persistent object is a BHAsset; any other type fails with a
		// ClassCastException.
		return (BHAsset)_getPDO();
	}

    static Class loadClass(String className)
    {
        try 
        {
            // Missing classes surface as NoClassDefFoundError instead of a checked exception.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
