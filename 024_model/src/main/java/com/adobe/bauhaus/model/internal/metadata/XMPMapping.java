/*
 * Presents a persisted mapping record (BHXMPMapping) as an IXMPMapping: a property path tied to a
 * table and column, plus the schema the mapping belongs to. Path, table and column read and write
 * record fields directly after assertWriteInvariant. The schema link is changed by asking the
 * schemas themselves to remove or add this mapping, not by setting the record field.
 */
package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHXMPMapping;
import com.adobe.bauhaus.edgextend.BHXMPSchema;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPMapping;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.persistence.ddc.pdo.PDO;

public class XMPMapping extends ModelObject implements IXMPMapping
{
    public XMPMapping(PDO pdo) 
    {
        super(pdo);
    }

    public Integer getId()
    {
        return new Integer(_getMapping().getId());
    }

    public String getPropertyPath()
    {
        // The record calls these fields FullPath and MapTable; getPropertyPath and getTable map
        // onto them.
        return _getMapping().getFullPath();
    }

    public void setPropertyPath(String propertyPath)
    {
        assertWriteInvariant();
        _getMapping().setFullPath(propertyPath);
    }

    public String getTable()
    {
        return _getMapping().getMapTable();
    }

    public void setTable(String table)
    {
        assertWriteInvariant();
        _getMapping().setMapTable(table);
    }

    public String getColumn()
    {
        return _getMapping().getColumn();
    }

    public void setColumn(String column)
    {
        assertWriteInvariant();
        _getMapping().setColumn(column);
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // BHXMPMapping -> IXMPSchema
    //
    ///////////////////////////////////////////////////////////////////////////

    public IXMPSchema getSchema()
    {
        BHXMPSchema pdo = _getMapping().getSchema();
        return (IXMPSchema) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setSchema(IXMPSchema newSchema)
    {
        assertWriteInvariant();

        // The current schema is read from the record before anything changes. It drops the mapping
        // before the new schema takes it, so a null current schema skips the removal, and a null
        // newSchema only detaches the mapping.
        BHXMPSchema pdo = _getMapping().getSchema();
        IXMPSchema oldSchema = (IXMPSchema) WrapManager.getInstance().wrapObject(pdo);

        removeFromSchema(oldSchema);
        addToSchema(newSchema);
    }

    private void addToSchema(IXMPSchema schema)
    {
        if (schema != null)
        {
            schema.addMapping(this);
        }
    }

    private void removeFromSchema(IXMPSchema schema)
    {
        if (schema != null)
        {
            schema.removeMapping(this);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // Helpers
    //
    ///////////////////////////////////////////////////////////////////////////

    private BHXMPMapping _getMapping()
    {
        return (BHXMPMapping) _getPDO();
    }
}
