package com.adobe.bauhaus.metadata.internal.schema;

/** 
 *  Regarding the SXPath; has nothing to do with the XPath in W3C.org!
 * 
 *  SXPathClients get notified about their SXPath query. Depending on the sort
 *  of the query, the parser calls notification methods in a given order.
 *  Errors in the query can be reported as well. (see reportParsingError(...))
 *  
 *  No need to throw exceptions at the client. The chain must be stopped by
 *  the parser, so that other exceptions might not appear from the chain.
 * 
 */
public interface ISXPathClient {
	/**
	 * Called for a plain property step; the other report methods describe indexed, filtered or
	 * attribute steps of the same query.
	 */
	void reportProperty(String prefix, String name);
	void reportPropertyIndex(String prefix, String name, int index, String function);
	void reportPropertyPropIndex(String prefix, String name, String indexPrefix, String indexProperty, String value);
	void reportPropertyAttrIndex(String prefix, String name, String categoryPrefix, String attrName, String value);
	void reportAttribute(String prefix, String name);
	/**
	 * Clients record errors here instead of throwing; the parser is expected to stop.
	 */
	void reportParsingError(int code, String msg);
}
