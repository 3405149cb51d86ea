package com.adobe.bauhaus.core.config;

import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.core.BauhausRuntimeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Holds the server settings read from <code>VersionCue.settings</code> in the configuration
 * folder. Every getter throws an <code>IllegalStateException</code> before {@link #init}.
 */
public class ConfigProperties
{
    /** name of the settings file in the configuration folder */
    private static final String FILE_NAME = "VersionCue.settings";

    /** the settings; <code>null</code> until initialised */
    private static Properties properties;

    /** prevents instantiation */
    private ConfigProperties() { }

    /**
     * Replaces the settings with those read from the stream. The stream is not closed.
     * @param in a stream in <code>java.util.Properties</code> format
     * @throws IOException if the stream cannot be read
     */
    public static synchronized void init(InputStream in) throws IOException
    {
        Properties newProperties = new Properties();
        newProperties.load(in);
        properties = newProperties;
    }

    /**
     * @return true once the settings have been read
     */
    public static synchronized boolean isInitialized()
    {
        return properties != null;
    }

    /**
     * @return true if the key is set
     */
    public static synchronized boolean hasKey(String key)
    {
        return getProperties().containsKey(key);
    }

    /**
     * @return the value of the key, <code>null</code> if it is not set
     */
    public static synchronized String getPropertyAsString(String key)
    {
        return getProperties().getProperty(key);
    }

    /**
     * @return the value of the key, <code>def</code> if it is not set
     */
    public static synchronized String getPropertyAsString(String key, String def)
    {
        return getProperties().getProperty(key, def);
    }

    /**
     * @return the value of the key as integer, <code>def</code> if it is not set or no integer
     */
    public static synchronized int getPropertyAsInt(String key, int def)
    {
        String value = getProperties().getProperty(key);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * @return true if the value of the key is <code>true</code> or <code>on</code> (any case),
     *         false otherwise or if the key is not set
     */
    public static synchronized boolean getPropertyAsBoolean(String key)
    {
        return toBoolean(getProperties().getProperty(key));
    }

    /**
     * @return the value of the key as in {@link #getPropertyAsBoolean(String)},
     *         <code>def</code> if it is not set
     */
    public static synchronized boolean getPropertyAsBool(String key, boolean def)
    {
        String value = getProperties().getProperty(key);
        return (value == null) ? def : toBoolean(value);
    }

    /**
     * Sets the key and writes all settings to <code>VersionCue.settings</code> in the
     * configuration folder of the boot configuration.
     */
    public static synchronized void writeToPropertyFile(String key, String value)
    {
        getProperties().setProperty(key, value);
        File file = new File(BootManager.getConfiguration().getConfigurationPath(), FILE_NAME);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    private static boolean toBoolean(String value)
    {
        if (value == null) {
            return false;
        }
        value = value.trim();
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on");
    }

    private static Properties getProperties()
    {
        if (properties == null) {
            throw new IllegalStateException("ConfigProperties not initialized");
        }
        return properties;
    }
}
