/*
 * Redirects to a locale-specific help page. The help id comes from the "helpid" request parameter,
 * then from the "helpid" session attribute, and otherwise defaults to "ID_HBH_HOME". The locale
 * comes from the DataInfo under "dataInfo", or from the request if DataInfo has none. DataInfo
 * then builds the URL from the locale, the real path of /help/ and the id.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.webapp.WebappComponent;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Help Event Servlet
 */
public class ActionHelp extends AbstractAction implements Constants {

	// ///////////////////////////////////////////////////////////////////
	// Interface
	//
	// ///////////////////////////////////////////////////////////////////
	public ActionForward execute(ActionMapping pMapping, ActionForm pForm,
			ActionErrors pErrors, HttpServletRequest pRequest,
			HttpServletResponse pResponse) throws Exception {

		DataInfo lInfo = (DataInfo) Helper.useAttribute(pRequest, "dataInfo",
				dataInfoClass == null ? (dataInfoClass = loadClass("com.adobe.bauhaus.ui.data.DataInfo"))
						: dataInfoClass);

		// getRealPath gives a file-system path; DataInfo uses it as the help root when it builds
		// the URL.
		String lHelpRoot = getServlet().getServletContext().getRealPath(
				"/help/");

		String lId = pRequest.getParameter("helpid");

		// The request parameter takes priority; the session value is used only when the parameter
		// is absent, and it is converted with toString.
		if (lId == null && pRequest.getSession().getAttribute("helpid") != null)
			lId = pRequest.getSession().getAttribute("helpid").toString();
		if (lId == null)
			lId = "ID_HBH_HOME";

		Locale lLocale = lInfo.getLocale();

		if (lLocale == null)
			lLocale = WebappComponent.getLocale(pRequest);

		String lValue = lInfo.getHelpUrl(lLocale, lHelpRoot, lId);

		// The second argument, true, makes Struts send a client redirect to the help URL instead
		// of forwarding inside the server.
		return new ActionForward(lValue, true);

	}


	static Class dataInfoClass;

    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage( ) );
        }
    }
    
}
