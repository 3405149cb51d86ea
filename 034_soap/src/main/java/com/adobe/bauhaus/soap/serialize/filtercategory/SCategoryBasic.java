package com.adobe.bauhaus.soap.serialize.filtercategory;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.soap.serialize.SLock;
import com.adobe.bauhaus.soap.serialize.SUser;

import java.util.Date;

/**
 * This is the object used in filtering queries as a serialization of individual file
 * basic information. This basic information is the data without the content.
 */
public class SCategoryBasic
{    
    /** holds aggregates creation date of the asset */
    private Date credate = null;

    /** holds aggregates modification date information of the asset */
    private Date moddate = null;
    
    /** holds the aggregated information about the asset being deleted */
    private boolean isdel = false;
    
    /** the type of the asset as an int */
    private int type = 0;
    
    /** true if the asset is a reference to an asset in some other project */
    private boolean isref = false;
    
    /** true if the assest has broken links */
    private boolean brokenlinks = false;

    /** the asset status of the asset */
    private String assetstatus = null;
    
    /** the owner of the asset */
    private IUser owner = null;

    /** lock information on the asset checked-in or checked-out */
    private ILock lock = null;
    
    public SCategoryBasic() 
	{
	}
    
    /**
     * Copies the basic asset fields; brokenlinks and assetstatus are not set here and keep their
     * defaults of false and null.
     */
    public SCategoryBasic(IAsset asset) 
	{
    	    credate = asset.getCreationDate();
    	    moddate = asset.getModificationDate();
    	    isdel = asset.isDeleted();
    	    // The owner is wrapped as an SUser restricted to the "minuser" field set, so only
    	    // minimal user data is serialized.
    	    owner = new SUser(asset.getOwner(), new String[] { "minuser"});
    	    
    	    ILock tempLock = asset.getLock();
    	    // A lock is serialized only when one exists; an unlocked asset leaves lock null.
    	    lock = tempLock != null ? new SLock(tempLock, null) : null;
    		
    	    Integer tempType = asset.getType();
    	    // A null type from the asset leaves type at 0.
    	    if (tempType!=null) type = tempType.intValue();
    	    
    	    isref = asset.isReference();
	}

    public SCategoryBasic(IModelObject mObject)
    {
    	// The cast throws ClassCastException if mObject is not an IAsset.
    	this ((IAsset) mObject);
    }

    public boolean getIsref() 
	{
		return isref;
	}

	public Date getModdate() 
	{
		return moddate;
	}

	public int getType() 
	{
		return type;
	}

	public boolean getBrokenlinks() 
	{
		return brokenlinks;
	}

	public void setIsref(boolean isref) 
	{
		this.isref = isref;
	}

	public void setModdate(Date moddate) 
	{
		this.moddate = moddate;
	}

	public void setType(int type) 
	{
		this.type = type;
	}

	public Date getCredate() 
	{
		return credate;
	}

	public boolean getIsdel() 
	{
		return isdel;
	}

	public void setCredate(Date credate) 
	{
		this.credate = credate;
	}

	public void setIsdel(boolean isdel) 
	{
		this.isdel = isdel;
	}

	public String getAssetstatus() 
	{
		return assetstatus;
	}

	public void setBrokenlinks(boolean brokenlinks) 
	{
		this.brokenlinks = brokenlinks;
	}

	public void setAssetstatus(String status) 
	{
		this.assetstatus = status;
	}

	public ILock getLock() 
	{
		return lock;
	}

	public IUser getOwner() 
	{
		return owner;
	}

	public void setLock(ILock lock) 
	{
		this.lock = lock;
	}

	public void setOwner(IUser owner) 
	{
		this.owner = owner;
	}
}
