/*
 * Adapts a link to the SOAP layer in two modes: when it wraps a model link, getters read through
 * to that link, and when built empty for deserialization, setters fill local fields that the
 * getters then return. A single-entry filter decides which end is exposed: "outgoinglinks"
 * releases the destination and "incominglinks" the source, each turned into an SAsset by
 * SObjectConverter with the same filter. The static getTypeDesc tells Axis which bean properties
 * to serialize and under which names, caching the looked-up Class objects in static fields.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

/**
 * 'Stub-Wrapper' to handle model-objects (here the link) in SOAP-communication.
 */
public class SLink extends SModelObject implements ILink {

    /** Filtervalue to indicate that incoming links should be received */
    public static final String INCOMING_LINK = "incominglinks";

    /** Filtervalue to indicate that outgoing links should be received */
    public static final String OUTGOING_LINK = "outgoinglinks";

    private Integer linkId;

    /**
     * Destination and source assets filled through the setters; they are only read when no model
     * link is wrapped.
     */
    private IAsset destAsset;

    private IAsset srcAsset;

    private boolean isBroken;

    private int type;

    private java.util.Date modDate;

    private boolean isRelative;

    public SLink() {
    }

    /**
     * Expects exactly one filter entry, so at most one end is released; for example a filter of
     * {"outgoinglinks"} makes getDestination and getDestinationId answer while getSource and
     * getSourceId return null.
     */
    public SLink(IModelObject lock, String[] filter) {
        super(lock, filter);
        assert (filter.length == 1) : "Filterlistlength != 1";
    }

    /**
     * For a wrapped link the destination is converted anew on each call and handed the full
     * filter, so nested conversions see the same restriction; without "outgoinglinks" the result
     * is null. An unwrapped instance returns the stored asset without checking the filter.
     */
    public com.adobe.bauhaus.model.asset.IAsset getDestination() {
        if (getModelObject() != null) {
            if (containsFilter(OUTGOING_LINK)) {
                return (SAsset) SObjectConverter.createSoapFromModel(
                        ((ILink) getModelObject()).getDestination(),
                        getFilterAsStringArray(), null);
            }
            return null; // user don't wants to get this asset because not in
            // filterlist
        }
        return destAsset;
    }

    /**
     * Only SAsset values are kept; any other IAsset implementation is dropped without notice, so
     * destAsset is always null or an SAsset.
     */
    public void setDestination(com.adobe.bauhaus.model.asset.IAsset newDestination) {
        assert (getModelObject() == null) : "modelobject == null";
        if (newDestination instanceof SAsset) {
            this.destAsset = newDestination;
        }
    }

    /**
     * Unlike getDestination, the filter check comes first and applies in both modes, so an
     * unwrapped instance whose filter lacks "outgoinglinks" reports null even when a destination
     * asset was set.
     */
    public java.lang.Integer getDestinationId() {
        if (containsFilter(OUTGOING_LINK)) {
            return (getModelObject() != null) ?
                    ((ILink) getModelObject()).getDestinationId() :
                    (destAsset != null) ? destAsset.getId() : null;
        }
        return null; // user don't wants to get this asset because not in
        // filterlist
    }

    /**
     * Nothing is stored; the id is derived from the destination asset in getDestinationId instead.
     */
    public void setDestinationId(java.lang.Integer destId) {
        // not supported - the id is not stored
        assert (getModelObject() == null) : "modelobject == null";
    }

    public java.util.Date getModificationDate() {
        return (getModelObject() != null) ?
                ((ILink) getModelObject()).getModificationDate() : modDate;
    }

    public void setModificationDate(java.util.Date modificationDate) {
        assert (getModelObject() == null) : "modelobject == null";
        modDate = modificationDate;
    }

    /**
     * Mirror of getDestination for the source end, gated by "incominglinks" instead.
     */
    public com.adobe.bauhaus.model.asset.IAsset getSource() {
        if (getModelObject() != null) {
            if (containsFilter(INCOMING_LINK)) {
                return (SAsset) SObjectConverter.createSoapFromModel(
                        ((ILink) getModelObject()).getSource(),
                        getFilterAsStringArray(), null);
            }
            return null; // user don't wants to get this asset because not in
            // filterlist
        }
        return srcAsset;
    }

    public void setSource(com.adobe.bauhaus.model.asset.IAsset newSource) {
        assert (getModelObject() == null) : "modelobject == null";
        if (newSource instanceof SAsset) {
            this.srcAsset = newSource;
        }
    }

    /**
     * Same order as getDestinationId: without "incominglinks" the answer is null in either mode;
     * otherwise the wrapped link's source id, else the stored source asset's id, else null.
     */
    public java.lang.Integer getSourceId() {
        if (containsFilter(INCOMING_LINK)) {
            return (getModelObject() != null) ? ((ILink) getModelObject())
            .getSourceId()
            : (srcAsset != null) ? srcAsset.getId() : null;
        }
        return null;
    }

