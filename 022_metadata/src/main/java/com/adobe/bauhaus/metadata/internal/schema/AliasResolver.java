package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.internal.SchemaContainer;
import com.adobe.bauhaus.model.metadata.IXMPAlias;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.MetadataFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** Resolves all the aliases in the MMSchema.
  *
  */
public class AliasResolver {
	
	/** Main method.
	  *  
	  *  @param iAliases An Iterator over the collected ParseAliases.
	  *  @param container The schema container.
	  */
	public static void resolve(Iterator iAliases, SchemaContainer container) {
		// Parse all aliases and build the groups of properties that are aliased to each other.
		// These groups are contained in a map that maps from a specific property 
		// to the set of aliases. Many of these mappings hold the same set.
		Map groupMap = new TreeMap();
		
		// Aliases are processed in input order; earlier groups can be merged by later aliases.
		while (iAliases.hasNext()) {
			ParseAlias palias = (ParseAlias) iAliases.next();
			
			// Parse the reference, get the most suitable IXMPAlias as parse-result.
			IXMPAlias pr = convertAlias(container, palias.getRef(), "Reference alias");
			
			// Parse the base of the alias.
			IXMPAlias pb = convertAlias(container, palias.getBase(), "Base alias");
			// Conversion already added a warning, so the alias is just skipped.
			if (pr == null || pb == null) continue;
			
			// Check types
			if (!pr.getProperty().getType().equals(pb.getProperty().getType())) {
				container.addWarning(new ParseWarning(ParseWarning.CODE_ALIAS_DIFFERENT_TYPES,
					"The aliased properties ''{0}'' and ''{1}'' have different Types!",
					palias.getRef(), palias.getBase()));
				continue;					
			}
			// Collection type 0 means no collection
			if (pr.getProperty().getCollType() != IXMPProperty.COLLTYPE_NONE && 
				pb.getProperty().getCollType() != IXMPProperty.COLLTYPE_NONE &&		
				pr.getProperty().getCollType() != pb.getProperty().getCollType()) {			
					
				container.addWarning(new ParseWarning(ParseWarning.CODE_ALIAS_DIFFERENT_COLLS,
					"The aliased properties ''{0}'' and ''{1}'' have different collection types!",
					palias.getRef(), palias.getBase()));
				continue;
			}
			
			// Case-insensitive, so "TRUE" also marks the base; a null or other value leaves it
			// unmarked.
			if (palias.getIsBase() != null && palias.getIsBase().equalsIgnoreCase("true")) {
				pb.setBaseProperty(true);
			}
			
			// Get sets for these properties
			Set groupPr = (Set) groupMap.get(pr);
			// Keys are IXMPAlias objects in a TreeMap, so lookup relies on their ordering, not
			// identity.
			Set groupPb = (Set) groupMap.get(pb);
			
			if (groupPr != null) {
				if (groupPb != null) {
					// Merge the two sets, if they aren't already the same!
					// The mapping references must be modified to point to the merged set
					if (!groupPr.equals(groupPb)) {
						for (Iterator bIterator = groupPr.iterator(); bIterator.hasNext(); ) {
							IXMPAlias a = (IXMPAlias) bIterator.next();
							groupPb.add(a);
							groupMap.put(a, groupPb);
						}
					} else {
						// Both sides already share one group, so this alias adds nothing.
						container.addWarning(new ParseWarning(ParseWarning.CODE_ALIAS_CIRCULAR_REF, 
							"The alias from ''{0}'' to ''{1}'' is circular or double (has no consequences)!.", 
							palias.getRef(), palias.getBase()));
					}
				} else {
					groupPr.add(pb);
					groupMap.put(pb, groupPr);
				}
			} else {
				if (groupPb != null) {
					groupPb.add(pr);
					groupMap.put(pr, groupPb);
				} else {
					// Neither is in a group yet; give them a new set
					Set s = new TreeSet();
					s.add(pb);
					s.add(pr);
					groupMap.put(pr, s);
					groupMap.put(pb, s);
				}
			}
		}
		
		// Resolve all the sets of aliases to its base
		for (Iterator iGroupMaps = new HashSet(groupMap.values()).iterator(); iGroupMaps.hasNext(); ) {
			Set group = (Set) iGroupMaps.next();
			IXMPProperty base = null;
			for (Iterator iAliases2 = group.iterator(); iAliases2.hasNext(); ) {
				IXMPAlias a = (IXMPAlias) iAliases2.next();
				// The first element in the TreeSet order becomes the base; all others get aliases
				// pointing to it.
				if (base == null) {
					// This is the base of the group
					base = a.getProperty();
				} else {
					// The base is now the destination of a copy of the origin alias
					// But, make sure, that the collection types are respected!
					IXMPProperty origin = a.getProperty();
					IXMPAlias na = MetadataFactory.newAlias();
					na.setProperty(base);
					// Equal collection types need no index, function or alt attribute, so these
					// are not copied.
					if (base.getCollType() == origin.getCollType()) {
						// The alias is of the same type as the base
						na.setAliasType(0);
					} else {
						// collection <-> single
						// alternative array <-> other
						if (base.isCollection()) {
							// base is collection; alias to single prop
							na.setAliasType(1);
						} else {
							// base is single; alias to collection
							na.setAliasType(2);
						}
						
						// Put in the calculation values
						na.setCollIndex(a.getCollIndex());
						// The calculation values come from the origin's parse result, telling how
						// to pick a single value from the collection.
						na.setFunction(a.getFunction());
						na.setAliasedAltAttr(a.getAliasedAltAttr());
					}
					
					// Attach the alias to the origin property
					origin.setAlias(na);
				}
			}
		}
		
	}
	
	/** Converts a String to IXMPAlias.
	  *
	  * @param container The parse context.
	  * @param alias The alias to parse.
	  * @param type For error-handling.
	  * @return The parse (and resolve) result.
	  */
	public static IXMPAlias convertAlias(SchemaContainer container, String alias, String type) {
		AliasClient ac = new AliasClient(container);
		SXPathParser sxp = new SXPathParser(ac);
		// Parser callbacks fill the client; the result is read only if no error was reported.
		sxp.parse(alias);
		if (!ac.hasError()) return ac.getResult();

		// A failed alias becomes a warning and a null return instead of stopping the whole
		// resolve.
		container.addWarning(new ParseWarning(
			ParseWarning.CODE_ALIAS_DEST_NOT_FOUND, 
			"''{0}'' ''{1}'' was not correct or not found: ''{2}''! Alias is ignored.", type, alias, ac.getError()));
		return null;
	}
	
}
