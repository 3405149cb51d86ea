/*
 * Common base for link model objects that wrap a BHLink PDO. The source and destination endpoints
 * are stored as BHAsset PDOs, and WrapManager converts them to and from IAsset on each access. The
 * relative flag is kept in the PDO as a short and converted through ConversionManager. isBroken()
 * combines the endpoint ids with the state of the destination asset.
 */
package com.adobe.bauhaus.model.internal.link;

import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHLink;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.Helper;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.link.ILink;
import com.persistence.ddc.pdo.PDO;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Abstract base class for logical links and uri links
 * <br>see also {@link ILogicalLink}
 * <br>see also {@link IURILink}
 * 
 * @see com.persistence.ddc.pdo.PDO
 */
public abstract class Link extends ModelObject implements ILink {
    public Link(PDO pdo) {
        super(pdo);
    }

    public Integer getId() {
        return new Integer(_getLink().getId());
    }

    /**
     * Wraps the source asset PDO on every call, so the result reflects whatever the PDO currently
     * references.
     */
    public IAsset getSource() {
        BHAsset pdo = _getLink().getSourceAsset();
        return (IAsset) WrapManager.getInstance().wrapObject(pdo);
    }

    public Integer getSourceId() {
        return new Integer(_getLink().getSourceId());
    }

    public IAsset getDestination() {
        BHAsset pdo = _getLink().getDestinationAsset();
        return (IAsset) WrapManager.getInstance().wrapObject(pdo);
    }

    /**
     * Unlike getSourceId(), this returns the PDO's Integer directly without boxing a primitive, so
     * it may be null.
     */
    public Integer getDestinationId() {
        return _getLink().getDestinationId();
    }

    /**
     * A destination that is not an IFileItem, including null since instanceof is false for null,
     * forces the relative flag to false. An IFileItem destination leaves the flag as it was.
     */
    public final void setDestination(IAsset newDestination) {
        assertWriteInvariant();
        BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(newDestination);
        _getLink().setDestinationAsset(pdo);
        if (!(newDestination instanceof IFileItem)) {
            setRelative(false);
        }
    }

    public int getType() {
        return _getLink().getType();
    }

    public Integer getSubType() {
        return _getLink().getSubType();
    }

    public void setSubType(Integer theSubType) {
        _getLink().setSubType(theSubType);
    }

    public Date getModificationDate() {
        return _getLink().getModificationDate();
    }

    /**
     * A link whose source and destination ids are equal is never broken. Otherwise it is broken
     * when the destination is missing, a phantom or deleted. Example: source 5, destination 9,
     * destination deleted gives true. A null destination id fails equals() and so also reaches the
     * destination check.
     */
    public boolean isBroken() {
        if (!getSourceId().equals(getDestinationId())) {
            IAsset destination = getDestination();
            return destination == null || destination.isPhantom() || destination.isDeleted();
        }
        return false;
    }

    /**
     * The flag is stored as a short and mapped to boolean by ConversionManager; setRelative() uses
     * the reverse mapping.
     */
    public boolean isRelative() {
        return ConversionManager.getInstance().shortValueToBooleanValue(_getLink().getIsRelative());
    }

    public void setRelative(boolean newIsRelative) {
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(newIsRelative);
        _getLink().setIsRelative(shortValue);
    }


    /**
     * Produces the class name as returned by Helper, followed by both ids, for example "X { Source
     * Id = 3, Destination Id = 8 }".
     */
    public String toString() {
        StringWriter result = new StringWriter();
        PrintWriter writer = new PrintWriter(result);
        writer.print(Helper.getClassName(this.getClass()) + " { ");
        writer.print("Source Id = " + getSourceId());
        writer.print(", Destination Id = " + getDestinationId());
        writer.print(" }");
        return result.toString();
    }

    private BHLink _getLink() {
        return (BHLink) _getPDO();
    }

}
