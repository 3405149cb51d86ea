/*
 * Maps WebDAV property element names to parser classes and hands out a new parser object on each
 * request. A static block fills a shared Hashtable once, at class load. Each parser class is
 * resolved through loadClass and cached in a static field, so names that share a parser map to the
 * same Class object. getPropertyBuilder looks up names in the DAV: namespace and falls back to
 * CustomPropertyParser for unknown names or other namespaces.
 */
package com.adobe.bauhaus.webdav.xml2property;

import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.util.Hashtable;
import java.util.Map;

public class XML2PropertyFactory {
    /**
     * Keys are lowercase element names and values are Class objects, filled only by the static
     * block.
     */
    private static Map mapping = new Hashtable();
static Class propertyElementParserClass;
static Class resourceTypeParserClass;
static Class lockdiscoveryParserClass;
static Class sourceParserClass;
static Class supportedLockParserClass;

    static {
        // The first put loads PropertyElementParser into its field, and the next six entries find
        // the field set and reuse it.
        mapping.put("creationdate", (propertyElementParserClass == null ? propertyElementParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.PropertyElementParser"):propertyElementParserClass));
        mapping.put("displayname", (propertyElementParserClass == null ? propertyElementParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.PropertyElementParser"):propertyElementParserClass));
        mapping.put("getcontentlanguage", (propertyElementParserClass == null ? propertyElementParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.PropertyElementParser"):propertyElementParserClass));
        mapping.put("getcontentlength", (propertyElementParserClass == null ? propertyElementParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.PropertyElementParser"):propertyElementParserClass));
        mapping.put("getcontenttype", (propertyElementParserClass == null ? propertyElementParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.PropertyElementParser"):propertyElementParserClass));
        mapping.put("getetag", (propertyElementParserClass == null ? propertyElementParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.PropertyElementParser"):propertyElementParserClass));
        mapping.put("getlastmodified", (propertyElementParserClass == null ? propertyElementParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.PropertyElementParser"):propertyElementParserClass));
        mapping.put("resourcetype",(resourceTypeParserClass == null ? resourceTypeParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.ResourceTypeParser"):resourceTypeParserClass));
	  mapping.put("lockdiscovery",(lockdiscoveryParserClass == null ? lockdiscoveryParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.LockdiscoveryParser"):lockdiscoveryParserClass));
	  mapping.put("source",(sourceParserClass == null ? sourceParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.SourceParser"):sourceParserClass));
	  mapping.put("supportedlock",(supportedLockParserClass == null ? supportedLockParserClass = loadClass("com.adobe.bauhaus.webdav.xml2property.SupportedLockParser"):supportedLockParserClass));
    }

    public  static PropertyParser getPropertyBuilder(String elementName, String nameSpace) {
    PropertyParser pp = null;
    // The namespace check ignores case, so "dav:" matches as well, while a null namespace takes
    // the custom branch.
    if(nameSpace != null && nameSpace.equalsIgnoreCase("DAV:")) {
	Class c = (Class)mapping.get(elementName);
		// The name lookup is case-sensitive, so for example "CreationDate" misses and gets a
		// CustomPropertyParser.
		if(c == null) pp = new CustomPropertyParser();
	else {
		try {
			// The class needs an accessible no-argument constructor, and every call returns a
			// separate instance.
			pp = (PropertyParser)c.newInstance();
		} catch(InstantiationException e) {
					// After logging, pp stays null and null is returned.
					WebDavComponent.log(null, "XML2PropertyFactory error", WebDavComponent.LOG_FATAL);
		} catch(IllegalAccessException e) {
					WebDavComponent.log(null, "XML2PropertyFactory error", WebDavComponent.LOG_FATAL);
		}
	}
	}
	else pp = new CustomPropertyParser();
	return pp;
    }

  /**
   * A missing class becomes an Error, which aborts initialization of this factory.
   */
  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
          } 

}
