/*
 * Implements ILock with no behaviour: every setter ignores its argument, and every getter,
 * including clone, returns null, zero or false, except isInternal, which returns true. Because the
 * class is public and not final, a subclass can override just the members it needs and inherit
 * these defaults for the rest.
 */
package com.adobe.bauhaus.model.lock;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;

import java.util.Date;

public class LockAdapter
  implements ILock
{
  public String getAssetURL()
  {
    return null;
  }

  public void setAssetURL(String lockURL) {  } 
  public void setAssetURL(Path lockURL) {  } 
  public void setIdent(String ident) {  } 
  public String getIdent() {
    return null;
  }

  public void setAsset(IAsset asset)
  {
  }

  public IAsset getAsset() {
    return null;
  }

  public void setOwner(IUser user)
  {
  }

  public IUser getOwner() {
    return null;
  }

  public void setScopeExclusiv() {  } 
  public void setScopeShared() {  } 
  /**
   * 0 equals SCOPE_EXCLUSIVE, so the adapter always reports an exclusive scope even after
   * setScopeShared, which does nothing.
   */
  public int getScope() {
    return 0;
  }

  public void setDepthSelf()
  {
  }

  public void setDepthDirectChildren()
  {
  }

  public void setDepthAllChildren()
  {
  }

  /**
   * 0 equals DEPTH_SELF, whichever depth setter was called.
   */
  public int getDepth() {
    return 0;
  }

  public long getTimeoutRel() {
    return 0L;
  }

  public Date getTimeoutAbs()
  {
    return null;
  }

  public void setTimeOutAbs(Date timeout)
  {
  }

  public void setTimeOutRel(long milliSecsFromNow)
  {
  }

  public void setupTimeOut(long milliSecsFromNow)
  {
  }

  /**
   * Always false, while getTimeoutRel reports 0 instead of TIMEOUT_INFINITE.
   */
  public boolean isExpired() {
    return false;
  }

  public String getOwnerComment()
  {
    return null;
  }

  public void setOwnerComment(String ownerComment)
  {
  }

  /**
   * Returns null instead of a copy, so code that clones through this adapter gets no object back.
   */
  public Object clone()
  {
    return null;
  }

  public boolean isModifiable() {
    return false;
  }

  public void setModifiable(boolean modifiable)
  {
  }

  /**
   * The single method in this class that returns true.
   */
  public boolean isInternal()
  {
    return true;
  }

  public String getGlobalID() {
    return null;
  }

  public Integer getId()
  {
    return null;
  }

  public String getMD5Sum()
  {
    return null;
  }
}
