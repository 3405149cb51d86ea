/*
 * Assembles a Manifest from the parser's event stream, keeping the currently open manifest, item
 * and reference in fields that successive callbacks share. Starting the xmpMM:Manifest collection
 * creates the Manifest, each xmpMM:Manifest resource opens an item, and each stMfs:reference
 * resource opens a reference within that item. Simple properties fill the innermost open object.
 * End events attach the reference to its item and the item to the manifest, then clear the field
 * so the next one starts fresh. The collection start has to arrive before any resource start,
 * because items and references are created as inner instances of the current manifest.
 */
package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;

/**
 * This handler extracts the manifest from XMP.
 */
public class ManifestHandler implements IExtPropertyHandler {

    /**
     * Current manifest
     */
    private Manifest manifest = null;

    /**
     * Current manifest item
     */
    private Manifest.ManifestItem manifestItem = null;

    /**
     * Current resource ref
     */
    private Manifest.ResourceRef resourceRef = null;

    /**
     * Returns the manifest.
     * @return Manifest
     */
    public Manifest getManifest() {
        //don't return Manifest with no items
        if ((manifest != null) && (manifest.getManifestItems().length > 0)) {
            // A manifest whose collection was opened but which never received a finished item
            // counts as absent.
            return manifest;
        }
        else {
            return null;
        }
    }

    /**
     * @see com.adobe.bauhaus.metadata.IPropertyHandler#reportProperty(String,
     *      IXMPSchema, IXMPProperty, int, String, String, String)
     */
    public ReportResult reportProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs,
            String value) {

        // While a reference is open, its instance and document IDs absorb the values; the item's
        // link form is only taken when no reference is open.
        if (resourceRef != null) {
            if ("stRef:instanceID".equals(property.getQName())) {
                resourceRef.setInstanceID(value);
            } else if ("stRef:documentID".equals(property.getQName())) {
                resourceRef.setDocumentID(value);
            }
        } else if (manifestItem != null) {
            if ("stMfs:linkForm".equals(property.getQName())) {
                manifestItem.setLinkForm(value);
            }
        }
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportStartResProperty(String,
     *      IXMPSchema, IXMPProperty, int, String, String)
     */
    public ReportResult reportStartResProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs) {
        if ("xmpMM:Manifest".equals(property.getQName())) {
            // The inner-class instance is bound to the current manifest, which must already exist
            // from the collection start.
            manifestItem = manifest.new ManifestItem();
        } else if ("stMfs:reference".equals(property.getQName())) {
            resourceRef = manifest.new ResourceRef();
        }
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportEndResProperty(String,
     *      IXMPSchema, IXMPProperty, int, String, String)
     */
    public ReportResult reportEndResProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs) {
        if ("stMfs:reference".equals(property.getQName())) {
            if (manifestItem != null) {
                manifestItem.setResourceRef(resourceRef);
                // Clearing the reference sends later simple properties back to the item.
                resourceRef = null;
            }
        } else if ("xmpMM:Manifest".equals(property.getQName())) {
            if (manifest != null) {
                manifest.addManifestItem(manifestItem);
                manifestItem = null;
            }
        }
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportStartCollProperty(String,
     *      IXMPSchema, IXMPProperty)
     */
    public ReportResult reportStartCollProperty(String path, IXMPSchema schema,
            IXMPProperty property) {
        if (property.getQName().equals("xmpMM:Manifest")) {
            // A second xmpMM:Manifest collection replaces the earlier manifest together with its
            // items.
            manifest = new Manifest();
        }
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportEndCollProperty(String,
     *      IXMPSchema, IXMPProperty)
     */
    public ReportResult reportEndCollProperty(String path, IXMPSchema schema,
            IXMPProperty property) {
        return null;
    }
}
