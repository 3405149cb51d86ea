/*
 * Thumbnail given as raw data bytes with a width, a height and a format string.
 */
package com.adobe.bauhaus.model;

public interface IThumbnail
{

	public int getWidth();


	public int getHeight();


	public byte[] getData();


	public String getFormat();

}
