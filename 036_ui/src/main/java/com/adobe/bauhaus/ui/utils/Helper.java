package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.internal.UnitOfWork;
import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.data.Constants;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.util.MessageResources;

/**
 * Helper Type.<br>
 * This class contains useful helper methods. 
 * The constructor of <code>Helper</code> is <code>private</code> to prevent 
 * creating an instance.<br>
 * 
 */
public class Helper implements Constants {

	/**
	 * Factor used for calculation of 'nice' units.
	 */
	private static final double PERCENTSTEP = 0.75;
	/**
	 * Units for the binary 1KB=1024byte scale.
	 */
	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB", "PB" };
	/**
	 * Max exeponent of used unit.
	 */
	final static int MAXPOWER = UNITS.length - 1;
	
	/**
	 * The user controller. This controller instance is used to search for user objects.
	 */
	private static IUserController userCtl = null;
	/**
	 * MessageResources for ui properties
	 */
	private static MessageResources resources = null;

    /**
     * Creates a new <code>Helper</code> instance.<br>
     * Nobody should create instances of <code>Helper</code>
     * because it contains only static methods.
     * 
     */
    private Helper() {
        
        // nothing to do
        
    }

    /**
     * Returns the requested attribute from the session of the specified
     * request. If the attribute is <code>null</code> creates a new instance
     * of the specified class, stores it at the specified name and returns
     * this new instance.<br> 
     * 
     * @param request  The <code>HttpServletRequest</code> object 
     *                 to retrieve or create the attribute from.
     * @param name     The name of the requested attribute.
     * @param attrClass The <code>Class</code> object describing the requested
     *                 class, used to create and store a default value if the
     *                 specified attribute is not stored in the session.
     * @return  The attribute or the new instance object, or null if neither
     *          the attribute nor a class is given.
     * @exception BauhausRuntimeException If create attribute failed.
     */
    public static Object useAttribute(    
        								final HttpServletRequest request,
    							        final String name, 
    								    final Class attrClass) {

        // Each call creates the session if the request has none yet, so the attribute is always
        // stored in a live session.
        return useAttribute(request.getSession(),name,attrClass);
    }	    

    
    /**
     * Returns the requested attribute from the specified sesion. If the
     * attribute is <code>null</code> creates a new instance of the specified
     * class, stores it at the specified name and returns this new instance.<br> 
     * 
     * @param session  The <code>HTTPSession</code> object 
     *                 to retrieve or create the attribute from.
     * @param name     The name of the requested attribute.
     * @param attrClass The <code>Class</code> object describing the requested
     *                 class, used to create and store a default value if the
     *                 specified attribute is not stored in the session.
     * @return  The attribute or the new instance object, or null if neither
     *          the attribute nor a class is given.
     * @exception BauhausRuntimeException If create attribute failed.
     */
    public static Object useAttribute(    
        								final HttpSession session,
    							        final String name, 
    								    final Class attrClass) {
    	
        // The read, the null check and the store are not synchronized, so two concurrent requests
        // in one session can each create and store their own instance; the last store wins.
        try {
            
            // get the requested attribute
            
            Object attr = session.getAttribute(name);
            
            // check - if no such attribute exists
        	// and a class for the default is passed
            
            if ((attr == null) && (attrClass != null)) {
                                                                                                                        
            	// update the attribute by new object
            	
                attr = attrClass.newInstance();
                
               	// set the new attribute in the session
               	
                session.setAttribute(name,attr);
                
            }
            
            // A null return is possible only when the attribute is missing and attrClass is null.
            return attr;
            
        }
        catch (InstantiationException e) {
            
            // create status and throw exception
            
            throw new BauhausRuntimeException(
            		new Status("com.adobe.bauhaus.ui",IStatus.ERROR,99,
				             "Helper.useAttribute() failed!",e));
        	
        }
        catch (IllegalAccessException e) {
            
            // create status and throw exception
            
            throw new BauhausRuntimeException(
            		new Status("com.adobe.bauhaus.ui",IStatus.ERROR,99,
				        	 "Helper.useAttribute() failed!",e));
            
        }
        
    }


