package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHXMPVocabulary;
import com.adobe.bauhaus.edgextend.BHXMPVocabularyItem;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.adobe.bauhaus.model.metadata.IXMPVocabulary;
import com.adobe.bauhaus.model.metadata.IXMPVocabularyItem;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.Map;

/**
 * XMPVocabulary object is a ModelObject that describes how Bauhaus objects (such as IPage, IAsset)
 *  and attributes of these objects (such as the content size of an asset or image) map to XMP fields,
 *   such as Order, Description, Content size, etc. The Vocabulary contains a collection 
 *   of XMPVocabularyItem objects that describe the Order, Description etc. fields and a collection 
 *   of XMPSchema objects that group the XMPMappings connecting the fields with Bauhaus objects.
 */
public class XMPVocabulary extends ModelObject implements IXMPVocabulary
{
    /**
     * Created lazily on first use by getItemMap and then reused for the lifetime of this object.
     */
    private Map itemMap;
    
    /**
     * Constructor
     * 
     * @param pdo - object is not deleted and adapted
     */
    public XMPVocabulary(PDO pdo)
    {
        super(pdo);
    }
    
    /**
     * Return the unique Id of the XMPVocabulary.
     *     
     * @return Integer object
     */
    public Integer getId()
    {
        return new Integer(_getVocabulary().getId());
    }
    
    /**
     * Return the type of the XMPVocabulary.
     * 
     * @return integer representing the type
     *     
     */
    public int getVocType()
    {
        return _getVocabulary().getVocabularyType();
    }
    
    /**
     * Set the type of the XMPVocabulary.
     * 
     * @param vocabularyType int value of the type
     */
    public void setVocType(int vocabularyType)
    {
        assertWriteInvariant();
            
    	// The persistent setter takes an Integer, so the int is boxed here.
    	_getVocabulary().setVocabularyType(new Integer(vocabularyType));
    }
    
    /**
     * Get the name of the XMPVocabulary.
     * 
     * @return name (String) name of the XMPVocabulary
     */
    public String getName()
    {
        return _getVocabulary().getName();
    }
    
    /**
     *  Set the name of the XMPVocabulary.
     * 
     *
     * @param name - name of the XMPVocabulary
     */
    public void setName(String name)
    {
        assertWriteInvariant();
            
        _getVocabulary().setName(name);
    }
    
    /**
     * Return the description of the XMPVocabulary.
     * 
     * @return Return description of the vocabulary.
     */
    public String getDescription()
    {
        return _getVocabulary().getDescription();
    }
        
    /**
     * Set the description of the XMPVocabulary.
     * 
     *
     * @param description    Description of the vocabulary.
     */
    public void setDescription(String description)
    {
        assertWriteInvariant();
            
        _getVocabulary().setDescription(description);
    }
    
    /**
     * Assign a XMPVocabularyItem to this vocabulary
     * 
     * @param item - object is not deleted and adapted
     */
    public void addItem(IXMPVocabularyItem item)
    {
        assertWriteInvariant();
            
        if (item != null)
        {
            // Items are keyed by their item string, so adding a second item with the same string
            // replaces the first entry under that key.
            getItemMap().put(item.getItem(), item);
        }
    }
    
    /**
     * Return a collection of XMPVocabularyItem of this XMPVocabulary
     *
     * @return Collection of XMPVocabularyItem
     */
    public Collection getItems()
    {
        // Returns the values view of the item map; its contents come from the persistent item
        // collection.
        return getItemMap().values();
    }
    
    /**
     * Determines if a XMPVocabulary has a XMPVocabularyItem with the specific item value.
     *
     * @param	item	the value of the item (key)
     *         
     * @return true if XMPVocabularyItem is found, else false
     */
    public boolean hasItem(String item)
    {
        return getItemMap().containsKey(item);
    }
    
    /**
     * get the XMPVocabularyItem of this XMPVocabulary.
     *
     * @param	item	item value
     *         
     * @return XMPVocabularyItem or null if XMPVocabularyItem is not found.
     */
    public IXMPVocabularyItem getItem(String item)
    {
        return (IXMPVocabularyItem) getItemMap().get(item);
    }
    
    /**
     * Removes a XMPVocabularyItem from this XMPVocabulary.
     * 
     * @param vocItem - object is not deleted and adapted
     */
    public void removeItem(IXMPVocabularyItem vocItem)
    {
        assertWriteInvariant();
            
        if (vocItem != null)
        {
            // The item is looked up by its current item string, so if that string changed after it
            // was added, this removal targets the entry stored under the new string.
            getItemMap().remove(vocItem.getItem());
        }
    }
    
    /**
     * Return the internal BHXMPVocabulary object.
     */
    private BHXMPVocabulary _getVocabulary()
    {
        return (BHXMPVocabulary) _getPDO();
    }
    
    /**
     * Return the XMPVocabularyItem Map
     */
    private Map getItemMap()
    {
        // Built on first access so the item collection is not read until an item method is called.
        if (itemMap == null)
        {
            itemMap = new XMPVocabularyItemMap(_getVocabulary());
        }

        return itemMap;
    }
    
    /**
     * An implementation of PDOMap that is used to implement a Map interface over the XMPVocabularyItem collection.
     */
    private static class XMPVocabularyItemMap extends PDOMap
    {
        /**
         * Constructor
         * 
         * @param pdo - object is not deleted and adapted
         */
        public XMPVocabularyItemMap(PDO pdo)
        {
            super(pdo);
        }

        /**
         * Use the item value as key.
         */
        protected Object createKey(PDO pdo)
        {
            // The key is the item string, the same value addItem, hasItem, getItem and removeItem
            // use for lookup.
            return ((BHXMPVocabularyItem) pdo).getItem();
        }

        /**
         * Return the XMPVocabularyItem collection.
         */
        protected Collection getCollection()
        {
            return ((BHXMPVocabulary) getPDO()).getItems();
        }

        /**
         * Add an element of PDO class BHXMPVocabularyItem to the collection.
         *
         * @param pdo - object is not deleted and adapted
         */
        protected void addToCollection(PDO pdo)
        {
            // Registers the vocabulary with the HookManager invalidation map before changing its
            // items, so the change in the collection is recorded along with the new item.
            HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
            ((BHXMPVocabulary) getPDO()).addToItems((BHXMPVocabularyItem) pdo);
        }
        
        /**
         * Remove an element of PDO class BHXMPVocabularyItem from the collection.
         * 
         * @param pdo - object is not deleted and adapted
         */
        protected void removeFromCollection(PDO pdo)
        {
            // Registers the vocabulary for invalidation before an item is removed, as in
            // addToCollection.
            HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
            ((BHXMPVocabulary) getPDO()).removeFromItems((BHXMPVocabularyItem) pdo);
        }

    }
}
