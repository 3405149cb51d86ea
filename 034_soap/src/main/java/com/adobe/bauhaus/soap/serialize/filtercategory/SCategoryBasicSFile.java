/*
 * Builds a filter-query summary of a file from an asset facade, adding content length and MIME
 * type to the basic fields of the parent. For a deleted file, length and modification date come
 * from the version before the current one, not from the current content.
 */
package com.adobe.bauhaus.soap.serialize.filtercategory;

import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.soap.proxies.IAssetFacade;
import com.adobe.bauhaus.soap.serialize.SLock;
import com.adobe.bauhaus.soap.serialize.SUser;

public class SCategoryBasicSFile extends SCategoryBasic
{
	private long length;
    private String mimetype;
    
    public SCategoryBasicSFile() 
	{
    	super();
	}
    
    public SCategoryBasicSFile(IAssetFacade assetFacade) 
	{
    	super();
    
    	assert assetFacade != null : "facade != null";

    	setCredate(assetFacade.getCreationDate());
    	setIsdel(assetFacade.isDeleted());
    	setOwner(new SUser(assetFacade.getVersionOwner(), new String[] { "minuser"}));
    	setType(assetFacade.getType());
    	setIsref(assetFacade.isReference());
    	
		// The lock is copied only when the facade reports a lock id; otherwise it keeps the null
		// left by the parent's no-argument constructor.
		if (assetFacade.getLockId()!=null)
		    setLock(new SLock(assetFacade.getLock(), null));
		
		// if the file is deleted then treat file contents appropriately
		if (!getIsdel())
		{
			setLength(assetFacade.getContentSize());
			setModdate(assetFacade.getVersionModificationDate());
		}
		else
		{
			//get the last version of the object and set up sizes and dates from there instead
			int lastver = assetFacade.getVersion().intValue() - 1;
			// The current version number minus one gives the prior version, so a facade at version
			// 5 reads size and date from version 4. With assertions on, the current version must
			// be at least 2.
			assert lastver > 0 : "lastversion > 0";
			IAssetVersion ver = assetFacade.getVersion(lastver);
			
			setLength(ver.getContentSize());
			setModdate(ver.getModificationDate());
		}
		
		setMimetype(assetFacade.getMimeType());
	}

	public long getLength() 
	{
		return length;
	}
	
	public void setLength(long length)
    {
		this.length = length;
    }
    
	public String getMimetype() 
	{
		return mimetype;
	}

	public void setMimetype(String mimetype) 
	{
		this.mimetype = mimetype;
	}
	
	static Class sCategoryBasicSFileClass;
	static Class loadClass(String className)
	{
	    try { return Class.forName(className); }
	    catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
