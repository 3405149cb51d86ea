/*
 * Maps each WebDAV property class to the builder that turns it into XML, storing the mapping on
 * user agent objects and looking it up again for each property. The static block runs once, when
 * the class is initialized, and registers one builder instance per property class on the default
 * agent, then a separate ActiveLock builder from the darwin package on the agent named WebDAVFS.
 * getInstance is the lookup every builder in this package uses for its nested children, so a
 * property class with no builder on the agent in use makes the whole build fail.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webapp.UserAgentFactory;

/**
 * Creates the WebDAVElementBuilder that represents the XML definition 
 * of property. 
 * This class also initializes the user agent for 
 * the desired WebDAVElementBuilder to implementation extensions.
 */
public class Property2XMLFactory  {

  /**
   * Class objects loaded by name and cached here; each is null until the static block loads it.
   */
  static Class lockdiscoveryClass;
  static Class propertyCollectionClass;
  static Class activeLockClass;
  static Class multistatusClass;
  static Class responsePropertyClass;
  static Class propstatClass;
  static Class supportedlockClass;
  static Class lockscopeClass;
  static Class locktypeClass;
  static Class sourceClass;
  static Class customPropertyClass;
  static Class propertyElementClass;
  static Class resourceTypeClass;

  static {
    IUserAgent agent = UserAgentFactory.getDefaultUserAgent();

    agent.setProperty(lockdiscoveryClass == null ? (lockdiscoveryClass = loadClass("com.adobe.bauhaus.webdav.property.Lockdiscovery")) : lockdiscoveryClass, 
                      new LockDiscoveryBuilder());
    agent.setProperty(propertyCollectionClass == null ? (propertyCollectionClass = loadClass("com.adobe.bauhaus.webdav.property.PropertyCollection")) : propertyCollectionClass, 
                      new PropertyCollectionBuilder());
    agent.setProperty(activeLockClass == null ? (activeLockClass = loadClass("com.adobe.bauhaus.webdav.property.ActiveLock")) : activeLockClass, 
                      new ActiveLockBuilder());
    agent.setProperty(multistatusClass == null ? (multistatusClass = loadClass("com.adobe.bauhaus.webdav.property.Multistatus")) : multistatusClass, 
                      new MultistatusBuider());
    agent.setProperty(responsePropertyClass == null ? (responsePropertyClass = loadClass("com.adobe.bauhaus.webdav.property.ResponseProperty")) : responsePropertyClass, 
                      new ResponseBuilder());
    agent.setProperty(propstatClass == null ? (propstatClass = loadClass("com.adobe.bauhaus.webdav.property.Propstat")) : propstatClass, 
                      new PropstatBuilder());
    agent.setProperty(supportedlockClass == null ? (supportedlockClass = loadClass("com.adobe.bauhaus.webdav.property.Supportedlock")) : supportedlockClass, 
                      new SupportedlockBuilder());
    agent.setProperty(lockscopeClass == null ? (lockscopeClass = loadClass("com.adobe.bauhaus.webdav.property.Lockscope")) : lockscopeClass, 
                      new LockscopeBuilder());
    agent.setProperty(locktypeClass == null ? (locktypeClass = loadClass("com.adobe.bauhaus.webdav.property.Locktype")) : locktypeClass, 
                      new LocktypeBuilder());
    agent.setProperty(sourceClass == null ? (sourceClass = loadClass("com.adobe.bauhaus.webdav.property.Source")) : sourceClass, 
                      new SourceBuilder());
    agent.setProperty(customPropertyClass == null ? (customPropertyClass = loadClass("com.adobe.bauhaus.webdav.property.CustomProperty")) : customPropertyClass,
                      new CustomPropertyBuilder());
    agent.setProperty(propertyElementClass == null ? (propertyElementClass = loadClass("com.adobe.bauhaus.webdav.property.PropertyElement")) : propertyElementClass,
                      new PropertyElementBuilder());
    agent.setProperty(resourceTypeClass == null ? (resourceTypeClass = loadClass("com.adobe.bauhaus.webdav.property.ResourceType")) : resourceTypeClass,
                      new ResourceTypeBuilder());

    // Only ActiveLock gets a different builder for this agent; its class is already cached from
    // the default-agent registration above, so no second load happens.
    agent = UserAgentFactory.getUserAgent("WebDAVFS");
    agent.setProperty(activeLockClass == null ? (activeLockClass = loadClass("com.adobe.bauhaus.webdav.property.ActiveLock")) : activeLockClass, 
                      new com.adobe.bauhaus.webdav.property2xml.darwin.ActiveLockBuilder());
  }

  /**
  * Get the specific WebDAVElementBuilder that knows how to 
  * represent the information on the object as a WebDAV property. 
  */
  public static final WebDAVElementBuilder getInstance(Object property, IUserAgent userAgent)
  {
    // The key is the exact runtime class of the property, matching how the static block registered
    // it; a null property throws NullPointerException here.
    WebDAVElementBuilder result = (WebDAVElementBuilder)userAgent.getProperty(property.getClass());
    if (result != null)
      return result;
    else
    {
      // With no builder registered, this fails with an error status, code 4, instead of returning
      // null, so callers never receive a null builder.
      IStatus status = new Status("WebDav", IStatus.ERROR, 4, "No Builder for Property \"" + property.getClass().toString() +"\" not found");
      throw new BauhausRuntimeException(status);
    }
  }
	
	/**
	 * Turns a missing class into NoClassDefFoundError; because that is an Error thrown from the
	 * static block, it propagates as is and leaves the factory class unusable for later calls.
	 */
	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
