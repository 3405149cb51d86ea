/*
 * Answers property queries over a site's resources through a map of finders keyed by property
 * name. init must run first: it registers the only finder, "name", and before that every property
 * gives error 1401. query checks the site (1510), the property and value (1401) and each scope
 * asset (1520) in that order. It then runs the finder over the site's whole project and keeps only
 * assets that are not deleted and lie in the scope. Model and runtime exceptions are turned into
 * their status, so query returns a status and does not throw them.
 */
package com.adobe.bauhaus.controller.golive.query;

import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Site queries over the resources' own properties, answered by the model's finders: "name"
 * (compared as text, operators 1 to 7). The name space is not looked at. (The model's content
 * size finder builds no query in this persistence layer and is not offered.)
 */
public class QueryCtl implements IQueryCtl
{
    /**
     * One finder per property; it searches the whole project, and scoping is done afterwards by
     * the caller.
     */
    private interface Finder
    {
        IAsset[] find(IProcessContext context, IProject project, Object value, int operator) throws ModelException;
    }

    /**
     * Property name to Finder; filled only by init.
     */
    private Map finders = new HashMap();

    public void init()
    {
        finders.put("name", new Finder() {
            public IAsset[] find(IProcessContext context, IProject project, Object value, int operator) throws ModelException
            {
                // The value is turned into text, so an Integer 5 is searched as "5".
                return AssetFactory.findByNameByOperator(context, project, String.valueOf(value), operator);
            }
        });
    }

    public IStatus query(IProcessContext context, IWebSite site, IAsset[] assets, String nameSpace,
        String property, int operator, Object value)
    {
        try
        {
            // The site is looked up again by its id; a site without an id counts as not found, as
            // does a deleted one.
            IWebSite webSite = site.getId() == null ? null : WebSiteFactory.findById(context, site.getId().intValue());
            if (webSite == null || webSite.isDeleted())
            {
                return Util.createStatus(context, IStatus.ERROR, 1510, "website_not_found_for_id", new Object[] { site.getId() });
            }
            Finder finder = (Finder) finders.get(property);
            // An unknown property or a null value gives 1401 naming the property.
            if (finder == null || value == null)
            {
                return Util.createStatus(context, IStatus.ERROR, 1401, "invalid_parameter", new Object[] { property });
            }
            // A null scope means the whole site; otherwise the scope holds the resolved assets,
            // whose ids isBelow compares.
            IAsset[] scope = null;
            if (assets != null)
            {
                scope = new IAsset[assets.length];
                for (int i = 0; i < assets.length; i++)
                {
                    scope[i] = Util.findAsset(context, assets[i], false);
                    // The first asset that cannot be resolved stops the query with 1520 and its
                    // URI.
                    if (scope[i] == null)
                    {
                        return Util.createStatus(context, IStatus.ERROR, 1520, "resource_not_found",
                            new Object[] { String.valueOf(assets[i].getURI()) });
                    }
                }
            }
            IAsset[] found = finder.find(context, webSite.getProject(), value, operator);
            List result = new ArrayList();
            // A null result from the finder is treated as no matches.
            for (int i = 0; found != null && i < found.length; i++)
            {
                if (!found[i].isDeleted() && isBelow(found[i], scope))
                {
                    result.add(found[i]);
                }
            }
            Status status = new Status("com.adobe.bauhaus.controller.golive");
            // An OK status whose payload is an empty array when nothing matches.
            status.setPayload(new ModelObjectPayload((IAsset[]) result.toArray(new IAsset[result.size()])));
            return status;
        }
        catch (ModelException e)
        {
            // Model failures are answered with their own status.
            return e.getStatus();
        }
        catch (BauhausRuntimeException e)
        {
            return e.getStatus();
        }
    }

    /**
     * True when there is no scope or the asset is one of the scope assets or lies below one.
     */
    private static boolean isBelow(IAsset asset, IAsset[] scope)
    {
        // No scope accepts every asset.
        if (scope == null)
        {
            return true;
        }
        // Walks from the asset up through its parents, comparing each ancestor's id with every
        // scope asset; for /a/b/c with scope [/a] the walk matches at /a, the third step.
        for (IAsset a = asset; a != null; a = a.getParent())
        {
            for (int i = 0; i < scope.length; i++)
            {
                if (a.getId().equals(scope[i].getId()))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
