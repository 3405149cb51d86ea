/*
 * Publish report that reads its rows from the publish log reader of the process log set on the
 * form. Like the transfer report, it builds one page of LogItems at a time, optionally filtered by
 * the third column, and getAllReportDetails reads every row through a separate reader.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.model.processing.IProcessLineFilter;
import com.adobe.bauhaus.model.processing.IProcessLogReader;
import com.adobe.bauhaus.model.publish.IPublishLog;
import com.adobe.bauhaus.model.publish.PublishLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FormReportPublish extends FormReport
{
	private String serverNickName;
	private String protocol;

	public FormReportPublish()
	{

	}

    public IProcessLogReader createLogReader()
    {
        // A process log implementing IPublishLog must be set before a reader is created.
        assert (getProcessLog() instanceof IPublishLog) : "Must be a IFileTransferLog!";
        return ((IPublishLog) getProcessLog()).getPublishLogReader();
    }

    public List getAllReportDetails() throws Exception {
        // A separate reader: the paging state and cached page stay untouched, and this form sets
        // no line filter on it.
        PublishLog.IPublishLogReader reader = (PublishLog.IPublishLogReader)createLogReader();
        List result = new LinkedList();

        if (reader != null) {
            while (reader.loadRow()) {
                LogItem item = new LogItem(reader.getURL(), reader.getIsOK().booleanValue(), reader.getErrorText());
                result.add(item);
            }
            return result;
        }
        else
            return result;
    }

    protected synchronized List updateReportDetails()
	{
		List result = new ArrayList();

        // Other filter values do not call setLineFilter, so the reader keeps whatever filter it
        // has.
        if (getDetailFilter() == 2)
		{
			getLogReader().setLineFilter(new IProcessLineFilter()
			{
				public boolean filter(Object[] row)
				{
					return (Boolean) row[2];
				}
			});
		}
		else if (getDetailFilter() == 3)
		{
			getLogReader().setLineFilter(new IProcessLineFilter()
			{
				public boolean filter(Object[] row)
				{
					return !(Boolean) row[2];
				}
			});
		}

        // Reads until rowNumber rows are collected or loadRow reports the end.
        for (long i = getRowNumber(); i > 0 && getLogReader().loadRow(); i--)
		{
            PublishLog.IPublishLogReader reader = (PublishLog.IPublishLogReader) getLogReader();
			LogItem item = new LogItem(reader.getURL(), reader.getIsOK().booleanValue(), reader.getErrorText());
			result.add(item);
		}

		return result;
	}

	public String getServerNickName()
	{
		return serverNickName;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setServerNickName(String string)
	{
		serverNickName = string;
	}

	public void setProtocol(String string)
	{
		protocol = string;
	}

}
