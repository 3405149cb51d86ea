package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.model.processing.IProcessLog;

/**
 * Process log of a publish process, giving access to its writer and reader.
 */
public interface IPublishLog extends IProcessLog {
	
	// Accessors:
	
	public PublishLog.IPublishLogWriter getPublishLogWriter();

	/**
	 * Gives access to this log's reader.
	 */
	public PublishLog.IPublishLogReader getPublishLogReader();
}
