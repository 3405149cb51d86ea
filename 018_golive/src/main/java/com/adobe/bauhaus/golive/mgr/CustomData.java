package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.golive.ICustomDataCtl;
import com.adobe.bauhaus.controller.golive.ICustomDataRequest;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.CDUtil;
import com.adobe.bauhaus.golive.serialize.GLCustomData;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultCDVisitor;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.WrapManager;

import java.util.LinkedList;
import java.util.List;

/**
 * implementation for core api.
 */
public class CustomData
{
    /**
     * Class objects are cached lazily on first use; a race between threads only loads the same
     * class twice, which is harmless.
     */
    static Class iUserClass;
    static Class iAssetCtlClass;
    static Class iCustomDataCtlClass;

    /**
    * Fetches all custom data of given URL(s) for given site
    *@param site the web site
    *@param url the url of the custom data
    *@param depth the depth over the url to fetch cd info.
    *@return result the custom data for the given url
    */
    public ResultInfo exploreCustomData(IProcessContext context,
            int    site, String url, int depth) throws ModelException
    {
        // A one-element array lets the single-URL call share the multi-URL path below.
        String[] urlContainer = new String[1];
        urlContainer[0] = url;

        return exploreCustomData(context, site, urlContainer, depth);
    }

    /**
    * Fetches all custom data of given URL(s) for given site
    *@param site the web site
    *@param url an array of urls where the custom data info should be retrieved.
    *@param maxDepth the depth over the url to fetch cd info.
    *@return result the custom data for the given urls
    */
    public ResultInfo exploreCustomData(IProcessContext context, int site,
            String[] url, int maxDepth)
    {
        // The URLs are turned into one property key before the controller call, so the controller
        // never sees the raw URL list.
        IStatus status =
            getCDCtl().exploreCustomData(context, new GLSite(site),
                    CDUtil.generatePropKey(url), maxDepth);

        if (status.isOK())
        {
            // The status payload is converted element by element through ResultCDVisitor into the
            // result array.
            return new ResultInfo(context, site,
                    GLDefaultBuilder.changeArrayType(status,
                            new ResultCDVisitor(context, site)));
        }

        return new ResultInfo(status);
    }


    /**
    * Attach custom binary data to a webpage or folder.
    * Calls controller ICustomDataCtl.newCustomData.
    * @param context the process context
    * @param site the web site
    * @param url which the custom meta data should be attached to.
    * @param blob the custom data
    * @return result of this call.
    */
    public ResultInfo newCustomData(IProcessContext context, int site,
            String url, byte[] blob)
    {
        // The single URL and blob are wrapped as one-element arrays, so the request pairs url[0]
        // with blob[0].
        IStatus status =
            getCDCtl().newCustomData(context, new GLSite(site),
                    getCDCtl().createCustomDataRequestFromUrl(
                            new String[]{url}, new byte[][]{blob}));

        if (status.isOK())
        {
            // The user is read from the context only after success; a failed call never touches
            // it.
            IUser user = (IUser)context.getAttribute(
                    iUserClass == null ?
                    (iUserClass = loadClass(
                            "com.adobe.bauhaus.model.accesscontrol.IUser")) :
                    iUserClass);
            IAssetCtl aCtl =
                (IAssetCtl)Util.getComponent(
                        iAssetCtlClass == null ?
                                (iAssetCtlClass = loadClass(
                                        "com.adobe.bauhaus.controller.asset.api.IAssetCtl")) :
                                   iAssetCtlClass);
            
            // Only the first asset in the status is used, which fits this single-URL request.
            IAsset newAsset = aCtl.getFirstAssetsFromStatus(status);
            //
            // Normalize the returned asset
            //
            newAsset = (IAsset)WrapManager.getInstance().normalizeObject(newAsset);
            
            //
            // read the stored value back from the asset's persistent property
            //
            
            byte[] data = (byte[])newAsset.getPersistentProperty(CDUtil.generatePropKey(url)).getValue();
            // The same user id fills both user fields of the result, since this call both created
            // and last changed the data.
            GLCustomData cd =
                new GLCustomData(url, user.getId(), user.getId(), data);

            return new ResultInfo(context, site, cd);
        }

        return new ResultInfo(status);
    }



