/*
 * Supplies the color-specific parts of a SynchronizeLinkRef sync. The color controller lists the
 * site's colors, which become link references. Each color gets an encoded siteEntry URL under the
 * "colors" root, and its hex value is stored as three RGB bytes. Names come from ColorMap when it
 * knows the color; otherwise a new entry name is generated. The two hook methods at the end do
 * nothing.
 */
package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.golive.IColorCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.colors.IColor;

/**
 * Synchronizes the colors of a site as link references.
 */
public class SynchronizeColor extends SynchronizeLinkRef {
  private static final String ROOT_PATH_SEGMENT = "colors";

  private static final String NAMESPACE = "http://ns.adobe.com/GoLive/WG/1.0/SOAP/Data/CustomMetaData/";

  private static final String PROPERTYNAME = "agl:color";

  /**
   * Used only by generateName to turn a color's name into a readable name.
   */
  private ColorMap cm = new ColorMap();

  public SynchronizeColor(IProcessContext processContext, IWebSite siteToSync,
      boolean addUsed, boolean removeUnused) {
    super(processContext, siteToSync, addUsed, removeUnused);
  }

  protected String getBasePath() {
    return (encode("siteEntry://" + ROOT_PATH_SEGMENT + "/"));
  }

  protected IAsset[] getLinkRefs() {
    IColorCtl cCtl = (IColorCtl) Util.getComponent(IColorCtl.class);
    IStatus exploreStatus = cCtl.exploreColors(getProcessContext(),
        getWebSite());
    // A failed exploration returns null, not an empty array.
    if (exploreStatus.isOK()) {
      return getLinkRefFromResult(exploreStatus);
    } else {
      return null;
    }
  }

  protected String[] getDefaultFolder() {
    // Two folders: the "colors" root and a localized color subfolder below it, which is also where
    // getUrl places each color.
    return new String[] {
        encode("siteEntry://" + ROOT_PATH_SEGMENT + "/"),
        encode("siteEntry://"
            + ROOT_PATH_SEGMENT
            + "/"
            + getLocMessage("colorfolder")
            + "/") };
  }

  protected String getUrl(IAsset iAsset) {
    return (encode("siteEntry://"
        + ROOT_PATH_SEGMENT
        + "/"
        + getLocMessage("colorfolder")
        + "/" + generateName(iAsset)));
  }

  /**
   * The value must start with six hex digits. "FF8000" gives the bytes -1, -128 and 0 (255, 128
   * and 0 unsigned). A shorter string throws StringIndexOutOfBoundsException, and non-hex digits
   * throw NumberFormatException.
   */
  protected byte[] getValue(IAsset iAsset) {
    byte[] ret = new byte[3];
    String val = ((IColor) iAsset).getValue();
    ret[0] = (byte) Integer.parseInt(val.substring(0, 2), 16);
    ret[1] = (byte) Integer.parseInt(val.substring(2, 4), 16);
    ret[2] = (byte) Integer.parseInt(val.substring(4, 6), 16);
    return ret;
  }

  protected String getNameSpace() {
    return NAMESPACE;
  }

  /**
   * Every color asset uses the same property name, whatever the asset.
   */
  protected String getPropertyName(IAsset cAsset) {
    return PROPERTYNAME;
  }

  private String generateName(IAsset iAsset) {
    // The asset name is passed to rgb2Name. A null result means ColorMap has no name for it, so a
    // new entry name is generated instead.
    String tmp = cm.rgb2Name(iAsset.getName());
    if (tmp != null)
      return tmp;
    else {
      return getNewEntryName("newcolorname");
    }
  }

  protected void postDefaultFolderSet(String defaultFolders) {
  }

  protected void preLinkRefSet(IAsset asset, String value) {
  }
}
