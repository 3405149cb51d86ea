/*
 * Creates settings objects for assets, taking each new id from SequenceManager and wrapping the
 * persistent BHSettings via WrapManager into ISettings. Deleting settings has no effect here.
 */
package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHSettings;
import com.adobe.bauhaus.edgextend.BHSettingsHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.persistence.internal.SequenceManager;

/**
 * This is the implementation of the IFactory interface for ISettings.
 * 
 */
public class SettingsFactory implements com.adobe.bauhaus.model.asset.SettingsFactory.IFactory
{

    public ISettings create(IProcessContext context, IAsset asset) throws ModelException
    {
        assert (asset != null) : "asset must not be null";

        // The id comes from the settings sequence, so each created record receives a fresh key
        // rather than one chosen by the caller.
        int id = SequenceManager.getInstance().createSettingsId();
        BHSettings pdo = BHSettingsHome.getInstance().create(id);

        ISettings result = (ISettings)WrapManager.getInstance().wrapObject(pdo);
        // The asset is attached after wrapping, on the model object rather than directly on the
        // persistent one.
        result.setAsset(asset);

        return result;
    }

    /**
     * Calling delete leaves the settings untouched; no record is removed through this factory.
     */
    public void delete(IProcessContext context, ISettings settings) throws ModelException
    {
        // intentionally does nothing
    }

    static Class settingsFactoryClass;
    
    /**
     * Wraps Class.forName and rethrows ClassNotFoundException as NoClassDefFoundError.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

    
}
