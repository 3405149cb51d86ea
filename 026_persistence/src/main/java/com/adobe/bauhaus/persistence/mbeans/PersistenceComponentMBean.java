/*
 * Exposes management attributes and operations over the persistence layer's object cache. Cache
 * size and instance count are read from the cache manager that ServiceAdmin supplies,
 * getInstanceCount groups the cached objects by class, and flushSharedWrappers hands off to the
 * WrapManager singleton. Each getter looks up the cache manager again on every call, so nothing is
 * kept between calls.
 */
package com.adobe.bauhaus.persistence.mbeans;

import com.adobe.bauhaus.core.mbeans.ComponentMBean;
import com.adobe.bauhaus.model.internal.WrapManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;

public class PersistenceComponentMBean extends ComponentMBean
{

    public PersistenceComponentMBean() throws MBeanException, RuntimeOperationsException
    {
	super();
    }

    public long getCacheSize() throws Exception
    {
	com.persistence.ddc.admin.CacheMgr cacheMgr = com.persistence.ddc.admin.ServiceAdmin.getInstance()
		.getCacheMgr();
	return cacheMgr.getCacheSize();
    }

    public int getNumInstances() throws Exception
    {
	com.persistence.ddc.admin.CacheMgr cacheMgr = com.persistence.ddc.admin.ServiceAdmin.getInstance()
		.getCacheMgr();
	return cacheMgr.getNumInstances();
    }

    public String[] getInstanceCount() throws Exception
    {
	Map resultMap = new HashMap();
	com.persistence.ddc.admin.CacheMgr cacheMgr = com.persistence.ddc.admin.ServiceAdmin.getInstance()
		.getCacheMgr();
	Collection allInstances = cacheMgr.getAllInstances(0);
	Iterator it = allInstances.iterator();
	while (it.hasNext())
	{
	    com.persistence.ddc.pdo.PDO obj = (com.persistence.ddc.pdo.PDO) it.next();
	    String key = obj.getClass().getName();
	    // The map keeps one boxed count per runtime class name and replaces it on each hit; three
	    // cached objects of one class end up as that name mapped to 3.
	    Integer count = (Integer) resultMap.get(key);
	    if (count == null)
		count = new Integer(0);
	    count = new Integer(count.intValue() + 1);
	    resultMap.put(key, count);
	}
	// The array holds one string per distinct class, in HashMap iteration order, each formatted as
	// "name = count" with a trailing newline.
	String[] result = new String[resultMap.size()];

	int i = 0;
	it = resultMap.entrySet().iterator();
	while (it.hasNext())
	{
	    Map.Entry entry = (Map.Entry) it.next();
	    result[i] = new StringBuffer().append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n')
		    .toString();
	    i++;
	}
	return result;
    }

    public void flushSharedWrappers()
    {
	WrapManager.getInstance().flushSharedWrappers();
    }

    public void performTestCode()
    {
    }

}
