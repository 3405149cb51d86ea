/*
 * Prepares the preferences page by getting the FormPrefs under "formPrefs" through
 * Helper.useAttribute. The form then initialises itself from the request before the request is
 * forwarded to "prefs_f".
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.forms.FormPrefs;
import com.adobe.bauhaus.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionPrefsEdit extends AbstractAction implements Constants {

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpServletRequest request,
		HttpServletResponse response
	)  throws Exception {
	
		FormPrefs formPrefs =
			(FormPrefs) Helper.useAttribute(request, "formPrefs", FormPrefs.class);
		// init runs before the forward so that the page shows the values loaded from this request.
		formPrefs.init(request);


		return mapping.findForward("prefs_f");
	}

}
