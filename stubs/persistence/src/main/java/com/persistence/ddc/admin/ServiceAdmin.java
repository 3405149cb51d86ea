/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.admin;

/** Entry to the administration API. */
public class ServiceAdmin {
    private static final ServiceAdmin INSTANCE = new ServiceAdmin();
    private final DBClassMgr dbClassMgr = new DBClassMgr();
    private final CacheMgr cacheMgr = new CacheMgr();

    public static ServiceAdmin getInstance() throws ServiceException { return INSTANCE; }

    public DBClassMgr getDBClassMgr() throws ServiceException { return dbClassMgr; }

    public CacheMgr getCacheMgr() throws ServiceException { return cacheMgr; }
}
