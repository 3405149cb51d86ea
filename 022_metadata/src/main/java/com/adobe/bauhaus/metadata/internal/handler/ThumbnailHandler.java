/*
 * Collects thumbnail records from the parser's callbacks. reportStartResProperty opens a new
 * Thumbnail when the resource property with qualified name "xap:Thumbnails" starts. reportProperty
 * then fills width, height, format and decoded image data from fields whose element is named
 * "Thumbnail", and reportEndResProperty stores the finished record and clears the open one. The
 * open record is state shared by these calls, so a start must come before its field reports, and
 * only one record can be open at a time.
 */
package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.metadata.MetadataComponent;
import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.model.internal.Thumbnail;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;

import java.util.ArrayList;
import java.util.List;

import java.util.Base64;

/**
 * Class which parses thumbnails.
 *
 */
public class ThumbnailHandler implements IExtPropertyHandler
{

	/**
	 * Finished thumbnails, in the order their resources ended; entries are only ever added.
	 */
	private List tnails = new ArrayList();

	/**
	 * Record being filled between the start and end of an "xap:Thumbnails" resource; null at any
	 * other time.
	 */
	private Thumbnail tnail = null;


	public ThumbnailHandler()
	{
		super();
	}


	/**
	 * @see com.adobe.bauhaus.metadata.IPropertyHandler#reportProperty(java.lang.String, 
	 * 		com.adobe.bauhaus.model.metadata.IXMPSchema, com.adobe.bauhaus.model.metadata.IXMPProperty,
	 * 		int, java.lang.String, java.lang.String, java.lang.String)
	 */
	public ReportResult reportProperty(String propertyPath, IXMPSchema schema, IXMPProperty property, int collIndex,
		String altLangAttr, String altValue, String value)
	{
		// Every property passes through every registered handler, so anything not belonging to a
		// "Thumbnail" element, or a null property, is skipped here.
		if (property == null || property.getElement() == null
			|| !property.getElement().getName().equals("Thumbnail"))
			return null;

		// Relies on reportStartResProperty having opened a record for the enclosing resource.
		assert (tnail != null) : "Thumbnail != null";
		try
		{
			// Field names other than these four are ignored. For example, a width value "120"
			// gives a width of 120, while a value such as "12px" goes to the NumberFormatException
			// branch.
			if (property.getName().equals("width"))
				tnail.setWidth(Integer.parseInt(value));
			else if (property.getName().equals("height"))
				tnail.setHeigth(Integer.parseInt(value));
			else if (property.getName().equals("image"))
			{
				// The MIME decoder accepts line separators inside the encoded text, so wrapped
				// image data decodes as one block.
				Base64.Decoder dec = Base64.getMimeDecoder();
				tnail.setData(dec.decode(value));
			}
			else if (property.getName().equals("format"))
				tnail.setFormat(value);
		}
		catch (NumberFormatException nfe)
		{
			// NumberFormatException is a subclass of IllegalArgumentException, so it must be
			// caught first. The field keeps its previous value and parsing goes on.
			ILog logger = MetadataComponent.getInstance().getLog();
			logger.error(this, new StringBuffer()
				.append("ThumbnailHandler.reportProperty(), Number '").append(value).append(
					"' could not be read as integer.").toString());
		}
		catch (IllegalArgumentException iae)
		{
			// Only a decoding failure reaches this branch; the image data stays unset and the
			// exception is logged with the message.
			ILog logger = MetadataComponent.getInstance().getLog();
			logger.error(this, "ThumbnailHandler.reportProperty(), Thumbnail could not be decoded.",
				iae);

		}
		return null;
	}


	/**
	 * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportStartResProperty(java.lang.String,
	 * 		com.adobe.bauhaus.model.metadata.IXMPSchema, com.adobe.bauhaus.model.metadata.IXMPProperty,
	 * 		int, java.lang.String, java.lang.String)
	 */
	public ReportResult reportStartResProperty(String propertyPath, IXMPSchema schema, IXMPProperty property,
		int collIndex, String altLangAttr, String altValue)
	{
		// Any record still open is replaced when a new start arrives.
		if ("xap:Thumbnails".equals(property.getQName()))
			tnail = new Thumbnail();
		return null;
	}


	/**
	 * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportEndResProperty(java.lang.String,
	 * 		com.adobe.bauhaus.model.metadata.IXMPSchema, com.adobe.bauhaus.model.metadata.IXMPProperty,
	 * 		int, java.lang.String, java.lang.String)
	 */
	public ReportResult reportEndResProperty(String propertyPath, IXMPSchema schema, IXMPProperty property,
		int collIndex, String altLangAttr, String altValue)
	{
		if ("xap:Thumbnails".equals(property.getQName()))
		{
			assert (tnail != null) : "Thumbnail != null";
			// Checked again at runtime because assertions may be disabled; an end without a
			// matching start adds nothing.
			if (tnail != null)
			{
				tnails.add(tnail);
				// Cleared so that the next start begins a fresh record.
				tnail = null;
			}
		}
		return null;
	}


	/**
	 * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportStartCollProperty(java.lang.String,
	 * 		com.adobe.bauhaus.model.metadata.IXMPSchema, com.adobe.bauhaus.model.metadata.IXMPProperty)
	 */
	public ReportResult reportStartCollProperty(String propertyPath, IXMPSchema schema,
		IXMPProperty property)
	{
		return null;
	}


	/**
	 * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportEndCollProperty(java.lang.String,
	 * 		com.adobe.bauhaus.model.metadata.IXMPSchema, com.adobe.bauhaus.model.metadata.IXMPProperty)
	 */
	public ReportResult reportEndCollProperty(String propertyPath, IXMPSchema schema, IXMPProperty property)
	{
		return null;
	}


	/**
	 * 
	 * @return   array of all thumbnails.
	 */
	public Thumbnail[] getThumbnails()
	{
		// Returns an empty array when no thumbnail resource has ended yet.
		return (Thumbnail[]) tnails.toArray(new Thumbnail[0]);
	}

}
