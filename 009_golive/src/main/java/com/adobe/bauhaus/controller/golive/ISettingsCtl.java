package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.settings.ISettingsSection;

/**
 * interface implemented by the SettingsCtl component. This component is used to
 * get and set site settings.
 * 
 *
 */
public interface ISettingsCtl {

    /**
     * Gets the settings for a site.
     * 
     * @return A status corresponding to this operation
     */
    public IStatus getSettings(IProcessContext context, IWebSite site, String filter[]);

    /**
     * Sets the settings for a site.
     * 
     * @param site
     *            The site
     * @param settings
     *            The settings that should be applied
     * @return A status corresponding to this operation
     */
    public IStatus setSettings(IProcessContext context, IWebSite site, ISettingsSection[] settings);

}
