/*
 * Ordered set of named sections attached to an asset.
 */
package com.adobe.bauhaus.model.settings;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;

public interface ISettings extends IModelObject {

    public ISettingsSection[] sections();

    public void addSection(ISettingsSection section);
    
    public ISettingsSection removeSection(ISettingsSection section);
 
    /**
     * Sections can be added or removed by object or by name.
     */
    public void setSection( String name, String value );

    public ISettingsSection getSection( String name );

    public ISettingsSection removeSection( String name );
    
    public IAsset getAsset();
    
    public void setAsset( IAsset asset );
    
    /**
     * copy returns settings tied to the given asset rather than the current one.
     */
    public ISettings copy( IAsset newParentRef );
}