    /**
     * Method for translate text using code as key and params as arguments.
     * String with text need to have arguments syntax {0}, {1}, ...
     * @param locale The locale (if null then Locale.getDefault())
     * @param key The code to resource string
     * @return Translated text
     */
    public static String getLocalizedText(final Locale locale, final String key) {
    	// An empty argument array is passed, so any {0} placeholder in the message text is left as
    	// it stands.
    	return getLocalizedText(locale, key, new Object[0]);
    }

    public static String getLocalizedText(
		Locale locale, final String key, final String arg0) {
    	return getLocalizedText(locale, key, new Object[] { arg0 });
    }

    public static String getLocalizedText(
		Locale locale, final String key, final Object args[]) {
    	// The bundle is created lazily and the check is not synchronized; parallel first calls may
    	// each build one, and the last assignment is kept.
    	if (resources == null) {
    		// The config name here must match the one UIMessageResourcesFactory tests for, or the
    		// cast to UIMessageResources fails.
    		resources = (UIMessageResources) UIMessageResourcesFactory
			.createFactory().createResources(
				"com.adobe.bauhaus.ui.messages.messages");
    	}
    	if (locale == null) {
    		locale = Locale.getDefault();
    	}
    	// This goes through the three-argument getMessage, which the UIMessageResources override
    	// of the two-argument form may not cover.
    	return resources.getMessage(locale, key, args);
    }

    /**
	 * Get abbreviation - substring with some ... for text "too long"
	 * @param txt Text to abbrev.
	 * @param size Max size of string.
	 * @return Prefix of text up to size.
	 */
	public static String getAbbreviation(final String txt, final int size) {
		if (txt != null) {
			// Sizes below 3 leave no room for the "..." marker, so the text is cut hard instead.
			// Example: "abcdefgh" with size 5 gives "ab...", and with size 2 gives "ab".
			if (txt.length() > size && size >= 3) {
				String result = new StringBuffer()
					.append(txt.substring(0,size-3))
					.append("...").toString();
				return result;
			} else if (txt.length() > size) {
				// A negative size makes substring throw StringIndexOutOfBoundsException.
				return txt.substring(0,size);
			}
			return txt;
		} else {
			return "";
		}
	}

	/**
	 * Get postfix - substring with ... in text
	 * @param txt Text to postfix.
	 * @param size Max size of string.
	 * @return Postfix of text up to size.
	 */
	public static String getPostfix(final String txt, final int size) {
		if (txt != null) {
			// This keeps the tail of the text. Example: "abcdefgh" with size 5 gives "...fgh"; the
			// substring starts at 8-5+3=6.
			if (txt.length() > size && size >= 3) {
				String result = new StringBuffer()
					.append("...")
					.append(txt.substring(txt.length()-size+3)).toString();
				return result;
			} else if (txt.length() > size) {
				return txt.substring(txt.length()-size);
			}
			return txt;
		} else {
			return "";
		}
	}

	/**
	 * Message system for switch the fold flag true->false and false->true
	 * in objects properties. Uses a Thread.sleep(1000) if user 
	 * <<u>Internet Explorer on Windows</u>>.
     * 
     * @param request   The HTML request object.
     * @param form      The struts form.
     * @param errors    The struts error messages.
     * 
     * @throws  Exception    The exception on failures.
     */
    public static void actionFold(
    							final HttpServletRequest request,
    							final ActionForm form,
    							final ActionErrors errors)
    throws Exception {
    	
        final String userAgent = request.getHeader("User-Agent");
        
        // The pause applies only when both "MSIE" and "Windows" appear in the User-Agent; a
        // missing header skips it.
        if ((userAgent != null)
                    && (userAgent.indexOf("MSIE") >= 0) 
                    && (userAgent.indexOf("Windows") >= 0)) {
        	
        	// make stop for client to be sure
        	// that all request-data is sent before delete it on server
        	// by deleting filed
        	
        	Thread.sleep(1000);
        	
        }    	

	    // get parameter
	    
		final String flag = request.getParameter("fold");

		// The parameter may be null; the two-argument overload then changes nothing but still adds
		// the empty error.
		actionFold(flag,form,errors);
		
    }

