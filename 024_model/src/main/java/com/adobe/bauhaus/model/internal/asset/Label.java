/*
 * Presents a persisted BHLabel as an ILabel: name, comment, owner, project and submission date are
 * read or written on the BHLabel, and the labelled versions are held as separate BHLabelToVersion
 * link records. Every setter first calls assertWriteInvariant, name and comment are
 * length-checked, owner and project may only be assigned while unset, and validate requires both
 * an owner and a project.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHLabel;
import com.adobe.bauhaus.edgextend.BHLabelToVersion;
import com.adobe.bauhaus.edgextend.BHLabelToVersionHome;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class Label
        extends ModelObject
        implements ILabel, IValidatable {

    public Label(PDO pdo) {
        super(pdo);
    }

    public Integer getId() {
        return new Integer(_getLabel().getId());
    }

    public String getName() {
        return _getLabel().getName();
    }

    public String getComment() {
        return _getLabel().getComment();
    }

    public IUser getOwner() {
        BHUser pdo = _getLabel().getOwner();
        return (IUser) WrapManager.getInstance().wrapObject(pdo);
    }

    public IProject getProject() {
        BHProject pdo = _getLabel().getProject();
        return (IProject) WrapManager.getInstance().wrapObject(pdo);
    }

    public IAssetVersion[] getElements() {
        // Each link record is followed to its BHAssetVersion, which is then wrapped; a label with
        // no links gives an empty array.
        Collection temp = _getLabel().getLabelToVersions();
        ArrayList result = new ArrayList(temp.size());
        Iterator it = temp.iterator();
        while (it.hasNext()) {
            BHLabelToVersion pdo = (BHLabelToVersion) it.next();
            result.add(WrapManager.getInstance().wrapObject(pdo.getVersion()));
        }
        return (IAssetVersion[]) result.toArray(new IAssetVersion[result.size()]);
    }

    public void setComment(String comment) {
        assertWriteInvariant();
        assert comment != null : "comment != null";
        // Up to 512 characters are allowed; a 513-character comment throws ValidationException.
        if (comment.length() > 512) {
            throw new ValidationException(0, "comment.length > 512");
        }
        _getLabel().setComment(comment);
    }

    public void setName(String name) {
        assertWriteInvariant();
        assert name != null : "name != null";
        // Names are capped at 64 characters, so a 65-character name throws ValidationException.
        if (name.length() > 64) {
            throw new ValidationException(0, "name.length > 64");
        }
        _getLabel().setName(name);
    }

    public void setSubmissionDate(Date submissionDate) {
        assertWriteInvariant();
        assert submissionDate != null : "submissionDate != null";
        _getLabel().setSubmissionDate(submissionDate);
    }

    public void setOwner(IUser owner) {
        assertWriteInvariant();
        // The unset-owner check is skipped when assertions are disabled.
        assert getOwner() == null : "getOwner() == null";
        BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(owner);
        _getLabel().setOwner(pdo);
    }

    public void setProject(IProject project) {
        assertWriteInvariant();
        // As with the owner, the project is checked for being unset only when assertions are
        // enabled.
        assert getProject() == null : "getProject() == null";
        BHProject pdo = (BHProject) WrapManager.getInstance().unwrapObject(project);
        _getLabel().setProject(pdo);
    }

    public void setElements(IAssetVersion[] elementsToAdd) {
        // All existing label links are deleted before new links are created for each given
        // version; the collection is a copy, so removing from it would not delete them.
        Collection temp = _getLabel().getLabelToVersions();

        // All old links are removed before any new one is created, so an empty array leaves the
        // label with no elements.
        Iterator it = temp.iterator();
        while (it.hasNext()) {
            ((BHLabelToVersion) it.next()).remove();
        }

        // One link is created per array entry, so a version listed twice has create called twice,
        // and a null entry is passed to unwrapObject as null.
        for (int i = 0; i < elementsToAdd.length; i++) {
            BHAssetVersion pdo = (BHAssetVersion) WrapManager.getInstance().unwrapObject(elementsToAdd[i]);
            BHLabelToVersionHome.getInstance().create(_getLabel(), pdo);
        }
    }

    public void validate() {
        // Owner is checked before project, so a label lacking both reports only the missing owner.
        if (getOwner() == null) {
            throw new ValidationException(0,
                    "Label does't have an owner assigned.");
        }

        if (getProject() == null) {
            throw new ValidationException(0,
                    "Label does't have an project assigned.");
        }
    }

    private BHLabel _getLabel() {
        return (BHLabel) _getPDO();
    }
    static Class labelClass;


    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError.
     */
    static Class classForName(String className) {
            try {
                return Class.forName(className);
                
            } catch (ClassNotFoundException nfe) {
                throw new NoClassDefFoundError(nfe.getMessage());
            }
        }
}