    /**
    * Attach custom binary data to a webpage or folder.
    * Calls controller ICustomDataCtl.newCustomData.
    * @param context the process context
    * @param site the web site
    * @param cdReq the custom data requests
    * @return result of this call.
    */
    public ResultInfo newCustomData(IProcessContext context, int site,
            ICustomDataRequest[] cdReq)
    {
        IStatus status = null;
        ICustomDataCtl cCtl = (ICustomDataCtl)Util.getComponent(
                iCustomDataCtlClass == null ?
                (iCustomDataCtlClass = loadClass("com.adobe.bauhaus.controller.golive.ICustomDataCtl")) :
                iCustomDataCtlClass);
        
        GLSite webSite = new GLSite();
        // This GLSite is built with the no-argument constructor and an explicit id, unlike the int
        // constructor used elsewhere.
        webSite.setId(new Integer(site));
        status = cCtl.newCustomData(context, webSite, cdReq);

        if (status.isOK())
        {
            IUser user = (IUser)context.getAttribute(
                    iUserClass == null ?
                    (iUserClass = loadClass(
                            "com.adobe.bauhaus.model.accesscontrol.IUser")) :
                    iUserClass);
            
            IAssetCtl aCtl =
                (IAssetCtl)Util.getComponent(
                        iAssetCtlClass == null ?
                                (iAssetCtlClass = loadClass(
                                        "com.adobe.bauhaus.controller.asset.api.IAssetCtl")) :
                                   iAssetCtlClass);
            
            // All requests are assumed to land on this one asset; every key below is read from it.
            IAsset newAsset = aCtl.getFirstAssetsFromStatus(status);
            
            List result = new LinkedList();

            // Results keep the order of cdReq, and the URL of each is rebuilt from its property
            // key.
            for(int i = 0; i < cdReq.length; i++)
            {
                // An empty cdReq yields an empty result list; a null cdReq throws here after the
                // controller has already succeeded.
                byte[] data = (byte[])newAsset.getPersistentProperty(cdReq[i].getKey()).getValue();
                result.add(
                            new GLCustomData(CDUtil.getURLFromPropKey(cdReq[i].getKey()), user.getId(), user.getId(), data));
            }
            return new ResultInfo(context, site, result);
        }

        return new ResultInfo(status);
    }

    /**
    * Delete the CD file at the URL
    * @param context the process context
    * @param site the web site
    * @param url which the cd should be deleted
    * @return result of this call.
    */
    public ResultInfo deleteCustomData(IProcessContext context,
            int site, String url)
    {
        // Deletion passes null blobs, because only the URL is needed to find the data.
        return deleteCustomData(context, site,
                getCDCtl().createCustomDataRequestFromUrl(
                        new String[]{url}, null));
    }

    /**
    * Delete the CD files of the given requests
    * @param context the process context
    * @param site the web site
    * @param cdReq the custom data requests to delete
    * @return result of this call.
    */
    public ResultInfo deleteCustomData(IProcessContext context,
            int site, ICustomDataRequest[] cdReq)
    {
        ICustomDataCtl cCtl = (ICustomDataCtl)Util.getComponent(
              iCustomDataCtlClass == null ?
              (iCustomDataCtlClass = loadClass("com.adobe.bauhaus.controller.golive.ICustomDataCtl")) :
                    iCustomDataCtlClass);
        
        IStatus status = cCtl.deleteCustomData(context, new GLSite(site), cdReq);
        if (status.isOK())
        {
            // A successful delete or rename returns a result with no payload.
            return new ResultInfo(context, site);
        }

        return new ResultInfo(status);
    }


    /**
    * Rename the custom data at the URL FROM to the URL TO.
    * @param context the process context
    * @param site the web site
    * @param urlFrom from which the old custom data is given
    * @param urlTo the new url for the custom data
    * @return result of this call.
    */
    public ResultInfo renameCustomData(IProcessContext context,
            int site, String urlFrom, String urlTo)
    {
        IStatus status =
            getCDCtl().renameCustomData(context, new GLSite(site), urlFrom, urlTo);
        if (status.isOK())
        {
            return new ResultInfo(context, site);
        }
        
        return new ResultInfo(status);
    }

    private ICustomDataCtl getCDCtl()
    {
        return (ICustomDataCtl)Util.getComponent(
                iCustomDataCtlClass == null ?
                (iCustomDataCtlClass = loadClass("com.adobe.bauhaus.controller.golive.ICustomDataCtl")) :
                iCustomDataCtlClass);
    }

    /**
     * A missing class is reported as an Error, not a checked exception, so callers need no throws
     * clause.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
