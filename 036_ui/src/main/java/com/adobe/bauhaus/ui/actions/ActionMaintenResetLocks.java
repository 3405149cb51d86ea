/*
 * Resets asset locks for a project, limited to one user when a user name is given, and reports the
 * outcome. execute delegates the work to resetUserLocks, which finds the project, cancels the
 * locks through ILockCtl and stores one FormMaintenUnlock per reported lock in the session's
 * DataMaintenUnlock. execute then picks a localized summary from RESETMESSAGES and stores the form
 * as resetLocksObject. The process context created for the call is released in a finally block.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.asset.api.ILockCtl;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.lock.IResetLockInfo;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataMaintenUnlock;
import com.adobe.bauhaus.ui.forms.FormMaintenResetLock;
import com.adobe.bauhaus.ui.forms.FormMaintenUnlock;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.utils.component.Utils;
import com.adobe.bauhaus.webapp.WebappComponent;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMaintenResetLocks extends AbstractAction implements Constants {

	/**
	 * Indexed by a two-bit value: bit 0 is set when a project name is given and bit 1 when a user
	 * name is given, so entry 0 means neither and entry 3 means both.
	 */
	private static final String[] RESETMESSAGES =
		new String[]{"Txt.ResetLocks","Txt.ResetLocks2","Txt.ResetLocks3","Txt.ResetLocks4"};

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		FormMaintenResetLock resetLocks = (FormMaintenResetLock) form;
		if (resetLocks != null) {
			IProcessContext context = Helper.createContext(request.getSession());
			this.resetUserLocks(context, resetLocks,errors,request);
			// For example, project P with an empty user name gives index 1 and args {P, ""}, while
			// adding user u gives index 3 and args {P, u]. getProjectname and getUsername must be
			// non-null here.
			int index = 0;
			String[] args= {"",""};
			if (!resetLocks.getProjectname().equals("")) {
				index=index+1;
				args[0] = resetLocks.getProjectname();
			}
			if (!resetLocks.getUsername().equals("")) {
				index = index+2;
				args[1] = resetLocks.getUsername();
			}
			// The message is chosen from the input fields alone, so it is set even when
			// resetUserLocks added errors.
			String tmp = Helper.getLocalizedText(
					WebappComponent.getLocale(request),
					RESETMESSAGES[index],args);
			resetLocks.setResultMessage(tmp);

			request.getSession().setAttribute("resetLocksObject", resetLocks);
		}

		ActionForward forward = mapping.findForward("mainten_reset2");
		return forward;
	}

	private void resetUserLocks(IProcessContext context, FormMaintenResetLock resetLocks, 
			ActionErrors errors, HttpServletRequest request) {

		try {
			EventTransaction.register(context);

			// find project
			IProjectController ctl = (IProjectController) Utils.getComponent(IProjectController.class);
			// A failed lookup skips all lock work and only records project.errorNotFound with the
			// given name.
			IStatus status = ctl.findProjectByName(context, resetLocks.getProjectname());	
			if (status.isOK()) {
				IProject project = (IProject) StatusVisitors.createFirstResultFromStatus(status,IProject.class);
				String userName = resetLocks.getUsername();

				IUser[] users = null;
				// A null user name widens the reset to every user the project controller reports
				// for the project. Otherwise one user is fetched by name.
				if (userName == null) {
					IProjectController pCtl = (IProjectController) Utils.getComponent(IProjectController.class);
					status = pCtl.exploreProjectUsers(context, project);
					List list = StatusVisitors.createResultsFromStatus(status,IUser.class);
					users = (IUser[]) list.toArray(new IUser[list.size()]);
				} else {
					IUserController uCtl = (IUserController) Utils.getComponent(IUserController.class);
					users = new IUser[] { uCtl.getUser(context, userName) };
				}

				ILockCtl lCtl = (ILockCtl) Utils.getComponent(ILockCtl.class);
				status = lCtl.cancleLockFromProjectUser(context,project,users);

				// Create list of results for display
				List newList = new ArrayList();
				// Each child status of the cancel result is read as a ModelObjectPayload whose
				// first object describes one reset lock. Children whose first object is not an
				// IResetLockInfo are left out of the display list.
				IStatus[] childs = status.getChildren();
				for (int i=0; i<childs.length; i++) {
					IStatus status2 = childs[i];
					IModelObject[] objs = ((ModelObjectPayload) status2.getPayload()).getObjects();
					Object obj = objs[0];
					if (IResetLockInfo.class.isAssignableFrom(obj.getClass())) {
						IResetLockInfo unlockInfo = (IResetLockInfo) obj;
						FormMaintenUnlock formUnlock = new FormMaintenUnlock();
						formUnlock.setProject(unlockInfo.getAsset().getProject());
						formUnlock.setUri(unlockInfo.getAsset().getURI());
						formUnlock.setUser((unlockInfo.getUser()));
						// The child's own message becomes the per-lock status shown for that
						// entry.
						formUnlock.setStatus(status.getChildren()[i].getMessage());
						newList.add(formUnlock);
					}
				}

				// The result list is handed over through the session's DataMaintenUnlock.
				((DataMaintenUnlock) Helper.useAttribute(request, "dataMaintenUnlock", DataMaintenUnlock.class)).setUnlockResultList(newList);
				// The list is stored before this check, so partial results stay available
				// alongside the first error message.
				if (!status.isOK()) {
					errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
				}
			} else {
				errors.add("name", new ActionError("project.errorNotFound",resetLocks.getProjectname()));
			}
		} finally {
			Helper.deleteContext(context);
		}
	}

	/**
	 * Extracts reset lock infos from a status payload. A single info is wrapped, an adaptable is
	 * asked for an array, an object array is cast and any other non-null value is cast and
	 * wrapped. A null payload, or an adaptable returning null, yields an empty array.
	 */
	private IResetLockInfo[] getObjects(IStatus status) {
		Object o = status.getPayload();
		if (IResetLockInfo.class.isInstance(o)) {
			return new IResetLockInfo[]{(IResetLockInfo) o};
		} else if (o instanceof IAdaptable) {
			IAdaptable adaptor = (IAdaptable) o;
			IResetLockInfo[] objs = (IResetLockInfo[]) adaptor.getAdapter(IResetLockInfo[].class);
			if (objs != null) return objs;
		} else if (o instanceof Object[]) {
			return (IResetLockInfo[]) o;
		} else if (o != null) {
			return new IResetLockInfo[]{(IResetLockInfo) o};
		}
		return new IResetLockInfo[0];
	}
}
