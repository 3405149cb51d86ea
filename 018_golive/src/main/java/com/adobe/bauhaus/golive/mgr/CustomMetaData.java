package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.golive.ICustomMetaDataCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.golive.serialize.GLCustomMetaData;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultCMDVisitor;
import com.adobe.bauhaus.model.asset.IAsset;

/**
 * implementation for core api.
 */
public class CustomMetaData
{
    static Class iAssetCtlClass;
    static Class iCustomMetaDataCtlClass;

    /**
    * Attach custom meta data to a webpage or folder.
    * Calls controller ICustomMetaDataCtl.setCustomMetaData.
    *@param context the process context
    *@param site the web site
    *@param url URL which the custom meta data should be attached to.
    *@param propName name of the Custom Meta Data property
    *@param nameSpace namespace of the Custom Meta Data property
    *@param propValue the chunk of binary data
    *@return result of this call.
    */
    public ResultInfo setCustomMetaData(IProcessContext context, int site, 
            String url, String propName, String nameSpace, byte[] propValue)
    {
        // The key is computed once and reused, so the read-back below looks up exactly the
        // property that was written.
        String key = generatePropKey(url, nameSpace, propName);
        IStatus status = 
            getCMDCtl().setCustomMetaData(context, getAsset(site, url), key, propValue);

        if (status.isOK())
        {
              IAssetCtl aCtl =
                (IAssetCtl)Util.getComponent(
                        iAssetCtlClass == null ?
                                (iAssetCtlClass = loadClass(
                                        "com.adobe.bauhaus.controller.asset.api.IAssetCtl")) :
                                   iAssetCtlClass);
            
            IAsset newAsset = aCtl.getFirstAssetsFromStatus(status);
            
            // The value is read back from the stored asset, not echoed from propValue.
            byte[] data = (byte[])newAsset.getPersistentProperty(key).getValue();
            
            GLCustomMetaData cmd = new GLCustomMetaData(url, nameSpace, propName, data );
            return new ResultInfo(context, site, cmd);
        }
        
        return new ResultInfo(status);
    }

    /**
    * Get a Custom Meta Data property list for a webpage or folder.
    * Calls controller ICustomMetaDataCtl.getCustomMetaData.
    *@param context the process context
    *@param site the web site
    *@param url URL which the custom meta data should be attached to.
    *@param propName name of the Custom Meta Data property
    *@param nameSpace if there is a namespace, it will be included in a key.
    *@return result of this call.
    */
    public ResultInfo getCustomMetaData(IProcessContext context, int site, 
            String url, String propName, String nameSpace)
    {
        IStatus status = getCMDCtl().getCustomMetaData(
                context, getAsset(site, url),
                generatePropKey(url, nameSpace, propName));

        if (status.isOK())
        {
            return new ResultInfo(context, site,
                GLDefaultBuilder.changeArrayType(status,
                        new ResultCMDVisitor(context, nameSpace, site)));
        }
        
        return new ResultInfo(status);
    }

    /**
     * Get all the Custom Metadata for a URL or folder.
     * Calls controller ICustomMetaDataCtl.getAllCustomMetaData.
    *@param context the process context
    *@param site the web site id
    *@param url url for which the CMD is belonged
    *@param nameSpace namespace of CMD property
    *@return IResultInfo result of this call.
     */ 
    public ResultInfo getAllCustomMetaData(IProcessContext context, int site,
                                             String url, String nameSpace)
    {
        // A null propName makes a key for the whole namespace, not for a single property.
        IStatus status = getCMDCtl().getAllCustomMetaData(
                context, getAsset(site, url), generatePropKey(url, nameSpace, null));
        
        if (status.isOK())
        {
            return new ResultInfo(context, site,
                GLDefaultBuilder.changeArrayType(status, 
                        new ResultCMDVisitor(context, nameSpace, site)));
        }

        return new ResultInfo(status);
    }

  /**
  * Delete a Custom Meta Data propert for a webpage or folder.
  * Calls controller ICustomMetaDataCtl.deleteCustomMetaData.
   *@param context the process context
   *@param site the web site
   *@param url url referencing an object to which the CMD property is attached.
   *@param propName name of CMD property
   *@param nameSpace namespace of CMD property
   *@return IResultInfo result of this call.
    */
    public ResultInfo deleteCustomMetaData( IProcessContext context, int site, 
                                              String url, String propName, String nameSpace )
    {
        IStatus status =
            getCMDCtl().deleteCustomMetaData(
                    context, getAsset(site, url), generatePropKey(url, nameSpace, propName) );
        if (! status.isOK() )
        {
            return new ResultInfo(status);
        }
        
        return new ResultInfo(context, site);
    }

    private IAsset getAsset(int site, String url) {
        if (url.startsWith("file://"))
        {
            return Util.generateResourceFromUrl(url);
        }
        else
        {
                return new GLSite(site);
        }
    }

    private ICustomMetaDataCtl getCMDCtl()
    {
        return (ICustomMetaDataCtl)Util.getComponent(
                iCustomMetaDataCtlClass == null ?
                (iCustomMetaDataCtlClass = loadClass("com.adobe.bauhaus.controller.golive.ICustomMetaDataCtl")) :
                iCustomMetaDataCtlClass);       
    }

    private String generatePropKey(String url, String nameSpace, String propName)
    {
        if (url.startsWith("file://"))
        {
            url = new StringBuffer().append("files://").append(url.substring("file://".length())).toString();
        }
        return CMDUtil.generatePropKey(url, nameSpace, propName);
    }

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
