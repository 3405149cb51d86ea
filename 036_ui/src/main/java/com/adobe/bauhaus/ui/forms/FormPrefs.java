/*
 * Backs the server preferences page as a Struts form. init reads the session locale, builds the
 * appearance choices and the log-level choices, then fetches the server globals through the
 * IServerGlobalsCtl component and copies them into the fields. save writes each field back through
 * the same controller, using the session that init stored. Each of init and save wraps its
 * controller calls in its own process context with a registered event transaction, and deletes
 * that context in a finally block. The field initializers stay in effect whenever the globals
 * cannot be loaded.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.controller.server.IServerGlobalsCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.utils.AuthTool;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.SimplePair;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.utils.component.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form for the global server preferences.
 */
public class FormPrefs extends AbstractValidatorForm implements Constants {
	/**
	 * Stored by init and read by save to create its process context, so save relies on init having
	 * run first in the same form instance.
	 */
	private HttpSession session;

	private boolean remoteVisible = true;
	private boolean authorizedAccessOnly = true;
	private String servername = "";
	/**
	 * Stays at WARNING when init finds no globals to copy.
	 */
	private Integer loglevel = new Integer(ILog.WARNING);
	private String ftpproxy = "ftpproxy.company.invalid";
	private int ftpproxyport = 2121;
	private String httpproxy = "httpproxy.company.invalid";
	private int httpproxyport = 8080;
	private long logfilesize = 1024; // kB
	private boolean logfilecompress = true;
	private String appearance = "default";

	/**
	 * Holds label/Integer SimplePair entries for the dropdown and is also the only set of values
	 * that setLoglevel will accept.
	 */
	private List logLevelList;
	private List appearanceList;

	public FormPrefs() {
	}

