package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.IXMPType;

/**
 * This handler extracts fulltext from property values.
 */
public class FulltextHandler implements IExtPropertyHandler {

    /**
     * Option: Include property names
     */
    public static final int OPTION_INCL_PROPERTYNAMES = 0x01;

    /**
     * Option: Include attribute names
     */
    public static final int OPTION_INCL_ATTRIBUTENAMES = 0x02;

    /**
     * Option: Include attribute values
     */
    public static final int OPTION_INCL_ATTRIBUTEVALUES = 0x04;

    /**
     * Options
     */
    private int options = OPTION_INCL_PROPERTYNAMES;

    /**
     * Allowed fulltext types
     */
    private static final String[] FULLTEXT_TYPES = { "Text", "Integer", "Date",
            "Boolean" };

    /**
     * This list is checked against the declared type's own name, not the base type. A Base64 type
     * is therefore skipped even if it inherits from Text.
     */
    private static final String[] SKIP_TYPES = { "Base64" };

    /**
     * Separator char
     */
    private static final char SEPARATOR_CHAR = ' ';

    /**
     * Composed text
     */
    private StringBuffer text = new StringBuffer();

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportStartResProperty(String,
     *      IXMPSchema, IXMPProperty, int, String, String)
     */
    public ReportResult reportStartResProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs) {

        // Handle property names
        if ((options & OPTION_INCL_PROPERTYNAMES) > 0) {
            // When names are included, the property name is added once at the start of a resource
            // and again for every value reported below it.
            text.append(property.getName().toLowerCase()).append(
                    SEPARATOR_CHAR);
        }
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportEndResProperty(String,
     *      IXMPSchema, IXMPProperty, int, String, String)
     */
    public ReportResult reportEndResProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs) {
        // Nothing to do
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportStartCollProperty(String,
     *      IXMPSchema, IXMPProperty)
     */
    public ReportResult reportStartCollProperty(String path, IXMPSchema schema,
            IXMPProperty property) {
        // Nothing to do
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportEndCollProperty(String,
     *      IXMPSchema, IXMPProperty)
     */
    public ReportResult reportEndCollProperty(String path, IXMPSchema schema,
            IXMPProperty property) {
        // Nothing to do
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.IPropertyHandler#reportProperty(String,
     *      IXMPSchema, IXMPProperty, int, String, String, String)
     */
    public ReportResult reportProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs,
            String value) {
        IXMPType type = property.getType();

        // Get base type
        IXMPType baseType = type;
        // The inheritance chain is followed to its root, so a user type derived from Text counts
        // as Text. A cycle in the chain would loop forever.
        while (baseType.getInherited() != null) {
            baseType = baseType.getInherited();
        }

        // Is fulltext?
        int max = Math.max(FULLTEXT_TYPES.length, SKIP_TYPES.length);
        // One loop walks both arrays. The i < SKIP_TYPES.length guard stops the shorter array from
        // being indexed past its end, and FULLTEXT_TYPES is the longer one. A skip only takes
        // effect if the type has not already matched FULLTEXT_TYPES at a lower index.
        for (int i = 0; i < max; ++i) {

            // Check skips
            if (i < SKIP_TYPES.length && SKIP_TYPES[i].equals(type.getName())) {
                break;
            }

            // Check full text
            if (baseType.getName().equals(FULLTEXT_TYPES[i])) {

                // Property name
                if ((options & OPTION_INCL_PROPERTYNAMES) > 0) {
                    text.append(property.getName().toLowerCase()).append(
                            SEPARATOR_CHAR);
                }

                // Attributes
                if (fieldName != null && fieldNs != null) {
                    // Attribute text is added only when both the field name and the namespace are
                    // present.
                    if ((options & OPTION_INCL_ATTRIBUTENAMES) > 0) {
                        text.append(fieldName.toLowerCase()).append(
                                SEPARATOR_CHAR);
                    }
                    if ((options & OPTION_INCL_ATTRIBUTEVALUES) > 0) {
                        // The attribute-values option appends fieldNs, the field namespace.
                        text.append(fieldNs.toLowerCase()).append(
                                SEPARATOR_CHAR);
                    }
                }

                // Property value
                if (value != null) {
                    // Every part is lowercased and followed by a single space, so the text always
                    // ends with a trailing separator. For example, title "Foo" gives "title foo ".
                    text.append(value.toLowerCase()).append(SEPARATOR_CHAR);
                }
                break;
            }
        }

        return null;
    }

    /**
     * Get text
     * @return Text
     */
    public String getText() {
        // Text accumulates across every property reported to this handler instance and is never
        // reset.
        return text.toString();
    }

    /**
     * Set options
     * @param opts New options
     */
    public void setOptions(int opts) {
        // This replaces all flags. Combine them with OR, for example OPTION_INCL_PROPERTYNAMES |
        // OPTION_INCL_ATTRIBUTEVALUES.
        options = opts;
    }
}
