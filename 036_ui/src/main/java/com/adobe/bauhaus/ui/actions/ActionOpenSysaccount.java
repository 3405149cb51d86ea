/*
 * Chooses which dialog to show by checking whether the current user in the session is named
 * "system". If so, the user model is copied into a new FormUser, which is stored in the session as
 * "formUser", and the "sysaccount" forward is returned. Otherwise "sysaccount2" is returned and no
 * form is built.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * opens the "system is logged in dialog"
 *
 *
 */
public class ActionOpenSysaccount extends Action implements Constants {

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response
	) throws Exception {

		DataUser dataUser = (DataUser) Helper.useAttribute(request,"dataUser",DataUser.class);

		IUser user  = null;
		// take the user from the session
		user = (IUser) request.getSession().getAttribute(DATA_CURRENT_USER);
		
		ActionForward forward;
		// The null check runs first, so a session with no current user takes the else branch
		// instead of failing on getName.
		if (user != null && user.getName().equals("system")) {
			FormUser formUser = new FormUser();
			dataUser.modelToForm(user, formUser);
			request.getSession().setAttribute("formUser", formUser);
			forward = mapping.findForward("sysaccount");
		}
		else {
			forward = mapping.findForward("sysaccount2");
		}
		
		return forward;
	}
}
