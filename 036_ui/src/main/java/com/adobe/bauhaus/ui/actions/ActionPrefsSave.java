package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.forms.FormPrefs;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.webapp.WebappComponent;

import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionPrefsSave  extends AbstractAction implements Constants {

	/**
	 * Resource key of the status text shown after saving.
	 */
	private static final String PREFSSAVESTATUSMESSAGE = "Txt.Prefs2";

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpServletRequest request,
		HttpServletResponse response
	) throws Exception {
	
		FormPrefs formPrefs = (FormPrefs) form;

		// the cached "designBundle" is dropped from the session whenever
		// the design selection changes
	
		Locale designLocale = (Locale) request.getSession().getAttribute("design");
		// With no design in the session, or a chosen appearance that differs from the stored
		// language, the cookie and session are updated; otherwise this step is skipped.
		if (designLocale == null || !formPrefs.getAppearance().equals(designLocale.getLanguage())) {
			// store user selection in cookie valid for 6 months
			Cookie designCookie = new Cookie("design", formPrefs.getAppearance());
			// 15811200 seconds = 183 days x 86400, about six months.
			designCookie.setMaxAge(15811200);
			// Path "/" makes the cookie apply to every path of the site.
			designCookie.setPath("/");
			response.addCookie(designCookie);
		
			// save the new preference in the session
			request.getSession().setAttribute("design", new Locale(formPrefs.getAppearance(),""));
			// Without this removal the cached bundle of the old design would keep being used.
			request.getSession().removeAttribute("designBundle");
		}
		
		// Saving happens whether or not the design changed.
		formPrefs.save();

		// forward back to advanced page
		ActionForward af = mapping.findForward("advanced");

		// display a status on that page
		DataInfo dataInfo =
			(DataInfo) Helper.useAttribute(request,
				"dataInfo",
				DataInfo.class);

		// The message is localized with the request locale, which may not yet reflect the design
		// just chosen.
		dataInfo.setGeneralStatusMessage(Helper.getLocalizedText(WebappComponent.getLocale(request),PREFSSAVESTATUSMESSAGE));

		return af;
	
	}
 
}
