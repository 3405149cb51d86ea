package com.adobe.bauhaus.refparser.golive;

/**
 * The IGoLiveSetTitle specifies the operation signatures for setting a HTML
 * page title using the golive refparser functionality.
 */
public interface IGoLiveSetTitle
{

	/**
	 * Sets the specified page title of the denoted file. Only the file matching the specified file path
	 * is updated.
	 * 
	 * @param filePath
	 *        the absolute path to the file which page title should be updated
	 * @param title
	 *        the new page title
	 * @exception GoLiveParserException
	 *            Thrown when the page title update fails in any way.
	 */
	void setPageTitle(String filePath, String title) throws GoLiveParserException;
}
