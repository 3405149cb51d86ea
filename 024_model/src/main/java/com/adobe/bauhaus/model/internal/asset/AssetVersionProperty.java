/*
 * Exposes one asset-version property and stores its sticky flag as a short on the underlying
 * BHAssetVersionProperty, converting between short and boolean through ConversionManager in both
 * directions.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.edgextend.BHAssetVersionProperty;
import com.adobe.bauhaus.model.asset.IAssetVersionProperty;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ModelObjectProperty;
import com.persistence.ddc.pdo.PDO;

public class AssetVersionProperty
        extends ModelObjectProperty
        implements IAssetVersionProperty {

    public AssetVersionProperty(PDO pdo) {
        super(pdo);
    }

    public boolean isSticky() {
        BHAssetVersionProperty avp =
                (BHAssetVersionProperty) _getPDO();
        short sticky = avp.getIsSticky();
        ConversionManager cm = ConversionManager.getInstance();
        return cm.shortValueToBooleanValue(sticky);
    }

    public void setSticky(boolean isSticky) {
        ConversionManager cm = ConversionManager.getInstance();
        short stickyValue = cm.booleanValueToShortValue(isSticky);
        BHAssetVersionProperty avp =
                (BHAssetVersionProperty) _getPDO();
        avp.setIsSticky(stickyValue);
    }
    
    /**
     * Renders name and value, so a property named color with value red gives "AssetVersionProperty
     * { color = red }"; a null name or value appears as the text null.
     */
    public String toString() {
    	StringBuffer result = new StringBuffer();
    	
    	result.append("AssetVersionProperty { ");
    	result.append(getName());
    	result.append(" = ");
    	result.append(getValue());
    	result.append(" }");
    	
    	return result.toString();
    }

}
