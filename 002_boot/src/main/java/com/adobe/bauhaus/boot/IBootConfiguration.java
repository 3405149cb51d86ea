package com.adobe.bauhaus.boot;

import java.io.File;

/**
 * This interface provides the most necessary settings to boot the components:
 * the location of the component folder and of the configuration folder. </p>
 */
public interface IBootConfiguration
{
    // -------------------------------------------------------------------------
    /**
     * Returns the path of the component folder. This is the place for components.</p>
     * 
     * @return the path of the component folder.
     */    
    public File getComponentsPath();
    
    // -------------------------------------------------------------------------
    /**
     * Returns the path of the configuration folder. This is the place for configuration entries.</p>
     * 
     * @return the path of the configuration folder.
     */    
    public File getConfigurationPath();
}
