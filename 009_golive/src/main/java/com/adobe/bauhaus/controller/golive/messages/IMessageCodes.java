package com.adobe.bauhaus.controller.golive.messages;

/**
 * The message codes of the site controllers.
 */
public interface IMessageCodes
{
    /**
     * The function rights of the site controllers; each is created for every role except
     * Publisher, which gets only "publish".
     */
    static interface FunctionRight
    {
        /**
         * Adding a name here creates that right for every role except Publisher. "publish" is the
         * one right Publisher gets, so its spelling must stay as it is.
         */
        public static final String[] RIGHTS_ALL = {
            "newWebsite", "saveSite", "duplicateSite", "cleanupSite", "setHomepage",
            "newFolder", "setMetadata", "mismatchFileConstrain",
            "exploreHierarchy", "addHierarchy", "deleteHierarchy",
            "exploreColor", "exploreFont", "exploreExternal",
            "newCustomData", "deleteCustomData", "exploreCustomData", "renameCustomData",
            "getCustomMetaData", "getAllCustomMetaData", "setCustomMetaData", "deleteCustomMetaData",
            "searchPublishServer", "savePublishServer", "createPublishServer",
            "changePassword", "getSettings", "setSettings", "publish" };
    }
}
