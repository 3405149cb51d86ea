/*
 * Answers SOAP metadata requests: a description read once from a classpath resource and cached per
 * instance, fixed version and product strings, and the state of asynchronous jobs. Job state comes
 * from an IJobHandler found through the component manager and kept in a static field shared by all
 * instances. A failed lookup leaves that field null, so the next call tries again.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.IJobHandler;
import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.golive.serialize.ResultInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoapApi
{
	/**
	 * Null until the first getAPIDescription call, and an empty array after a failed load.
	 */
	private byte[] soapApiDescription;

	private static final String SOAP_API_FILENAME = "soapapi.txt";
	private static IJobHandler sJobHandler = null;

	/**
	 * returns the interface description of the web services interface.
	 */
	public ResultInfo getAPIDescription( IProcessContext context )
	{
		ResultInfo resinfo = new ResultInfo();
		if (soapApiDescription == null) {
			InputStream in = null;
			ByteArrayOutputStream os = null;
			try {
				in = SoapApi.class.getResource(SOAP_API_FILENAME).openStream();
				os = new ByteArrayOutputStream();
				// Reads in 4 KB chunks until read returns -1, so a resource of any length is
				// loaded whole.
				byte[] buffer = new byte[1024 * 4];
				int read = -1;

				while ((read = in.read(buffer)) != -1) {
					os.write(buffer,0,read);
				}
				soapApiDescription = os.toByteArray();
			} catch (IOException e) {
				SOAPAPIComponent.getInstance().getLog().error(this, 
						"Failed to load SOAP API description.", e);
				// The empty array is cached, so later calls return empty data without trying the
				// load again.
				soapApiDescription = new byte[0];
			} finally {
				if (in != null)
					try {
						in.close();
					} catch (IOException e) {}
				if (os != null)
					try {
						os.close();
					} catch (IOException e) {}
			}
		}
		resinfo.setDataObject( soapApiDescription );
		return resinfo;
	}
	
	/**
	 * retrieves the version number.
	 */
	public ResultInfo getVersionNumber( IProcessContext context )
	{
		return new ResultInfo( "0.11.b8" );
	}

	/**
	 * retrieves the product information.
	 */
	public ResultInfo getProductInfo( IProcessContext context )
	{
		return new ResultInfo( "Adobe Web Workgroup Server/0.11.b8" );
	}

	/**
	 * retrieves the pending method status.
	 */
	public ResultInfo getPendingMethodStatus( IProcessContext context, int jobId )
	{
		try {
			ResultInfo info = null;
			IJobHandler handler = getJobHandler();
			assert handler != null : "handler != null";
			IJobStatus jobstatus = handler.getJobStatus( new Integer(jobId) );
			// A recorded exception takes priority over completion and is returned as code 99 with
			// the exception's string form.
			if( jobstatus.getException() != null ) {
				// the job failed with an exception
				return new ResultInfo(99, String.valueOf(jobstatus.getException()));
			}
			if( jobstatus.isComplete() ) {
				Object resultData = jobstatus.getJob().getResult();
				// A completed job must have stored a ResultInfo as its result; any other value is
				// only logged.
				if ( resultData instanceof ResultInfo ) {
					info = (ResultInfo)resultData;
				} else {
					SOAPAPIComponent.log(this,"Invalid Result returned from Job, " + resultData,null,SOAPAPIComponent.LOG_ALWAYS);
				}
			} else {
				// An unfinished job gets a fresh ResultInfo that carries the job id and error code
				// 1575.
				info = new ResultInfo();
				info.setJobID(jobId);
				// job is still being processed
				info.setErrorCode(1575);
			}
			return info;
		} catch (Exception e) {
			// Any exception, including a missing job handler or an unknown job, is returned as an
			// error ResultInfo (code 99) rather than thrown.
			return new ResultInfo(99, String.valueOf(e));
		}
	}
	
	/**
	 * retrieve the IJobHandler.
	 */
	protected IJobHandler getJobHandler() 
	{
		// The outer check skips the lock once the handler is set; the inner check stops two
		// threads that both saw null from each doing the lookup.
		if ( sJobHandler == null ) {
			synchronized( SoapApi.class ) {
				if( sJobHandler == null ) {
					try {
						sJobHandler = (IJobHandler)ComponentMgrFactory.getInstance().
								getExtension(IJobHandler.class);
					} catch (com.adobe.bauhaus.boot.component.ComponentException ce) {
						// A lookup failure is only logged and leaves the handler null.
						SOAPAPIComponent.log(this,"exception during lookup of IJobHandler",ce,SOAPAPIComponent.LOG_FATAL);
					}
				}
			}
		}
		return sJobHandler;
	}
}
