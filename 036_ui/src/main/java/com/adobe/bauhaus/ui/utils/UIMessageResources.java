package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.ui.UIComponent;

import java.util.Locale;

import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResources;

/**
 * <code>UIMessageResources</code> extends <code>PropertyMessageResources</code>.
 * Its method <code>getMessage(locale,key)</code> prefixes the key
 * with the ui component name and logs missing messages.
 * 
 */
public class UIMessageResources extends PropertyMessageResources {

    /**
     * setMessageResources for UIMessageResources;
     * @param factory see parent
     * @param config see parent
     */
	public UIMessageResources(
		MessageResourcesFactory factory, String config) {
		super(factory, config);
	}

    /**
     * setMessageResources for UIMessageResources;
     * @param factory see parent
     * @param config see parent
     * @param returnNull see parent
     */
	public UIMessageResources(
		MessageResourcesFactory factory, String config, boolean returnNull) {
		super(factory, config, returnNull);
	}


	/**
	 *  @see PropertyMessageResources#getMessage(Locale, String)
	 *  @return message
	 */
	public String getMessage(Locale locale, String key) {
		// return on struts taglib key
		if (key.startsWith("org.apache.struts.taglib"))
			return "";
		// Struts taglib keys are answered with an empty string before any lookup, so they are
		// never logged as missing.
		locale = Message.getCheckedLocale(locale);
		// component entry in resource bundle
		final String component = "com.adobe.bauhaus.ui";
		String keyPrefix = component;
		// The "com.adobe.bauhaus." prefix is stripped, so keys are looked up as "ui.<key>".
		if (keyPrefix.startsWith("com.adobe.bauhaus."))
			keyPrefix = keyPrefix.substring("com.adobe.bauhaus.".length());
		// search key in resource bundle (show ui entry)
		final String msg = super.getMessage(locale, keyPrefix + "." + key);
		// The "???" check assumes returnNull is false; if it were true, a missing key would make
		// msg null and this would throw NullPointerException.
		if (msg.startsWith("???"))
			UIComponent.getCLog().error(
				this, "Missing localized message for key '" + keyPrefix + "."
					+ key+"'");
		return msg;
	}

}
