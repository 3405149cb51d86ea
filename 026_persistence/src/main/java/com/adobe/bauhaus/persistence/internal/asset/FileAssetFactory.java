package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.adobe.bauhaus.model.internal.asset.files.File;
import com.adobe.bauhaus.model.internal.asset.files.FileContainer;
import com.adobe.bauhaus.model.internal.asset.files.FileItemPhantom;
import com.adobe.bauhaus.model.internal.asset.files.FileItemRef;
import com.adobe.bauhaus.model.internal.asset.files.FileRootContainer;
import com.adobe.bauhaus.model.urlvalidation.ValidateOSURL;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * Persistence-layer implementation of the
 * {@link com.adobe.bauhaus.model.asset.FileAssetFactory} managing the
 * creation of {@link IFile} or {@link IFileContainer} objects.
 * 
 * <br/><br/>
 * 
 * Use methods like {@link #createFileRootContainer(IProcessContext,String,IUser)},
 * {@link #createFileContainer(IProcessContext,String,IUser)},
 * {@link #createFileItemPhantom(IProcessContext,String,IUser)} and
 * {@link #createFileItemRef(IProcessContext, String, IUser, IFileItem)} to create new
 * instances of {@link IFile} or {@link IFileContainer}.
 * 
 * <br/><br/>
 * 
 * Phantom file items can be converted to file objects by using
 * {@link #convertPhantomToFile(IProcessContext, IFileItem)} or
 * {@link #convertPhantomToFileContainer(IProcessContext, IFileItem)}.
 */
public class FileAssetFactory
    implements com.adobe.bauhaus.model.asset.FileAssetFactory.IFactory
{
    
    /**
     * Creates a new file root container object with specified name and owned by
     * the given user.
     * 
     * @param ctx
     *            process context
     * @param name
     *            valid name of file root container
     * @param user
     *            owner of new root container
     * 
     * @return file root container with specified name and owner
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     */
    
    public IFileRootContainer createFileRootContainer(
            IProcessContext ctx, 
            String name, 
            IUser user)
    throws ModelException 
    {
        // Type 4 marks a root container. Unlike the other create methods, the name is not passed
        // to ValidateOSURL here.
        assert name != null: "name != null";
        assert user != null: "owner != null";
        // get primary key from sequence manager
            
        try {
            BHAsset pdo = BHAssetLeafHome.getInstance().create(
                    SequenceManager.getInstance().createAssetId(), // id
                    ITypes.TYPE_FILE_ROOT_CONTAINER, // type                    
                    name, // name                    
                    ConversionManager.getInstance().booleanValueToShortValue(false), // isDeleted
                    Asset.DEFAULT_ACCESS_RIGHT); // accessRight
    
            FileRootContainer root = (FileRootContainer) WrapManager.getInstance().wrapObject(pdo);
            root.setIsNew(true);
            root.setOwner(user);
            return root;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
        
    }
    
    /**
     * Creates a new file container object with specified name and owned by the
     * given user.
     * 
     * @param ctx
     *            process context
     * @param name
     *            valid name of file container
     * @param user
     *            owner of new file container
     * 
     * @return file container with specified name and owner
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     */
    
    public IFileContainer createFileContainer(
            IProcessContext ctx,
            String name,
            IUser user)
    throws ModelException
    {
        assert name != null: "name != null";
        assert user != null: "owner != null";
        // The name is validated before an asset id is drawn from the sequence, so an invalid name
        // uses up no id.
        ValidateOSURL.getInstance().validate(name);
        
        try {
        
            // Type 7 marks a file container; the same code is used by
            // convertPhantomToFileContainer and by the name searches.
            BHAsset pdo = BHAssetLeafHome.getInstance().create(
                    SequenceManager.getInstance().createAssetId(), // id
                    ITypes.TYPE_FILE_CONTAINER, // type 
                    name, // name
                    ConversionManager.getInstance().booleanValueToShortValue(false), // isDeleted
                    Asset.DEFAULT_ACCESS_RIGHT); // accessRight
    
            FileContainer container = (FileContainer) WrapManager.getInstance().wrapObject(pdo);
            container.setIsNew(true);
            container.setOwner(user);            
            return container;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
        
    }
    
    /**
     * Creates a new file item phantom with specified name and owned by the
     * given user.
     * 
     * @param ctx
     *            process context
     * @param name
     *            valid name of file item phantom
     * @param user
     *            owner of new file item phantom
     * 
     * @return file item phantom with specified name and owner
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     */
    
    public IFileItem createFileItemPhantom(
            IProcessContext ctx, 
            String name, 
            IUser user)
    throws ModelException 
    {
        assert name != null: "name != null";
        assert user != null: "owner != null";
        ValidateOSURL.getInstance().validate(name);
        
        try {
            // Type 10 marks a phantom item, which stays a placeholder until it is converted to
            // type 6 or 7.
            BHAsset pdo = BHAssetLeafHome.getInstance().create(
                    SequenceManager.getInstance().createAssetId(), // id
                    ITypes.TYPE_FILE_ITEM_PHANTOM, // type 
                    name, // name
                    ConversionManager.getInstance().booleanValueToShortValue(false), // isDeleted
                    Asset.DEFAULT_ACCESS_RIGHT); // accessRight
            
            FileItemPhantom phantom = (FileItemPhantom) 
                WrapManager.getInstance().wrapObject(pdo);
            phantom.setIsNew(true);
            phantom.setOwner(user);            
            return phantom;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }

    }
    
    /** 
     * Creates a new file item reference with specified name and owned by the
     * given user. Refers to the given fileItem.
     * 
     * @param ctx
     *            process context
     * @param name
     *            valid name of file item reference
     * @param user
     *            owner of new file item reference
     * @param fileItem            
     *            file item for which to create item reference
     * 
     * @return file item reference with specified name and owner
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     */
    
    public IFileItemRef createFileItemRef(
            IProcessContext ctx, 
            String name, 
            IUser user, 
            IFileItem fileItem)
    throws ModelException 
    {
        // The name is not validated here, unlike the other item types. fileItem is unwrapped
        // without a null check.
        assert name != null: "name != null";
        assert user != null: "owner != null";
        try 
        {
            BHAsset referencedAsset = (BHAsset) WrapManager.getInstance().
                unwrapObject(fileItem);
            
            BHAsset pdo = BHAssetLeafHome.getInstance().create(
                    SequenceManager.getInstance().createAssetId(), // id
                    ITypes.TYPE_FILE_ITEM_REF, // type 
                    name, // name
                    ConversionManager.getInstance().booleanValueToShortValue(false), // isDeleted
                    Asset.DEFAULT_ACCESS_RIGHT); // accessRight
            
            // The reference points to the persistent record of the target item, not to its
            // wrapper.
            pdo.setReferencedAsset(referencedAsset);
            
            FileItemRef itemRef = (FileItemRef) WrapManager.getInstance().wrapObject(pdo);
            itemRef.setIsNew(true);
            itemRef.setOwner(user);            
            return itemRef;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }

    }
    
    /**
     * Creates a new file with specified name and owned by the given user.
     * 
     * @param ctx
     *            process context
     * @param name
     *            valid name of file
     * @param user
     *            owner of file
     * 
     * @return file with specified name and owner
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     *             
     * @see #convertPhantomToFile(IProcessContext, IFileItem)
     */
    
    public IFile createFile(IProcessContext ctx, String name, IUser user)
    throws ModelException 
    {

        assert name != null: "name != null";
        assert user != null: "owner != null";
        ValidateOSURL.getInstance().validate(name);

        try {
            // Type 6 marks a file; convertPhantomToFile sets the same code.
            BHAsset pdo = BHAssetLeafHome.getInstance().create(
                    SequenceManager.getInstance().createAssetId(), // id
                    ITypes.TYPE_FILE, // type 
                    name, // name
                    ConversionManager.getInstance().booleanValueToShortValue(false),
                    Asset.DEFAULT_ACCESS_RIGHT); // accessRight

            File file = (File) WrapManager.getInstance().wrapObject(pdo);

            file.setIsNew(true);
            file.setOwner(user);  

            return file;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    /**
     * Converts a phantom fileItem into a file. The underlying asset changes
     * its type to file and is wrapped anew.
     * 
     * @param ctx
     *            process context
     * @param fileItem
     *            fileItem to convert to file
     * 
     * @return the converted file item
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     *             
     * @see #createFile
     */
    
    public IFile convertPhantomToFile(IProcessContext ctx, IFileItem fileItem)
    throws ModelException 
    {
        
        assert fileItem != null: "phantom != null";
        assert fileItem.isPhantom(): "phantom.isPhantom()"; 
        
        // if the parent of the phantom is also a phantom we need to convert it
        AssetContainer parent = (AssetContainer) fileItem.getParent();
        // The parent is converted first, so a file never ends up under a phantom; this recursion
        // walks up every phantom ancestor.
        if (parent.isPhantom()) {
            convertPhantomToFileContainer(ctx, (IFileContainer) parent);
        }
        
        BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(fileItem);
        // The stored type is changed in place, so the asset keeps its id.
        pdo.setType(ITypes.TYPE_FILE);
        // The old wrapper still has the phantom type, so it must be dropped; otherwise wrapObject
        // would return the stale phantom wrapper instead of a File.
        WrapManager.getInstance().invalidateWrapper(pdo);
        File file = (File) WrapManager.getInstance().wrapObject(pdo);
        file.setIsNew(true);

        return file;
    }        

    /**
     * Converts a phantom fileItem into a file container. The underlying asset
     * changes its type to file container and is wrapped anew.
     * 
     * @param ctx
     *            process context
     * @param fileItem
     *            fileItem to convert to file container
     * 
     * @return the converted file item
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     *             
     * @see #createFileContainer
     */
    
    public IFileContainer convertPhantomToFileContainer(
            IProcessContext ctx, 
            IFileItem fileItem)
    throws ModelException 
    {
        assert fileItem != null: "phantom != null";
        assert fileItem.isPhantom(): "phantom.isPhantom()";

        // if the parent of the phantom is also a phantom we need to convert it
        AssetContainer ac = (AssetContainer) fileItem.getParent();
        if (ac.isPhantom()) {
            convertPhantomToFileContainer(ctx, (IFileContainer) ac);
        }
        
        BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(fileItem);
        // Type 7 must match the code used by createFileContainer. Unlike convertPhantomToFile, the
        // result is also flagged as having been a phantom.
        pdo.setType(ITypes.TYPE_FILE_CONTAINER);
        WrapManager.getInstance().invalidateWrapper(pdo);
        FileContainer container = (FileContainer) WrapManager.getInstance().wrapObject(pdo);
        container.setIsNew(true);
        container.setWasPhantom(true);

        return container;
    }

    /**
     * Returns all file items (asset type = FILE or FILE_CONTAINER) that contain
     * the given string in their name.
     * <p>
     * Searching is case insensitive.
     * 
     * @param ctx
     *            process context
     * @param prj
     *            find only assets within the given project
     * @param name
     *            name or a part of the name of the item for which to search
     * 
     * @return file items with the given name
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     */

    public IFileItem[] findFileItemsByNameLike(
            IProcessContext ctx,
            IProject prj,
            String name)
    throws ModelException 
    {
      // single quotes are doubled so the value stays inside the SQL literal
      String whereString = 
          new StringBuffer().
          append("projectId = ").append(prj.getId()).
          append(" and tolower(name) like '%").append(name.toLowerCase().replace("'", "''")).append("%'").
            append(" and (type = 6 or type = 7)").toString();
      
      try {
          // The search is case-insensitive because both the column and the term are lowercased.
          // The term is wrapped in % so it can match anywhere in the name; % and _ inside the term
          // still act as wildcards.
          Collection pdoCollection = BHAssetLeafHome.getInstance().findBySQLWhere(whereString);                    
          pdoCollection = WrapManager.getInstance().wrapCollection(pdoCollection);

          return ((IFileItem[]) pdoCollection.toArray(new IFileItem[pdoCollection.size()]));
      } catch (PDOException e) {
          throw ModelException.wrap(e);
      }
    }
     
    /**
     * Returns all file items that have been checked in with a changelist
     * whose comment contains the given string.
     * 
     * @param ctx
     *            process context
     * @param prj
     *            find only assets within the given project
     * @param comment
     *            part of comment provided with the check in of asset versions
     * 
     * @return file items checked in with a matching comment
     * 
     * @throws ModelException
     *             if any underlying persistence errors occur
     */
     
    public IFileItem[] findFileItemsByCheckinComment(
            IProcessContext ctx,
            IProject prj,
            String comment)
    throws ModelException 
    {
        try {
          String from =                   
            "BHAssetLeaf a1, BHAssetVersion a3, BHChangelist a2";
                    
          // single quotes are doubled so the value stays inside the SQL literal
          StringBuffer where = new StringBuffer();
          where.append("tolower(a2.comment) like '%").append(comment.toLowerCase().replace("'", "''")).append("%' and ");
          where.append("a3.assetId = a1.id and ");
          where.append("a1.projectid = ").append(prj.getId()).append(" and ");
          where.append("a3.changelistid = a2.id");
        
          // The join returns the asset side, aliased a1, once for each matching version, so one
          // file can appear more than once in the result.
          Collection pdoCollection = 
              BHAssetLeafHome.getInstance().findByJoin(
                      "BHAssetLeaf=a1", 
                      "",  
                      from, 
                      where.toString());
          
          pdoCollection = WrapManager.getInstance().wrapCollection(pdoCollection);          
          return (IFileItem[]) pdoCollection.toArray(new IFileItem[pdoCollection.size()]);
        } catch (PDOException e) {
          throw ModelException.wrap(e);
        }        
    }
    

	static Class fileAssetFactoryClass;

	/* Loads a class by name; a missing class is reported as NoClassDefFoundError. */
	static Class loadClass(String name) {
		// Same helper as in ChangelistFactory: a missing class is reported as
		// NoClassDefFoundError, which is unchecked.
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

    
}
