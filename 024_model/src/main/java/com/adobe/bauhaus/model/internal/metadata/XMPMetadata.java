/*
 * Presents a persisted metadata record (BHXMPMetadata) as an IXMPMetadata tied to one asset
 * version, holding the metadata text and the keywords as strings. Every setter calls
 * assertWriteInvariant before writing to the record, and the asset version passes between model
 * and record form through WrapManager.
 */
package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHXMPMetadata;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.persistence.ddc.pdo.PDO;

public class XMPMetadata extends ModelObject implements IXMPMetadata
{
    public XMPMetadata(PDO pdo) 
    {
        super(pdo);
    }

    public Integer getId()
    {
        return new Integer(_getMetadata().getId());
    }

    public IAssetVersion getAssetVersion()
    {
        BHAssetVersion pdo = _getMetadata().getAssetVersion();
        return (IAssetVersion) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setAssetVersion(IAssetVersion asset)
    {
        assertWriteInvariant();
        // The model asset version is unwrapped to its BHAssetVersion record; the cast needs
        // WrapManager to return that type.
        BHAssetVersion pdo = (BHAssetVersion) WrapManager.getInstance().unwrapObject(asset);
        _getMetadata().setAssetVersion(pdo);
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // IXMPMetadata
    //
    ///////////////////////////////////////////////////////////////////////////

    public String getMetadata()
    {
        return _getMetadata().getMetadata();
    }

    public void setMetadata(String metadata)
    {
        assertWriteInvariant();
        _getMetadata().setMetadata(metadata);
    }

    public String getKeywords()
    {
        return _getMetadata().getKeywords();
    }

    public void setKeywords(String keywords)
    {
        assertWriteInvariant();
        _getMetadata().setKeywords(keywords);
    }

    public int getGeneration()
    {
        // There is no setter here, so the generation can only come from the record.
        return _getMetadata().getGeneration();
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // Helpers
    //
    ///////////////////////////////////////////////////////////////////////////

    private BHXMPMetadata _getMetadata()
    {
        // All accessors depend on this cast, so the constructor's PDO must be a BHXMPMetadata.
        return (BHXMPMetadata ) _getPDO();
    }
}
