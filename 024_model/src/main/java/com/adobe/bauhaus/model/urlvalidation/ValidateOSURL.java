package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.internal.ITypes;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Keeps one shared instance per class loader; the first getInstance call decides which checkers it
 * uses for the rest of the run.
 */
public class ValidateOSURL {

    private static ValidateOSURL instance;
	private IURLOSChecker urlChecker;

	/**
	 * Create an URL-checker instance for checking all path segments by ask all
	 * delivered check-classes.
	 */
	ValidateOSURL(IURLOSCheckerDescription[] urlOsCheckerDescriptions) {
		// With null descriptions every check passes, because DefaultChecker accepts every segment,
		// path and length.
		if (urlOsCheckerDescriptions != null) {
			URLGenericChecker genericChecker = new URLGenericChecker();
			for (int i = 0; i < urlOsCheckerDescriptions.length; i++) {
				genericChecker.addDescription(urlOsCheckerDescriptions[i]);
			}
			urlChecker = genericChecker;
		} else {
			urlChecker = new DefaultChecker();
		}
	}

	/**
	 * Gets an instance.
	 * 
	 * @param urlOsCheckerDescriptions
	 *            a list of class-and description combinations
	 * @return ValidateOSURL
	 */
	public static ValidateOSURL getInstance(IURLOSCheckerDescription[] urlOsCheckerDescriptions) {
		// This is not synchronized, so two threads that race here can each build an instance and
		// the last one assigned wins. Once an instance exists, later arguments are ignored.
		if (instance == null) {
			instance = new ValidateOSURL(urlOsCheckerDescriptions);
		}
		return instance;
	}

	/**
	 * Gets an instance and load the URL-checker definition from properties
	 * file.<br>
	 * Loading the Checker from propertie is only working at initial, later
	 * calls will not influence.
	 * 
	 * @return ValidateOSURL
	 */
	public static ValidateOSURL getInstance() {
		if (instance == null) {
			String[] checkerClassNames = getCheckerClassNames();
			// When the property is unset, this returns null, so the instance falls back to
			// DefaultChecker and even the system checker is left out.
			IURLOSCheckerDescription[] checkerClasses = createURLCheckerInstances(checkerClassNames);
			instance = new ValidateOSURL(checkerClasses);
		}
		return instance;
	}

	/**
	 * Checks the delivered segment of a complete URL-OS segment against a set
	 * of rules (set and definied in this instance).
	 * 
	 * @param urlSegment
	 * @throws ValidationURLException
	 *             will be thrown if at least one rule failed
	 */
	public void validate(String urlSegment) throws ValidationURLException {
		if (!validateState(urlSegment)) {
			throw new ValidationURLException(urlSegment);
		}
	}

	/**
	 * Checks if the segment must be validated applied to the type of the asset.
	 * If the asset-type will be validated so this method is methodically the same as call <code>validate(URLSegment)</code>.
	 * 
	 * @see ValidateOSURL#validate(String)
	 * 
	 * @param asset
	 *            - which will be handled
	 * @param urlSegment
	 *            - to be validated
	 * @throws ValidationURLException
	 *             - if the URL does not meet the rules
	 */
	public void validateForAssetType(IAsset asset, String urlSegment) throws ValidationURLException {
		// Only asset types 3, 6, 7, 9 and 10 are validated; all other types pass without a check.
		if (!skipAsset(asset)) {
			validate(urlSegment);
		}
	}

	/**
	 * Like validate the URL-segment, but return the state as boolean value.
	 * 
	 * @see ValidateOSURL#validate(String)
	 * 
	 * @param urlSegment
	 * @return true if the url accepted by all rules, otherwise false
	 */
	public boolean validateState(String urlSegment) {
		return urlChecker.check(urlSegment);
	}

	/**
	 * Checks the complete path against a set of rules (set and definied in this
	 * instance).
	 * 
	 * @param path
	 * @throws ValidationURLException
	 *             will be thrown if at least one rule failed
	 */
	public void validate(Path path) throws ValidationURLException {
		if (!validateState(path))
			throw new ValidationURLException(path.toString());
	}

	/**
	 * Validates the URL-path and returns the state as boolean value.
	 * 
	 * @see ValidateOSURL#validate(Path)
	 * 
	 * @param path
	 * @return true if the url accepted by all rules, otherwise false
	 */
	public boolean validateState(Path path) {
		return urlChecker.check(path);
	}

	/**
	 * Validates the URL or the assetName of an IBO.
	 * 
	 * @param asset
	 * @param assetNameOnly
	 *            true if only the assetName must be checked
	 * @throws ValidationURLException
	 *             will be thrown if the URL-Path did not validate
	 */
	public void validate(IAsset asset, boolean assetNameOnly) throws ValidationURLException {
		// This dereferences asset, so a null asset throws NullPointerException here.
		if (skipAsset(asset))
			return;

		Path assetPath = null;
		if (assetNameOnly) {
			validate(asset.getName());
		} else {
			assetPath = getAssetPath(asset);
			if (assetPath != null) {
				validate(assetPath);
			} else {
				validate(asset.getName());
			}
		}
	}

