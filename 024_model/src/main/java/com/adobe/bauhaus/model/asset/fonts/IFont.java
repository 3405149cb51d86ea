package com.adobe.bauhaus.model.asset.fonts;

/**
 * Represents a $Font$ file attached to the application.
 * 
 *
 */
public interface IFont extends IFontItem
{
	/**
	 * Returns the value of the $font$, which is its absolute or relative URL. If the URL is
	 * relative means that the $font$ is located in one resource logically correlated to the 
	 * project itself
	 * @return the value of the $font$
	 */
	public String getValue();

}
