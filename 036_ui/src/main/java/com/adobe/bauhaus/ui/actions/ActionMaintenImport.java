/*
 * Handles the first step of the AWWS import. The path entered in the FormMaintenImport form is
 * passed to the DataAWWSImport object kept under the attribute name dataAWWSImport. That object is
 * initialised from the session before createAWWS runs.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataAWWSImport;
import com.adobe.bauhaus.ui.forms.FormMaintenImport;
import com.adobe.bauhaus.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMaintenImport extends AbstractAction implements Constants {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		FormMaintenImport formMaintenImport = (FormMaintenImport) form;

		DataAWWSImport dataAWWSImport = (DataAWWSImport) Helper.useAttribute(
				request, "dataAWWSImport", DataAWWSImport.class);

		// Initialize dataObject from the session
		dataAWWSImport.init(request.getSession());

		dataAWWSImport.createAWWS(formMaintenImport.getAwwsPath(), errors);
		// Any error added by createAWWS keeps the user on the path entry page. Only an error-free
		// run advances to step two.
		if (errors.isEmpty()) {
			return mapping.findForward("mainten_import2_f");
		}
		return mapping.findForward("mainten_import_f");
	}
}