	/**
	 * Validates the path-size of the assets-absolute URL
	 * 
	 * @param asset
	 * @throws ValidationURLException
	 */
	public void validateLen(IAsset asset) throws ValidationURLException {
		if (skipAsset(asset))
			return;

		// The sum covers only name characters, with no separators. For example, parent "ab" and
		// child "cde" under a root give 5.
		int lenToCheck = getPathLen(asset);
		if (!urlChecker.checkPathLength(lenToCheck)) {
			throw new ValidationURLException(asset.getURI().getPath().toString());
		}
	}

	// 
	// privates
	// 

	private int getPathLen(IAsset asset) {
		assert asset != null : "asset != null";

		int len = 0;

		// Root containers add nothing, to the length here and to the path in getAssetPath.
		if (!(asset instanceof IRootContainer)) {
			len = asset.getName().length();
		}

		while (asset.getParent() != null) {
			asset = asset.getParent();
			if (!(asset instanceof IRootContainer)) {
				len += asset.getName().length();
			}
		}

		return len;
	}

	private Path getAssetPath(IAsset asset) {
		assert asset != null : "asset != null";

		// Segments are gathered from the leaf up to the root, so the leaf name comes first in the
		// array passed to Path.newInstance.
		ArrayList segments = new ArrayList(20);
		if (!(asset instanceof IRootContainer)) {
			segments.add(asset.getName());
		}

		while (asset.getParent() != null) {
			asset = asset.getParent();
			if (!(asset instanceof IRootContainer)) {
				segments.add(asset.getName());
			}
		}

		return Path.newInstance((String[]) segments.toArray(new String[0]));
	}

	/**
	 * Checks wich asset-types to be checked.
	 * 
	 * @param asset
	 *            must not be null
	 * @return false if the asset type is one of the validated types (3, 6, 7, 9, 10), otherwise true
	 */
	private boolean skipAsset(IAsset asset) {
		switch (asset.getType()) {
			case ITypes.TYPE_PROJECT:
			case ITypes.TYPE_FILE:
			case ITypes.TYPE_FILE_CONTAINER:
			case ITypes.TYPE_FILE_ITEM_REF:
			case ITypes.TYPE_FILE_ITEM_PHANTOM:
				return false;
		}
		return true;
	}

	/**
	 * Makes Classmodule instances of all to be used URL-Checker.
	 * 
	 * @param checkerClassNames
	 *            describes all checker-classes
	 * @return IURLOSCheckerDescription are all checker-classes and descriptions
	 *         as array
	 */
	private static IURLOSCheckerDescription[] createURLCheckerInstances(String[] checkerClassNames) {
		if (checkerClassNames == null)
			return null;

		// Anyway we need always the SystemRules at begin of execution
		IURLOSCheckerDescription[] checkerArray = new IURLOSCheckerDescription[checkerClassNames.length + 1];
		checkerArray[0] = new URLSystemChecker();

		int ixClassNames = 0;
		for (int i = 1; i < checkerArray.length; i++) {
			String clazz = checkerClassNames[ixClassNames++];

			try {
				Class cls = null;

				cls = Class.forName(clazz);

				// A class that fails to load or instantiate is only logged, and its slot stays
				// null in the returned array.
				checkerArray[i] = (IURLOSCheckerDescription) cls.newInstance();
			} catch (Exception e) {
				Model.getInstance().getLog().error(null,"Error load URL-Checker: " + clazz, e);
			}
		}
		return checkerArray;
	}

	private static String[] getCheckerClassNames() {
		String checkClasses = ConfigProperties.getPropertyAsString(PROP_CHK_CLASS);
		if (checkClasses == null) {
			return null;
		}

		ArrayList classNames = new ArrayList();
		// Names may be separated by spaces, commas or both, and empty tokens are dropped. For
		// example, "a, b c" gives three names.
		StringTokenizer classList = new StringTokenizer(checkClasses, " ,");
		while (classList.hasMoreElements()) {
			classNames.add(classList.nextElement());
		}

		return (String[]) classNames.toArray(new String[classNames.size()]);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// 
	// statics
	//

	private static final String PROP_CHK_CLASS = "server.urlchecker";

	//
	// inner classes
	//

	class DefaultChecker implements IURLOSChecker {

		public DefaultChecker() {
			super();
		}
		public boolean check(Path path) {
			return true;
		}
		public boolean check(String segment) {
			return true;
		}
		public boolean checkPathLength(int lengthToCheck) {
			return true;
		}
	}
}
