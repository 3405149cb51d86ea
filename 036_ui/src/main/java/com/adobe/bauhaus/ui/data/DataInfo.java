package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.controller.server.IServerGlobalsCtl;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.SIFCheck;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.UIException;
import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.utils.AuthTool;
import com.adobe.bauhaus.ui.utils.HelpParser;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.utils.component.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataInfo extends AbstractValidatorForm implements Constants {

    public void validate(
        ActionMapping mapping,
        ActionErrors errors,
        HttpServletRequest request)
    {
    	// do nothing
    }

    //  ----------------------------------------------
    //  Members
    //  ----------------------------------------------

    /** the help file name and path that has been read for performance reason */
    private static Map helpTable = null;

    /**
     * Not read or written anywhere in the code shown.
     */
    private static Locale fixedResponseLanguage = null;
    private static Set supportedHelpLanguages = null;
    /**
     * Static, so the system-account check in isShowSysaccount runs at most once per class loader,
     * not once per session.
     */
    private static boolean sysaccountShown = false;
    
    
    private String generalStatusMessage = "";

	// the locale that has been selected in the corner of the screen in UI
	// if it is not selected from there, the locale is the browser's locale
    private Locale locale = null;
	
    private IServerGlobals serverGlobals = null;

    private HttpSession session;

   
    //  ----------------------------------------------
    //  Methods
    //  ----------------------------------------------

    /**
     * initializes all necessary resources and variables
     */
    public void init(HttpSession session, Locale browserLocale) {
        this.session = session;
        // The checked locale is also stored under the Struts locale session key, so Struts message
        // lookups use the same language as this form.
        this.locale = Message.getCheckedLocale(browserLocale);
        session.setAttribute("org.apache.struts.action.LOCALE", locale);
    }
    
    /** get the serverGlobals stuff from server; it is fetched once and cached */
    private synchronized IServerGlobals getServerGlobals() {
    	// A fresh anonymous context is made and deleted on every call, even when the globals are
    	// already cached.
    	IProcessContext localContext = ContextFactory.createAnonymous();
    	try {
	    	EventTransaction.register(localContext);	
	        if (serverGlobals == null) {
	            IServerGlobalsCtl serverCtl = (IServerGlobalsCtl) 
	                Utils.getComponent(IServerGlobalsCtl.class);
	            IStatus status = serverCtl.getServerGlobals(localContext);
	            // A failed fetch is not cached; serverGlobals stays null and the next call tries
	            // again.
	            if (!status.isOK()) {
	                return null;
	            }
	            serverGlobals = (IServerGlobals)
	                StatusVisitors.createFirstResultFromStatus(status, IServerGlobals.class);
	        }
    	} finally {
    		Helper.deleteContext(localContext);
    	}
        return serverGlobals;
    }
    
    
    
    /** Bauhaus's version string */
    public String getVersionString() {
        return Core.getVersionString();
    }
    /** get the name of the current user */
    public String getCurrentUser() {
        IUser user = getCurrentUserObj();
        return (user != null) ? user.getName() : "<unknown user>";
    }
    
    /** get the current User of the user interface */
    public IUser getCurrentUserObj() {
        return (IUser) this.session.getAttribute(Constants.DATA_CURRENT_USER);
    }
    
    /** determines if the current user has System Administration role */
    public boolean isCurrentUserSysAdmin() {
        IUser user = getCurrentUserObj();
        if (user != null) {
            IRole role = user.getSystemRole();
            if (role != null) {
                // Decided only by this exact role-name string; a user or role that is null counts
                // as not an administrator.
                return "System Administrator".equals(role.getName());
            }
        }
        return false;        
    }
    
    /**
     * get the server's url 
     */
    public String getServerUrl() {
    	// Without server globals this returns an empty string rather than null. The same holds for
    	// the server name and the WebDAV URL.
    	return (getServerGlobals() != null) ? getServerGlobals().getServerUrl() : "";
    }
    
    /** get the servername */
    public String getServerName() {
    	return (getServerGlobals() != null) ? getServerGlobals().getName() : "";
    }
    
    /** get the webdav url followed by the localized project name */
    public String getWebdavUrl() {
        // The localized project name is appended straight after the WebDAV URL, with no separator
        // added here.
        String projectName = com.adobe.bauhaus.ui.utils.Helper.getLocalizedText(
                this.getLocale(), "Txt.WebdavProjectName");
        return (getServerGlobals() != null) ? 
                getServerGlobals().getWebDAVUrl() + projectName : "";
    }
    
    /** get the format for date presentation: mmddyyyy, ddmmyyyy as int */
    public int getLocaledateformat() {
    	// Decided by the first character of the locale's short date pattern. 'd' gives 2 and 'y'
    	// gives 3, or 4 when the language is Japanese. Anything else gives the default 1, and so
    	// does a null locale.
    	int localedateformat = 1; 
    	if (this.getLocale() != null) {
        	SimpleDateFormat frmt = 
            	(SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, this.getLocale());
        	String frm = frmt.toLocalizedPattern();
        	switch (frm.charAt(0))      {
            	case 'd' 	: localedateformat = 2; break;
            	case 'y'	: if (locale.getLanguage().equals("ja")) 
                				localedateformat = 4; // yyyyMMdd, Japanese
                			else localedateformat  = 3; // yyyyMMdd
                			break;
            	default: 	localedateformat  = 1;  // MMddyyyy
        	} // switch
    	} // if
    	return localedateformat;
   	} 
    
    /** put up information window about system user before login */
    public boolean isShowSysaccount() {
    	// The flag is set before the login attempt, so even a failed login means no later call
    	// tries again. Only a successful login with the default system account, plus the server
    	// globals flag, can make this true.
    	if (!sysaccountShown) {
    		sysaccountShown = true;
    		ActionErrors errors = new ActionErrors();
            boolean success = AuthTool.login(session, "system", "system", errors);
            if (success) {
                return (getServerGlobals() != null) ? getServerGlobals().isShowChangePWPopup().booleanValue() : false;
            }
    	}
   		return false;
   	}
    
    /** disables further notifications of show sysaccount */
    public void disableShowSysaccount() {
        IProcessContext context = Helper.createContext(this.session);
        try {
            EventTransaction.register(context);
            IServerGlobalsCtl serverCtl = (IServerGlobalsCtl) 
			    Utils.getComponent(IServerGlobalsCtl.class);
            // Clears the flag on the server, which is what isShowSysaccount reads.
            serverCtl.setShowChangePWPopup(context, Boolean.FALSE);
        } finally {
        	Helper.deleteContext(context);
        }
    }
    
    public String getGeneralStatusMessage() {
    	return this.generalStatusMessage;
    }
    
    public void setGeneralStatusMessage(String message) {
    	this.generalStatusMessage = message;
    }
    
    /** get registrated user */
    public String getRegistrationName() {
    	String regString = SIFCheck.getRegUser();
    	String regCompany = SIFCheck.getRegCompany();
    	// The company is appended only when it is non-empty, giving "user, company".
    	if (regCompany.length() != 0) regString += ", " + regCompany;
    	return regString;
    }
    
    /** provide registration number */
    public String getRegistrationNumber() {
    	return SIFCheck.getMaskRegSN();
    }
    
    /** provide server relevant infos */
    public String getServerOS() {
    	String infostr = System.getProperty("os.name");
    	infostr += " (";
    	infostr += System.getProperty("os.version");
    	infostr += " / ";
    	infostr += System.getProperty("os.arch");
    	infostr += ")";
    	return infostr;
    }
   	public String getJavaVMVersion() {
   		return System.getProperty("java.version");
   	}
    	
   	public String getServerLocale() {
    	String infostr = Locale.getDefault().getDisplayName();
    	// Outside the US default, the English display name is added in brackets after the
    	// localized one.
    	if (!Locale.getDefault().equals(Locale.US)) {
    		infostr += " [";
    		infostr += Locale.getDefault().getDisplayName(Locale.US);
    		infostr += "]";
    	}
    	return infostr;
   	}
    	
   	public Date getStarttime() {
   		return Core.getStarttime();
   	}
    	
   	public String getUptime() {
   		Date starttime = Core.getStarttime();
   		String infostr = "";
   		// The milliseconds since start are split by repeated division into seconds, minutes, hours
   		// and days. For example, 90,061 seconds gives 1 second and 1 minute, then 1 hour, then 1
   		// day, which formats as "1 day 01:01:01".
   		long diff = new java.util.Date().getTime() - starttime.getTime();
   		
   		// convert to seconds
   		diff /= 1000;
   		long secs = diff % 60;
   		diff /= 60;
		long mins = diff % 60;
   		diff /= 60;
		long hrs = diff % 24;
   		diff /= 24;
   		// Days are left out when zero, and the singular is used for exactly one.
   		if (diff > 1) 
   			infostr += diff + " days ";
   		else if (diff == 1) 
   			infostr += "1 day ";
   		// Each of hours, minutes and seconds is padded with a leading zero to two digits.
   		if (hrs < 10) infostr += '0';
   		infostr += hrs + ":";
   		if (mins < 10) infostr += '0';
   		infostr += mins + ":";
   		if (secs < 10) infostr += '0';
   		infostr += secs;
   		return infostr;
   	}

    /** Database connection */
   	public String getDatabase() { return "PrimeBase 4";
   	}
   	
    public Locale getLocale() {  	
    	return locale;
    }
    
    /**
     * The locale parameter, not the form's own locale, picks the help language. A key missing from
     * the help map is logged and raised as a UIException, so callers must be ready for it.
     */
    public String getHelpUrl(Locale locale, String helpBasePath, String key)
    	throws UIException {
    		
        String helpFile = (String) getHelpTable(helpBasePath).get(key);
        if (helpFile != null) {
            StringBuffer helpUrl = new StringBuffer(32);
            helpUrl.append(getCurrentHelpLanguage(helpBasePath, locale)).append("/").append(helpFile);
            return helpUrl.toString();
        }
        
        String msg = "The help definition for key '" + key + "' is missing!";
        UIComponent.getCLog().error(this, msg);
        throw new UIException(msg, null);
    }

	public String getImagePath() {
		// The locale goes through the same check as in init, so the folder name is the checked
		// locale's language code.
		return "/admin/img/" + Message.getCheckedLocale(locale).getLanguage();
	} 

    /** returns the locale's language if help exists for it, else the default language */
    private String getCurrentHelpLanguage(String helpPath, Locale locale) {
        String language = locale.getLanguage();

        if (language != null && getSupportedHelpLanguages(helpPath).contains(language)) {
            return language;
        }
        // Falls back to the message default language when no help folder exists for the requested
        // one.
        return Message.DEFAULT_LOCALE.getLanguage();
    }

    private Set getSupportedHelpLanguages(String helpPath) {
        // Filled once and then kept in a static field, so later calls ignore the helpPath they
        // pass. Each subfolder name under the path counts as one supported language code.
        if (supportedHelpLanguages == null) {
            supportedHelpLanguages = new TreeSet();
        
            // Read the all supported directories, each of them represents one language.
		    File file = new File(helpPath);
			if (file.exists()) {
			    File[] list = file.listFiles();
			    for (int i = 0; i < list.length; ++i) {
			        File langDir = list[i];
					if (langDir.isDirectory()) {
					    supportedHelpLanguages.add(langDir.getName());
					}
			    }
			}
        }
        return supportedHelpLanguages;
    }
    
    /**
     * The help map is read from helpmap.html under the base path on the first call only; later
     * base paths have no effect.
     */
    private synchronized Map getHelpTable(String helpBasePath) {
        if (helpTable == null) {
            File helpMapFile = new File(helpBasePath, "helpmap.html");
            helpTable = HelpParser.createTable(helpMapFile);
        }
        return helpTable;
    }
    
    /**
     * Determine the start mode of webapp and its connected common component if any.
     */
    public boolean isLocal() {
	    // The mode is read from a context built from the session; this context is not deleted
	    // here.
	    IProcessContext ctx = Helper.createContext(session);
	    return ctx.isLocalMode();
	}
	
	public HttpSession getSession() {
		return this.session;
	}

}