    /**
     * Message system for switch the fold flag true->false and false->true
     * in objects properties.
     * 
     * @param flag		String with the flag name for switching status.
     * @param form      The struts form.
     * @param errors    The struts error messages.
     * 
     * @throws  Exception    The exception on failures.
     */
    public static void actionFold(
    	final String flag, 
    	final ActionForm form, 
    	final ActionErrors errors) 
    throws Exception {

		// action switch fold flag
	
		if ((flag != null) && (flag.length() > 0) && isFormPropertyPath(flag)) {
	        
	        // get object by set property path
	        
	        final Object obj = PropertyUtils.getProperty(form,flag);
	        
	        // Non-Boolean and null property values are left unchanged, so only Boolean properties
	        // are toggled.
	        if (obj instanceof Boolean) {
	            
		        // get boolean flag status
		        
		        final boolean flagValue = ((Boolean) obj).booleanValue();
		        
		        // switch status
		        
		        PropertyUtils.setProperty(form,flag,new Boolean(!flagValue));
	            
	        }		    
		}
		
		// An empty error is always added, even when nothing was toggled; callers use it as the
		// signal that the action has ended.
		errors.add("",new ActionError(""));
		
    }
    
    /**
     * Message system for sort a SortedList object.
     * 
     * @param request   The HTML request object.
     * @param form      The struts form.
     * @param errors    The struts error messages.
     * 
     * @throws  Exception    The exception on failures.
     */
    public static void actionSort(
    							final HttpServletRequest request,
    							final ActionForm form,
    							final ActionErrors errors)
    throws Exception {
    	
	    // get parameter
	    
		final String propList = request.getParameter("list");
		// A missing or empty sortBy leaves the list unsorted, but the closing error is still
		// added.
		String compareField = request.getParameter("sortBy");

		// get Session for used HTTPSession
		
		final HttpSession session = request.getSession();
		
		actionSort(session,propList,compareField,form,errors);

    }
   
    
    /**
     * Message system for sort a SortedList object.
     * 
     * @param session   The HTML Session object.
     * @param propList	String with the list name for sorting.
     * @param compareField String with the name of compare field.     
     * @param form      The struts form.
     * @param errors    The struts error messages.
     * 
     * @throws  Exception    The exception on failures.
     */
    public static void actionSort(
    			  final HttpSession session,
    			  final String propList,
    			  final String compareField,
                  final ActionForm form,
                  final ActionErrors errors) 
    throws Exception {
    	
    	// init list object for sorting
    	
    	Object obj = null;
    	
	    // get object from form property,
	    // if that fails get object from session
	    
	    try {
	    	
		    // get object by set property path
		    
			if ((propList != null) && !isFormPropertyPath(propList)) {
				// A name that contains a "class" segment is never resolved against the form; it is
				// only looked up as a session attribute.
				obj = session.getAttribute(propList);
			} else {
				// A null propList reaches PropertyUtils here; if that throws, the catch below
				// falls back to a session lookup with the same null name.
				obj = PropertyUtils.getProperty(form,propList);
			}
	    	
	    } catch (final Exception e) {
	    	
	    	// get object from session by set name
	    	
	    	obj = session.getAttribute(propList);
	    	
	    }
	    
	    // check if object need to be sorted and compareField is set
	    
	    if ((obj != null) && (obj instanceof SortedList) 
	    		&& (compareField != null) && (compareField.length() > 0)) {
	    	
	    	// get SortedList object
	    	
	    	final SortedList list = (SortedList) obj;
	    	
	    	// check if list is empty - not possible to sort an empty list
	    	
	    	if (list.size() > 0) {
	    		
			    // evaluate rereverse flag for sorting
			    
			    boolean reversed = false;
			    
			    // Clicking the column the list is already sorted by flips the direction. Any other
			    // column, or a comparator of another type, starts ascending.
			    if (list.getComparator() != null
			    		&& list.getComparator() instanceof GenericComparator) {
			    	
			    	// get current comparator
			    	 
			    	final GenericComparator c 
			    		= (GenericComparator) list.getComparator();	    		
			    	
			    	// check if current field is the same as selected one
			    	// if so - set reverse mode to the opposite value of current
			    	
			    	if (compareField.equals(c.getCompareField())) {
			    		
			    		// The element type comes from the first entry, so every element is assumed
			    		// to share that class for the compare field.
			    		reversed = !c.isReversed();
			    		
			    	}
			    	
			    }
			    
		    			    
			    // create GenericComparator object to sort the list
			    
			    final Comparator cNew 
			    	= new GenericComparator(
			    			list.get(0).getClass(),compareField,reversed);
			    
			    // sort the list
			    
			    list.setComparator(cNew);
				
			    
	    	}
		    
	    }
	    
	    // set error message as an ending action call
	    
		errors.add("",new ActionError(""));
	    
    }    

