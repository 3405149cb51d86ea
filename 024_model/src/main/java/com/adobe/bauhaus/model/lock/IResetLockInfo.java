/*
 * Pairs a user with an asset as a model object; neither has a setter.
 */
package com.adobe.bauhaus.model.lock;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;

public abstract interface IResetLockInfo extends IModelObject
{
  public abstract IUser getUser();

  public abstract IAsset getAsset();
}
