package com.adobe.bauhaus.metadata.internal.schema;

/** Property "alias" of the parse_root element.
 *
 */
public class ParseAlias {

	/**
	 * All three fields hold raw text from the document; SXPath parsing happens later in
	 * AliasResolver.
	 */
	private String base;
    private String ref;
    /**
     * Read as a boolean only when it equals "true" ignoring case.
     */
    private String isBase;
	
	/** Gets the base property.
	  *
	  * @return The base property of the alias.
	  */
	public String getBase() {
		return base;
	}

	/** Gets the referer-property.
	   * 
	   * @return The referer property of the alias.
	   */
	public String getRef() {
		return ref;
	}

	/** Sets the base-property.
	  *
	  * @param base The base property.
	  */
	public void setBase(String base) {
		this.base = base;
	}

	/** Sets the referer property.
	  *
	  * @param ref The referer property.
	  */
	public void setRef(String ref) {
		this.ref = ref;
	}

	/**
	 * @return the baseStatus of the baseProperty of the alias
	 */
	public String getIsBase() {
		return isBase;
	}

	/**
	 * @param isBase the baseStatus of the baseProperty of the alias
	 */
	public void setIsBase(String isBase) {
		this.isBase = isBase;
	}


}
