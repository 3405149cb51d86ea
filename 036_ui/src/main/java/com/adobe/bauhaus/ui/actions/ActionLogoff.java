/*
 * Logs the current user off through AuthTool and forwards to the "init" mapping; the request is
 * the only input used.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.utils.AuthTool;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Logs the user off and forwards to the init page.
 */
public class ActionLogoff extends Action implements Constants {

	// ///////////////////////////////////////////////////////////////////
	// Interface
	//
	// ///////////////////////////////////////////////////////////////////
	public ActionForward execute(ActionMapping pMapping, ActionForm pForm,
			HttpServletRequest pRequest, HttpServletResponse pResponse)
			throws Exception {

		AuthTool.logoff(pRequest);

		ActionForward lForward = pMapping.findForward("init");

		return lForward;
	}

}
