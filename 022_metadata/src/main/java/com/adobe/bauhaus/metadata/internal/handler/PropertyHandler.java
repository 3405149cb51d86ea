package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.IPropertyHandler;
import com.adobe.bauhaus.metadata.MetadataComponent;
import com.adobe.bauhaus.metadata.MetadataException;
import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.metadata.internal.parser.ValueConverter;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.MetadataFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Metadata parser property handler that records XMP values in container
 */
public class PropertyHandler implements IPropertyHandler {

    /**
     * Asset that is being parsed
     */
    private IAsset asset;

    /**
     * List<IXMPDefaultData>
     */
    private List container;

    /**
     * CTOR
     */
    public PropertyHandler() {
        container = new ArrayList();
    }

    /**
     * Set asset being parsed
     * @param asset IAsset
     */
    public void setAsset(IAsset asset) {
        this.asset = asset;
    }

    /**
     * Report a property
     * @param path
     * @param schema
     * @param property
     * @param index
     * @param fieldName
     * @param fieldNs
     * @param value
     * @return ReportResult
     */
    public ReportResult reportProperty(String path, IXMPSchema schema, IXMPProperty property, int index,
            String fieldName, String fieldNs, String value) {

        // Create new datom
        IXMPDefaultData atom = MetadataFactory.newDefaultData();
        atom.setSchema(schema);
        atom.setProperty(property);
        atom.setPropertyPath(path);
        // The index is boxed as given, with no range checks.
        atom.setCollIndex(new Integer(index));
        atom.setAltAttr(fieldName);
        atom.setAltValue(fieldNs);

        // Set value
        try {
            // The value is converted according to the property type. Results other than String,
            // Integer, Float or Date leave the value fields unset, but the atom is still stored.
            Object obj = ValueConverter.convertValue(property.getType(), value);
            if (obj instanceof String) {
                atom.setStringValue((String) obj);
            } else if (obj instanceof Integer) {
                atom.setIntValue((Integer) obj);
            } else if (obj instanceof Float) {
                atom.setFloatValue((Float) obj);
            } else if (obj instanceof Date) {
                atom.setDateValue((Date) obj);
            }
            // The atom is added only after the conversion succeeds. A failed conversion is logged
            // and dropped, and parsing continues.
            container.add(atom);
        } catch (MetadataException e) {
            String msg = "Value conversion failed with value '" + value
                    + "' of type '" + property.getType().getName() + "'!";
            MetadataComponent.getInstance().getLog().warning(this, msg, e);
        }
        // A result is returned even when the conversion fails, so the failure is never seen by the
        // caller.
        return new ReportResult();
    }

    /**
     * Start resource property
     * @param path
     * @param schema
     * @param property
     * @param index
     * @param fieldName
     * @param fieldNs
     * @return ReportResult
     */
    public ReportResult reportStartResProperty(String path, IXMPSchema schema, IXMPProperty property, int index,
            String fieldName, String fieldNs) {
        return null;
    }

    /**
     * Get container.
     * @return Container
     */
    public List getContainer() {
        // This returns the live list of IXMPDefaultData, not a copy.
        return container;
    }
}
