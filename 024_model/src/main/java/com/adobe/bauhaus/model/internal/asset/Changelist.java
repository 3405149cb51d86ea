/*
 * Presents a persisted BHChangelist as an IChangelist: getters return stored values or
 * WrapManager-wrapped model objects, and setters unwrap model objects back to their persistent
 * form before storing them. Adding a version also makes it the head of its asset. As a persistence
 * hook it stamps the submission date on create and assigns the system user as owner on update if
 * none is set, while validate rejects a changelist that lacks a comment or an owner.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHChangelist;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.internal.IPersistenceHook;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.Date;

public class Changelist
        extends ModelObject
        implements IChangelist, IValidatable, IPersistenceHook {

    public Changelist(PDO pdo) {
        super(pdo);
    }

    public Integer getId() {
        return new Integer(_getChangelist().getId());
    }

    public String getComment() {
        return _getChangelist().getComment();
    }

    public IUser getOwner() {
        BHUser pdo = _getChangelist().getOwner();
        return (IUser) WrapManager.getInstance().wrapObject(pdo);
    }

    public Date getSubmissionDate() {
        return _getChangelist().getSubmissionDate();
    }

    /**
     * Wraps the whole collection first, then copies it into a typed array; an empty changelist
     * gives an empty array.
     */
    public IAssetVersion[] versions() {
        Collection tempResult = _getChangelist().getAssetVersions();
        tempResult = WrapManager.getInstance().wrapCollection(tempResult);
        return (IAssetVersion[]) tempResult.toArray(new IAssetVersion[tempResult.size()]);
    }

    public void add(IAssetVersion version) {
        assert version != null : "version != null";
        BHAssetVersion pdo = (BHAssetVersion) WrapManager.getInstance().unwrapObject(version);
        // After the link is stored, the version's asset becomes a VersionedAsset through a cast,
        // or a ClassCastException follows, and gets this version as its head.
        _getChangelist().addToAssetVersions(pdo);
        ((VersionedAsset) version.getAsset()).setHead(version);
    }

    public void setComment(String newComment) {
        assert newComment != null : "newComment != null";
        // A 512-character comment is accepted; a 513-character one throws ValidationException.
        if (newComment.length() > 512)
            throw new ValidationException(0, "comment.length > 512");
        _getChangelist().setComment(newComment);
    }

    public void setOwner(IUser newOwner) {
        // The owner may be set only while unset, but this check is skipped when assertions are
        // disabled.
        assert getOwner() == null : "getOwner() == null";
        BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(newOwner);
        _getChangelist().setOwner(pdo);
    }

    public void setVersions(IAssetVersion[] newVersions) {
        Collection pdoCollection = _getChangelist().getAssetVersions();
        pdoCollection.clear();
        // Each entry goes through add, so versions are linked and made heads in array order; if
        // two share an asset, the later one ends as head. A null array throws NullPointerException
        // after the collection has already been cleared.
        for (int i = 0; i < newVersions.length; i++) {
            add(newVersions[i]);
        }
    }

    public void setSubmissionDate(Date submissionDate) {
        assertWriteInvariant();
        _getChangelist().setSubmissionDate(submissionDate);
    }

    public void onInvalidate(int changeType) {
    }

    public void onPostCommit(int changeType) {
    }

    public void onPreCommit(int changeType) {
        switch (changeType) {
            // A new changelist gets the current time as its submission date.
            case IPersistenceHook.CREATE:
                setSubmissionDate(new Date());
                break;
            case IPersistenceHook.UPDATE:
                // fall back to the system user when no owner was assigned
                if (getOwner() == null) {
                    try {
                        // If the lookup throws ModelException it is only logged, the owner stays
                        // null, and validate will then reject the changelist.
                        IUser system = UserFactory.findByName(null, "system");
                        setOwner(system);
                    } catch (ModelException me) {
                        ILog log = Model.getInstance().getLog();
                        log.error(this, "Caught exception.", me);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onRollback(int changeType) {
    }

    /**
     * If changelist is invalid a ValidationException is thrown.
     */
    public void validate() throws ValidationException {
        String comment = getComment();
        // An empty comment passes; only a missing one is rejected.
        if (comment == null) {
            throw new ValidationException(0, "Changelist does not have a comment.");
        }
        if (getOwner() == null) {
            throw new ValidationException(0, "Changelist does not have an owner.");
        }
    }

    private BHChangelist _getChangelist() {
        return (BHChangelist) _getPDO();
    }
    static Class changelistClass;


    static Class classForName(String className) {
            try {
                return Class.forName(className);
                
            } catch (ClassNotFoundException nfe) {
                throw new NoClassDefFoundError(nfe.getMessage());
            }
        }
}
