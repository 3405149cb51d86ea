/*
 * Group of asset versions submitted together, carrying a comment, an owner and a submission date.
 */
package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;

import java.util.Date;

public interface IChangelist extends IModelObject {

    String getComment();
    IUser getOwner();
    Date getSubmissionDate();

    IAssetVersion[] versions();
    void add(IAssetVersion node);
}
