package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHXMPMapping;
import com.adobe.bauhaus.edgextend.BHXMPSchema;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPMapping;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;

/**
 * XMPSchema object is a XMPElement that is part of XMPVocabulary and that groups the XMPMappings
 * that have common XMPVocabulary. A XMPSchema object in combination with a XMPVocabulary object describes
 * how Bauhaus objects (such as IPage, IAsset) and attributes of these objects (such as the content size of
 * an asset or image) map to XMP fields. This information is stored in XMPMappings that each connect 
 * a XMPTemplateField (asset (A), content (C) or asset instance (AI)) or a set of XMPTemplateField objects
 * (in the case of XMPTemplateStructs) with a XMPVocabulary item.
 */
public class XMPSchema extends XMPElement implements IXMPSchema
{    
    /**
     * Constructor
     * 
     * @param pdo - object is not deleted and adapted
     */
    public XMPSchema(PDO pdo)
    {
        super(pdo);
    }

    /**
     * Assign an IXMPMapping to this schema, removing it from its previous schema first.
     * The XMPMapping knows about how to use the properties of a BH object and how to
     * convert that property representation to an XMP compatible representation.
     * 
     * @param mapping - object is not deleted and adapted
     */
    public void addMapping(IXMPMapping mapping)
    {
        assertWriteInvariant();
            
        // A null mapping is ignored rather than rejected, so adding null leaves the schema
        // unchanged.
        if (mapping != null)
        {
            // A mapping belongs to one schema at a time, so it is detached from its current schema
            // before being added here; without this it would sit in both mapping lists.
            if (mapping.getSchema() != null) mapping.getSchema().removeMapping(mapping);
            
            // The persistent relation holds BHXMPMapping objects, not the IXMPMapping wrapper, so
            // the wrapper is unwrapped before being stored.
            final BHXMPMapping pdo = (BHXMPMapping) WrapManager.getInstance().unwrapObject(mapping);
            _getSchema().addToMappings(pdo);
        }
    }
    
    /**
     * Returns a collection of IXMPMapping. The XMPMapping knows about 
     * how to use the properties of a BH (PageInstance or AssetInstance) object 
     * and how to convert that property representation to an XMP compatible representation.
     */
    public Collection getMappings()
    {
        // Each call wraps the current persistent mapping list, so the result reflects the schema
        // at the moment of the call.
        return WrapManager.getInstance().wrapCollection(_getSchema().getMappings());
    }

    /**
     * Removes an XMPMapping from this XMPSchema.
     * 
     * @param mapping - object is not deleted and adapted
     */
    public void removeMapping(IXMPMapping mapping)
    {
        assertWriteInvariant();
            
        // A null mapping is ignored, so removing null is a no-op.
        if (mapping != null)
        {
            final BHXMPMapping pdo = (BHXMPMapping) WrapManager.getInstance().unwrapObject(mapping);
            _getSchema().removeFromMappings(pdo);
        }
    }
    
    /**
     * Return the internal BHXMPSchema object.
     */
    private BHXMPSchema _getSchema()
    {
		return (BHXMPSchema)_getPDO();
    }
}
