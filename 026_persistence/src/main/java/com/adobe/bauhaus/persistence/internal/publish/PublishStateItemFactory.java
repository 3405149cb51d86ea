package com.adobe.bauhaus.persistence.internal.publish;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServer;
import com.adobe.bauhaus.edgextend.BHPublishStateItem;
import com.adobe.bauhaus.edgextend.BHPublishStateItemHome;
import com.adobe.bauhaus.edgextend.BHPublishStateItemKey;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishStateItem;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Date;

/**
 * Factory for asset publish state items
 */
public class PublishStateItemFactory implements com.adobe.bauhaus.model.publish.PublishStateItemFactory.IFactory
{
    // --------------------------------------------------------- Public Methods

    /**
     * Add new publish state item for the given asset version, marked to be
     * copied to the server and not yet executed
     * 
     * @param context
     * @param prjToPublishServer
     * @param assetVersion
     * 
     * @return the new publish state item or null if it could not be created
     */
    public IPublishStateItem create(IProcessContext context, IProjectToPublishServer prjToPublishServer,
	    IAssetVersion assetVersion)
    {
	assert (prjToPublishServer != null) : "prjToPublishServer != null"; //$NON-NLS-1$

	try
	{
	    // The caught PDOException is logged and turned into a null return, so callers must check
	    // for null rather than expect an exception.
	    WrapManager mgr = WrapManager.getInstance();
	    // Both model objects are unwrapped to their persistent objects because the new item links
	    // to the persistent records, not to the wrappers.
	    BHProjectToPublishServer projectToPublishServerPdo = (BHProjectToPublishServer) mgr
		    .unwrapObject(prjToPublishServer);
	    BHAssetVersion assetVersionPdo = (BHAssetVersion) mgr.unwrapObject(assetVersion);
	    // version generation is in seconds
	    BHPublishStateItem pdo = BHPublishStateItemHome.getInstance().create(
		    SequenceManager.getInstance().createPublishStateItemId(),
		    new Date(assetVersion.getVersionGeneration() * 1000),
		    assetVersion.getURI().getPath().toString(), IPublishStateItem.TransferCommand.COPYTOSERVER,
		    IPublishStateItem.TransfereState.NOT_EXECUTED, new Date());

	    // The links are set only after the persistent item exists; the create call itself takes
	    // just the id, dates, path and state values.
	    pdo.setProjectToPublishServer(projectToPublishServerPdo);
	    pdo.setAssetVersion(assetVersionPdo);

	    return (IPublishStateItem) mgr.wrapObject(pdo);
	}
	catch (PDOException e)
	{
	    ILog log = PersistenceComponent.getInstance().getLog();
	    log.error(this, "PublishStateItemFactory.create() failed.", e); //$NON-NLS-1$

	    return null;
	}
    }
    
    /**
     * Get publish state by id
     * 
     * @param context
     * @param id
     * 
     * @return publish state item with primary key equal to id or null if an item
     *         with the given primary key does not exist
     * 
     * @throws ModelException
     */
    public IPublishStateItem findById(IProcessContext context, Integer id) throws ModelException
    {

	try
	{
	    BHPublishStateItemKey key = new BHPublishStateItemKey(id);
	    BHPublishStateItem pdo = BHPublishStateItemHome.getInstance().findByPrimaryKey(key);

	    return (IPublishStateItem) WrapManager.getInstance().wrapObject(pdo);
	}
	catch (PDOObjectNotFoundException e)
	{
	    // A missing row is not an error here and becomes null, while any other persistence failure
	    // is rethrown as a ModelException.
	    return null;
	}
	catch (PDOException e)
	{
	    throw ModelException.wrap(e);
	}
    }

    /**
     * Get publish state by example
     * 
     * @param context
     * @param example an entity to match (match performed on the id only)
     * 
     * @throws ModelException
     */
    public IPublishStateItem findByExample(IProcessContext context, IPublishStateItem example) throws ModelException
    {
	// Only the id of the example is used; an example whose id is null reaches the key constructor
	// as null.
	return findById(context, example.getId());
    }

    // ------------------------------------------------------ Static Variables

    /** cached class reference */
    static Class publishStateItemFactoryClass;

    // ---------------------------------------------------------- Static Methods

    static Class classForName(String className)
    {
	try
	{
	    return Class.forName(className);
	}
	catch (ClassNotFoundException e)
	{
	    // A class that cannot be found is rethrown as an error, so callers never see the checked
	    // ClassNotFoundException.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
