package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHXMPType;
import com.adobe.bauhaus.edgextend.BHXMPVocabulary;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPType;
import com.adobe.bauhaus.model.metadata.IXMPVocabulary;
import com.persistence.ddc.pdo.PDO;

/**
 * An XMPType is specific XMP-Type of the XMP Object model. In order to provide a
 * link between BH objects and XMP objects we have XMPMapping objects. For each
 * XMP-Type we  have a XMPMapping that describes how to retrieve and create the related value.
 * An XMPMapping is always to a specific XMPType, such as Text, Date, ORDINARY_STRUCT, INNODE_STRUCT, etc.
 * 
 */
public class XMPType extends XMPElement implements IXMPType
{
    /**
     * Constructor
     *        
     * @param pdo - object is not deleted and adapted
     */
    public XMPType(PDO pdo)
    {
        super(pdo);
    }
    
    /**
     * Cached Class object of XMPType.
     */
    static Class xmpTypeClass;
    
    /**
     * Return the XMPVocabulary for the XMPType.
     * 
     * @return A XMPVocabulary object or <code>null</code> if  
     * the XMPType is not associated with a a XMPVocabulary.
     */
    public IXMPVocabulary getVocabulary() 
    {
        // The vocabulary may be absent, in which case this returns null as documented.
        final BHXMPVocabulary pdo = _getType().getVocabulary();
        return (IXMPVocabulary) WrapManager.getInstance().wrapObject(pdo);
    }
    
    /**
     * Set the XMPVocabulary for the XMPType.
     * 
     * @param voc - object is not deleted and adapted
     */
    public void setVocabulary(IXMPVocabulary voc)
    {
        assertWriteInvariant();
            
        // The persistent relation holds BHXMPVocabulary objects, so the IXMPVocabulary wrapper is
        // unwrapped before being stored.
        final BHXMPVocabulary pdo = (BHXMPVocabulary) WrapManager.getInstance().unwrapObject(voc);
        _getType().setVocabulary(pdo);
    }
    
    /**
     * Indicates if the Type is of an ORDINARY_DATATYPE or 
     * if it refers to URL (XMP_DATATYPE_URL) and by that to a resource
     *              
     */
    public boolean isResourceType()
    {
        // The persistent field stores the flag as a short; ConversionManager turns it into a
        // boolean.
        final short shortValue = _getType().getIsResource();

        return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
    }

    /**
     * Stores the resource flag as a short through ConversionManager, the reverse of
     * isResourceType.
     */
    public void setResourceType(boolean resourceType)
    {
        assertWriteInvariant();
                
        // The persistent field holds a short, so the boolean is converted before being written.
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(resourceType);
        _getType().setIsResource(shortValue);
    }
    
    /**
     * Return the XMPType that this XMPType inherits from. 
     * A XMPType can inherit from a parent XMPType. 
     */
    public IXMPType getInherited()
    {
        final BHXMPType pdo = _getType().getInherited();
        return (IXMPType) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setInherited(IXMPType inherited)
    {
        assertWriteInvariant();
            
        // Only checked when assertions are enabled; with them off a null inherited type is passed
        // on to the persistent object.
        assert inherited != null : "inherited != null";
        final BHXMPType pdo = (BHXMPType) WrapManager.getInstance().unwrapObject(inherited);
        _getType().setInherited(pdo);
    }
    
    /**
     * Return the internal BHXMPType object.
     */
    private BHXMPType _getType()
    {
        return (BHXMPType) _getPDO();
    }
    
    /**
     * load a class by the className
     *      
     * @return Class object
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
