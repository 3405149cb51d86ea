package com.adobe.bauhaus.core;

/** This class contains key names for debug sections. */

public class DebugSections {
    
    /** Debug section for the system lock */
    public static final String SYS_LOCK = "systemlock";
    
}
