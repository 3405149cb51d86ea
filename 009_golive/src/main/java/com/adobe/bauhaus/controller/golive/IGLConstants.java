/*
 * Holds the constant values of the Go Live controllers, grouped by topic in nested interfaces so
 * callers write qualified names such as IGLConstants.Resource.RESOURCE_TYPE_NORMAL. Every field is
 * implicitly public, static and final, so these are compile-time constants copied into each class
 * that uses them. Changing a value therefore needs those classes recompiled as well.
 */
package com.adobe.bauhaus.controller.golive;

/**
 * The Go Live specific constants defined here are grouped in nested
 * interfaces. This makes it more readable when using these constants in the
 * various Golive components.
 * 
 */
public interface IGLConstants {

    // global constants
    static interface PublishProcessor {
        static final String SIGNATURE = "golive_1.0"; //$NON-NLS-1$
    }

    static interface CreateSiteParams {
        static final String SPECIALFOLDERSETTINGS = "com.adobe.bauhaus.controller.golive.sfs"; //$NON-NLS-1$

        static final String CREATE_HOMEPAGE = "com.adobe.bauhaus.controller.golive.ch"; //$NON-NLS-1$
    }

    // constants for the site homepage
    static interface Site {
        static final String HOMEPAGE_NAME = "index.html"; //$NON-NLS-1$
        static final String HOMEPAGE_TEMPLATE = "homepage.template"; //$NON-NLS-1$
        static final String HOMEPAGE_MIMETYPE = "text/html"; //$NON-NLS-1$
    }

    // special constants return from the reference parser
    static interface RefParser {
        /**
         * The parser statuses are consecutive codes 0 to 5, not bit flags, so they cannot be
         * combined: PARSER_STATUS_OK | PARSER_STATUS_NO_PARSER gives 3, which is
         * PARSER_STATUS_FAILED.
         */
        static final int PARSER_STATUS_NEVER = 0;

        static final int PARSER_STATUS_OK = 1;

        static final int PARSER_STATUS_NO_PARSER = 2;

        static final int PARSER_STATUS_FAILED = 3;

        static final int PARSER_STATUS_MUST_REPARSE = 4;

        static final int PARSER_STATUS_FILE_URL_REBUILD = 5;
    }

    // constants for resources
    static interface Resource {
        /**
         * A Java charset name that resolves to UTF-8, so URL encoding with it turns é into the two
         * escaped bytes %C3%A9.
         */
        static final String URL_ENCODING = "UTF8"; //$NON-NLS-1$

        static final boolean URL_ESCAPING = true;

        // HEAD REV TYPES
        static final int HEAD_REV_TYPE_ALL = 0;

        static final int HEAD_REV_TYPE_ACTIVE = 1;

        static final int HEAD_REV_TYPE_DELETED = 2;

        // RESOURCE TYPES
        static final int RESOURCE_TYPE_NORMAL = 0;

        static final int RESOURCE_TYPE_STATIONARY = 1;

        static final int RESOURCE_TYPE_COMPONENT = 2;

        static final int RESOURCE_TYPE_DESIGNS = 3;

        static final int RESOURCE_TYPE_REVISIONS = 4;

        static final int RESOURCE_TYPE_WORKINGCOPY = 5;

        /**
         * The folder kinds run from 100 to 126 and the system kind is 199. This keeps them apart
         * from the file kinds 0 to 5, so no file kind and folder kind share a value.
         */
        static final int RESOURCE_TYPE_CONTENTFOLDER = 100;

        static final int RESOURCE_TYPE_REVISIONFOLDER = 110;

        static final int RESOURCE_TYPE_DATAFOLDER = 120;

        static final int RESOURCE_TYPE_COMPONENTFOLDER = 121;

        static final int RESOURCE_TYPE_DESIGNSFOLDER = 122;

        static final int RESOURCE_TYPE_STATIONARYFOLDER = 123;

        static final int RESOURCE_TYPE_TEMPLATEFOLDER = 124;

        static final int RESOURCE_TYPE_MARKUPSNIPPETFOLDER = 125;

        static final int RESOURCE_TYPE_SETTINGSFOLDER = 126;

        static final int RESOURCE_TYPE_SYSTEM = 199;

        // PUBLISH STATES
        static final int PUBLISH_STATUS_NEVER = 0;

        /**
         * PUBLISH_STATUS_DEFAULT is defined as this constant, so changing the value here changes
         * the default too.
         */
        static final int PUBLISH_STATUS_ALLWAYS = 1;

        /**
         * PUBLISH_STATUS_IF_NOT_EMPTY has the same value 2, so a switch cannot use both as case
         * labels. A stored value also cannot tell them apart.
         */
        static final int PUBLISH_STATUS_IF_REFERENCED = 2;

        // Equivalent to IF_REFERENCED.
        static final int PUBLISH_STATUS_IF_NOT_EMPTY = 2;

        // SITE LABEL
        static final int SITE_LABEL_DEAULT = 0;

        // SOME DEFAULT VALUES
        static final int PUBLISH_STATUS_DEFAULT = PUBLISH_STATUS_ALLWAYS;

        /**
         * Has the same value 0 as RefParser.PARSER_STATUS_NEVER, but the two constants are not
         * linked.
         */
        static final int REF_PARSER_STATUS = 0;

        static final String METADATA_PROPERTY_PAGETITLE = "http://ns.adobe.com/GoLive/WG/1.0/pagetitle"; //$NON-NLS-1$

        static final String METADATA_PROPERTY_PUBLISHSTATE = "http://ns.adobe.com/GoLive/WG/1.0/publishstate"; //$NON-NLS-1$

        static final String METADATA_PROPERTY_SITELABLE = "http://ns.adobe.com/GoLive/WG/1.0/sitelable"; //$NON-NLS-1$

        static final String METADATA_PROPERTY_FILETYPE = "http://ns.adobe.com/GoLive/WG/1.0/filetype"; //$NON-NLS-1$

        static final String METADATA_PROPERTY_CREATORTYPE = "http://ns.adobe.com/GoLive/WG/1.0/creatortype"; //$NON-NLS-1$

        static final String METADATA_PROPERTY_STATIONARY = "http://ns.adobe.com/GoLive/WG/1.0/stationary"; //$NON-NLS-1$
    }

    /**
     * Each cleanup action is a distinct single bit, so actions are combined with OR and tested
     * with AND. For example, REMOVE_UNUSED_FONTS | ADD_USED_FONTS is 0x42, and (0x42 & 0x40) != 0
     * selects the font removal.
     */
    static interface CleanUpSite {
        static final int COPY_VALID_ORPHAN_FILE = 0x20;

        static final int SHOW_VALID_ORPHAN_FILE = 0x10;

        static final int REMOVE_UNREFERENCED_FILES = 0x400;

        static final int SHOW_UNREFERENCED_FILES = 0x200;

        static final int REMOVE_UNUSED_EXTERNALS = 0x100;

        static final int REMOVE_UNUSED_COLORS = 0x80;

        static final int REMOVE_UNUSED_FONTS = 0x40;

        static final int ADD_USED_EXTERNALS = 0x08;

        static final int ADD_USED_COLORS = 0x04;

        static final int ADD_USED_FONTS = 0x02;
    }

}