    /**
     * Checks that a property path refers to form properties only and does
     * not navigate through the <code>class</code> property of a bean.
     * @param path The property path.
     * @return true if no segment of the path is <code>class</code>.
     */
    private static boolean isFormPropertyPath(final String path) {
    	// The delimiters split on dots, brackets, parentheses and quotes, so "a.class", "a[class]"
    	// and "a('class')" are all rejected; the match ignores case.
    	final StringTokenizer st = new StringTokenizer(path, ".[]()'\"");
    	while (st.hasMoreTokens()) {
    		if ("class".equalsIgnoreCase(st.nextToken().trim())) {
    			return false;
    		}
    	}
    	return true;
    }

    /**
     * Helper create simple pair list.
     * @param keys List to keys
     * @param values List to values
     * @param list List for filling
     * @return Filled list, or a new filled list if the given list is null.
     */
    public static List createSimplePairList(
    			final List keys, final List values, List list) {
    	if (list == null) {
    		list = new ArrayList(0);
    	}
    	// Pairing stops at the shorter list, and positions where either key or value is null are
    	// skipped, so later pairs keep their relative order.
    	int cnt = keys.size();
    	if (cnt > values.size()) {
    		cnt = values.size();
    	}
    	for (int i = 0; i < cnt; i++) {
    		final Object key = keys.get(i);
    		final Object value = values.get(i);
    		if (key != null && value != null) {
    			list.add(new SimplePair(key, value));
    		}
    	}
    	return list;
    }
    
    /**
     * Helper create simple pair list with keys as labels.
     * @param keys List to keys
     * @return Filled list 
     */
    public static List createSimplePairList(final List keys) {
    	// A null key list throws NullPointerException; null entries in it are dropped.
    	final ArrayList list = new ArrayList(0);
    	final Iterator it = keys.iterator();
    	while (it.hasNext()) {
    		final Object key = it.next();
    		if (key != null) {
    			list.add(new SimplePair(key));
    		}
    	}
    	// The capacity is trimmed because these lists are usually kept in the session for the JSP.
    	list.trimToSize();
    	return list;
    }
    
    /**
     * Parse line with string separated by "," char.
     * @param line String line
     * @return List with items or empty list, never null.
     */
    public static List stringToList(final String line) {
    	final ArrayList list = new ArrayList(0);
    	// A null line throws NullPointerException. Empty fields between commas are dropped by the
    	// tokenizer, while all-blank fields become "" after trim.
    	final StringTokenizer st = new StringTokenizer(line, ",");
    	while (st.hasMoreTokens()) {
    		list.add(st.nextToken().trim());
    	}
    	list.trimToSize();
    	return list;
    }

