/*
 * Wraps the persistent association between one project and one publish server, along with that
 * association's publish executions and publish state items. Read methods wrap the stored PDOs
 * through WrapManager, and write methods unwrap model objects back to PDOs after checking the
 * write invariant. removeAssociation detaches this record from whichever ends are set. validate
 * rejects the record unless both the project and the server are present. getPendingExecution scans
 * the wrapped executions for one that is still pending.
 */
package com.adobe.bauhaus.model.internal.publish;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServer;
import com.adobe.bauhaus.edgextend.BHPublishExecution;
import com.adobe.bauhaus.edgextend.BHPublishServer;
import com.adobe.bauhaus.edgextend.BHPublishStateItem;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Project;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.publish.IPublishStateItem;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.Collections;

public class ProjectToPublishServer extends ModelObject implements
		IProjectToPublishServer, IValidatable {

	public ProjectToPublishServer(PDO pdo) {
		super(pdo);
	}

	public Integer getId() {
		// Unlike PQEntry, the id is read from the record on every call rather than cached.
		return new Integer(_getProjectToServer().getId());
	}

	public void removeAssociation() {
		// Each end is checked for null, so an association with only one side set can still be
		// removed; the casts assume the Project and PublishServer implementations.
		IProject project = getProject();
		if (project != null) {
			((Project) project).removeProjectToPublishServer(this);
		}
		IPublishServer publishServer = getPublishServer();
		if (publishServer != null) {
			((PublishServer) publishServer).removeProjectToPublishServer(this);
		}
	}

	public void addPublishExecution(IPublishExecution publishExecution) {
		assertWriteInvariant();
		assert publishExecution != null : "publishExecution != null";
		BHPublishExecution pdo = (BHPublishExecution) WrapManager.getInstance()
				.unwrapObject(publishExecution);
		// Executions are attached by adding them to the association's own execution collection.
		_getProjectToServer().addToExecutions(pdo);
	}

	public void addPublishStateItem(IPublishStateItem publishStateItem) {
		assertWriteInvariant();
		assert publishStateItem != null : "publishStateItem != null";
		BHPublishStateItem pdo = (BHPublishStateItem) WrapManager.getInstance()
				.unwrapObject(publishStateItem);
		// State items are linked from their own side, by setting the item's reference to this
		// association rather than adding to the association's collection.
		pdo.setProjectToPublishServer(_getProjectToServer());
	}

	public IPublishStateItem[] getPublishStateItems() {
		Collection result = _getProjectToServer().getStateItems();
		// The PDOs are wrapped before they are copied, and an empty collection yields an empty
		// array.
		result = WrapManager.getInstance().wrapCollection(result);
		return (IPublishStateItem[]) result
				.toArray(new IPublishStateItem[result.size()]);
	}

	public IProject getProject() {
		BHProject pdo = _getProjectToServer().getProject();
		return (IProject) WrapManager.getInstance().wrapObject(pdo);
	}

	public IPublishServer getPublishServer() {
		BHPublishServer pdo = _getProjectToServer().getPublishServer();
		return (IPublishServer) WrapManager.getInstance().wrapObject(pdo);
	}

	public Path getRelPathOnServer() {
		String temp = _getProjectToServer().getRelPathOnServer();
		// A null stored path stays null instead of being parsed.
		return temp != null ? Path.newInstance(temp) : null;
	}

	public void setRelPathOnServer(Path path) {
		assertWriteInvariant();
		// The path is converted to its string form, so a null Path fails here before reaching the
		// string overload.
		setRelPathOnServer(path.toString());
	}

	public void setRelPathOnServer(String path) {
		assertWriteInvariant();
		_getProjectToServer().setRelPathOnServer(path);
	}

	public IPublishExecution getPendingExecution() {
		IPublishExecution[] publishExecutions = getExecutions();
		// Returns the first pending execution in collection order, or null when none is pending or
		// there are no executions.
		for (int i = 0; i < publishExecutions.length; i++) {
			IPublishExecution pubexec = publishExecutions[i];
			if (pubexec.isPending()) {
				return pubexec;
			}
		}
		return null;
	}

	public IPublishExecution[] getExecutions() {
		Collection result = _getProjectToServer().getExecutions();
		result = WrapManager.getInstance().wrapCollection(result);
		return (IPublishExecution[]) result
				.toArray(new IPublishExecution[result.size()]);
	}

	public void validate() throws ValidationException {
		if (getProject() == null) {
			// Both checks use error code 0, and only the message tells the two failures apart.
			throw new ValidationException(0,
					"No project set");
		}
		if (getPublishServer() == null) {
			throw new ValidationException(0,
					"No publishServer set.");
		}
	}

	public void removeAllPublishStateItems() {
		// The whole state item collection is replaced by an empty list in a single set.
		_getProjectToServer().setStateItems(Collections.EMPTY_LIST);
	}

	public String toString() {
		IProject prj = getProject();
		// A missing project or server is printed as an empty name rather than causing a failure.
		String prjName = (prj != null) ? prj.getName() : "";
		IPublishServer pServer = getPublishServer();
		String pServerName = (pServer != null) ? pServer.getName() : "";
		String lb = System.getProperty("line.separator");
		StringBuffer result = new StringBuffer();
		result.append("id = ").append(getId()).append(lb);
		result.append("ProjectName = ").append(prjName).append(lb);
		result.append("PublishServerName = ").append(pServerName);
		return result.toString();
	}


    //-------------------------------------------------------------------------
    // private methods

    private BHProjectToPublishServer _getProjectToServer() {
        return (BHProjectToPublishServer) _getPDO();
    }

}
