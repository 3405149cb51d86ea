/*
 * Exposes a site's hierarchy operations as service calls that return ResultInfo objects. Each
 * method resolves the controller through getHierarchyCtl and passes a GLSite wrapper for the site
 * id. On an OK status it builds a success ResultInfo; otherwise it wraps the failing status. The
 * explore methods choose parent or child exploration by a flag and pair it with a matching result
 * visitor, which GLDefaultBuilder.changeArrayType uses to convert the status payload. The add,
 * delete and insert variants wrap one request in a one-element array and delegate to their list
 * forms, which first turn each request's child URLs into assets.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.IHierarchyCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.GLHierarchy;
import com.adobe.bauhaus.golive.serialize.GLHierarchyRequest;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultHierarchyChildVisitor;
import com.adobe.bauhaus.golive.visitor.ResultHierarchyParentVisitor;
import com.adobe.bauhaus.golive.visitor.ResultVisitor;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;

/**
 * Manager for hierarchy web services
 */
public class Hierarchy
{
    /**
     * Parent exploration needs assets, so parentURL is resolved against the looked-up site. Child
     * exploration takes the raw URL string instead.
     */
    public ResultInfo exploreHierarchy(IProcessContext iprocesscontext, int siteId, String hierType,
                                       String parentURL, int depth, boolean exploreChilds)
    {
        IStatus ret = null;
        ResultVisitor ris = null;
        IWebSite site;
        try
        {
            // The site is only used by the parent branch, but the lookup runs first for both
            // branches, so an unknown siteId returns its lookup status whichever direction was
            // requested.
            site = WebSiteFactory.findById(null, siteId);
        }
        catch (ModelException e1)
        {
            return (new ResultInfo(e1.getStatus()));
        }
        
        if (!exploreChilds)
        {
            ret = getHierarchyCtl().exploreParentHierarchy(iprocesscontext, new GLSite(siteId), hierType, new IAsset[]{Util.generateResourceFromUrl(site,parentURL)},
                    depth);
            ris = new ResultHierarchyParentVisitor(iprocesscontext, siteId);
        }
        else
        {
            ret = getHierarchyCtl().exploreChildHierarchy(iprocesscontext, new GLSite(siteId), hierType, new String[]{parentURL},
                    depth);
            ris = new ResultHierarchyChildVisitor(iprocesscontext, siteId);
        }
        if (ret.isOK())
        {
            Object[] res = GLDefaultBuilder.changeArrayType(ret, ris);
            // Only the first converted element is used, and its GLHierarchy data becomes the
            // payload. When the conversion yields no elements, the result carries an empty array
            // rather than failing.
            if (res.length > 0)
            {
                return (new ResultInfo(iprocesscontext, siteId, ((GLHierarchy) res[0]).getData()));
            }
            else
            {
                return (new ResultInfo(iprocesscontext, siteId, new Object[0]));
            }
        }
        return (new ResultInfo(ret));
    }

    /**
     * Works like exploreHierarchy for several starting URLs: each URL becomes one asset for parent
     * exploration, and the whole converted array is returned instead of unwrapping the first
     * element.
     */
    public ResultInfo exploreHierarchyList(IProcessContext iprocesscontext, int siteId, String hierType,
                                           String[] parentURL, int depth, boolean exploreChilds)
    {
        IStatus ret = null;
        ResultVisitor ris = null;
        IWebSite site;
        try
        {
            site = WebSiteFactory.findById(null, siteId);
        }
        catch (ModelException e1)
        {
            return (new ResultInfo(e1.getStatus()));
        }
        
        if (!exploreChilds)
        {
            ret = getHierarchyCtl().exploreParentHierarchy(iprocesscontext, new GLSite(siteId), hierType, Util.generateResourceFromUrlList(site,parentURL),
                    depth);
            ris = new ResultHierarchyParentVisitor(iprocesscontext, siteId);
        }
        else
        {
            ret = getHierarchyCtl().exploreChildHierarchy(iprocesscontext, new GLSite(siteId), hierType, parentURL,
                    depth);
            ris = new ResultHierarchyChildVisitor(iprocesscontext, siteId);
        }
        if (ret.isOK())
        {
            return (new ResultInfo(iprocesscontext, siteId, GLDefaultBuilder.changeArrayType(ret, ris)));
        }
        return (new ResultInfo(ret));
    }

    public ResultInfo add(IProcessContext iprocesscontext, int siteId, String hierType, String parentURL,
                          String[] childURLs, int index, int customData, byte[] clob)
    {
        return (addList(iprocesscontext, siteId, new GLHierarchyRequest[] { new GLHierarchyRequest(hierType, parentURL, childURLs,
                index, customData, clob) }));
    }

    public ResultInfo addList(IProcessContext iprocesscontext, int siteId, GLHierarchyRequest[] hierReq)
    {
        // Must run before the controller call so the requests carry resolved child assets and not
        // only their SOAP URL strings; deleteList and insertList follow the same order.
        initinalHierarchRequest(hierReq);
        IStatus ret = getHierarchyCtl().add(iprocesscontext, new GLSite(siteId), hierReq);
        if (ret.isOK())
        {
            return (new ResultInfo(iprocesscontext, siteId));
        }
        return (new ResultInfo(ret));
    }

    public ResultInfo delete(IProcessContext iprocesscontext, int siteId, String hierType, String parentURL,
                             String[] childURLs, int customData)
    {
        // Deletion needs no position or content, so index 0 and a null clob are passed.
        return (deleteList(iprocesscontext, siteId, new GLHierarchyRequest[] { new GLHierarchyRequest(hierType, parentURL, childURLs, 0,
                customData, null) }));
    }

    public ResultInfo deleteList(IProcessContext iprocesscontext, int siteId, GLHierarchyRequest[] hierReq)
    {
        initinalHierarchRequest(hierReq);
        IStatus ret = getHierarchyCtl().delete(iprocesscontext, new GLSite(siteId), hierReq);
        if (ret.isOK())
        {
            return (new ResultInfo(iprocesscontext, siteId));
        }
        return (new ResultInfo(ret));
    }

    /**
     * Mutates the caller's requests in place: for each request, its SOAP child URLs are converted
     * to assets and stored with setChilds. The loop dereferences the array and every element, so
     * neither may be null; an empty array leaves nothing to do.
     */
    private void initinalHierarchRequest(GLHierarchyRequest[] hierReq)
    {
        for (int i = 0; i < hierReq.length; i++)
        {
            hierReq[i].setChilds(Util.generateResourceFromUrlList(hierReq[i].getSoapChildURLs()));
        }

    }

    public ResultInfo insert(IProcessContext iprocesscontext, int siteId, String hierType, String parentURL,
                             String[] childURLs, int index, int customData, byte[] clob)
    {
        return (insertList(iprocesscontext, siteId, new GLHierarchyRequest[] { new GLHierarchyRequest(hierType, parentURL, childURLs,
                index, customData, clob) }));
    }

    public ResultInfo insertList(IProcessContext iprocesscontext, int siteId, GLHierarchyRequest[] hierReq)
    {
        initinalHierarchRequest(hierReq);
        IStatus ret = getHierarchyCtl().insert(iprocesscontext, new GLSite(siteId), hierReq);
        if (ret.isOK())
        {
            return (new ResultInfo(iprocesscontext, siteId));
        }
        else
        {
            return (new ResultInfo(ret));
        }
    }

    /**
     * The controller is looked up on every call rather than kept in a field.
     */
    private IHierarchyCtl getHierarchyCtl()
    {
        return (IHierarchyCtl) Util.getComponent(IHierarchyCtl.class);
    }
}
