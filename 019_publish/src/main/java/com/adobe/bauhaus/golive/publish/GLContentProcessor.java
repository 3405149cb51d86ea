package com.adobe.bauhaus.golive.publish;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.publish.plugin.IContentProcessor;
import com.adobe.bauhaus.controller.publish.plugin.IContentProcessorStatus;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.io.internal.IOFileHandler;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.refparser.golive.GoLiveParserException;
import com.adobe.bauhaus.refparser.golive.IGoLiveFileStripper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Content processor implementation class, called to perform GoLive link-strip operation
 * on deploy file content, just before deployment. See plugin interface
 * IContentProcessor for operational details.
 * 
 */
public class GLContentProcessor implements IContentProcessor {

	public static final String SIGNATURE = "golive_1.0";

	private static String[] supportedMimeTypes;
	private static String[] supportedOptions;
	/**
	 * Shared by every instance; the first successful initParser call fills it, and the two arrays
	 * below come from the same parser.
	 */
	private static IGoLiveFileStripper parser;
	public static final String TEMP_FILE_PREFIX = "GLContentProcessor_";

	public GLContentProcessor() {
		// Only loads the parser when no earlier instance has loaded one.
		initParser();
	}

	public String getSignature() {
		return SIGNATURE;
	}

	/**
	 * 
	 * Returns a status whose content stream has all GoLive specific link
	 * references removed.
	 */
	public IContentProcessorStatus processContent(IPublishExecution pubExecution,
			Path pathToContent, InputStream content,
			Map pluginOptions, IMimeType fileMimeType) {

		File tempFileWithRefs = null;
		// The cast further down depends on this; processContent copies the stream through
		// FileInputStream only.
		assert (content instanceof FileInputStream) : "content instanceof FileInputStream";

		try {

			// Create temporary file
			tempFileWithRefs = File.createTempFile(TEMP_FILE_PREFIX, null);

			// Cast to FileInputStream ok, as the Default Content Processor
			// always hands us a FileInputStream
			IOFileHandler.copyFile((FileInputStream) content, new FileOutputStream(tempFileWithRefs));

			// Run the parser to strip GoLive specific links
			parser.stripFile(tempFileWithRefs.getAbsolutePath(), fileMimeType, pluginOptions);

			// Set the status object to return to Core
			return new GLContentProcessorStatus(
					GLPublishComponent.ID, new FileInputStream(
							tempFileWithRefs.getAbsolutePath()),
							tempFileWithRefs.getAbsolutePath());

		} catch (Exception e) {
			// Severity 4 with code 1100 marks the failure; the temp path, when created, is still
			// returned so cleanUp can remove the file.
			return new GLContentProcessorStatus(GLPublishComponent.ID,
					IStatus.ERROR,
					IGLPublishCodes.ContentProcessor.INTERNAL_ERROR,
					IGLPublishCodes.ContentProcessor.INTERNAL_ERROR_STR, e, null,
					tempFileWithRefs != null ? tempFileWithRefs.getAbsolutePath() : null);
		}
	}

	/**
	 * After we modified a temp copy of the refered to asset, we must clean up
	 * the temporary file that was created.
	 * @param pubExecution the current publish execution
	 * @param cleanupData the object which needs to be cleaned up
	 */
	public void cleanUp(IPublishExecution pubExecution, Object cleanupData) {
		// Null means no temp file was made, so there is nothing to delete.
		if (cleanupData != null) {
			assert (cleanupData instanceof String) : "cleanupData instanceof String";
			// The cleanup data is the absolute temp-file path handed out by processContent.
			File delFile = new File((String) cleanupData);
			delFile.delete();
		}
	}

	/**
	 * 
	 * Returns true if the mime type is supported and the first supported
	 * option found in the passed-in options is turned on, false otherwise.
	 */
	public boolean accept(IMimeType fileMimeType, Map pluginOptions) {
		// Either argument being null rejects the file before any lookup.
		if (fileMimeType == null || pluginOptions == null)
			return false;

		return isMimeTypeSupported(fileMimeType)
				&& isOptionsSupported(pluginOptions);
	}

	boolean isMimeTypeSupported(IMimeType fileMimeType) {
		// Matching is on the exact mime type name string.
		Set<String> types = new HashSet<String>(Arrays.asList(supportedMimeTypes));
		if (types.contains(fileMimeType.getName()))
			return true;
		return false;
	}

	// True if the first supported option present in the map is turned on
	boolean isOptionsSupported(Map pluginOptions) {
		// Get a set for fast iteration.
		Set<String> opts = new HashSet<String>(Arrays.asList(supportedOptions));
		// Iteration follows HashSet order, so when several supported options are present, which
		// one decides is not fixed by the supported-options array order.
		Iterator<String> iter = opts.iterator();

		// Iterate through the supported options until one is set.
		Object value;
		while (iter.hasNext()) {
			String key = iter.next();
			value = pluginOptions.get(key);
			// Found
			if (null != value) {
				// Only Boolean.TRUE counts as on; the string "true" or any other value returns
				// false.
				boolean ret = value.equals(Boolean.TRUE);
				return ret;
			}
		}
		// None of the supported options appeared in the map.
		return false;
	}

	// see if we can get a single instance of the parser
	private void initParser() {
		if (null == parser) {
			try {
				// The class object is cached in iGoLiveFileStripperClass after the first lookup.
				parser = (IGoLiveFileStripper) ComponentMgrFactory.getInstance().getExtension(
						iGoLiveFileStripperClass == null ? (iGoLiveFileStripperClass = loadClass("com.adobe.bauhaus.refparser.golive.IGoLiveFileStripper"))
								: iGoLiveFileStripperClass);
				// Left unset when getExtension or these calls throw, since both exceptions are
				// caught and ignored.
				supportedMimeTypes = parser.getSupportedMimeTypes();
				supportedOptions = parser.getSupportedOptions();
			} catch (ComponentException ce) {
			} catch (GoLiveParserException ge) {
			}
		}

	}
	
	static Class glContentProcessorClass;
	static  Class iGoLiveFileStripperClass;

	/**
	 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	 */
	static  Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Converts the checked exception so the caller's field initialiser needs no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
