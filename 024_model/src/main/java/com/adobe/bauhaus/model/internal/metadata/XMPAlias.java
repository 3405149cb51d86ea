/*
 * Wraps a persisted alias record (BHXMPAlias) as an IXMPAlias, reading and writing each field
 * straight through to that record. Related objects pass between record and model form through
 * WrapManager, and ConversionManager turns the record's short-valued base flag into a boolean.
 * Aliases are ordered with base-property aliases first, then by schema name, property name,
 * collection index, aliased alt attribute and function. getSchema reaches the schema through the
 * aliased property's owning element.
 */
package com.adobe.bauhaus.model.internal.metadata;

import com.adobe.bauhaus.edgextend.BHXMPAlias;
import com.adobe.bauhaus.edgextend.BHXMPProperty;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPAlias;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.persistence.ddc.pdo.PDO;

public class XMPAlias extends ModelObject implements IXMPAlias, Comparable
{
    public XMPAlias(PDO pdo) 
    {
        super(pdo);
    }

    public Integer getId()
    {
        return new Integer(_getAlias().getId());
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // Comparable
    //
    ///////////////////////////////////////////////////////////////////////////

    public int compareTo(Object obj) 
    {
        int result;
        // The argument must be an XMPAlias; any other type makes this cast throw
        // ClassCastException.
        XMPAlias alias = (XMPAlias)obj;

        // Base-property aliases sort ahead of the rest whatever their other fields. The name
        // comparisons below run only when both sides agree on the flag.
        if (isBaseProperty() && (alias.isBaseProperty() == false))
        {
            result = -1;
        }
        else if (isBaseProperty() == false && alias.isBaseProperty())
        {
            result = 1;
        }
        else
        {
            // Each later key is consulted only while all earlier keys are equal. For example, two
            // non-base aliases in the same schema and property with collection indexes 2 and 5
            // give -1 without the alt attribute or function being read.
            result = getSchema().getName().compareTo(alias.getSchema().getName());

            if (result == 0)
            {
                result = getProperty().getName().compareTo(alias.getProperty().getName());
            }

            if (result == 0)
            {
                // Indexes are compared directly rather than by subtraction, so values of opposite
                // sign cannot overflow into the wrong result.
                if (getCollIndex() < alias.getCollIndex())
                {
                    result = -1;
                }
                else if (getCollIndex() > alias.getCollIndex())
                {
                    result = 1;
                }
            }

            if (result == 0)
            {
                // String.compareTo throws NullPointerException on a null argument, so tied aliases
                // need non-null alt attributes and functions here.
                result = getAliasedAltAttr().compareTo(alias.getAliasedAltAttr());
            }

            if (result == 0)
            {
                result = getFunction().compareTo(alias.getFunction());
            }
        }

        return result;
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // IXMPAlias
    //
    ///////////////////////////////////////////////////////////////////////////

    public IXMPSchema getSchema()
    {
        // The alias has no schema link of its own: its schema is the element that owns the aliased
        // property. The assert checks the type only under -ea; without it a non-schema element
        // makes the cast throw ClassCastException.
        IXMPElement element = getProperty().getElement();
        assert element == null || element instanceof IXMPSchema : "element is IXMPSchema";
        IXMPSchema schema = (IXMPSchema) element;
        return schema;
    }

    public IXMPProperty getProperty()
    {
        BHXMPProperty pdo;
        pdo = _getAlias().getProperty();

        return (IXMPProperty) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setProperty(IXMPProperty property)
    {
        assertWriteInvariant();

        assert property != null : "property != null";
        // The model property is unwrapped to its BHXMPProperty record before linking, so the alias
        // record points at the persistent object and not at the wrapper.
        BHXMPProperty pdo = (BHXMPProperty) WrapManager.getInstance().unwrapObject(property);
        _getAlias().setProperty(pdo);
    }

    public int getAliasType()
    {
        return _getAlias().getAliasType();
    }

    public void setAliasType(int aliasType)
    {
        _getAlias().setAliasType(new Integer(aliasType));
    }

    public int getCollIndex()
    {
        return _getAlias().getColIndex();
    }

    public void setCollIndex(int collIndex)
    {
        _getAlias().setColIndex(new Integer(collIndex));
    }

    public String getFunction()
    {
        return _getAlias().getFunction();
    }

    public void setFunction(String function)
    {
        _getAlias().setFunction(function);
    }

    public String getAliasedAltAttr()
    {
        return _getAlias().getAliasedAltAtr();
    }

    public void setAliasedAltAttr(String aliasedAltAttr)
    {
        _getAlias().setAliasedAltAtr(aliasedAltAttr);
    }

    public boolean isBaseProperty()
    {
        short shortValue = _getAlias().getBaseProperty();
        // The record stores the flag as a short; ConversionManager maps it to boolean here and
        // back in setBaseProperty, and compareTo orders by this boolean.
        return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
    }

    public void setBaseProperty(boolean baseProperty)
    {
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(baseProperty);
        _getAlias().setBaseProperty(shortValue);
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // Helpers
    //
    ///////////////////////////////////////////////////////////////////////////

    private BHXMPAlias _getAlias()
    {
        // Every accessor goes through this cast, so the PDO given to the constructor must be a
        // BHXMPAlias.
        return (BHXMPAlias) _getPDO();
    }
}
