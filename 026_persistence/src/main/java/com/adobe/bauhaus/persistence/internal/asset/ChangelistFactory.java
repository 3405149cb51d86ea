package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.edgextend.BHChangelist;
import com.adobe.bauhaus.edgextend.BHChangelistHome;
import com.adobe.bauhaus.edgextend.BHChangelistKey;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Changelist;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Date;

/**
 * Implementation of the {@link com.adobe.bauhaus.model.asset.ChangelistFactory}
 * , for creating and retrieving changelists.
 * 
 * <br/><br/>
 * 
 * A changelist has a comment, an owner and contains a set of
 * {@link IAssetVersion}s.
 */

 
public class ChangelistFactory 
implements com.adobe.bauhaus.model.asset.ChangelistFactory.IFactory
{
    
    /**
     * Creates a new changelist object with the given comment, owned by user and
     * containing the given set of asset versions.
     * 
     * @param comment
     *            a valid comment for the changelist
     * @param user
     *            user who creates the changelist
     * @param assetVersions
     *            set of asset versions contained in changelist
     * 
     * @throws ModelException
     *             if any underlying errors occur
     */
    
    public IChangelist create(
            String comment, 
            IUser user, 
            IAssetVersion[] assetVersions)
    throws ModelException 
    {
        // The creation date is set here to the current time; callers cannot supply one.
        assert comment != null: "comment != null";
        assert assetVersions != null: "versions != null";
        // get primary keys from the sequence manager
        BHChangelist pdoChangelist = BHChangelistHome.getInstance().create(
                SequenceManager.getInstance().createChangelistId(), // id
                comment, // comment
                new Date()); // creation date
        
        Changelist changelist = (Changelist) WrapManager.getInstance().
            wrapObject(pdoChangelist);        
        // The owner is not checked here, so a null user is passed straight to setOwner.
        changelist.setOwner(user);
        // Versions are added in array order, and an empty array yields an empty changelist.
        for (int i = 0; i < assetVersions.length; i++) 
        {
            changelist.add(assetVersions[i]);
        }
        
        return changelist;
    }

    /**
     * Gets the changelist with the given id.
     * 
     * @param id
     *            id of changelist to get
     * 
     * @return the changelist, if it exists. Otherwise, null will be returned.
     * 
     * @throws ModelException
     *             if any underlying errors occur
     */

    public IChangelist findById(Integer id)
    throws ModelException 
    {
        try 
        {
            // A missing changelist yields null; other persistence errors are rethrown as a
            // ModelException.
            BHChangelistKey bhKey = new BHChangelistKey(id);
            BHChangelist pdoChangelist = BHChangelistHome.getInstance().findByPrimaryKey(bhKey);
            return (IChangelist) WrapManager.getInstance().wrapObject(pdoChangelist);
        } catch (PDOObjectNotFoundException e) 
        {
            return null;
        } catch (PDOException e) 
        {
            throw ModelException.wrap(e);
        }
    }


	static Class changelistFactoryClass;

	/* Loads a class by name; a missing class is reported as NoClassDefFoundError. */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	
}
