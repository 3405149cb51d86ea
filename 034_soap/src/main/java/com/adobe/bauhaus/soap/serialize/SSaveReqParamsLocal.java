/*
 * Carries the inputs for saving one local file to an asset: the target asset, the local file path,
 * a MIME type and a lock token. getTypeDesc tells the Axis serializer which four properties to
 * write and read. The path is held as a Path, and two views of it are offered. The plain
 * setLocalPath turns backslashes into forward slashes. getSoaplocalpath and setSoaplocalpath
 * render the path as a UTF-8 string and parse it back after percent-decoding. Two static helpers
 * split an array into its null and non-null entries.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SSaveReqParamsLocal {

	/**
	 * The asset the saved content belongs to.
	 */
	private SAsset sAsset; // asset associated with the content

	private Path localpath;

	private String mimetype;

	private String locktoken;

	/**
	 * Cached on first use by getTypeDesc, so each name is resolved through loadClass at most once
	 * per class field while set.
	 */
	static Class selfClass;
	static Class assetClass;
	static Class stringClass;

	public static final org.apache.axis.description.TypeDesc getTypeDesc() {
		org.apache.axis.description.TypeDesc objTypeDesc = new BauhausTypeDesc(
				selfClass == null ? (selfClass = loadClass("com.adobe.bauhaus.soap.serialize.SSaveReqParamsLocal"))
						: selfClass);
		objTypeDesc
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"asset",
								assetClass == null ? (assetClass = loadClass("com.adobe.bauhaus.soap.serialize.SAsset"))
										: assetClass, "sAsset"));
		// The "localpath" property is given the String type, so the serializer goes through
		// getSoaplocalpath and setSoaplocalpath, not the Path-typed accessors.
		objTypeDesc
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"soaplocalpath",
								stringClass == null ? (stringClass = loadClass("java.lang.String"))
										: stringClass, "localpath"));
		objTypeDesc
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"mimetype",
								stringClass == null ? (stringClass = loadClass("java.lang.String"))
										: stringClass, "mimetype"));
		objTypeDesc
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"locktoken",
								stringClass == null ? (stringClass = loadClass("java.lang.String"))
										: stringClass, "locktoken"));
		return objTypeDesc;
	}

	public SSaveReqParamsLocal() {
	}

	public SSaveReqParamsLocal(SAsset sAsset, String localPath, String mimeType,
			String locktoken) {
		super();

		this.sAsset = sAsset;
		// Goes through the setter so that backslashes are normalized; a null localPath throws
		// NullPointerException here.
		setLocalPath(localPath);
		this.locktoken = locktoken;
		this.mimetype = mimeType;
	}
	
	public void setLocalPath(String localPath) {
		// For example, "dir\sub\a.txt" becomes "dir/sub/a.txt" before the Path is built.
		localPath = localPath.replace('\\', '/');
		this.localpath = Path.newInstance(localPath, false);
	}

	public String getSoaplocalpath() {
		String path = null;
		try {
			// On either encoding exception the error is logged and null is returned instead of a
			// path.
			path = getLocalPath().toString("UTF-8", true);
		} catch (UnicodeStringFormatException e) {
			Component.getInstance().getLog().error(this, "Unexpected exception: " + e);
		} catch (UnsupportedEncodingException e) {
			Component.getInstance().getLog().error(this, "Unexpected exception: " + e);
		}
		return path;
	}

	public void setSoaplocalpath(String localPath) {
		try {
			// Decodes percent-escapes as UTF-8 first, then normalizes separators as in
			// setLocalPath; if decoding fails the error is logged and the previous path is kept.
			localPath = Unicode.getUTF8PercentDecoded(localPath);
			localPath = localPath.replace('\\', '/');
			this.localpath = Path.newInstance(localPath, false);
		} catch (UnicodeStringFormatException e) {
			Component.getInstance().getLog().error(this, "Unexpected exception: " + e);
		} catch (UnsupportedEncodingException e) {
			Component.getInstance().getLog().error(this, "Unexpected exception: " + e);
		}
	}

	/**
	 * @return the lock token
	 */
	public String getLocktoken() {
		return locktoken;
	}
	
	public SAsset getAsset() {
		return sAsset;
	}
	
	/**
	 * Stores the Path as given, without the separator normalization of the String overload.
	 */
	public void setLocalPath(Path localPath) {
		this.localpath = localPath;
	}

	/**
	 * @return a Path object representing the local file
	 */
	public Path getLocalPath() {
		return localpath;
	}
	
	
	public void setLocktoken(String locktoken) {
		this.locktoken = locktoken;
	}

	public void setAsset(SAsset cur) {
		this.sAsset = cur;

	}

	public String getMimetype() {
		return mimetype;
	}
	
	public void setMimetype(String m) {
		this.mimetype = m;
	}	
	
	
	/**
	 * Collects the null entries, so [a, null, b, null] yields an array of two nulls. When there
	 * are none, the result is null rather than an empty array. A null argument throws
	 * NullPointerException.
	 */
	public static SSaveReqParamsLocal[] getItemsWithoutContent(SSaveReqParamsLocal[] uri) {
		List result = new ArrayList();
		boolean hasItems = false;
		for (int i = 0; i < uri.length; i++) {
			if (uri[i] == null) {
				result.add(uri[i]);
				hasItems = true;
			}
		}

		SSaveReqParamsLocal[] returned = null;
		if (hasItems) {
			returned = (SSaveReqParamsLocal[]) result
					.toArray(new SSaveReqParamsLocal[0]);
		}
		return returned;
	}

	/**
	 * Keeps the non-null entries in order, so [a, null, b] yields [a, b]. When all entries are
	 * null or the array is empty, the result is null rather than an empty array.
	 */
	public static SSaveReqParamsLocal[] getItemsWithContent(SSaveReqParamsLocal[] uri) {
		List result = new ArrayList();
		boolean hasItems = false;
		for (int i = 0; i < uri.length; i++) {
			if (uri[i] != null) {
				result.add(uri[i]);
				hasItems = true;
			}
		}

		SSaveReqParamsLocal[] returned = null;
		if (hasItems) {
			returned = (SSaveReqParamsLocal[]) result
					.toArray(new SSaveReqParamsLocal[0]);
		}
		return returned;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	 * getTypeDesc needs no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
