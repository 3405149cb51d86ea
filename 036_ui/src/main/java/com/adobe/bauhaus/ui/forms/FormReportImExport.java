/*
 * Transfer report that reads its rows from the file transfer log reader of the process log set on
 * the form. updateReportDetails builds one page of LogItems, optionally filtered by the third
 * column, and getAllReportDetails reads every row through a reader of its own.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.model.processing.IFileTransferLog;
import com.adobe.bauhaus.model.processing.IProcessLineFilter;
import com.adobe.bauhaus.model.processing.IProcessLogReader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FormReportImExport extends FormReport
{
    private String sourceUrl;
    private String protocol;

    public FormReportImExport()
    {
    }

    public IProcessLogReader createLogReader()
    {
        // Returns null without a process log; updateReportDetails then yields an empty list.
        if (getProcessLog() != null)
        {
            assert (getProcessLog() instanceof IFileTransferLog) : "Must be a IFileTransferLog!";
            return ((IFileTransferLog) getProcessLog()).getFileTransferLogReader();
        }
        else
            return null;
    }

    protected synchronized List updateReportDetails()
	{
        List result = new ArrayList();

        if (getLogReader() == null)
            return result;

        // The filter is installed before the loop, so it is in place for the first loadRow of this
        // page.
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

        // Stops after rowNumber rows or when loadRow reports no more rows, whichever comes first.
        for (long i = getRowNumber(); i > 0 && getLogReader().loadRow(); i--)
        {
            IFileTransferLog.IFileTransferLogReader reader = (IFileTransferLog.IFileTransferLogReader) getLogReader();
            LogItem item = new LogItem(reader.getURL(), reader.getIsOK().booleanValue(),  reader.getErrorText());
            result.add(item);
        }
        return result;
    }

    public List getAllReportDetails() throws Exception {

        // A fresh reader is used, so the paging position and the cached page are untouched and
        // this form sets no line filter on it; every row is returned, whatever rowNumber is.
        IFileTransferLog.IFileTransferLogReader reader = (IFileTransferLog.IFileTransferLogReader)createLogReader();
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


    public String getProtocol()
    {
        return protocol;
    }

    public String getSourceUrl()
    {
        return sourceUrl;
    }

    public void setProtocol(String string)
    {
        protocol = string;
    }

    public void setSourceUrl(String string)
    {
        sourceUrl = string;
    }

}
