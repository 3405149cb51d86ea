package com.adobe.bauhaus.metadata.internal.schema;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** POJO for the root element in the Metadata parse-chain.
  *
  */
public class ParseContainer {

	/** List of types. */
	private List types = new LinkedList();
	
	/** List of schemas. */
	private List schemas = new LinkedList();
	
	/** List of vocabularies. */
	private List vocabularies = new LinkedList();
	
	/** List of aliases. */
	private List aliases = new LinkedList();

    /** List of mappings. */
	private List mappings = new LinkedList();
	
	/** Add a type definition to the container.
	  *
	  * @param o Type to add.
	  */
	public void addType(ParseType o) {
		// Linked lists keep the document order, which alias resolution depends on.
		types.add(o);
	}
	
	/** Add a schema definition to the container.
	  *
	  * @param o Schema to add.
	  */
	public void addSchema(ParseSchema o) {
		schemas.add(o);
	}
	
	/** Add a vocabulary definition to the container.
	  *
	  * @param o Vocabulary to add.
	  */
	public void addVocabulary(ParseVocabulary o) {
		vocabularies.add(o);
	}
	
	/** Add an alias to the container.
	  *
	  * @param o Alias to add.
	  */
	public void addAlias(ParseAlias o) {
		// Aliases are only collected here; AliasResolver later groups and checks them.
		aliases.add(o);
	}

	/** Add a mapping rule to the container.
	  *
	  * @param o Mapping rule to add.
	  */
	public void addMapping(ParseMapping o) {
		mappings.add(o);
	}

	/** Iterate over all aliases.
	  *
	  * @return All aliases.
	  */
	public Iterator getAliases() {
		// The iterators are live over the lists, so adding while iterating fails.
		return aliases.iterator();
	}

    /** Iterate over all mappings.
     *
     * @return All mapping rules.
     */
    public Iterator getMappings() {
        return mappings.iterator();
    }
	
	/** Iterate over all schemas.
	  *
	  * @return All schemas.
	  */
	public Iterator getSchemas() {
		return schemas.iterator();
	}
	
	/** Iterate over all types.
	  *
	  * @return All types.
	  */
	public Iterator getTypes() {
		return types.iterator();
	}

	/** Iterate over all vocabularies.
	  *
	  * @return All vocabularies.
	  */
	public Iterator getVocabularies() {
		return vocabularies.iterator();
	}
	
}
