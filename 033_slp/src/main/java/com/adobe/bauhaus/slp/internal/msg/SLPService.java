package com.adobe.bauhaus.slp.internal.msg;

/**
 * Class <code>SLPService</code>
 *
 * A service url together with its language.
 */
public class SLPService extends SLPUrl implements Cloneable {
    
	/**
	 * A service with this language matches any requested language.
	 */
	public static final String ANY_LANGUAGE = "*";

	private String language; 

    /**
     * Constructs a SLPService Object with the given <code>url</code>
     * and "en" as default language.
     *
     * @param url the Url of this SLPService Object
     */
   public SLPService(String url){
   		this("en", url);
   }

    /**
     * Constructs a SLPService Object with the given <code>url</code>
     * in the <code>language</code>.
     *
     * @param language the language of this SLPService Object.
     * @param url the Url of this SLPService Object
     */
   public SLPService(String language, String url){
   		super(url);
   		setLanguage(language);
   }

    /**
     * Constructs a SLPService Object with the given <code>url</code>
     * and "en" as default language
     * with the given <code>lifetime</code>.
     *
     * @param url the Url of this SLPService Object
     * @param lifetime the lifetime of  this SLPService Object.
     */
   public SLPService(String url, int lifetime){
   		this("en", url, lifetime);
   }

    /**
     * Constructs a SLPService Object with the given <code>url</code>
     * in the <code>language</code>, and <code>lifetime</code>.
     *
     * @param language the language of this SLPService Object.
     * @param url the Url of this SLPService Object
     * @param lifetime the lifetime of  this SLPService Object.
     */
   public SLPService(String language, String url, int lifetime){
   	super(url, lifetime);
      setLanguage(language);
   }

	 /**
	  *
      * Returns the language of this SLPService Object
      *
      * @return the language of this SLPService Object
      */
   public String getLanguage() {
      return language;
   }

   public void setLanguage(String language) {
   	// This is checked only when assertions are enabled; a null language would later fail in
   	// isLanguage.
   	assert language != null : "Language must not be null.";
   	this.language = language;
   }
   
   public boolean isLanguage(String language) {
       // The wildcard applies only to this object's own language, not to the argument's.
       if (this.language.equals(ANY_LANGUAGE)) {
           return true;
       }
       else {
           // Surrounding whitespace and letter case are ignored.
           return this.language.trim().equalsIgnoreCase(language.trim());
       }
   }

   /**
    * Compares this SLPService object to the given object: equal if the
    * URLs match ignoring case and the language matches.
    */
   public boolean equals(Object o) {
       if (o instanceof SLPService) {
           SLPService other = (SLPService) o;
           // Because of the wildcard in isLanguage, equality may not be symmetric. hashCode is not
           // overridden.
           return other.isLanguage(language) && getUrl().equalsIgnoreCase(other.getUrl());
       }
       else {
           return false;
       }
   }

   public String toString() {
        return  getClass().getName() + ":" + getUrl() + "   " + getLifetime() + "  " + language;
   }

}
