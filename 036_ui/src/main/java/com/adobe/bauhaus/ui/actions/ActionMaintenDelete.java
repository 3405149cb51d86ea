/*
 * Manages the list of local backups. It reads the session's DataMaintenBackup and acts on its
 * current action. "delete" removes each entry of the session list "deleteList", and "sort"
 * re-sorts the list through Helper.actionSort. The default forward refills the restore list, and
 * it is replaced by the "backupsDelete" bookmark after a sort or when a deletion reports errors.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataMaintenBackup;
import com.adobe.bauhaus.ui.forms.FormMaintenRestore;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * implement the action to delete local backups
 */
public class ActionMaintenDelete extends AbstractAction implements Constants {

	// ///////////////////////////////////////////////////////////////////
	// Interface
	//
	// ///////////////////////////////////////////////////////////////////
	public ActionForward execute(ActionMapping pMapping, ActionForm pForm,
			ActionErrors pErrors, HttpServletRequest pRequest,
			HttpServletResponse pResponse) throws Exception {

		// forward for refill the list
		ActionForward lForward = pMapping
				.findForward("mainten_restore_list_f");

		// get data of current session
		DataMaintenBackup lData = (DataMaintenBackup) pRequest.getSession()
				.getAttribute("dataMaintenBackup");

		// delete the selected local backups
		if ("delete".equals(lData.getAction())) {
			// This reads the same session attribute as lData above; the session must hold a
			// DataMaintenBackup, or getAction throws.
			DataMaintenBackup lDataBackup = (DataMaintenBackup) pRequest
					.getSession().getAttribute("dataMaintenBackup");
			// "deleteList" must be present in the session and hold FormMaintenRestore entries, or
			// the cast or the iteration fails.
			List tD = (List) pRequest.getSession().getAttribute("deleteList");
			Iterator it = tD.iterator();

			while (it.hasNext()) {
				lDataBackup.deleteBackup((FormMaintenRestore) it.next(),
						pErrors);
				// The check is on the total error count, so after the first failure the bookmark
				// forward is set again on every later pass. The loop still tries the remaining
				// deletions.
				if (pErrors.size() > 0)
					lForward = pMapping.findForward(getBookmark(pRequest
							.getSession(), "backupsDelete"));
			}
		}

		// sort list
		else if ("sort".equals(lData.getAction())) {
			// Sorting uses the submitted form, and errors go into the same pErrors; the bookmark
			// forward is then returned whatever they contain.
			Helper.actionSort(pRequest, pForm, pErrors);
			lForward = pMapping.findForward(getBookmark(pRequest.getSession(),
					"backupsDelete"));
		}

		return lForward;
	}
}
