package com.adobe.bauhaus.accesscontrol.internal;

import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.events.EventTransaction;

import java.util.Locale;

/**
 * This class creates the process contexts for server processes.
 * 
 * A created context holds the model object representing the current user (IUser), if any.
 */

public class ContextFactory implements com.adobe.bauhaus.core.ContextFactory.IFactory {


	/**
	 * Loaded on first use and then cached. The fields are not synchronized, so concurrent first
	 * calls may each load the class.
	 */
	static Class contextFactoryClass;
	static Class iUserClass;

	/**
	 * Construct a new client context with the passed in user attribute and locale.
	 * 
     * @param user IUser attribute for permission checks
	 * @param locale the locale
	 *
	 * @return a client context for the specified user and locale
	 */
	public IProcessContext create( Object user, Locale locale )	{
        // Only enforced when assertions are enabled. The user may be null.
        assert (user == null || user instanceof IUser) : "user instanceof IUser";
        
        IProcessContext context = new ClientContext();
        
        // Every context built here is registered with EventTransaction before it is returned.
        EventTransaction.register(context);
        
        context.setClientLocale(Message.getCheckedLocale(locale));

        if (user != null) {
            // The user is stored under the IUser class as its key. create(IProcessContext) reads
            // it back under that same key.
            context.addAttribute((iUserClass==null) ? (iUserClass = ContextFactory.loadClass("com.adobe.bauhaus.model.accesscontrol.IUser")):iUserClass, user);
        }
        
        return context;

	}

	/**
	 * Construct a new client context which propagates the locale, the user and the local mode
	 * from a context passed in.
	 *
	 * @param context the passed-in context
	 *
	 * @return a client context the generic attributes of which are propagated from the context passed in
	 */
	public IProcessContext create( IProcessContext context ) {
        assert (context != null) : "context != null";

        IProcessContext newcontext = new ClientContext();
        
        EventTransaction.register(newcontext);
        newcontext.setClientLocale(context.getClientLocale());
        // This is null when the source context has no user.
        IUser user = (IUser) context.getAttribute(iUserClass==null ? (iUserClass = ContextFactory.loadClass("com.adobe.bauhaus.model.accesscontrol.IUser")):iUserClass);
        
        if (user != null) {
            newcontext.addAttribute((iUserClass==null) ? (iUserClass = ContextFactory.loadClass("com.adobe.bauhaus.model.accesscontrol.IUser")):iUserClass, user);
        }
        
        // Only the locale, the user and local mode are carried over. No other attributes are
        // copied.
        newcontext.setIsLocalMode(context.isLocalMode());
        return newcontext;
	}


	/**
	 * Unlike create, this context is not registered with EventTransaction and has no locale or
	 * user set.
	 */
	public IProcessContext createAnonymous() {
		return new ClientContext();
	}

	//
	// Loads a class by name, turning a missing class into a NoClassDefFoundError.
	//
	static Class loadClass(String className) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
