package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import java.util.Locale;

/**
 * The typed view of one settings section: it is filled from a SettingsTree and written back
 * into one.
 */
public interface SemanticSettings
{
    /**
     * Takes the values of the section from the tree.
     */
    public void set(SettingsTree tree) throws BauhausException;

    /**
     * Returns the section as a tree; read-only sections throw.
     */
    public SettingsTree get(Locale locale) throws BauhausException;
}
