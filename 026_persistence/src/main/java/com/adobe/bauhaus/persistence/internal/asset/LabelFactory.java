package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHLabel;
import com.adobe.bauhaus.edgextend.BHLabelHome;
import com.adobe.bauhaus.edgextend.BHLabelKey;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.ILabelAssetVersionSupplier;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Label;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Date;

/**
 * This is the implementation of the IFactory interface for Labels.
 *
 */
public class LabelFactory implements com.adobe.bauhaus.model.asset.LabelFactory.IFactory
{
    
    /**
     * Creates a new {@linkplain Label label} with the given name for the project and user.
     * @param name the label name.
     * @param comment the comment describing the label.
     * @param owner  the user who would own the label.
     * @param assetVersionSupplier supplies the project and fills the label with asset versions.
     * @return the newly created Label.
     * @throws ModelException
     * @see ILabel
     */
    public ILabel create(IProcessContext context, String name, String comment, IUser owner, ILabelAssetVersionSupplier assetVersionSupplier) 
                                                                                                        throws ModelException 
    {
        assert (name != null):"name != null";
        assert (comment != null):"comment != null";
        assert (assetVersionSupplier != null):"assetVersionSupplier != null";
        Label result = null;
        // The project is taken from the supplier, so the label always belongs to the supplier's
        // project rather than one chosen by the caller.
        BHProject projectPdo = (BHProject) WrapManager.getInstance().unwrapObject( assetVersionSupplier.getProject());
        BHUser ownerPdo = (BHUser) WrapManager.getInstance().unwrapObject(owner);
        // The id comes from the sequence manager before the row is created; the creation date is
        // the current time.
        BHLabel pdo = BHLabelHome.getInstance().create(
            SequenceManager.getInstance().createLabelId(),
            name,
            comment,
            new Date() );

        pdo.setProject(projectPdo);
        pdo.setOwner(ownerPdo);
        // The label is wrapped only after project and owner are set, so the model object handed to
        // the supplier already carries both.
        result = (Label) WrapManager.getInstance().wrapObject(pdo);
        // Filling happens last because the supplier needs the finished wrapped label; any
        // exception it throws leaves the created row in place.
        assetVersionSupplier.fillLabel(context, result);
        return result;
    }

    /**
     * Finds a {@linkplain Label label} by label id.
     * @param labelId the label id.
     * @return the found Label or null, if none was found.
     * @throws ModelException
     * @see ILabel
     */
    public ILabel findById(IProcessContext context, Integer labelId) throws ModelException 
    {
        assert (labelId != null):"labelId != null";

        ILabel result = null;
        try
        {
            BHLabelKey key = new BHLabelKey(labelId);
            BHLabel pdo = BHLabelHome.getInstance().findByPrimaryKey(key);

            // Wrapping happens inside the try so that only a found row is wrapped; a missing key
            // goes to the not-found branch instead.
            result = (ILabel) WrapManager.getInstance().wrapObject(pdo);
        }
        catch(PDOObjectNotFoundException pdoNotFound)
        {
            // not found: result stays null
        }
        catch(PDOException e)
        {
            // Any other persistence failure is rethrown as a ModelException, so callers never see
            // PDO exceptions.
            throw ModelException.wrap(e);
        }
        return result;
    }

    /**
     * Deletes the specified {@linkplain ILabel label} through the unit of work of the context.
     * @param label the label to delete.
     * @throws ModelException
     */
    public void deleteLabel(IProcessContext context, ILabel label) throws ModelException
    {
        assert (label != null):"label != null";
        // With a null context, or a context without the attribute, the unit of work is null and
        // the next call fails with a NullPointerException.
        IUnitOfWork unitOfWork = getContextUnitOfWork(context);
        unitOfWork.deleteObject(label);
    }
    
    private IUnitOfWork getContextUnitOfWork(IProcessContext context) {
        IUnitOfWork unitOfWork = null;
        if (context != null) {
            // The attribute key is the fully qualified interface name; the Class object is looked
            // up once and cached in the static field.
            unitOfWork = (IUnitOfWork) context.getAttribute(
                    ((unitOfWorkClass == null) ? (unitOfWorkClass =
                            classForName("com.adobe.bauhaus.persistence.IUnitOfWork"))
                            : unitOfWorkClass).getName());
        }
        return unitOfWork;
    }

    static Class unitOfWorkClass;
    
	static Class labelFactoryClass;
    
    /**
     * A missing class is turned into an error rather than a checked exception, so callers need no
     * catch clause.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

    
}
