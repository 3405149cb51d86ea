package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.IURILink;

import java.util.Date;

/**
 * Link record filled in by the parser; most identity and persistence accessors throw
 * UnsupportedOperationException, so only the values it holds may be read.
 */
class LinkState implements IURILink {

    private final int type;
    private final IAsset sourceAsset;
    private final IAsset destinationAsset;
    private final boolean relative;
    private String uriInFile;
    /**
     * Holds the raw bytes of the URI next to the decoded string; the two setters are separate, so
     * they are not kept in step.
     */
    private byte[] realUriInFile;
    private final String linkText;
    private boolean dirty;

    /**
     * Creates a new <tt>LinkState</tt> instance.
     * @param theType link type
     * @param theSource source
     * @param theDestination destination
     * @param theLinkText text of the link
     * @param theUriInFile uri of the link
     * @param theRealUriInFile raw uri of the link
     * @param isRelative relative flag
     * @param isDirty dirty flag
     */
    public LinkState(int theType, IAsset theSource, IAsset theDestination, String theLinkText, String theUriInFile, byte[] theRealUriInFile, boolean isRelative, boolean isDirty) {
        super();

        type = theType;
        sourceAsset = theSource;
        destinationAsset = theDestination;
        linkText = theLinkText;
        uriInFile = theUriInFile;
        realUriInFile = theRealUriInFile;
        relative = isRelative;
        dirty = isDirty;
    }

    /**
     * @see ILink#getDestination()
     */
    public IAsset getDestination() {
        return destinationAsset;
    }

    /**
     * @see ILink#getSource()
     */
    public IAsset getSource() {
        return sourceAsset;
    }

    /**
     * @see ILink#getType()
     */
    public int getType() {
        return type;
    }

    /**
     * @see ILink#getSubType()
     */
    public Integer getSubType() {
        return null;
    }

    /**
     * @see ILink#setSubType(Integer)
     */
    public void setSubType(Integer theSubType) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#getLinkText()
     */
    public String getLinkText() {
        return linkText;
    }

    /**
     * @see ILink#setLinkText(String)
     */
    public void setLinkText(String theLinkText) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see IURILink#getUriInFile()
     */
    public String getUriInFile() {
        return uriInFile;
    }

    public byte[] getRealUriInFile() {
        return realUriInFile;
    }

    /**
     * @see IURILink#isRelative()
     */
    public boolean isRelative() {
        return relative;
    }

    /**
     * @see IURILink#setUriInFile(String)
     */
    public void setUriInFile(String uriInFile) {
        this.uriInFile = uriInFile;
    }

    public void setRealUriInFile(byte[] newUriInFile) {
        realUriInFile = newUriInFile;
    }

    /**
     * @see ILink#getDestinationId()
     */
    public Integer getDestinationId() {
        // Throws NullPointerException when constructed with a null destination.
        return getDestination().getId();
    }

    /**
     * @see ILink#getModificationDate()
     */
    public Date getModificationDate() {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#getSourceId()
     */
    public Integer getSourceId() {
        // Throws NullPointerException when constructed with a null source.
        return getSource().getId();
    }

    /**
     * @see ILink#isDirty()
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * @see ILink#isAdopted()
     */
    public boolean isAdopted() {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#isBroken()
     */
    public boolean isBroken() {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#setDestination(IAsset)
     */
    public void setDestination(IAsset newDestination) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#setId(Integer)
     */
    public void setId(Integer id) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#setModificationDate(Date)
     */
    public void setModificationDate(Date modificationDate) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see IURILink#setRelative(boolean)
     */
    public void setRelative(boolean isRelative) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#getGlobalID()
     */
    public String getGlobalID() {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#getId()
     */
    public Integer getId() {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#isInternal()
     */
    public boolean isInternal() {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#isModifiable()
     */
    public boolean isModifiable() {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#setModifiable(boolean)
     */
    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see ILink#setDirty(boolean)
     */
    public void setDirty(boolean isDirty) {
        // Dirty is one of only three fields that may change after construction, together with the
        // two URI forms.
        dirty = isDirty;
    }

    /**
     * @see ILink#setAdopted(boolean)
     */
    public void setAdopted(boolean isAdopted) {
        throw new UnsupportedOperationException();
    }

}
