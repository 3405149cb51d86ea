package com.adobe.bauhaus.metadata;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Implements the IMetadataRequest.IItem interface. Class to use as a marshall/ 
 * unmarshall class of the metadata parameter-list for SOAP communication.
 *
 */
public class SMetadataReqParam implements IMetadataRequest.IItem {
	
  /**
   * SOAP marshalling fills these fields through the setters below.
   */
  private IAsset asset;
  private String metadata;
  private String encoding;

  /**
   * Method getAsset.
   * @return IAsset
   */
  public IAsset getAsset() {
    return asset;
  }

  /**
   * Method getEncoding.
   * @return String
   */
  public String getEncoding() {
    return encoding;
  }

  /**
   * Method getMetadata.
   * @return String
   */
  public String getMetadata() {
    return metadata;
  }

  /**
   * Method setAsset.
   * @param asset
   */
  public void setAsset(IAsset asset) {
    this.asset = asset;

  }

  /**
   * Method setEncoding.
   * @param encoding
   */
  public void setEncoding(String encoding) {
    this.encoding = encoding;

  }

  /**
   * Method setMetadata.
   * @param metaData
   */
  public void setMetadata(String metaData) {
    this.metadata = metaData;

  }

}
