/*
 * Holds integer type codes as constants for the classes that implement or reference this
 * interface. Asset kinds and link kinds form two separate sets, and no value appears twice.
 */
package com.adobe.bauhaus.model.internal;

public interface ITypes
{
	public static final int TYPE_PROJECT = 3;
    public static final int TYPE_FILE_ROOT_CONTAINER = 4;
    public static final int TYPE_FILE = 6;
    public static final int TYPE_FILE_CONTAINER = 7;
    public static final int TYPE_FILE_ITEM_REF = 9;
    public static final int TYPE_FILE_ITEM_PHANTOM = 10;
	public static final int TYPE_WEB_SITE = 11;
	public static final int TYPE_SITE_ROOT_CONTAINER = 12;
    
    /**
     * Each family has its own hundred-block: color 11xx, external 12xx, font 13xx, generic 14xx.
     * Within a family the suffixes run container, item ref, item, root container, master root
     * container. Generic has no item or master constant, so its root container is 1403.
     */
    public static final int TYPE_COLOR_CONTAINER = 1101;
    public static final int TYPE_COLOR_ITEM_REF = 1102;
    public static final int TYPE_COLOR = 1103;
    public static final int TYPE_COLOR_ROOT_CONTAINER = 1104;
    public static final int TYPE_MASTER_COLOR_ROOT_CONTAINER = 1105;
	
	public static final int TYPE_EXTERNAL_CONTAINER = 1201;
    public static final int TYPE_EXTERNAL_ITEM_REF = 1202;
    public static final int TYPE_EXTERNAL = 1203;
    public static final int TYPE_EXTERNAL_ROOT_CONTAINER = 1204;
    public static final int TYPE_MASTER_EXTERNAL_ROOT_CONTAINER = 1205;
    
	public static final int TYPE_FONT_CONTAINER = 1301;
	public static final int TYPE_FONT_ITEM_REF = 1302;
	public static final int TYPE_FONT = 1303;
	public static final int TYPE_FONT_ROOT_CONTAINER = 1304;
    public static final int TYPE_MASTER_FONT_ROOT_CONTAINER = 1305;
    
	public static final int TYPE_GENERIC_CONTAINER = 1401;
	public static final int TYPE_GENERIC_ITEM_REF = 1402;
	public static final int TYPE_GENERIC_ROOT_CONTAINER = 1403;
    
    // link types
    public static final int TYPE_URI_LINK = 1;
    public static final int TYPE_LOGICAL_LINK = 2;

}
