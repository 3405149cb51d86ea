package com.adobe.bauhaus.metadata.internal;

import com.adobe.bauhaus.metadata.internal.schema.ParseWarning;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPMapping;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.IXMPType;
import com.adobe.bauhaus.model.metadata.IXMPVocabulary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Container holding parsed schema data
 */
public class SchemaContainer {
    
    /**
     * Map<String, IXMPType>
     */
    private Map xmpTypes;

    /**
     * Map<String, IXMPSchema>
     */
    private Map xmpSchemas;

    /**
     * Map<String, IXMPVocabulary>
     */
    private Map xmpVocabularies;

    /**
     * Map<String, IXMPMapping>
     */
    private Map xmpMappings;

    /**
     * Map<String, IXMPElement>
     */
    private Map namespaces;

    /**
     * Map<String, IXMPElement>
     */
    private Map prefixes;

    /**
     * List<ParseWarning>
     */
    private List warnings;

    /**
     * CTOR.
     */
    public SchemaContainer() {
        // Types and schemas share the namespaces and prefixes maps, so a lookup by namespace or
        // prefix can return either kind of element. Vocabularies and mappings are never entered
        // there.
        xmpTypes = new HashMap();
        xmpSchemas = new HashMap();
        xmpVocabularies = new HashMap();
        xmpMappings = new HashMap();
        namespaces = new HashMap();
        prefixes = new HashMap();
        warnings = new ArrayList();
    }

    /**
     * Get type from name.
     * @param name Name
     * @return IXMPType
     */
    public IXMPType getType(String name) {
        return (IXMPType) xmpTypes.get(name);
    }

    /**
     * Get schema from name.
     * @param name Name
     * @return IXMPSchema
     */
    public IXMPSchema getSchema(String name) {
        return (IXMPSchema) xmpSchemas.get(name);
    }
    
    /**
     * Get vocabulary from name.
     * @param name Name
     * @return IXMPVocabulary
     */
    public IXMPVocabulary getVocabulary(String name) {
        return (IXMPVocabulary) xmpVocabularies.get(name);
    }

    /**
     * Get IXMPMapping.
     * @param propertyPath Property path
     * @return IXMPMapping
     */
    public IXMPMapping getMapping(String propertyPath) {
        return (IXMPMapping) xmpMappings.get(propertyPath);
    }

    /**
     * Add IXMPType.
     * @param xmpType IXMPType
     */
    public void addType(IXMPType xmpType) {
        // Each put replaces any earlier entry under the same key. A second type with the same
        // name, namespace or prefix silently wins over the first, including over a schema that
        // used that namespace or prefix.
        xmpTypes.put(xmpType.getName(), xmpType);
        namespaces.put(xmpType.getNamespace(), xmpType);
        prefixes.put(xmpType.getPrefix(), xmpType);
    }

    /**
     * Add IXMPSchema.
     * @param xmpSchema IXMPSchema
     */
    public void addSchema(IXMPSchema xmpSchema) {
        // A schema with the same namespace or prefix as an earlier type or schema overwrites it in
        // the shared maps. The last one added is the one that getElementByNamespace and
        // getElementByPrefix return.
        xmpSchemas.put(xmpSchema.getName(), xmpSchema);
        namespaces.put(xmpSchema.getNamespace(), xmpSchema);
        prefixes.put(xmpSchema.getPrefix(), xmpSchema);
    }
    
    /**
     * Add IXMPVocabulary.
     * @param xmpVocabulary IXMPVocabulary
     */
    public void addVocabulary(IXMPVocabulary xmpVocabulary) {
        xmpVocabularies.put(xmpVocabulary.getName(), xmpVocabulary);
    }

    /**
     * Add IXMPMapping.
     * @param mapping IXMPMapping
     */
    public void addMapping(IXMPMapping mapping) {
        // Mappings are keyed by property path, so a later mapping for the same path replaces the
        // earlier one.
        xmpMappings.put(mapping.getPropertyPath(), mapping);
    }

    /**
     * Get all IXMPSchema.
     * @return IXMPSchema[]
     */
    public IXMPSchema[] getSchemas() {
        // HashMap values have no defined order, so callers must not rely on the order of the
        // returned array.
        return (IXMPSchema[]) xmpSchemas.values().toArray(new IXMPSchema[0]);
    }

    /**
     * Get number of IXMPSchemas.
     * @return IXMPSchema count
     */
    public int getSchemaCount() {
        return xmpSchemas.size();
    }

    /**
     * Get all IXMPType.
     * @return Iterator of IXMPType
     */
    public Iterator getTypes() {
        // This is an iterator over the live map view. Adding a type while iterating causes a
        // ConcurrentModificationException.
        return xmpTypes.values().iterator();
    }

    /**
     * Get number of IXMPTypes.
     * @return IXMPType count
     */
    public int getTypeCount() {
        return xmpTypes.size();
    }
    
    /**
     * Get all IXMPVocabulary.
     * @return Iterator of IXMPVocabulary
     */
    public Iterator getVocabularies() {
        return xmpVocabularies.values().iterator();
    }

    /**
     * Get number of IXMPVocabularies.
     * @return IXMPVocabulary count
     */
    public int getVocabularyCount() {
        return xmpVocabularies.size();
    }
    
    /**
     * Get IXMPElement by namespace.
     * @param namespace Namespace
     * @return IXMPElement
     */
    public IXMPElement getElementByNamespace(String namespace) {
        // Returns null for an unknown namespace. Otherwise it returns whichever type or schema was
        // registered last under it.
        return (IXMPElement) namespaces.get(namespace);
    }

    /**
     * Get IXMPElement by prefix.
     * @param prefix Prefix
     * @return IXMPElement
     */
    public IXMPElement getElementByPrefix(String prefix) {
        return (IXMPElement) prefixes.get(prefix);
    }

    /**
     * Add a warning to the list.
     * @param warning ParseWarning
     */
    public void addWarning(ParseWarning warning) {
        warnings.add(warning);
    }

    /**
     * Get warnings.
     * @return List<ParseWarning> warnings
     */
    public List getWarnings() {
        // This returns the internal list itself, so changes made by the caller show up in this
        // container.
        return warnings;
    }
}
