/*
 * Read-only table that maps keys to mapped strings. set loads it from the "urlmappings" list and
 * sorts it by key, so getMappingForKey can binary-search it. get always throws a BauhausException
 * with code 1561, so this section cannot be written back.
 */
package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UrlmapSettings implements SemanticSettings, SettingsConstants.Urlmap {

    private  List iUrlmappings = new ArrayList();

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.controller.golive.settings.SemanticSettings#set(com.adobe.bauhaus.controller.golive.settings.SettingsTree)
     */
    public void set(SettingsTree theSettingsTree) throws BauhausException {
    	
        // Calling set again appends the new entries and re-sorts the whole list, so a key can end
        // up there twice.
        if (theSettingsTree.hasList("urlmappings")) {
            SettingsList urls = theSettingsTree.getList("urlmappings");
            for (int i = 0; i < urls.getListSize(); i++) {
                SettingsItem item = urls.getListItem(i);
                Urlmapping urlMapping = new Urlmapping(item.getAttribute("key"), 
                		item.getAttribute("mapped"));
                iUrlmappings.add(urlMapping);
            }
            // kept sorted for the binary search in getMappingForKey
            Collections.sort(iUrlmappings);
       }
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.controller.golive.settings.SemanticSettings#get(java.util.Locale)
     */
    public SettingsTree get(Locale locale) throws BauhausException {
        throw Helper.createBauhausException(1561, 
                "The settings with section 'urlmap' are readonly.");
    }

    /**
     * @return List of object Urlmapping
     */
    public List getUrlmappings() {
        return iUrlmappings;
    }

	public String getMappingForKey( String key ){
		// The probe needs only a key because compareTo compares keys only, and the null mapped
		// value is never read.
		Urlmapping toSearchFor = new Urlmapping( key, null );
		// Gives a negative insertion point when the key is missing, and the method then returns
		// null. When a key appears more than once, which entry is found is not specified.
		int pos = Collections.binarySearch( iUrlmappings, toSearchFor );
		if( pos >= 0 ){
			Urlmapping found = (Urlmapping)iUrlmappings.get( pos );
			return found.getMapped();
		}
		return null;
	}

    /**
     * Wrapper for a url mapping, ordered by its key.
     */
    public class Urlmapping implements Comparable {

        private String key;
        private String mapped;

        public Urlmapping(String key, String mapped) {
            this.key = key;
            this.mapped = mapped;
        }

        public int compareTo(Object o) {
			// Case-sensitive String order, so "A" and "a" are different keys. A null key on either
			// side throws NullPointerException during the sort or the search.
			int result = this.key.compareTo(((Urlmapping)o).key);
			return result;
        }

        public String getKey() {
            return key;
        }
        public String getMapped() {
            return mapped;
        }
    }

}
