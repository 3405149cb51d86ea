package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHXMPVocabulary;
import com.adobe.bauhaus.edgextend.BHXMPVocabularyItem;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPVocabulary;
import com.adobe.bauhaus.model.metadata.IXMPVocabularyItem;
import com.persistence.ddc.pdo.PDO;

/**
 * A XMPVocabularyItem represents the vocabulary item in a XMPVocabulary.
 * It references a XMPVocabulary object and as such is part of the XMPVocabulary,
 * a XMPVocabularyItem e.g. "Order" is part of the Vocabulary "Dublin Core". A XMPVocabularyItem
 * "Order" can be associated with a XMPMapping object, such that the XMPVocabularyItem
 * is mapped to a Bauhaus object and the related attribute of that Bauhaus object. 
 */
public class XMPVocabularyItem extends ModelObject implements IXMPVocabularyItem
{    
    /**
     * Constructor
     * 
     * @param pdo - object is not deleted and adapted
     */
    public XMPVocabularyItem(PDO pdo)
    {
        super(pdo);
    }
    
    /**
     * Return the unique Id of the XMPVocabularyItem.
     * 
     * @return Integer object
     */
    public Integer getId()
    {
        return new Integer(_getVocabularyItem().getId());
    }
    
    /**     
     * Sets a string representation of the item.
     * 
     * @param item 	String representation of the item
     */
    public void setItem(String item)
    {
        assertWriteInvariant();
            
        _getVocabularyItem().setItem(item);
    }
    
    /**     
     * Return a string representation of the XMPVocabularyItem.
     * 
     * @return Return String representation of the item
     */
    public String getItem()
    {
    	return _getVocabularyItem().getItem();
    }
    
    /**
     * Return the XMPVocabulary that this XMPVocabularyItem gets assigned to
     *
     * @return XMPVocabulary object
     */
    public IXMPVocabulary getVocabulary()
    {
        final BHXMPVocabulary pdo = _getVocabularyItem().getVocabulary();
        return (IXMPVocabulary) WrapManager.getInstance().wrapObject(pdo);
    }

    /**
     * Sets the XMPVocabulary for this XMPVocabularyItem.
     * 
     * @param voc - object is not deleted and adapted
     */
    public void setVocabulary(IXMPVocabulary voc)
    {
        assertWriteInvariant();
            
        // The item is first removed from its current vocabulary and then added to the new one, so
        // it never stays listed in both; passing null only detaches it.
        removeFromVocabulary(getVocabulary());
		addToVocabulary(voc);
    }
    
	/**
	 * Return the description of the XMPVocabularyItem.
	 * 
	 * @return Return description of the item.
	 */
    public String getDescription()
	{
		return _getVocabularyItem().getDescription();
	}
	
	/**
	 * Set the description of the XMPVocabularyItem.
	 * 
	 *
	 * @param description    Description of the item.
	 */
    public void setDescription(String description)
	{
        assertWriteInvariant();
            
		_getVocabularyItem().setDescription(description);
	}
	
	/**
	 * Check if item is a regular expression.
	 *  
	 * @return Return true if the "item" is a regular expression.
	 */
    public boolean isRegularExp()
	{
		final short shortValue = _getVocabularyItem().getIsRegularExp();
		return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
	}
	
	/**
	 * Signals to the vocabulary that this item is a regular expression.
	 *  
	 * @param isRegularExp - set value
	 */
    public void setIsRegularExp(boolean isRegularExp)
	{
		// Unlike the other setters, this one does not call assertWriteInvariant before writing.
		short shortValue = ConversionManager.getInstance().booleanValueToShortValue(isRegularExp);
		_getVocabularyItem().setIsRegularExp(shortValue);
	}

    /**
     * Assign this XMPVocabularyItem to a XMPVocabulary
	 * 
     * @param voc - object is not deleted and adapted
	 */
    private void addToVocabulary(IXMPVocabulary voc)
    {
        // Both helpers check the write invariant themselves as well as through setVocabulary.
        assertWriteInvariant();
            
		if (voc != null)
		{
	        // The vocabulary stores the item under its current item string, so the item string
	        // should be set before the item is assigned.
	        voc.addItem(this);
	    }
	}
	
	/**
	 * Remove this XMPVocabularyItem from a XMPVocabulary
	 * 
     * @param voc - object is not deleted and adapted
	 */
    private void removeFromVocabulary(IXMPVocabulary voc)
	{
        assertWriteInvariant();
		
		if (voc != null)
		{
	        // Removal goes through the vocabulary, which looks the item up by its item string.
	        voc.removeItem(this);
	    }
	}
	
    /**
     * Return the internal BHXMPVocabularyItem object.
     */
    private BHXMPVocabularyItem _getVocabularyItem()
    {
        return (BHXMPVocabularyItem) _getPDO();
    }
}
