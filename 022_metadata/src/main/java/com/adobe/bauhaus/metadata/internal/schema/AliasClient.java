/*
 * Turns the callbacks of one SXPath parse into an IXMPAlias for a single top-level property. It
 * looks up the prefix in the schema container and the name in that schema, then adds index,
 * function or xml:lang details to the new alias. Problems are stored rather than thrown, so
 * callers such as AliasResolver.convertAlias check hasError before using getResult.
 */
package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.internal.SchemaContainer;
import com.adobe.bauhaus.model.metadata.IXMPAlias;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.MetadataFactory;

/** A client that parses the query part of an SXPath query and does an alias.
 */
public class AliasClient implements ISXPathClient {

	/** Constructor with the current schema container as parameter.
	 *  
	 *  @param parent The (parse-time) schema-container.
	 */
	public AliasClient(SchemaContainer parent) {
		container = parent;
	}
	
	private SchemaContainer container;
	private int errorCode = 0;
	private String errorMsg = null;
	/**
	 * Cleared by the first property report, whether or not it succeeds, so any later property
	 * callback in the same query is rejected as non-top-level.
	 */
	private boolean toplevel = true;
	/**
	 * Stays null when the prefix or name is not found, and can be non-null while an error is also
	 * set, for example after an unsupported function.
	 */
	private IXMPAlias result = null;
	
	public void reportProperty(String prefix, String name) {
		if (toplevel) {
			IXMPElement e = container.getElementByPrefix(prefix);
			if (e != null && e instanceof IXMPSchema) {
				IXMPProperty p = ((IXMPSchema) e).getProperty(name);
				if (p != null) {
					result = MetadataFactory.newAlias();
					result.setProperty(p);
				} else {
					reportParsingError(0, "No property '"+name+"' found in schema '"+e.getName()+"'!");
				}
			} else {
				reportParsingError(0, "No XMP schema with the prefix '"+prefix+"' found!");
			}
			toplevel = false;
		} else {
			reportParsingError(0, "Only toplevel properties can be aliases");			
		}
	}
	
	public void reportPropertyIndex(String prefix, String name, int index, String function) {
		reportProperty(prefix, name);
		if (result != null) {
			result.setCollIndex(index);
			if (function != null) {
				// Only the function last is kept; any other name records an error, though the
				// index set above stays on the alias.
				if (function.equals("last")) {
					result.setFunction(function);
				} else {
					reportParsingError(0, "function '"+function+"' not supported!");
				}
			}
		}
	}
	
	public void reportPropertyPropIndex(String prefix, String name, String indexPrefix, String indexProperty, String value) {
		reportParsingError(0, "Properties in attribute queries are not allowed!");
		toplevel = false;
	}
	public void reportPropertyAttrIndex(String prefix, String name, String attrPrefix, String attr, String value) {
		reportProperty(prefix, name);
		if (result != null) {
			// Only the xml:lang attribute is accepted, and its value becomes the alias's alt
			// attribute; anything else records an error.
			if (attrPrefix == null || !attrPrefix.equals("xml") || attr == null || !attr.equals("lang")) {
				reportParsingError(0, "In the attribute query there is only '@xml-lang' allowed!");
			}
			else result.setAliasedAltAttr(value);
		}
	}
	public void reportAttribute(String attrPrefix, String attr) {
		reportParsingError(0, "Attributes cannot be aliased ("+(attrPrefix != null ? attrPrefix + ":" : "")+attr+")!");
	}
	public void reportParsingError(int code, String msg) {
		// Each call overwrites the previous message, so getError returns only the last reported
		// error.
		errorCode = code;
		errorMsg = msg;
	}
	
	public IXMPAlias getResult() {
		return result;
	}
	
	public boolean hasError() {
		return errorMsg != null;
	}
	
	public String getError() {
		return errorMsg;
	}
	
}
