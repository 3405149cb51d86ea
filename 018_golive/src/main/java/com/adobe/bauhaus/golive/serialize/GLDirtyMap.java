/*
 * Wraps a map from String keys to Date values and exposes, per key, an Integer derived from the
 * date, which DirtyMapSerializer writes out.
 */
package com.adobe.bauhaus.golive.serialize;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class GLDirtyMap {
    private static Integer NULL_VALUE = new Integer(0);
    private Map dirtyMap;

    public GLDirtyMap(){
    }
    
    public GLDirtyMap(Map dirtyMap){
        this.dirtyMap = dirtyMap;
    }
    
    public String [] getKeys(){
        String [] keys;
        if (dirtyMap != null){
            Set s = dirtyMap.keySet();
            // Keys must be Strings; toArray into a String array throws ArrayStoreException for any
            // other key.
            keys = (String[])s.toArray(new String[0]);
        }else
            keys = new String[0];

        return keys;
    }
    
    public Integer getCalcValue(String key){
        if (dirtyMap != null){
            Date tmpDate = (Date)dirtyMap.get(key);
            if (tmpDate != null){
                // Date.hashCode folds the millisecond time into an int; a null map, absent key or
                // null value gives 0 instead.
                return new Integer(tmpDate.hashCode());
            }
        }
        return NULL_VALUE; 
    }
}