	/**
	 * Loads the selectable lists and the current server globals.
	 * 
	 * @param request
	 */
	public void init(HttpServletRequest request) throws Exception {
		session = request.getSession();
		Locale locale = (Locale) session
				.getAttribute("org.apache.struts.action.LOCALE");
				
		// Last chosen design
		appearance = AuthTool.getDesignName(request);
		
		// A missing or empty property falls back to the single key "default", so the appearance
		// list always has at least one key.
		String appearanceKeysString = ConfigProperties
				.getPropertyAsString("ui.appearanceKeys");
		if (appearanceKeysString == null || appearanceKeysString.length() == 0) {
			appearanceKeysString = "default";
		}
		String appearanceValuesString = Helper.getLocalizedText(locale,
				"formPrefs.appearanceValues");
		List appearanceKeys = Helper.stringToList(appearanceKeysString);
		List appearanceValues = Helper.stringToList(appearanceValuesString);
		// The comparator reads each pair's "value" property, so the resulting appearance list is
		// ordered by that property rather than by key order.
		SortedList sortedList = new SortedList(new GenericComparator(
				simplePairClass==null ? (simplePairClass=loadClass("com.adobe.bauhaus.ui.utils.SimplePair")) : simplePairClass, "value"));
		appearanceList = Helper.createSimplePairList(appearanceKeys,
				appearanceValues, sortedList);

		// Capacity 5 covers the three base levels plus the two debug-only levels.
		logLevelList = new ArrayList(5);
		SimplePair loglevelSimplePair = new SimplePair(Helper
				.getLocalizedText(locale, "formPrefs.logLevelKey.error"),
				new Integer(ILog.ERROR));
		logLevelList.add(loglevelSimplePair);
		loglevelSimplePair = new SimplePair(Helper.getLocalizedText(locale,
				"formPrefs.logLevelKey.warning"), new Integer(ILog.WARNING));
		logLevelList.add(loglevelSimplePair);
		loglevelSimplePair = new SimplePair(Helper.getLocalizedText(locale,
				"formPrefs.logLevelKey.info"), new Integer(ILog.INFO));
		logLevelList.add(loglevelSimplePair);

		// Boolean(String) yields true only for "true" in any case, so without -DDEBUG=true the
		// DEBUG and ALL levels are neither listed nor accepted by setLoglevel.
		boolean doShowDebugLogLevels = (new Boolean(System
				.getProperty("DEBUG"))).booleanValue();
		if (doShowDebugLogLevels == true) {
			loglevelSimplePair = new SimplePair(Helper.getLocalizedText(locale,
					"formPrefs.logLevelKey.debug"), new Integer(ILog.DEBUG));
			logLevelList.add(loglevelSimplePair);
			loglevelSimplePair = new SimplePair(Helper.getLocalizedText(locale,
					"formPrefs.logLevelKey.all"), new Integer(ILog.ALL));
			logLevelList.add(loglevelSimplePair);
		}
		
		// Created before the try so that the finally block deletes it on every path, including the
		// early return below.
		IProcessContext context = Helper.createContext(session);
		try {
			// Register this read-only event transaction.
			EventTransaction.register(context);

			/*
			 * Display server globals.
			 */
			IServerGlobalsCtl serverGlobalsCtl = (IServerGlobalsCtl) Utils
					.getComponent(serverGlobalsCtlClass==null ? (serverGlobalsCtlClass=loadClass("com.adobe.bauhaus.controller.server.IServerGlobalsCtl")): serverGlobalsCtlClass);
			IStatus status = serverGlobalsCtl.getServerGlobals(context); 


			// On a failed status the fields keep their defaults, and the context is still released
			// by finally.
			if ( status.isOK() == false ) {
				return;
			}

			IServerGlobals globals = (IServerGlobals) StatusVisitors
					.createFirstResultFromStatus(status, 
							serverGlobalsClass==null ? (serverGlobalsClass=loadClass("com.adobe.bauhaus.model.server.IServerGlobals")): serverGlobalsClass);

			if (globals != null) {
				// The assert runs only when assertions are enabled; the wrapper values below are
				// unboxed into primitive fields, which throws NullPointerException for any null.
				assert globals.isShareProjects() != null
						&& globals.getLogLevel() != null
						&& globals.getFtpProxyPort() != null
						&& globals.getHttpProxyPort() != null
						&& globals.isCompressLogs() != null : "Must not be null!";

				servername = globals.getName();
				remoteVisible = globals.isShareProjects();
				authorizedAccessOnly = globals.isAuthorizedAccessOnly();
				loglevel = globals.getLogLevel();
				ftpproxy = globals.getFtpProxy();
				ftpproxyport = globals.getFtpProxyPort();
				httpproxy = globals.getHttpProxy();
				httpproxyport = globals.getHttpProxyPort();
				logfilesize = globals.getLogSizeAsKB();
				logfilecompress = globals.isCompressLogs();
			}
		} finally {
			Helper.deleteContext(context);
		}
	}

	/**
	 * Stores the form values in the server globals.
	 */
	public void save() {
		// Uses a fresh context, separate from the one init used, and deletes it in finally even if
		// a setter throws.
		IProcessContext context = Helper.createContext(session);
		try {
			// Register this event transaction.
			EventTransaction.register(context);

			/*
			 * Store server globals.
			 */

			IServerGlobalsCtl serverGlobalsCtl = (IServerGlobalsCtl) Utils
					.getComponent(serverGlobalsCtlClass==null ? (serverGlobalsCtlClass=loadClass("com.adobe.bauhaus.controller.server.IServerGlobalsCtl")): serverGlobalsCtlClass);

			serverGlobalsCtl.setName(context, servername);

			// The controller takes wrapper objects, so each primitive boolean or int field is
			// boxed before the call.
			serverGlobalsCtl.setAuthorizedAccessOnly(context, new Boolean(authorizedAccessOnly));
			
			serverGlobalsCtl.setLogLevel(context, loglevel);

			serverGlobalsCtl.setFtpProxy(context, ftpproxy, new Integer(
					ftpproxyport));

			serverGlobalsCtl.setHttpProxy(context, httpproxy, new Integer(
					httpproxyport));

			// Passed as-is in kB, the same unit init read through getLogSizeAsKB.
			serverGlobalsCtl.setLogSize(context, logfilesize);

			serverGlobalsCtl.setCompressLogs(context, new Boolean(logfilecompress));

			serverGlobalsCtl.setShareProjects(context, new Boolean(remoteVisible));
		} finally {
			Helper.deleteContext(context);
		}
	}

