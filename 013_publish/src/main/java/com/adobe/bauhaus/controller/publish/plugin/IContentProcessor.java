package com.adobe.bauhaus.controller.publish.plugin;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.publish.IPublishExecution;

import java.io.InputStream;
import java.util.Map;

/**
 * An extension point interface for plugin components that can process content before
 * it gets published to a structured deploy provider.
 * 
 */
public interface IContentProcessor {

	/**
	 * Identifies this processor; should be distinct among installed processors.
	 */
	public String getSignature();
	
	/**
	 * Indicates that the content processor should be run on a particular mime type of content.
	 * 
	 * @param fileType Type of file
	 * @param options Option Map. Can include mimetype as key.
	 * @return true if this content processor is willing to process the content file
	 */
	public boolean accept(IMimeType fileType, Map options);
	
	/**
	 * Perform content processing
	 * 
	 * @param execution The current publish execution
	 * @param filePath Path to before deploy file including the root file name.  ex  /foo/bar/sam.html
	 * @param is Input Stream for content of file.
	 * @param options Option Map. Can include mimetype as key.
	 * @param mimeType The mime type of the file content.
	 * @return the status of the processing
	 */
	public IContentProcessorStatus processContent(IPublishExecution execution, Path filePath, InputStream is, Map options, IMimeType mimeType );
    
    /**
     * Receives the object this processor returned from getCleanupData during the same execution,
     * which may be null.
     */
    public void cleanUp(IPublishExecution execution, Object cleanupData );

}