    /**
     * Get numbered name by parsing string from end.
     * @param name Exisitng name
     * @return New name - trailing number incremented, or 2 appended if there is no number.
     */
    public static String getNumberedName(String name) {
		// A null name is treated as empty, which gives "2".
		if (name == null) {
			name = "";
		}
		int pos = name.length()-1;
		final StringBuffer numberStr = new StringBuffer(4);
		// Only trailing ASCII digits are collected, in reverse order, and pos ends just before the
		// first digit.
		while (pos >= 0 && '0' <= name.charAt(pos) && name.charAt(pos) <= '9') {
			// find End of name -> begin of number 
			numberStr.append(name.charAt(pos--));
		}
		int number;
		if (numberStr.length() == 0) {
			// no number -> set number 2
			number = 2;
		} else {
			// reverse number and increment
			numberStr.reverse();
			// Examples: "file9" becomes "file10" and "x007" becomes "x8", because leading zeros
			// are lost. A run of digits beyond the int range makes parseInt throw
			// NumberFormatException.
			number = Integer.parseInt(numberStr.toString())+1;
		}
		// With no digits, "name" becomes "name2", and "" becomes "2".
		name = new StringBuffer()
			.append(name.substring(0, pos+1))
			.append(number).toString();
		return name;
    }

    /**
     * Get human readable file size - with binary unit postfix
     * (KB, MB, GB, TB, PB)
     * @param size File size in bytes
     * @return size in B, KB, MB, GB, TB or PB. Bytes without grouping, KB and MB with
     *         at most 1 fraction digit, larger units with at most 2.
     */
    public static String getHRFileSize(final long size) {
    	// A formatter is built for the default locale on each call.
    	return getHRFileSize(Locale.getDefault(),size);
    }

    /**
	 * Get human readable file size - with binary unit postfix
	 * (KB, MB, GB, TB, PB)
	 * 
	 * @param locale
	 *            Locale to decimal fornatting
	 * @param size
	 *            File size in bytes
	 * @return size in B, KB, MB, GB, TB or PB. Bytes without grouping, KB and MB
	 *         with at most 1 fraction digit, larger units with at most 2.
	 */
	public static String getHRFileSize(final Locale locale, final long size) {
		// Each call builds its own formatter for the given locale, so calls in parallel do not
		// share the fraction and grouping settings.
		final DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(locale);
		df.setGroupingSize(3);
		df.setMaximumFractionDigits(2);
		df.setGroupingUsed(true);
		// shift the multiplier to be x-times large than result (tolerance, so percentage step is dynamic)
		long border = (long) (size / PERCENTSTEP);
		long divisor = 1;
		// The loop starts the divisor at 1024^5 = 2^50, the PB step.
		for (int i = 0; i < MAXPOWER; i++) {
			divisor <<= 10;
		}
		for (int power = MAXPOWER; power >= 0; power--) {
			if (border >= divisor) {
				// At the byte level the grouping is turned off, while KB and MB keep one fraction
				// digit.
				if (power == 0) {
					df.setGroupingUsed(false);
				} else if (power <= 2) {
					// 100kB is ugly
					df.setMaximumFractionDigits(1);
				}
				// convert....
				final double newSize = (double) size / (double) divisor;
				// The unit index equals the power, so UNITS and MAXPOWER must stay in step.
				return new StringBuffer()
					.append(df.format(newSize))
					.append(" ").append(UNITS[power]).toString();
			}
			divisor >>= 10;
		}
		// This is reached only when size is zero or negative; a negative size never meets a
		// divisor.
		return "0 B";
	}
	
	/**
	 * The processcontext class object.
	 */
	static Class processContextClass;
	
	/**
	 * The user class object.
	 */
	static Class userClass;
	
	/**
	 * The controller class.
	 */
	static Class userControllerClass;
	
