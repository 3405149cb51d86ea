package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.MetadataComponent;
import com.adobe.bauhaus.metadata.internal.Helper;
import com.adobe.bauhaus.metadata.internal.SchemaContainer;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPMapping;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.IXMPType;
import com.adobe.bauhaus.model.metadata.IXMPVocabulary;
import com.adobe.bauhaus.model.metadata.IXMPVocabularyItem;
import com.adobe.bauhaus.model.metadata.MetadataFactory;

import java.util.Iterator;

/**
 * Converting a parse result to the IMetadata data structure
 *
 */
public class SchemaConverter
{

    /**
     * Converts the simple ParseResult structure to the more complex IMetadata model
     * @param parseResults Data structure containing the parse results.
     * @param container The container to fill or null (a new container will be returned)
     * @return The Metadata data structure containing all the metadata schemas, types and vocabularies.
     */
    public static SchemaContainer convert(ParseContainer parseResults, SchemaContainer container)
    {
        // A null container starts a new one; a given container is extended, and names, prefixes
        // and namespaces already in it count as duplicates.
        if (container == null)
        {
            container = new SchemaContainer();
        }
        
        // Order matters: types look up vocabularies and inherited types by name, and properties
        // look up types, all in the container filled so far. A type can only inherit from, or
        // serve as property type, once it has been converted earlier.
        Iterator vocabularies = parseResults.getVocabularies();
        while(vocabularies.hasNext())
        {
            ParseVocabulary pvoc = (ParseVocabulary)vocabularies.next();
            convertVocabulary(container, pvoc);
        }
        
        Iterator types = parseResults.getTypes();
        while(types.hasNext())
        {
            ParseType ptype = (ParseType)types.next();
            convertType(container, ptype);
        }
            
        Iterator schemas = parseResults.getSchemas();
        while(schemas.hasNext())
        {
            ParseSchema pschema = (ParseSchema)schemas.next();
            convertSchema(container, pschema);
        }

        return container;
    }
    
    /**
     * Converts the simple ParseResult structure to the more complex IMetadata model, but only for mappings.
     * @param parseResults Data structure containing the parse results.
     * @param container The container to modify
     * @return The Metadata data structure now containing the mappings
     */
    public static SchemaContainer convertMapping(ParseContainer parseResults, SchemaContainer container)
    {
        // container must not be null here. The checks run path, then table, then column, and the
        // first failing one decides the warning. The first mapping of a property path wins; later
        // ones only warn.
        Iterator mappings = parseResults.getMappings();
        while(mappings.hasNext())
        {
            ParseMapping pmap = (ParseMapping)mappings.next();
            if (Helper.isEmpty(pmap.getProperty()))
            {
                container.addWarning(new ParseWarning(ParseWarning.CODE_MAPPING_EMPTY_PATH, 
                    "The mapping for the table column'" + pmap.getTable() + ":" + pmap.getColumn() + "' will be ignored, because the path is empty!"));
            }
            else if (Helper.isEmpty(pmap.getTable()))
            {
                container.addWarning(new ParseWarning(ParseWarning.CODE_MAPPING_EMPTY_TABLE, 
                    "The table is empty! The mapping '" + pmap.getProperty() + "' will be ignored, because the path is empty!"));
            }
            else if (Helper.isEmpty(pmap.getColumn()))
            {
                container.addWarning(new ParseWarning(ParseWarning.CODE_MAPPING_EMPTY_TABLE, 
                    "The table is empty! The mapping '" + pmap.getProperty() + "' will be ignored, because the path is empty!"));
            }
            else
            {
                if (container.getMapping(pmap.getProperty()) != null)
                {
                    container.addWarning(new ParseWarning(ParseWarning.CODE_MAPPING_DOUBLE, 
                                "The property '" + pmap.getProperty() + "' is already mapped!"));
                }
                else
                {
                    IXMPMapping mapping = MetadataFactory.newMapping();
                    mapping.setPropertyPath(pmap.getProperty());
                    mapping.setTable(pmap.getTable());
                    mapping.setColumn(pmap.getColumn());
                    container.addMapping(mapping);
                    MetadataComponent.getInstance().getLog().
                        debug(SchemaConverter.class, "Mapping for '" + pmap.getProperty() + "' successfully initialized.");
                }
            }
        }
        
        return container;
    }
    