	public void validate(ActionMapping mapping, ActionErrors errors,
			HttpServletRequest request) {
	}

	/**
	 * Browsers submit nothing for an unchecked checkbox, so these three flags are cleared before
	 * population; otherwise a flag that was true would stay true after the user unchecked it.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		remoteVisible = false;
		authorizedAccessOnly = false;
		logfilecompress = false;
	}

	public String getFtpproxy() {
		return ftpproxy;
	}

	public int getFtpproxyport() {
		return ftpproxyport;
	}

	public String getHttpproxy() {
		return httpproxy;
	}

	public int getHttpproxyport() {
		return httpproxyport;
	}

	public boolean isLogfilecompress() {
		return logfilecompress;
	}

	public long getLogfilesize() {
		return logfilesize;
	}

	public Integer getLoglevel() {
		return loglevel;
	}

	public boolean isRemoteVisible() {
		return remoteVisible;
	}

	public String getServername() {
		return servername;
	}

	public String getAppearance() {
		return appearance;
	}

	public List getAppearanceList() {
		return appearanceList;
	}

	public List getLoglevelList() {
		return logLevelList;
	}

	public void setFtpproxy(String ftpproxy) {
		this.ftpproxy = ftpproxy;
	}

	public void setFtpproxyport(int ftpproxyport) {
		this.ftpproxyport = ftpproxyport;
	}

	public void setHttpproxy(String httpproxy) {
		this.httpproxy = httpproxy;
	}

	public void setHttpproxyport(int httpproxyport) {
		this.httpproxyport = httpproxyport;
	}

	public void setLogfilecompress(boolean logfilecompress) {
		this.logfilecompress = logfilecompress;
	}

	public void setLogfilesize(long logfilesize) {
		this.logfilesize = logfilesize;
	}

	/**
	 * Assigns only a value that matches an entry in logLevelList and otherwise leaves loglevel
	 * unchanged. For example, a submitted DEBUG value is ignored when the DEBUG property is off.
	 * This requires init to have built the list and a non-null argument.
	 */
	public void setLoglevel(Integer loglevel) {
		for (Iterator iter = logLevelList.iterator(); iter.hasNext();) {
			SimplePair pair = (SimplePair) iter.next();
			if (loglevel.equals(pair.getValue())) {
				try {
					this.loglevel = (Integer) pair.getValue();
					break;
				} catch (NumberFormatException ex) {
				}
			}
		}
	}

	public void setRemoteVisible(boolean remoteVisible) {
		this.remoteVisible = remoteVisible;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public void setAppearance(String appearance) {
		this.appearance = appearance;
	}

	public boolean isAuthorizedAccessOnly() {
		return authorizedAccessOnly;
	}

	public void setAuthorizedAccessOnly(boolean authorizedAccessOnly) {
		this.authorizedAccessOnly = authorizedAccessOnly;
	}

	// Cached class lookups
	static Class simplePairClass;
	/**
	 * Filled lazily by the ternaries at each use, so the first caller resolves the class and later
	 * callers reuse it.
	 */
	static Class serverGlobalsCtlClass;
	static Class serverGlobalsClass;
	static Class formPrefsClass;
	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError, which lets the lazy class
	 * lookups run inside expressions without any try block.
	 */
	static Class loadClass( String classname) {
		try {
			return Class.forName( classname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage());
		}
	}
}
