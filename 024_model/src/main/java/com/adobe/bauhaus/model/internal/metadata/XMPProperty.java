/*
 * Presents a persisted property record (BHXMPProperty) as an IXMPProperty: its name, type,
 * collection type, order number, description, alias and owning element. Scalar fields read and
 * write the record directly, with setters calling assertWriteInvariant first, and related records
 * pass through WrapManager. Moving a property between elements goes through the elements'
 * removeProperty and addProperty, which keep their name-keyed property maps in step. getQName
 * joins the element prefix with the name.
 */
package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHXMPAlias;
import com.adobe.bauhaus.edgextend.BHXMPElement;
import com.adobe.bauhaus.edgextend.BHXMPProperty;
import com.adobe.bauhaus.edgextend.BHXMPType;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPAlias;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPType;
import com.persistence.ddc.pdo.PDO;

public class XMPProperty extends ModelObject implements IXMPProperty 
{
    public XMPProperty(PDO pdo) 
    {
        super(pdo);
    }

    public Integer getId()
    {
        return new Integer(_getProperty().getId());
    }

    public boolean isCollection()
    {
        // Any collection type other than COLLTYPE_NONE counts as a collection.
        return getCollType() != COLLTYPE_NONE;
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // IXMPProperty
    //
    ///////////////////////////////////////////////////////////////////////////

    public IXMPElement getElement()
    {
        BHXMPElement pdo = _getProperty().getElement();
        return (IXMPElement) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setElement(IXMPElement newElement)
    {
        // newElement must be non-null, checked only under -ea. The old element drops this property
        // before the new one adds it, and the XMPElement versions of those methods call
        // assertWriteInvariant themselves.
        assert newElement != null : "newElement != null";

        removeFromElement(getElement());
        addToElement(newElement);
    }

    public IXMPType getType()
    {
        BHXMPType pdo = _getProperty().getType();

        return (IXMPType) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setType(IXMPType type)
    {
        assertWriteInvariant();

        // The type is required; under -ea a null fails here before WrapManager is asked to unwrap
        // it.
        assert type != null : "type != null";
        BHXMPType pdo = (BHXMPType) WrapManager.getInstance().unwrapObject(type);

        _getProperty().setType(pdo);
    }

    public String getName()
    {
        return _getProperty().getName();
    }

    public void setName(String name)
    {
        assertWriteInvariant();

        _getProperty().setName(name);
    }

    public int getCollType()
    {
        return _getProperty().getColType();
    }

    public void setCollType(int collType)
    {
        assertWriteInvariant();
        // The record takes boxed Integer values, for the collection type as well as the order
        // number.
        _getProperty().setColType(new Integer(collType));
    }

    public int getOrderNo()
    {
        return _getProperty().getOrderNo();
    }

    public void setOrderNo(int orderNo)
    {
        assertWriteInvariant();
        _getProperty().setOrderNo(new Integer(orderNo));
    }

    public String getDescription()
    {
        return _getProperty().getDescription();
    }

    public void setDescription(String description)
    {
        assertWriteInvariant();
        _getProperty().setDescription(description);
    }

    /**
     * Sets the alias of this property.
     */
    public void setAlias(IXMPAlias alias)
    {
        assertWriteInvariant();
        BHXMPAlias pdo = (BHXMPAlias) WrapManager.getInstance().unwrapObject(alias);
        // Only the property record is updated; nothing here sets a link from the alias back to
        // this property.
        _getProperty().setAlias(pdo);
    }

    public String getQName()
    {
        IXMPElement element = getElement();
        String name = getName();

        if (element != null)
        {
            // For an element with prefix "dc" and a property named "title" this yields "dc:title";
            // with no element the bare name "title" is returned.
            return new StringBuffer().append(element.getPrefix()).
                append(':').append(name).toString();
        }
        else
        {
            return name;
        }
    }

    private void addToElement(IXMPElement element)
    {
        if (element != null)
        {
            element.addProperty(this);
        }
    }

    private void removeFromElement(IXMPElement element)
    {
        if (element != null)
        {
            element.removeProperty(this);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // Helpers
    //
    ///////////////////////////////////////////////////////////////////////////

    private BHXMPProperty _getProperty()
    {
        // All accessors depend on this cast, so the constructor's PDO must be a BHXMPProperty.
        return (BHXMPProperty) _getPDO();
    }
}