	/**
	 * Helper to create a IProcessContext object and pass all the settings from request to it.
	 * @param session Current servlet session. 
	 * @return New process context => Never null!
	 */
	public static IProcessContext createContext(final HttpSession session) {
		// get context for client - event log, locale,...
		IProcessContext context;
		try {
			// The class object is cached lazily in a static field; a race between requests only
			// repeats the same lookup.
			context = (IProcessContext) ComponentMgrFactory.getInstance()
					.getExtension(
						((null == processContextClass) 
							? (processContextClass 
							= classForName(
								"com.adobe.bauhaus.core.IProcessContext")) 
							: processContextClass));
		} catch (final ComponentException e) {
			// No Context implementation, use client context instead
			context = new ClientContext();
		}
		// reload the current user and add it to the context
		final IUser currentUser = (IUser) session.getAttribute
			(DATA_CURRENT_USER);
		// The user stored in the session must not be null here, or this throws
		// NullPointerException. The user is loaded again so the context carries current data
		// rather than the session copy.
		final IUser newUser = getUserCtl().getUserByID(
				context, currentUser.getId());
		// The user is stored under the IUser class object as the attribute key.
		context.addAttribute((null == userClass) ? (userClass 
				= classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) 
					: userClass, newUser);
		// pass the desired locale
		context.setClientLocale(
			(Locale) session.getAttribute("org.apache.struts.action.LOCALE"));	

		// A missing attribute gives Boolean.valueOf(null), which is false.
		String localMode = (String)session.getAttribute("isLocalMode");
		context.setIsLocalMode(Boolean.valueOf(localMode));
		
		return context;
	}
	
	/**
	 * Helper to delete a IProcessContext object.
	 * @param context - The current context (does nothing, when it is null!)
	 * @see IProcessContext
	 */
	public static void deleteContext(final IProcessContext context) {
		// These steps are cleanup for the end of a request: the event transaction is deregistered
		// first, then open sessions are checked, then any open transaction is rolled back, and
		// finally a leftover queue lock is released.
		if (context != null) {
            // deregister current event transaction
            
            EventTransaction.deregister(context);
            //check for active sessions:
            if (PersistenceComponent.getSessionManager()!=null) {
            	PersistenceComponent.getSessionManager().checkForActiveSessions();
            }
            
            // Container and persistence failures during cleanup are swallowed so that the end of
            // the request is not interrupted; the queue lock step runs even if the rollback fails.
            try{
            try{
            if(UnitOfWork.hasActiveTransaction()){
                UIComponent.getCLog().fatal(context,"Found active transaction at end of request. Rolled back!",UnitOfWork.getBeginStackTrace());
                NativeTransactionMgr.getInstance().rollback();
            }
            } finally { // release a queue lock left in the context
            	// The lock is removed from the context before it is unlocked, so a later cleanup
            	// pass never sees it again.
            	final SystemLock l = (SystemLock)context.removeAttribute("queuelock");
            	if(l!=null){
                    UIComponent.getCLog().error(context,"Found QueueLock in context, removing");
                    l.unlock();
            	}
            }
            }catch(final ContainerException e){
            	// ignored
            } catch (final PersistenceException e) {
				// ignored
			}
        }
	}
	
	/**
	 * Get the usercontroller (singleton).
	 * @return the user controller
	 * @throws BauhausRuntimeException If create controller failed
	 */
	private static IUserController getUserCtl() {
		// The controller is created lazily and without synchronization; a failure is not cached,
		// so the next call tries again.
		if (userCtl == null) {
			try {
				userCtl = (IUserController) ComponentMgrFactory.getInstance()
						.getExtension(
							(null == userControllerClass 
								? (userControllerClass = classForName(
						"com.adobe.bauhaus.controller.accesscontrol."
								+ "IUserController")) : userControllerClass));
			} catch (final ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		}
		return userCtl;
	}

	/**
	 * Loads a class object by its name.
	 * @param className fully qualified classname as string.
	 * @return Class object, never null
	 * @throws NoClassDefFoundError If class cannot be resolved from classname.
	 */
	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			// A missing class is raised as an Error, since these names are fixed interfaces that
			// the code depends on.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
