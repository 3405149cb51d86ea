package com.adobe.bauhaus.ui.actions;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base of the admin actions: hands the action an error list and shows the errors it collects,
 * and keeps the bookmarks the pages post (a bookmark key with the page id to come back to).
 */
public abstract class AbstractAction extends Action {

	/** session attribute with the bookmarks (key -> forward name); "data" keeps it across navigation */
	private static final String BOOKMARKS = "dataBookmarks";

	/**
	 * The action itself.
	 * @param errors collects the errors to show
	 * @return the forward to go to
	 */
	public abstract ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception;

	/**
	 * Runs the action. Errors left in the session by an earlier request are dropped; a page that
	 * posts <code>pageid</code> and one or more <code>bookmark</code> keys has its page id kept
	 * under each of them (the wizard's pages set several: projectPage, lastPage, callFinish).
	 * When the action reports errors they are shown on the mapping's input page, or, for a mapping
	 * without one, on the page the action returns.
	 */
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {

		HttpSession session = request.getSession();
		session.removeAttribute(Globals.ERROR_KEY);

		// read from the request, not from the form: a session form keeps the values of earlier pages
		String pageid = request.getParameter("pageid");
		String[] bookmarks = request.getParameterValues("bookmark");
		// Nothing is stored without a page id, even if bookmark keys are posted.
		if (pageid != null && bookmarks != null) {
			// Every posted key gets the same page id; a later post with the same key overwrites
			// it.
			for (int i = 0; i < bookmarks.length; i++)
				getBookmarks(session).put(bookmarks[i], pageid);
		}

		ActionErrors errors = new ActionErrors();
		ActionForward forward = execute(mapping, form, errors, request, response);
		if (!errors.isEmpty()) {
			// Errors are saved in the request, so only the page forwarded to shows them.
			saveErrors(request, errors);
			if (mapping.getInput() != null)
				return mapping.getInputForward();
		}
		return forward;
	}

	/**
	 * @return the forward name kept under the bookmark key, or null
	 */
	protected String getBookmark(HttpSession session, String key) {
		// null when no page has posted this key in the session.
		return (String) getBookmarks(session).get(key);
	}

	private static Map getBookmarks(HttpSession session) {
		// Created on first use and kept in the session, so bookmarks last across requests.
		Map bookmarks = (Map) session.getAttribute(BOOKMARKS);
		if (bookmarks == null) {
			bookmarks = new HashMap();
			session.setAttribute(BOOKMARKS, bookmarks);
		}
		return bookmarks;
	}
}