    public int getType() {
        return (getModelObject() != null) ? ((ILink) getModelObject())
                .getType() : type;
    }

    /**
     * Sub types are not carried over SOAP; both accessors throw UnsupportedOperationException.
     */
    public java.lang.Integer getSubType() {
        throw new java.lang.UnsupportedOperationException();
    }

    public void setSubType(java.lang.Integer theSubType) {
        throw new java.lang.UnsupportedOperationException();
    }

    public void setType(int type) {
        assert (getModelObject() == null) : "modelobject == null";
        this.type = type;
    }

    /**
     * Bean getter for the "isBroken" property named in getTypeDesc; isBroken delegates here so
     * both names give the same answer.
     */
    public boolean getIsBroken() {
        return (getModelObject() != null) ? ((ILink) getModelObject())
                .isBroken() : isBroken;
    }

    public void setIsBroken(boolean isBroken) {
        assert (getModelObject() == null) : "modelobject == null";
        this.isBroken = isBroken;
    }

    public boolean isBroken() {
        return getIsBroken();
    }

    /**
     * setIsRelative and setRelative write the same field, so either setter name can fill it.
     */
    public void setIsRelative(boolean isRelative) {
        assert (getModelObject() == null) : "modelobject == null";
        this.isRelative = isRelative;
    }

    public boolean isRelative() {
        return getIsRelative();
    }

    public boolean getIsRelative() {
        return (getModelObject() != null) ? ((ILink) getModelObject())
                .isRelative() : isRelative;
    }

    public void setRelative(boolean isRelative) {
        assert (getModelObject() == null) : "modelobject == null";
        this.isRelative = isRelative;
    }


    /**
     * Builds an SLink[] rather than the base class's SModelObject[], so the result can be cast to
     * SLink[]. Elements are wrapped directly, so a null element becomes an SLink with no model
     * link rather than the null that changeType returns.
     */
    public SModelObject[] changeArrayType(IModelObject[] objects, String[] filter) {
        SModelObject[] links = null;
        if (objects != null) {
            links = new SLink[objects.length];
            for (int i = 0; i < objects.length; i++) {
                links[i] = new SLink(objects[i], filter);
            }
        }
        return links;
    }

    public SModelObject changeType(IModelObject object, String[] filter) {
        if (object != null) return new SLink(object, filter);
        else return null;
    }


    /**
     * An unwrapped link prints through getSource and getDestination, which in that mode return the
     * stored assets.
     */
    public String toString() {
        if (getModelObject() != null)
            return "[SLink [" + getModelObject().toString() + "]]";
        return "[SLink srcAsset " + getSource() + "destAsset " + getDestination() + "]";

    }

    /**
     * Ids are not assignable here; assertUnsafe fails when assertions are enabled and the call is
     * otherwise ignored.
     */
    public void setId(Integer id) {
        super.assertUnsafe();
    }

    public boolean isAccessible(IModelObject modelObject) {
        return (modelObject instanceof ILink);
    }

    /**
     * Builds a new description on each call with seven properties, each given its Java type and a
     * second name: soapId as "id", source as "lnksrc", destination as "lnkdest", plus isBroken,
     * type, modificationDate and isRelative. Class objects are resolved on first use and reused;
     * source and destination share the cached SAsset class.
     */
    public static final TypeDesc getTypeDesc() {
        TypeDesc typeDesc = new BauhausTypeDesc(sLinkClass ==
                null ? (sLinkClass = classForName("com.adobe.bauhaus.soap.serialize.SLink")) : sLinkClass);
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("soapId",
                stringClass == null ?
                        (stringClass = classForName("java.lang.String")) : stringClass, "id"));

        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("source",
                sAssetClass == null ?
                        (sAssetClass = classForName("com.adobe.bauhaus.soap.serialize.SAsset")):
                        sAssetClass,"lnksrc"));

        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("destination",
                sAssetClass == null ?
                        (sAssetClass = classForName("com.adobe.bauhaus.soap.serialize.SAsset")):
                        sAssetClass,"lnkdest"));

        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("isBroken",
                booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, "isbroken"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("type",
                integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, "type"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("modificationDate",
                dateClass == null ?
                        (dateClass = classForName("java.util.Date")) : dateClass,"moddate"));

        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("isRelative",
                booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, "isrel"));
        return typeDesc;
    }

    /**
     * Lazily filled Class caches for getTypeDesc; null means the class has not been looked up yet.
     */
    private static Class sLinkClass = null;

    private static Class stringClass = null;

    private static Class sAssetClass = null;

    private static Class booleanClass = null;

    private static Class integerClass = null;

    private static Class dateClass = null;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the descriptor code
     * needs no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
