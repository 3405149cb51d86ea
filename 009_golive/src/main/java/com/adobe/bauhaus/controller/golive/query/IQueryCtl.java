package com.adobe.bauhaus.controller.golive.query;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;

/**
 * Site queries: the resources of a site whose property compares to a value.
 */
public interface IQueryCtl
{
    /**
     * Prepares the controller; called once when the component starts.
     */
    public void init();

    /**
     * Finds the resources of the site whose property (in nameSpace) relates to value by operator
     * (model.IQueryOperators, 1 to 7).
     * @param assets the resources to search below; null searches the whole site
     * @param value a String or an Integer, depending on the property
     * @return a status whose payload holds the resources found
     */
    public IStatus query(IProcessContext context, IWebSite site, IAsset[] assets, String nameSpace,
        String property, int operator, Object value);
}
