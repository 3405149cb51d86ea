/*
 * Builds global ids as uuid + "_" + integer id and splits them back into their parts.
 */
package com.adobe.bauhaus.core.utils;

public class UUIDconcatenate {
	public final static String GLOBAL_UUID_DELIM = "_";
	public final static String createGlobalId (String uuid, Integer id){
		if (uuid != null && id != null)
			return uuid + GLOBAL_UUID_DELIM + id.toString();
		else
			return null;
	}
	/**
	 * Unlike createGlobalId, a null id returns org_global_id unchanged, and a null org_global_id
	 * is not rejected.
	 */
	public static String projectId(String org_global_id, Integer id) {
		if (id != null)
			return org_global_id + GLOBAL_UUID_DELIM + id.toString();
		else
			return org_global_id;
	}

	/**
	 * Example: "abc_12_3" and "abc_12" both give 12. The result is null when there is no "_" or
	 * the first "_" is at index 0, and a non-numeric part throws NumberFormatException.
	 */
	public final static Integer getIdFromGlobalId (String global_fileres_id){
		if (global_fileres_id != null){
			int pos1 = global_fileres_id.indexOf('_');
			int pos2 = global_fileres_id.indexOf('_', pos1+1);
			if (pos1 > 0) {
				if (pos2 > 0)
					return new Integer(global_fileres_id.substring(pos1+1, pos2));
				else
					return new Integer(global_fileres_id.substring(pos1+1));
			}
		}

		return null;
	}

	/**
	 * Example: "abc_12" gives "abc"; the result is null when "_" is missing or is the first
	 * character.
	 */
	public final static String getUUIDFromGlobalId (String global_fileres_id){
		if (global_fileres_id != null){
			int pos = global_fileres_id.indexOf("_");
			if (pos > 0)
				return global_fileres_id.substring(0, pos);
		}

		return null;
	}
}
