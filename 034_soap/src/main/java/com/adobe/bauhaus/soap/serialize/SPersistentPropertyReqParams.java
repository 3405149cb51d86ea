/*
 * Carries one asset together with its property array as a plain bean whose setters store the given
 * references without copying.
 */
package com.adobe.bauhaus.soap.serialize;

public class SPersistentPropertyReqParams {

	private SAsset asset;
	private SAssetProperty[] properties;
	
	public SAsset getAsset() 
	{
		return asset;
	}
	
	public SAssetProperty[] getProperties() 
	{
		return properties;
	}
	
	public void setAsset(SAsset s) 
	{
		asset=s;
	}
	
	public void setProperties(SAssetProperty [] props) 
	{
		properties = props;
	}
	
}
