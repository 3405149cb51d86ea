/*
 * Carries the result of processing one piece of content: the stripped content stream is kept as
 * the status payload, and the cleanup data (the temporary file path from GLContentProcessor) is
 * held for GLContentProcessor.cleanUp to delete.
 */
package com.adobe.bauhaus.golive.publish;

import com.adobe.bauhaus.controller.publish.plugin.IContentProcessorStatus;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

import java.io.InputStream;

/**
 * Status object returned from GLContentProcessor.processContent().
 * 
 */
public class GLContentProcessorStatus extends Status 
		implements IContentProcessorStatus {

	private Object cleanupData;

	public GLContentProcessorStatus(String pluginId, InputStream result, 
			Object inCleanupData) {
		// Success form: OK severity, code 0, empty message and no exception.
		this(pluginId, IStatus.OK, 0, "", null, result, inCleanupData);
	}

	public GLContentProcessorStatus(String pluginId, int severity, int code,
			String message, Throwable exception, InputStream result,
			Object inCleanupData) {
		super(pluginId);
		super.setSeverity(severity);
		super.setCode(code);
		super.setMessage(message);
		super.setException(exception);
		super.setPayload(result);
		cleanupData = inCleanupData;
	}

	public InputStream getModifiedContent() {
		// The cast holds because the constructors set the payload from their InputStream argument;
		// on the error path GLContentProcessor passes null, so this returns null then.
		return (InputStream) super.getPayload();
	}

	public Object getCleanupData() {
		return cleanupData;
	}
}