    /**
     * Converts the simple ParseResult structure for the Vocabularies to the more complex IMetadata model
     * @param container The converted vocabulary will be added to this one.
     * @param pvoc The parsed vocabulary.
     */
    private static void convertVocabulary(SchemaContainer container, ParseVocabulary pvoc)
    {
        // The first vocabulary of a name wins; later ones only warn.
        if (Helper.isEmpty(pvoc.getName()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_VOC_EMPTY_NAME, 
                        "A vocabulary will be ignored because the name is empty!"));
        }
        else if (container.getVocabulary(pvoc.getName()) != null)
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_VOC_DOUBLE_NAME,
                        "A vocabulary with the name ''{0}''' is already defined! The second one will be ignored.",
                        pvoc.getName()));
        }
        else
        {
            IXMPVocabulary voc = MetadataFactory.newVocabulary();
            voc.setName(pvoc.getName());
            voc.setDescription(pvoc.getDescription());
            // Items are converted before the vocabulary is added, but their warnings still go to
            // the container.
            Iterator items = pvoc.getItems().iterator();
            while(items.hasNext())
            {
                ParseVocabularyItem pitem = (ParseVocabularyItem)items.next();
                convertVocabularyItem(container, voc, pitem);
            }
            container.addVocabulary(voc);
            MetadataComponent.getInstance().getLog().
                debug(SchemaConverter.class, "The Vocabulary '" + voc.getName() + "' successfully initialized.");
        }
    }
    
    /**
     * Converts the simple ParseResult structure for the VocabularyItems to the more complex IMetadata model
     * @param container Collects the warnings.
     * @param voc The converted vocabulary item will be added to this one.
     * @param pitem The parsed vocabulary item.
     */
    private static void convertVocabularyItem(SchemaContainer container, IXMPVocabulary voc, ParseVocabularyItem pitem)
    {
        // The item is created before the checks and simply dropped when one fails; setVocabulary,
        // made last, is its only link to voc.
        IXMPVocabularyItem item = MetadataFactory.newVocabularyItem();
        if (Helper.isEmpty(pitem.getItem()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_VOC_EMPTY_ITEM,
                        "An item of vocabulary ''{0}'' is empty and will be ignored!",
                        voc.getName()));
        }
        else if (voc.hasItem(pitem.getItem()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_VOC_DOUBLE_ITEM,
                        "The item ''{0}'' is defined twice and will be ignored!",
                        pitem.getItem()));
        }
        else
        {
            item.setItem(pitem.getItem());
            item.setDescription(pitem.getDescription());
            item.setIsRegularExp(pitem.isRegularExp());
            item.setVocabulary(voc);
        }
    }
    
    /**
     * Converts the simple ParseResult structure for the Types to the more complex IMetadata model
     * @param container The converted type will be added to this one.
     * @param ptype The parsed type.
     */
    private static void convertType(SchemaContainer container, ParseType ptype)
    {
        IXMPType type = MetadataFactory.newType();
        
        // convertElement returns null after adding its own warning, so nothing more is reported.
        type = (IXMPType)convertElement(container, ptype, type);
        if (type == null)
        {
            return;
        }
        
        // This check runs after convertElement, so a duplicate type's prefix and property warnings
        // have already been added.
        if (container.getType(ptype.getName()) != null)
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_TYPE_DOUBLE_NAME,
                        "A Type with the name ''{0}'' is already defined! The second one will be ignored.",
                        ptype.getName()));
        }
        else
        {
            // No namespace and no prefix make a base type: not a resource type, able to inherit
            // and to take a vocabulary. convertElement converted no properties for it.
            if (Helper.isEmpty(ptype.getNamespace()) && Helper.isEmpty(ptype.getPrefix()))
            {
                type.setResourceType(false);
                if (ptype.getInherited() != null)
                {
                    // The inherited type must already be in the container; when it is missing, the
                    // type is still added, only without inheritance.
                    IXMPType inherited = container.getType(ptype.getInherited());
                    if (inherited != null)
                    {
                        type.setInherited(inherited);
                    }
                    else
                    {
                        container.addWarning(new ParseWarning(ParseWarning.CODE_TYPE_INHERITED_MISSING,
                                    "The inherited type ''{0}'' was not found!",
                                    ptype.getInherited()));
                    }
                }
                
                if (Helper.isEmpty(ptype.getVocabulary()))
                {
                    container.addType(type);
                    MetadataComponent.getInstance().getLog().
                        debug(SchemaConverter.class, "Basetype '" + type.getName() + "' successfully initialized.");
                }
                else
                {
                    type.setResourceType(false);
                    IXMPVocabulary voc = container.getVocabulary(ptype.getVocabulary());
                    if (voc != null)
                    {
                        voc.setVocType(ptype.getVocabularyType());
                        type.setVocabulary(voc);
                        container.addType(type);
                        MetadataComponent.getInstance().getLog().
                            debug(SchemaConverter.class, "Basetype '" + type.getName() + "' with vocabulary successfully initialized.");
                    }
                    else
                    {
                        container.addWarning(new ParseWarning(ParseWarning.CODE_TYPE_VOC_MISSING,
                                    "The Vocabulary ''{0}'' is not defined! The Type ''{1}'' will be ignored.",
                                    ptype.getVocabulary(),
                                    type.getName()));
                    }
                }
            }
            else
            {
                // A namespaced type is a resource type; its inherited name is never consulted and
                // a vocabulary is rejected.
                if (Helper.isEmpty(ptype.getVocabulary()))
                {
                    type.setResourceType(true);
                    container.addType(type);
                    MetadataComponent.getInstance().getLog().
                        debug(SchemaConverter.class, "Type '" + type.getName() + "' successfully initialized.");
                }
                else
                {
                    container.addWarning(new ParseWarning(ParseWarning.CODE_TYPE_VOC_AND_NAMESPACE,
                                "The type ''{0}'' cannot have a namespace and a vocabulary at the same time and is ignored!",
                                ptype.getName()));
                }
            }
            
        }
    }
    
    /**
     * Converts the simple ParseResult structure for the Schemas to the more complex IMetadata model
     * @param container The converted schema will be added to this one.
     * @param pschema The parsed schema.
     */
    private static void convertSchema(SchemaContainer container, ParseSchema pschema)
    {
        IXMPSchema schema = MetadataFactory.newSchema();
        
        // A schema without namespace and prefix passes here with name and description only.
        schema = (IXMPSchema)convertElement(container, pschema, schema);
        if (schema != null)
        {
            if (container.getSchema(pschema.getName()) != null)
            {
                container.addWarning(new ParseWarning(ParseWarning.CODE_SCHEMA_DOUBLE_NAME,
                            "A Schema with the name ''{0}'' is already defined! The second one will be ignored.",
                            pschema.getName()));
            }
            else
            {
                container.addSchema(schema);
                MetadataComponent.getInstance().getLog().
                    debug(SchemaConverter.class, "Schema '" + schema.getName() + "' successfully initialized.");
            }
        }
    }
    
    /**
     * Converts the simple ParseResult structure for the Types and Schemas to the more complex IMetadata model
     * @param container Collects the warnings.
     * @param pelement The parsed type or schema.
     * @param element The element to fill.
     * @return Returns null in case of an error, otherwise the converted data structure.
     */
    private static IXMPElement convertElement(SchemaContainer container, ParseElement pelement, IXMPElement element)
    {
        if (Helper.isEmpty(pelement.getName()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_EMPTY_NAME,
                        "A Type or Schema will be ignored because the name is empty!"));
            return null;
        }

        element.setName(pelement.getName());
        element.setDescription(pelement.getDescription());
        
        // Without namespace and prefix the element comes back with name and description only; its
        // properties are not converted.
        if (Helper.isEmpty(pelement.getNamespace()) && Helper.isEmpty(pelement.getPrefix()))
        {
            return element;
        }
        
        if (Helper.isEmpty(pelement.getPrefix()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_EMPTY_PREFIX,
                        "The Type or Schema ''{0}'' will be ignored because the default prefix is empty!",
                        pelement.getName()));
            return null;
        }

        // Prefixes and namespaces must be unique across all types and schemas in the container.
        if (container.getElementByPrefix(pelement.getPrefix()) != null)
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_DOUBLE_PREFIX,
                        "A Type or Schema with the prefix ''{0}'' is already defined! The second one will be ignored.",
                        pelement.getPrefix()));
            return null;
        }

        if (Helper.isEmpty(pelement.getNamespace()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_EMPTY_NAMESPACE,
                        "The Type or Schema ''{0}'' will be ignored because the namespace is empty!",
                        pelement.getName()));
            return null;
        }
        
        if (container.getElementByNamespace(pelement.getNamespace()) != null)
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_DOUBLE_NAMESPACE,
                        "A Type or Schema with the prefix ''{0}'' is already defined! The second one will be ignored.",
                        pelement.getNamespace()));
            return null;
        }

        element.setNamespace(pelement.getNamespace());
        element.setPrefix(pelement.getPrefix());

        // orderNo advances only for accepted properties, so numbers stay dense: properties a, an
        // unnamed one, then b get 0 and 1.
        int orderNo = 0;
        Iterator properties = pelement.getProperties().iterator();
        while(properties.hasNext())
        {
            ParseProperty pproperty = (ParseProperty)properties.next();
            if (convertProperty(container, element, pproperty, orderNo))
            {
                orderNo++;
            }
        }
        
        return element;
    }
    
    /**
     * Converting ParseProperty to an IXMPProperty and adding it to the element
     * @param container Data structure containing the parse results. This structure will be modified due to gathered warnings / errors
     * @param element Data structure this property will be added to
     * @param pproperty Property to be converted
     * @param orderNo The order number of the property within the element!
     * @return True in case of success, false otherwise.
     */
    private static boolean convertProperty(SchemaContainer container, IXMPElement element, ParseProperty pproperty, int orderNo)
    {
        // Checks run name, duplicate in the element, type given, type defined; the first failure
        // warns and the property is dropped.
        if (Helper.isEmpty(pproperty.getName()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_PROPERTY_EMPTY_NAME,
                        "A Property of ''{0}'' has no name and will be ignored!",
                        element.getName()));
        }
        else if (element.hasProperty(pproperty.getName()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_PROPERTY_DOUBLE_NAME,
                        "A Property with the name ''{0}'' is already defined for the type or schema ''{1}'', the second one will be ignored!",
                        pproperty.getName(),
                        element.getName()));
        }
        else if (Helper.isEmpty(pproperty.getType()))
        {
            container.addWarning(new ParseWarning(ParseWarning.CODE_PROPERTY_NO_TYPE,
                        "The Property ''{0}'' has no type and will be ignored!",
                        pproperty.getName()));
        }
        else
        {
            // The type must be converted already, so a type's property cannot use that same type;
            // the type is added only after its properties.
            IXMPType type = container.getType(pproperty.getType());
            if (type != null)
            {
                IXMPProperty property = MetadataFactory.newProperty();
                property.setType(type);
                property.setName(pproperty.getName());
                property.setCollType(pproperty.getCollType());
                property.setOrderNo(orderNo);
                property.setDescription(pproperty.getDescription());
                // setElement, made last after all checks pass, is the only link to the element
                // made here.
                property.setElement(element);
                return true;
            }
            else
            {
                container.addWarning(new ParseWarning(ParseWarning.CODE_PROPERTY_TYPE_MISSING,
                            "The Type ''{0}'' of the Property ''{1}'' is not defined, the property will be ignored!",
                            pproperty.getType(),
                            pproperty.getName()));
            }
        }
        
        return false;
    }
    
}
