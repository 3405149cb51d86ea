package com.adobe.bauhaus.ui.utils;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResources;

/**
 * <code>UIMessageResourcesFactory</code> creates for UI-App 
 * <code>UIMessageResources</code> from 
 * <code>MessageResourcesFactory</code>. It delivers for
 * config="com.adobe.bauhaus.ui.messages.messages" 
 * <code>UIMessageResources</code>, for all other configs
 * <code>PropertyMessageResources</code>.
 * 
 */
public class UIMessageResourcesFactory extends MessageResourcesFactory {

    /**
     * Missing keys give a "???" marker rather than null, which UIMessageResources relies on for
     * its missing-key check.
     */
    private static boolean returnNull = false;

    /**
     * Creates the message resources for the given config.
     * @see MessageResourcesFactory#createResources(String)
     */
    public MessageResources createResources(final String config) {
    	// Only this exact config name gets the prefixing subclass; Helper casts on that, so the
    	// two names must match.
    	if (config.equals("com.adobe.bauhaus.ui.messages.messages")) {
    		return new UIMessageResources(
    					this, config, returnNull);
    	} else {
    		return new PropertyMessageResources(
					this, config, returnNull);
    	}
    }
}
