/*
 * Presents a persisted default-value record (BHXMPDefaultData) as an IXMPDefaultData. It records
 * the asset, schema and property a default belongs to, the property path, the value itself, and
 * the XMP alt and collection position. Related objects pass through WrapManager, wrapped on read
 * and unwrapped on write. Every setter calls assertWriteInvariant before it changes the record,
 * and every getter reads the record directly without keeping a copy.
 */
package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHXMPDefaultData;
import com.adobe.bauhaus.edgextend.BHXMPProperty;
import com.adobe.bauhaus.edgextend.BHXMPSchema;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.persistence.ddc.pdo.PDO;

import java.util.Date;

public class XMPDefaultData extends ModelObject implements IXMPDefaultData 
{
    public XMPDefaultData(PDO pdo) 
    {
        super(pdo);
    }

    public Integer getId()
    {
        return new Integer(_getDefaultData().getId());
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // IXMPDefaultData
    //
    ///////////////////////////////////////////////////////////////////////////

    public IAsset getAsset()
    {
        BHAsset pdo = _getDefaultData().getAsset();
        // The wrap happens on every call, so the returned IAsset is whatever WrapManager produces
        // for the record at that moment, not a value held by this object.
        return (IAsset) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setAsset(IAsset asset)
    {
        assertWriteInvariant();
        // Unwrapping turns the model asset back into its BHAsset record. The cast needs
        // WrapManager to return that record type.
        BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(asset);
        _getDefaultData().setAsset(pdo);
    }

    public IXMPSchema getSchema()
    {
        BHXMPSchema pdo = _getDefaultData().getSchema();

        return (IXMPSchema) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setSchema(IXMPSchema schema)
    {
        assertWriteInvariant();

        // Only the schema record is stored. Changing the schema does not touch the property or
        // property path, so keeping them consistent is up to the caller.
        BHXMPSchema pdo = (BHXMPSchema) WrapManager.getInstance().unwrapObject(schema);
        _getDefaultData().setSchema(pdo);
    }

    public IXMPProperty getProperty()
    {
        BHXMPProperty pdo = _getDefaultData().getProperty();
        return (IXMPProperty) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setProperty(IXMPProperty property)
    {
        assertWriteInvariant();

        BHXMPProperty pdo = (BHXMPProperty) WrapManager.getInstance().unwrapObject(property);
        _getDefaultData().setProperty(pdo);
    }

    public String getPropertyPath()
    {
        return _getDefaultData().getPropertyPath();
    }

    public void setPropertyPath(String propertyPath)
    {
        assertWriteInvariant();
        _getDefaultData().setPropertyPath(propertyPath);
    }

    public Integer getIntValue()
    {
        // The value sits in separate typed slots (integer, float, string, date), each read and
        // written on its own. Setting one slot leaves the others as they were, and each getter
        // returns the boxed value as stored, null included.
        return _getDefaultData().getIntValue();
    }

    public void setIntValue(Integer intValue)
    {
        assertWriteInvariant();
        _getDefaultData().setIntValue(intValue);
    }

    public Float getFloatValue()
    {
        return _getDefaultData().getFloatValue();
    }

    public void setFloatValue(Float floatValue)
    {
        assertWriteInvariant();
        _getDefaultData().setFloatValue(floatValue);
    }

    public String getStringValue()
    {
        return _getDefaultData().getStringValue();
    }

    public void setStringValue(String stringValue)
    {
        assertWriteInvariant();
        _getDefaultData().setStringValue(stringValue);
    }

    public Date getDateValue()
    {
        return _getDefaultData().getDateValue();
    }

    public void setDateValue(Date dateValue)
    {
        assertWriteInvariant();
        _getDefaultData().setDateValue(dateValue);
    }

    //////////////////////////////////////////
    //
    // IXMPDefaultData XMPType attributes
    //
    //////////////////////////////////////////

    public String getAltAttr()
    {
        // The alt attribute, alt value and collection index are plain record fields. getAltValue
        // and setAltValue map onto the field the record calls AltVal, and the collection index is
        // a boxed Integer that may be null.
        return _getDefaultData().getAltAttr();
    }
    
    public String getAltValue()
    {
        return _getDefaultData().getAltVal();
    }

    public Integer getCollIndex()
    {
        return _getDefaultData().getCollIndex();
    }

    public void setAltAttr(String altAttr)
    {
        assertWriteInvariant();
        _getDefaultData().setAltAttr(altAttr);
    }

    public void setAltValue(String altValue)
    {
        assertWriteInvariant();
        _getDefaultData().setAltVal(altValue);
    }

    public void setCollIndex(Integer collIndex)
    {
        assertWriteInvariant();
        _getDefaultData().setCollIndex(collIndex);
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // Helpers
    //
    ///////////////////////////////////////////////////////////////////////////

    private BHXMPDefaultData _getDefaultData()
    {
        // All accessors depend on this cast, so the PDO passed to the constructor must be a
        // BHXMPDefaultData.
        return (BHXMPDefaultData ) _getPDO();
    }
}
