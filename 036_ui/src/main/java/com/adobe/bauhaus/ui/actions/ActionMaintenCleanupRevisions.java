/*
 * Removes old revisions of one project, chosen by name. execute checks the form, creates a process
 * context and calls cleanupRevisions. That method finds the project, works out how many revisions
 * to keep and the optional cut-off date, calls the asset controller and returns a decorated result
 * payload. The context created in execute is always deleted inside cleanupRevisions. The result is
 * stored in the session only when no errors were recorded.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.forms.FormMaintenCleanup;
import com.adobe.bauhaus.ui.utils.CleanupRevisionsPayLoadDecorator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.utils.component.Utils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * implement the action to clean up the revisions of a project
 */
public class ActionMaintenCleanupRevisions extends AbstractLastingAction
		implements Constants {

	// ///////////////////////////////////////////////////////////////////
	// Interface
	//
	// ///////////////////////////////////////////////////////////////////
	public String execute(ActionMapping pMapping, ActionForm pForm,
			ActionErrors pErrors, HttpSession pSession, Map pMultiPartFormMap)
			throws Exception {

		FormMaintenCleanup lForm = (FormMaintenCleanup) pForm;

		// Cleanup runs only with a non-empty project name and at least one of "by date" or "by
		// number" selected; every other case goes straight to the error page.
		if (lForm != null && (lForm.getProjectname().length() != 0)
				&& (lForm.isByDate() || lForm.isByNumber())) {
			// The context is handed over to cleanupRevisions, whose finally deletes it, so execute
			// must not use lCtx after this call.
			IProcessContext lCtx = Helper.createContext(pSession);
			ICleanupRevisionsPayload result = cleanupRevisions(lCtx, lForm, pErrors);
			// Success is judged by pErrors, not by result. The result is null on every error path,
			// and then it is not stored.
			if (pErrors.isEmpty()) {
				pSession.setAttribute("cleanupResult", result);
				return "/admin/mainten/mainten_cleanup2_f.do";
			}
		}
		return "/admin/mainten/mainten_cleanup_error_f.do";
	}

	/**
	 * Every failure adds an error under "name" and returns null. A project lookup that fails and a
	 * lookup that yields no project both report "project.errorNotFound".
	 */
	private ICleanupRevisionsPayload cleanupRevisions(IProcessContext pCtx,
			FormMaintenCleanup pForm, ActionErrors pErrors) {
		
		try {
			EventTransaction.register(pCtx);
	
			IStatus liStatus;
			
			IProjectController lPCtl = (IProjectController) Utils
					.getComponent(iProjectControllerClass == null ? (iProjectControllerClass = loadClass("com.adobe.bauhaus.controller.project.IProjectController"))
							: iProjectControllerClass);
	
			liStatus = lPCtl.findProjectByName(pCtx, pForm.getProjectname());
	
			if (liStatus.isOK()) {
				IProject lProject = (IProject) StatusVisitors
						.createFirstResultFromStatus(liStatus,
								iProjectClass == null ? (iProjectClass = loadClass("com.adobe.bauhaus.model.asset.IProject"))
										: iProjectClass);
	
				if (lProject != null) {
					// the revision limit is at least one
					int lKeepRevisions = 1;
					if (pForm.isByNumber()) {
						lKeepRevisions = pForm.getRevisionCount();
						if (lKeepRevisions < 1) {
							lKeepRevisions = 1;
						}
					}
					
					//only try to get date, if the user selected this option
					Date ldate = null;
					if (pForm.isByDate()) {
						// The date stays null unless "by date" is chosen, so a date in the form is
						// ignored in number-only mode.
						ldate = pForm.getRevDate();
					}
					
					IAssetCtl lctr = (IAssetCtl) Utils
							.getComponent(iAssetCtlClass == null ? (iAssetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl"))
									: iAssetCtlClass);
					// The cleanup targets a single-element asset array that holds only the found
					// project.
					liStatus = lctr.cleanupRevisions(pCtx,
							new IAsset[] { lProject }, lKeepRevisions, ldate);
					if (liStatus.isOK()) {
							ICleanupRevisionsPayload result = (ICleanupRevisionsPayload) StatusVisitors
									.createFirstResultFromStatus(liStatus, iCleanupRevisionsPayloadClass == null ? (iCleanupRevisionsPayloadClass = loadClass("com.adobe.bauhaus.controller.asset.api.ICleanupRevisionsPayload"))
											: iCleanupRevisionsPayloadClass);
							// This check runs only when assertions are enabled; otherwise a null
							// result reaches the decorator unchecked.
							assert result != null : "The result must not be null and implement ICleanupRevisionsPayload";
							return new CleanupRevisionsPayLoadDecorator(result);
					} else {
						pErrors.add("name", new ActionError("forward",
								StatusVisitors.createFirstErrorMessageFromStatus(liStatus)));
					}

				} else {
					pErrors.add("name", new ActionError(
							"project.errorNotFound", pForm.getProjectname()));
				}
			} else {
				pErrors.add("name", new ActionError("project.errorNotFound",
						pForm.getProjectname()));

			}
			// Reached only on error paths; the success path returns from inside the if.
			return null;
		} finally {
			// Deleting the context here releases the context that execute created, on success, on
			// error and on exception alike.
			Helper.deleteContext(pCtx);
		}
	}

	public String getCandybarMessageKey(HttpSession session, ActionForm form,
			List fileTransfers) {
		return "Txt.Candybar.CleanupRevisions";
	}


	/**
	 * These Class caches are shared by all instances and are set the first time each is used.
	 */
	static Class iProjectControllerClass;
	static Class iProjectClass;
	static Class iAssetCtlClass;
	static Class iCleanupRevisionsPayloadClass;

    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage( ) );
        }
    }

}
