package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.metadata.IPropertyHandler;
import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.refparser.IParserLink;
import com.adobe.bauhaus.refparser.IParserResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of all necessary interfaces to collect parser links.
 * This implementation is not for public use.
 * All public access is restricted to the IPropertyHandler
 * 
 * 
 */
public class ReferenceHandler implements IPropertyHandler, IParserResults
{

	/**
	 * Holds every collected IParserLink in report order; the list only grows, so one instance
	 * accumulates links across all properties it is given.
	 */
	private List result = new ArrayList();


	// ------------------------------------------------------ Methodes of IPropertyHandler


	/**
	 * Method will be called after a property has been found and read.
	 * Properties of type URL or URI are collected as parser links.
	 * 
	 * @param propertyPath        absolute propertyPath from root to property.
	 * @param schema              actual schema.
	 * @param property            propert object.
	 * @param collIndex           index of collection, starting with 1
	 * @param altLangAttr         if isALT, then the language attribute name else null
	 * @param altValue            if isALT, then value of altLangAttr
	 * @param value               value of property.
	 */
	public ReportResult reportProperty(String propertyPath, IXMPSchema schema, IXMPProperty property,
		int collIndex, String altLangAttr, String altValue, String value)
	{
		// The match is exact and case-sensitive on the type name, so only types named exactly
		// "URL" or "URI" produce links.
		String propType = property.getType().getName();
		if (propType.equals("URL") || propType.equals("URI"))
		{
			// The link source is the qualified name, e.g. prefix "xap" and property "BaseURL" give
			// "xap:BaseURL".
			String src = new StringBuffer().append(schema.getPrefix()).append(":").append(property.getName())
					.toString();
			IParserLink link = new com.adobe.bauhaus.metadata.internal.handler.ParserLink(value, src);
			result.add(link);
		}
		// A null result means the handler asks nothing further of the parser.
		return null;
	}


	/**
	 * Method will be called before a resource property will be read
	 * 
	 * @param propertyPath        absolute propertyPath from root to property.
	 * @param schema              actual schema.
	 * @param property            propert object.
	 * @param collIndex           index of collection, starting with 1
	 * @param altLangAttr         if isALT, then the language attribute name else null
	 * @param altValue            if isALT, then value of altLangAttr
	 */
	public ReportResult reportStartResProperty(String propertyPath, IXMPSchema schema, IXMPProperty property,
		int collIndex, String altLangAttr, String altValue)
	{
		return null;
	}


	// ------------------------------------------------------ Methodes of IParserResults


	/**
	 * Returns the collected parser links.
	 * 
	 * @see com.adobe.bauhaus.refparser.IParserResults#getParserLinks()
	 */
	public IParserLink[] getParserLinks()
	{
		// Returns a new array sized to the list; with no URL or URI properties it is empty, not
		// null.
		return (IParserLink[]) result.toArray(new IParserLink[result.size()]);
	}


	/**
	 * Returns the status of this handler.
	 */
	public IStatus getStatus()
	{
		return new Status("com.adobe.bauhaus.metadata");
	}


	/**
	 * This handler is not read-only.
	 */
	public boolean isReadOnly()
	{
		return false;
	}
}
