/*
 * Resets a visitor's state before login. It sends cookies that expire JSESSIONID, re-initialises
 * the DataInfo held under the request attribute "dataInfo" with the session and the request
 * locale, and forwards to the "login" mapping.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.webapp.WebappComponent;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Clears the session cookie, initializes the session info and forwards to
 * the login page.
 */
public class ActionInit extends Action implements Constants {

	// ///////////////////////////////////////////////////////////////////
	// Interface
	//
	// ///////////////////////////////////////////////////////////////////
	public ActionForward execute(ActionMapping pMapping, ActionForm pForm,
			HttpServletRequest pRequest, HttpServletResponse pResponse)
			throws Exception {

		// A max age of 0 tells the browser to remove the cookie. The cookie is sent once with path
		// "/" and again after its path is changed to empty, so a session cookie stored under
		// either path is targeted.
		Cookie sessionCookie = new Cookie("JSESSIONID", "");
		sessionCookie.setPath("/");
		sessionCookie.setMaxAge(0); // delete the cookie
		pResponse.addCookie(sessionCookie);
		sessionCookie.setPath("");
		pResponse.addCookie(sessionCookie);

		DataInfo lInfo = (DataInfo) Helper.useAttribute(pRequest, "dataInfo",
				dataInfoClass == null ? (dataInfoClass = loadClass("com.adobe.bauhaus.ui.data.DataInfo"))
						: dataInfoClass);

		// This runs after the cookies are added, and uses the request's current session together
		// with the locale taken from the request.
		lInfo.init(pRequest.getSession(), WebappComponent.getLocale(pRequest));

		ActionForward lForward = pMapping.findForward("login");

		return lForward;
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
