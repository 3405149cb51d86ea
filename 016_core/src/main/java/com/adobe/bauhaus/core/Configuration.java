package com.adobe.bauhaus.core;

import java.io.File;

/**
 * This configuration should be used to retrieve config and components path from
 * within modules during startup.
 */
public class Configuration {
    /**
     * Both paths are stored as passed, and null is accepted.
     */
    private File componentsPath;
    private File configPath;

    /**
     * Sets up the config and the components path.
     * 
     * @param componentsPath path of the components
     * @param configPath path of the configuration
     */
    public Configuration(File componentsPath, File configPath) {
        this.componentsPath = componentsPath;
        this.configPath = configPath;
    }

    /**
     * @see com.adobe.bauhaus.boot.IBootConfiguration#getComponentsPath()
     */
    public File getComponentsPath() {
        return this.componentsPath;
    }

    /**
     * @see com.adobe.bauhaus.boot.IBootConfiguration#getConfigurationPath()
     */
    public File getConfigurationPath() {
        return this.configPath;
    }
}
