package com.adobe.bauhaus.webdav.property2xml;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * This class holds information of the alias name spaces found in 
 * the current property, including nested WebDAVProperty objects.
 */
public class NameSpaceAliasMap {

  /* Map of key=name space, value=alias */
  private Map nsAlias = new Hashtable();

  /* counter for NS without alias */
  private int count = 0;

  public void addNameSpaceAlias(String ns, String alias) {
    assert ns != null : "NameSpace can not be null";
    // A null alias still registers the name space, with a generated alias, and never overwrites an
    // alias already stored.
    if (alias == null) {
      // Create a NS entry even without an alias
      this.getAliasForNameSpace(ns);
    } else {
      nsAlias.put(ns, alias);
    }
  }

  /**
   * A name space not yet in the map gets a generated alias, "generickey" plus a counter, so the
   * first two unknown name spaces become generickey1 and generickey2. A null name space yields
   * null and adds nothing.
   */
  public String getAliasForNameSpace(String ns) {
    if (ns != null) {
      String result = (String) nsAlias.get(ns);
      if (result == null){
        //	... name space is missing in the map.
        //    Add this name space with a generated alias
        result = new StringBuffer().append("generickey").append(++count).toString();
        nsAlias.put(ns, result);
      }
      return result;
    }
    return null;
  }

  public boolean existsNameSpace(String ns) {
    if (ns != null)
      return nsAlias.containsKey(ns);

    return false;
  }

  public Set getMapKeys() {
    return nsAlias.keySet();
  }
  static Class nameSpaceAliasMapClass;

	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
  
}
