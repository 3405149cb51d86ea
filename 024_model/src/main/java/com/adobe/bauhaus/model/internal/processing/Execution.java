/*
 * Presents a persisted execution record, the BHExecution behind the PDO held by ModelObject,
 * through the IExecution interface. Every accessor casts that PDO via _getExecution and reads or
 * writes the matching field, boxing the numeric id. Owners cross between the IUser model object
 * and the BHUser record through WrapManager. setFinished and setOwner call assertWriteInvariant
 * before changing anything; setStartDate does not. The pending state is stored as a Short and
 * turned into a boolean through ConversionManager.
 */
package com.adobe.bauhaus.model.internal.processing;

import com.adobe.bauhaus.edgextend.BHExecution;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.processing.IExecution;
import com.persistence.ddc.pdo.PDO;

import java.util.Date;

public abstract class Execution extends ModelObject implements IExecution
{
	
	public Execution(PDO pdo)
	{
		super(pdo);
	}

	public Integer getId() 
	{
		return new Integer(_getExecution().getId());
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IExecution#getOwner()
	 */
	public IUser getOwner()
	{
		BHUser pdo = _getExecution().getOwner();
		return (IUser)WrapManager.getInstance().wrapObject(pdo);
	}
	
	public void setStartDate (Date startDate)
	{
		_getExecution().setStartDate(startDate);
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IExecution#getStartDate()
	 */
	public Date getStartDate()
	{
		return _getExecution().getStartDate();
	}

	public Date getEndDate()
	{
		return _getExecution().getEndDate();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IExecution#isPending()
	 */
	public boolean isPending()
	{
		Short shortValue = _getExecution().getIsPending();
		
		// A record whose pending flag was never set counts as not pending instead of being passed
		// to the conversion.
		if (shortValue == null)
			return false;
		else
			return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IExecution#setFinished()
	 */
	public void setFinished()
	{
		assertWriteInvariant();

		// convert bool isFinished to persistent flag
		short shortValue = ConversionManager.getInstance().booleanValueToShortValue(false);
		_getExecution().setIsPending(new Short(shortValue));
		// The end date is the moment setFinished runs, so calling it again moves the end date
		// forward.
		_getExecution().setEndDate(new Date(System.currentTimeMillis()));
	}

	protected void setOwner(IUser owner)
	{
		assertWriteInvariant();

		BHUser pdo = (BHUser)WrapManager.getInstance().unwrapObject(owner);		
		_getExecution().setOwner(pdo);
	}

	private BHExecution _getExecution()
	{
		return (BHExecution)_getPDO();
	}

}
