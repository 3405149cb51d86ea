package com.adobe.bauhaus.boot;

import java.io.File;
import java.io.IOException;

/**
 * This class implements the <code>IBootConfiguration</code> interface by
 * manually giving the paths. Nothing fancy is done to determine
 * the location of component or configuration folder. Instead the code just
 * looks at the system property <code>DEBUG</code>. If this property is not
 * set the component folder is <code>WEB-INF/components</code> below the given
 * base path and the configuration folder is located relative to it in
 * <code>../../../../config</code>. If this property is true the component
 * folder is located two (Oracle AS) or three levels above the base path while
 * the configuration folder is <code>WEB-INF/config</code> below the base path.
 */
public class BootConfiguration implements IBootConfiguration
{
    private File m_componentsPath;
    private File m_configPath;

    // -------------------------------------------------------------------------
    /**
     * Creates a new <code>BootConfiguration</code>.
     * <p>
     * 
     * @param baseClassPath
     *                   the base path the component and configuration folders are resolved against.
     */
    public BootConfiguration(String baseClassPath)
    {
        // Boolean.getBoolean reads a system property, not an environment variable; it is true only
        // when the property DEBUG is set to the text "true", ignoring case.
        if (Boolean.getBoolean("DEBUG")) {
            // debug mode: components in ../.. (Oracle AS) or ../../..
            if (isOracleAvailable()) {
                // The component folder is two levels above the base path when the OC4J server
                // class is on the classpath, and three levels above it otherwise.
                m_componentsPath = makeCanonical(baseClassPath + "/../..");
            } else {
                m_componentsPath = makeCanonical(baseClassPath + "/../../..");
            }
            m_configPath = makeCanonical(baseClassPath + "/WEB-INF/config");
        } else {
            m_componentsPath = makeCanonical(baseClassPath + "/WEB-INF/components");
            // No slash separates the base path from "../..", so the first ".." is joined to the
            // last name of baseClassPath unless the caller passes a trailing separator.
            m_configPath = makeCanonical(baseClassPath + "../../../../config");
        }
    }

    // -------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.IBootConfiguration#getComponentsPath()
     */
    public File getComponentsPath()
    {
        return m_componentsPath;
    }

    // -------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.IBootConfiguration#getConfigurationPath()
     */
    public File getConfigurationPath()
    {
        return m_configPath;
    }

    // -------------------------------------------------------------------------
    /**
     * Tries to return the Canonical File. If the <code>IOException</code>
     * is thrown the <code>File</code> is returned without throwing the exception.</p>
     * 
     * @param filePath the file path to get the canonic instance
     * @return the canonical instance of the file.
     */
    private File makeCanonical(String filePath)
    {
        // Canonicalisation folds the ".." segments, so the paths show the real folders in logs and
        // comparisons.
        try {
            File folder = new File(filePath);
            return folder.getCanonicalFile();
        } catch (IOException e) {
            // If canonicalisation fails, the raw path with its ".." segments is kept, so callers
            // always get a non-null File.
            return new File(filePath);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Test if the Oracle AS server is available. </p>
     * @return <code>true</code> if Oracle AS is available. <br> <code>false</code> otherwise.
     */
    private boolean isOracleAvailable()
    {
        try {
            // Only the presence of the class is probed; it is looked up by name so that no
            // compile-time dependency on the server is needed.
            Class.forName("com.evermind.server.OC4JServer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
