/*
 * Logs a user in with the name and password from FormLogin; any login errors are collected in
 * pErrors. It then initialises local mode for the request and forwards to "home", whatever pErrors
 * holds after the login call.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.forms.FormLogin;
import com.adobe.bauhaus.ui.utils.AuthTool;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Logs the user in, initializes the local mode and forwards to the home page.
 */
public class ActionLogin extends AbstractAction implements Constants {

	public ActionForward execute(ActionMapping pMapping, ActionForm pForm,
			ActionErrors pErrors, HttpServletRequest pRequest,
			HttpServletResponse pResponse) throws Exception {

		FormLogin lFormLogin = (FormLogin) pForm;

		// AuthTool.login receives pErrors so that it can report failures there; execute itself
		// does not inspect them.
		AuthTool.login(pRequest.getSession(), lFormLogin.getUsername(),
				lFormLogin.getPassword(), pErrors);

		AuthTool.initLocalMode(pRequest);

		ActionForward lForward = pMapping.findForward("home");

		return lForward;

	}
}
