/*
 * Wraps objects in a dynamic proxy that logs each interface call with its arguments and elapsed
 * milliseconds, but only when the TIMING system property is true. Otherwise decorate returns the
 * object unchanged. The proxy implements every interface of the object's class and its
 * superclasses, and the handler forwards each call to the wrapped object.
 */
package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.BootLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class TimingInvocationHandler implements InvocationHandler {

	/**
	 * Read once when the class loads, so changing the property later has no effect.
	 */
	private static final boolean DECORATE = Boolean.getBoolean("TIMING");

	private Object delegate;

	public static final Object decorate(Object object) 
	{
		Object result = object;
		if (DECORATE) 
		{
			// The LinkedHashSet drops interfaces repeated across the hierarchy while keeping their
			// first-seen order. The proxy can be cast only to these interfaces, not to the
			// object's own class.
			Class[] interfaces = (Class[]) new LinkedHashSet(getInterfaces(object.getClass())).toArray(new Class[0]);
			result = Proxy.newProxyInstance(object.getClass().getClassLoader(), interfaces, new TimingInvocationHandler(object));
		}
		return result;
	}

	
	private static List getInterfaces(Class clazz) 
	{
		// Recursion ends above Object, whose superclass is null.
		if (clazz == null)
			return Collections.EMPTY_LIST;
		
		List result = new ArrayList();
		Class interfaces[] = clazz.getInterfaces();
		result.addAll(Arrays.asList(interfaces));
		result.addAll(getInterfaces(clazz.getSuperclass()));
		return result;
	}

	private TimingInvocationHandler(Object delegate) 
	{
		this.delegate = delegate;
	}
	
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable 
	{
		long start = System.currentTimeMillis();
		try 
		{
			// Exceptions from the delegate are unwrapped from InvocationTargetException; the
			// finally block logs in either case.
			return method.invoke(delegate, args);
		}
		catch (InvocationTargetException e)
		{
			// Rethrows the delegate's own exception so callers see it unwrapped.
			throw e.getCause();
		}
		finally 
		{
			long stop = System.currentTimeMillis();
			// Builds a line such as "Foo.bar(1, x); 12". A call with no arguments has null args
			// and prints "()".
			StringBuffer arguments = new StringBuffer("(");
			if (args != null) 
			{
				for (int i = 0; i < args.length; i++) 
				{
					arguments.append(args[i]);
					if (i < args.length - 1) 
					{
						arguments.append(", ");
					}
				}
			}
			arguments.append(")");
			BootLog.getInstance().info(
					 new StringBuffer().append(delegate.getClass().getName())
							.append('.').append(method.getName())
							.append(arguments.toString()).append("; ").append(stop - start).toString());
		}
	}
}
