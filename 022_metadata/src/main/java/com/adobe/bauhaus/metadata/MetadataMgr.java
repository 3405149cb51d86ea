package com.adobe.bauhaus.metadata;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.manager.soap.project.internal.SProject;
import com.adobe.bauhaus.metadata.internal.MetadataRequest;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.soap.result.SResult;
import com.adobe.bauhaus.soap.serialize.SAsset;
import com.adobe.bauhaus.soapdime.ISoapDimePackage;

import java.io.InputStream;

/**
 * Implements ISoapDimePackage.
 *
 */
public class MetadataMgr implements ISoapDimePackage {
	
  /** Path of the config file for the SOAP Dime package. */
  private static final String CONFIGFILENAME = "metadata.soap.xml";

  /**
   * Fetched lazily from the component manager on first use, then cached.
   */
  private IMetadataCtl metadataCtl = null;
 
  /**
   * Returns the metadata for every corresponding asset in the assets array.
   * 
   * @param cx
   * @param assets
   * @return SResult with IStatus and metadata
   * @throws ModelException
   * @see IMetadataCtl#getMetadata(IProcessContext, IAsset[])
   */
  public SResult getXMPMetadata(IProcessContext cx, SAsset[] assets) throws ModelException {
    // The cast assumes the controller returns a CompositeStatus; any other status throws
    // ClassCastException.
    IStatus status = (CompositeStatus) getMetadataCtl().getMetadata(cx, assets);
    // The status is turned into a SOAP result under the key metadata_xmp.
    return SResult.createResultFromStatus(status, true, new String[] { "metadata_xmp" });
  }
  
  /**
   * Sets the metadata specified by metadataRequest to the files defined for
   * each parameter.
   * 
   * @param cx
   * @param metadataRequest
   * @return status of the process
   * @throws ModelException
   * @see IMetadataCtl#setMetadata(IProcessContext, IMetadataRequest)
   */
  public SResult setXMPMetadata(IProcessContext cx, SMetadataReqParam[] metadataRequest) throws ModelException {
    // The SOAP parameter array is wrapped as an IMetadataRequest.
    IStatus status =  (CompositeStatus) getMetadataCtl().setMetadata(cx, new MetadataRequest(metadataRequest));
    return SResult.createResultFromStatus(status, true, null);
  }
  
  /**
   * Queries a list of assets based on their XMP content.
   * 
   * @param project
   * @param searchExpression
   * @return A status containing a link to the resulting list of assets.
   * @throws ModelException
   */
  public SResult queryFulltext(IProcessContext cx, SProject project, SAsset[] sAssets, String searchExpression, 
      String[] metadata) throws ModelException {
    IAsset[] assets = sAssets;
    IStatus status = getMetadataCtl().queryFulltext(cx, project, assets, searchExpression);
    return SResult.createResultFromStatus(status, true, metadata);
  }
  
  /**
   * Searches a value in XMP text.
   * 
   * @param schemaNS
   * @param propertyPath
   * @param operator
   * @param value
   * @return SResult created from the query status
   */
  public SResult queryPropertyValue(IProcessContext cx, SProject sProject, SAsset[] sAssets, String schemaNS, 
      String propertyPath, int operator, String value) {
    // The project and assets are accepted but not passed on to the query.
    IStatus status = getMetadataCtl().queryPropertyValue(cx, schemaNS, propertyPath, operator, value);
    return SResult.createResultFromStatus(status, true, null);
  }
  
  /**
   * There is no synchronization, so concurrent first calls may each look up the extension.
   */
  public IMetadataCtl getMetadataCtl() {
    try {
      if (metadataCtl == null) {
        metadataCtl = (IMetadataCtl)
          ComponentMgrFactory.getInstance().getExtension(IMetadataCtl.class);
      }
      return metadataCtl;
    } catch (ComponentException e) {
      // Lookup failure turns into an unchecked exception.
      throw new BauhausRuntimeException(e);
    }
  }

  /** @see com.adobe.bauhaus.soapdime.ISoapDimePackage#getPackageDescription() */
  public InputStream getPackageDescription() {
    // The file is resolved relative to this class's package; returns null if it is missing.
    return getClass().getResourceAsStream(CONFIGFILENAME);
  }
}
