/*
 * Declares a lock that an owner holds on an asset, with the asset reachable as a URL string or
 * Path and as an object, plus an identifier, scope, depth, timeout, owner comment and MD5 sum.
 * Scope and depth are changed only through dedicated no-argument setters and read back as ints,
 * beside which the constants below are declared. The timeout can be given as an absolute Date or
 * as milliseconds from now, and read back in either form.
 */
package com.adobe.bauhaus.model.lock;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;

import java.util.Date;

public abstract interface ILock extends IModelObject
{
  /**
   * 86400000 ms equals 1000 × 60 × 60 × 24, which is 24 hours.
   */
  public static final int MAX_TIMEOUT_MS = 86400000;
  public static final int SCOPE_EXCLUSIVE = 0;
  public static final int SCOPE_SHARED = 1;
  public static final int DEPTH_SELF = 0;
  public static final int DEPTH_DIRECTCHILDREN = 1;
  /**
   * 32767 equals Short.MAX_VALUE.
   */
  public static final int DEPTH_ALLCHILDREN = 32767;
  public static final int TIMEOUT_INFINITE = -1;

  public abstract String getAssetURL();

  public abstract void setAssetURL(String assetURL);

  public abstract void setAssetURL(Path assetURL);

  public abstract void setIdent(String ident);

  public abstract String getIdent();

  public abstract void setAsset(IAsset asset);

  public abstract IAsset getAsset();

  public abstract void setOwner(IUser owner);

  public abstract IUser getOwner();

  public abstract void setScopeExclusiv();

  public abstract void setScopeShared();

  public abstract int getScope();

  public abstract void setDepthSelf();

  public abstract void setDepthDirectChildren();

  public abstract void setDepthAllChildren();

  public abstract int getDepth();

  public abstract long getTimeoutRel();

  public abstract Date getTimeoutAbs();

  public abstract void setTimeOutAbs(Date timeout);

  public abstract void setTimeOutRel(long milliSecsFromNow);

  public abstract void setupTimeOut(long milliSecsFromNow);

  public abstract boolean isExpired();

  public abstract String getOwnerComment();

  public abstract void setOwnerComment(String ownerComment);

  public abstract String getMD5Sum();
}
