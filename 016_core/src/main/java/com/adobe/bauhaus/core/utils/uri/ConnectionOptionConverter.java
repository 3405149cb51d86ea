package com.adobe.bauhaus.core.utils.uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 *
 * This <code>ConnectionOptionConverter</code> is used to
 * convert String to HashMap and vice versa
 *
 */
public class ConnectionOptionConverter {

    private final static String DELIM_PAIRS = "\u002C"; // the keyValue pairs are delimted by comma or ,
    private final static String DELIM_KEYVALUE = "\u0008"; // the delimiter between key and value is square ascii symbol \010 or backspace

    /*
     * This function returns a map whose key value pairs are extracted
     * from the String separated by special delimeters
     */
    public static Map toHashMap (String connectionOptions){
        HashMap keyValueMap = null;
        if(connectionOptions != null){
            //initialize the map
            keyValueMap = new HashMap(); // this 16 entries default map
            // first we split the pairs delimited by a comma (or any other delim) into delimetrs
            StringTokenizer keyValues = new StringTokenizer(connectionOptions, DELIM_PAIRS);
            // then we enumerate through them and extract the key and values
            while(keyValues.hasMoreElements()) {
                String keyValue = (String) keyValues.nextElement();
                String key, value;
                key = null; value = null;
                StringTokenizer oneKeyValue = new StringTokenizer(keyValue, DELIM_KEYVALUE);
                if(oneKeyValue.hasMoreElements()){
                   key = (String) oneKeyValue.nextElement();
                   key = key.trim();
                }
                if(oneKeyValue.hasMoreElements()){
                   value = (String) oneKeyValue.nextElement();
                   value = value.trim();
                }
               // make sure that you do not put empty keys or values into the hash map
               if((key != null) && (key.length() > 0) && (value != null) && (value.length() > 0))
                  keyValueMap.put(key, value);
            } // while there are more key value pairs
        } // if connection options are not null
        else{
            return keyValueMap;
        }
        return keyValueMap;
    }

    /**
     * This function converts the HashMap to String.
     * @param connectionOptions
     * @return the options as delimited key value pairs, or null if connectionOptions is null
     */
    public static String toString(Map connectionOptions) {
        String conOpString = null;
        if (connectionOptions != null) {
            StringBuffer out = new StringBuffer();
            for (Iterator it = connectionOptions.entrySet().iterator(); it.hasNext();) {
                Map.Entry map =(Map.Entry)it.next();
                out.append(map.getKey().toString());
                out.append(DELIM_KEYVALUE);
                out.append(map.getValue().toString());
                out.append(DELIM_PAIRS);
            }
            conOpString = out.toString();
        }
        else {
            return conOpString;
        }
        return conOpString;
    }

     /* Merge the contents of opt1 and opt2 where elements in opt2 override
     * those in opt1. Note that this function does not do a deep copy of the
     * elements in opt1 and / or opt2. The return map may contain elements
     * of opt2 and elements of opt 1 which have not been overridden.
     *
     * @param opt1 Hashmap containing the first set of connections option keys and values
     * @param opt2 Hashmap containing the second set of connection option keys and values.
     *   Elements in opt 2 are treated with priority
     * @return A merged HashMap into which elements from opt1 and opt2 were merged
     */
    public static Map merge(Map opt1, Map opt2) {
        if (opt1 != null) {
            if (opt2 != null) {
                HashMap merged = new HashMap(opt1);
                merged.putAll(opt2);
                return merged;
            } else {
                return opt1;
            }
        } else {
            if (opt2 != null) {
                return opt2;
            } else {
                return null;
            }
        }
    }


}
