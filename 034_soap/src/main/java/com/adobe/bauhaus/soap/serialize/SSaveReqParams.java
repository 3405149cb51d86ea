package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.soapdime.defaultserializer.Binary;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters for one save; content being null or not decides which helper below picks the item.
 */
public class SSaveReqParams {
	private SAsset sAsset; // saved asset
	/**
	 * Null means the content is referenced rather than sent inline.
	 */
	private Binary content; // inline content, if present, or null when referenced
	private String mimetype; // mimetype of inline content
	private String locktoken;// lock token
	
	public SSaveReqParams() {}

	public SSaveReqParams(SAsset sAsset, Binary data, String mimeType, String locktoken) {
		this.sAsset = sAsset;
		this.content = data;
		this.locktoken = locktoken;
		this.mimetype = mimeType;
	}
	
	
	
	// Base methods
	public String getLocktoken() {
		return locktoken;
	}

	public SAsset getAsset() {
		return sAsset;
	}
	
	public void setContent(Binary content) {this.content = content;}
	public Binary getContent() {return content;}

	public void setLocktoken(String locktoken) {this.locktoken = locktoken;}
	public void setAsset(SAsset sAsset) {this.sAsset = sAsset;}
	public String getMimetype() {return mimetype;}
	public void setMimetype(String mimetype) {this.mimetype = mimetype;}

	/**
	 * Returns the non-null items whose content is null, in input order, or null (not an empty
	 * array) when there are none. A null reqParams array throws NullPointerException.
	 */
	public static SSaveReqParams[] getItemsWithoutContent(SSaveReqParams[] reqParams) {
        List itemList = new ArrayList();
        //take out items that do not have content
        //If none match, return null
        boolean hasItems = false;
        for (int i=0;i< reqParams.length;i++) {
        	// Null entries are skipped, so they show up in neither result.
        	if (reqParams[i] != null && reqParams[i].getContent() == null){
        		itemList.add(reqParams[i]);
        		hasItems = true;
        	}

        }

        SSaveReqParams[] items = null;
        if (hasItems)
            items = (SSaveReqParams[])itemList.toArray(new SSaveReqParams[0]);        

        return items;		
	}

	/**
	 * Returns the non-null items that carry inline content, in input order, or null when none do;
	 * with getItemsWithoutContent this splits the non-null input into two parts.
	 */
	public static SSaveReqParams[] getItemsWithContent(SSaveReqParams[] reqParams) {
        List itemList = new ArrayList();
        //take out items that have content
        //If none have content, return null
        boolean hasItems = false;
        for (int i=0;i< reqParams.length;i++) {
        	if (reqParams[i] != null && reqParams[i].getContent() != null){
        		itemList.add(reqParams[i]);
        		hasItems = true;
        	}

        }

        SSaveReqParams[] items = null;
        if (hasItems)
            items = (SSaveReqParams[])itemList.toArray(new SSaveReqParams[0]);        

        return items;
	}
	
}
