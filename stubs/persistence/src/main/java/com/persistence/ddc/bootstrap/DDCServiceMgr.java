/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.bootstrap;

public class DDCServiceMgr {
    private static final DDCServiceMgr INSTANCE = new DDCServiceMgr();
    volatile int state;

    public static DDCServiceMgr getInstance() { return INSTANCE; }

    /** 1 = running, 0 = not initialised or shut down. */
    public int getState() { return state; }
}
