/*
 * Name/value entry that points back to the ISettings owning it.
 */
package com.adobe.bauhaus.model.settings;

import com.adobe.bauhaus.model.IModelObject;

public interface ISettingsSection extends IModelObject {

    public String getName();

    public String getValue();

    public void setName(String n);

    public void setValue(String v);
    
    public ISettings getSettings();
    
    public void setSettings(ISettings settings);
    
    /**
     * copy attaches the duplicate to the given settings instead of the current owner.
     */
    public ISettingsSection copy( ISettings newParentRef );
}
