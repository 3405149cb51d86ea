package com.adobe.bauhaus.controller.golive.settings;

/**
 * Names of the settings XML: a section is
 * <pre>
 * &lt;sitesettings section="..." version="1.0"&gt;
 *   &lt;attributes a="..." .../&gt;
 *   &lt;list name="..."&gt;&lt;item&gt;&lt;attributes .../&gt;&lt;/item&gt;...&lt;/list&gt;
 *   &lt;object name="..."&gt;&lt;attributes .../&gt;&lt;/object&gt;
 * &lt;/sitesettings&gt;
 * </pre>
 * The nested interfaces name the sections.
 */
public interface SettingsConstants
{
    /**
     * Settings matches these names exactly and case-sensitively, so renaming one changes which XML
     * is accepted.
     */
    public static final String SITESETTINGS = "sitesettings";
    public static final String SECTION = "section";
    public static final String VERSION = "version";
    public static final String ATTRIBUTES = "attributes";
    public static final String LIST = "list";
    public static final String ITEM = "item";
    public static final String OBJECT = "object";
    public static final String NAME = "name";

    /**
     * Each SECTION_NAME is a value of the section attribute. Settings maps it to its settings
     * class, and Settings.DEFAULT_SECTIONS lists all six.
     */
    public interface Clearup
    {
        public static final String SECTION_NAME = "clearup";
    }

    public interface Export
    {
        public static final String SECTION_NAME = "export";
    }

    public interface Filenamerules
    {
        public static final String SECTION_NAME = "filenamerules";
    }

    public interface Urlhandling
    {
        public static final String SECTION_NAME = "urlhandling";
    }

    public interface Urlmap
    {
        public static final String SECTION_NAME = "urlmap";
    }

    public interface Specialfolders
    {
        public static final String SECTION_NAME = "specialfolders";
    }
}
