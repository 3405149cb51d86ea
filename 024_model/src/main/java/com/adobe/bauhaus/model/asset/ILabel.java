/*
 * Named, commented set of asset versions within a project and owned by a user; setElements
 * replaces the whole set.
 */
package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;

public interface ILabel extends IModelObject {

    public String getName();
    public String getComment();
    public IProject getProject();
    public IUser getOwner();

    public IAssetVersion[] getElements();
    public void setElements(IAssetVersion[] assets);
}
