/*
 * Base for report forms that page through the rows of a process log reader. Subclasses supply
 * createLogReader, which opens the reader, and updateReportDetails, which reads up to rowNumber
 * rows from the reader's current position into a list. The reader and the current page are created
 * lazily and cached in logReader and reportDetails; resetDetails drops both, so the next access
 * starts again at row 0. The first, previous and last methods reposition an IExtProcessLogReader
 * at rowOffset before reloading the page, next only advances the offset, and getFirstRow and
 * getLastRow turn offset and page size into 1-based row numbers.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.model.processing.IProcessLogReader;
import com.adobe.bauhaus.ui.IExtProcessLogReader;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public abstract class FormReport extends AbstractValidatorForm implements Constants
{
    /**
     * Page size used until setRowNumber changes it.
     */
    private static final int DEFAULT_ROWNUMBER = 10;
    private int id;
    private int projectId;
    private String name;
    private String info;
    private long diskUsage; // in bytes
    private long fileCount;
    private Date startDate;
    private Date endDate;
    private String creationUser;
    private int status;
    private long filesOk;
    private long filesError;
    private boolean checked = false;
    private boolean showSummary = true;
    private boolean showDetails = true;

	private DataReport dataReport = null;

	private IProcessLog processLog = null;
	private IProcessLogReader logReader = null;
	/**
	 * In the transfer and publish reports, 2 keeps rows whose third column is true and 3 keeps
	 * rows whose third column is false; other values set no line filter.
	 */
	private int  detailFilter = 1;
	private long rowNumber = DEFAULT_ROWNUMBER;
	/**
	 * Zero-based index of the first row of the current page.
	 */
	private long rowOffset = 0;
	private List reportDetails = null;

    public void init(HttpServletRequest request) throws Exception
    {
		// Also clears any cached reader and page, so a reused form starts again at row 0.
		dataReport = (DataReport) Helper.useAttribute(request, "dataReport", DataReport.class);

		resetDetails();
	}

	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
    {

	}

	public synchronized List getReportDetails()
	{
		// Synchronized like the subclasses' updateReportDetails, so two callers cannot both build
		// the reader and the page after a reset.
		if (reportDetails == null)
		{
            if (logReader == null)
                logReader = createLogReader();
			reportDetails = updateReportDetails();
		}
		return reportDetails;
	}

	protected abstract List updateReportDetails();

    public void firstDetails() throws Exception
    {
        assert (logReader instanceof IExtProcessLogReader) : "Can only be called type IExtProcessLogReader";
        if (logReader == null)
        {
            logReader = createLogReader();
        }
        else
        {
            // Existing reader: it is addressed back to row 0 and the first page is reloaded. With
            // no reader yet, one is only created and no page is read here.
            rowOffset = 0;
            ((IExtProcessLogReader)logReader).address(rowOffset);
            reportDetails = updateReportDetails();
        }
    }

    public void nextDetails() throws Exception
    {
        if (logReader == null)
        {
            logReader = createLogReader();
            reportDetails = updateReportDetails();
        }

		// The reader is not re-addressed: updateReportDetails continues from where the last page
		// stopped, and rowOffset only tracks the position for row numbers. Example: rowNumber 10
		// and offset 0 move to offset 10, showing rows 11 to 20.
		if (logReader != null && logReader.hasNext())
		{
			rowOffset += rowNumber;
			reportDetails = updateReportDetails();
		}
	}


	public void previousDetails() throws Exception
	{
        assert (logReader instanceof IExtProcessLogReader) : "Can only be called type IExtProcessLogReader";

        if (logReader == null)
            logReader = createLogReader();

        if (logReader != null && ((IExtProcessLogReader) logReader).hasPrevious()) {
            // Example: offset 5 with rowNumber 10 gives -5, which is clamped to 0, so the first
            // page is shown again.
            rowOffset -= rowNumber;

            if (rowOffset < 0)
                rowOffset = 0;

            ((IExtProcessLogReader)logReader).address(rowOffset);
            reportDetails = updateReportDetails();
        }
	}

    public void lastDetails()  throws Exception
    {
        assert (logReader instanceof IExtProcessLogReader) : "Can only be called type IExtProcessLogReader";

        if (logReader == null)
            logReader = createLogReader();
        else
        {
            // Example: 25 rows and rowNumber 10 give offset 15, so the last page shows rows 16 to
            // 25; a log shorter than one page clamps the offset to 0.
            rowOffset = ((IExtProcessLogReader) logReader).size() - getRowNumber();

            if (rowOffset < 0)
                rowOffset = 0;

            ((IExtProcessLogReader)logReader).address(rowOffset);
            reportDetails = updateReportDetails();
        }
    }

	public void resetDetails()
	{
		reportDetails = null;
		logReader = null;
		rowOffset = 0;
	}

	public long getFirstRow()
	{
        // An empty page reports 0 for both first and last row; otherwise offset 15 gives first row
        // 16.
        if (getReportDetails().size() > 0)
            return rowOffset + 1;
        else
            return 0;
	}

	public long getLastRow() throws Exception
	{
        // With offset 15 and a page of 10 rows: 16 + 10 - 1 = 25.
        if (getReportDetails().size() > 0)
            return getFirstRow() + getReportDetails().size() - 1;
        else
            return 0;
	}

    public boolean isChecked()
    {
        return checked;
    }

    public String getCreationUser()
    {
        return creationUser;
    }

    public long getDiskUsage()
    {
        return diskUsage;
    }

	public String getDiskUsageHR()
	{
		return Helper.getHRFileSize(diskUsage);
	}

    public Date getEndDate()
    {
        return endDate;
    }

    public long getFileCount()
    {
        return fileCount;
    }

    public long getFilesError()
    {
        return filesError;
    }

    public long getFilesOk()
    {
        return filesOk;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public int getStatus()
    {
        return status;
    }

    public void setChecked(boolean b)
    {
        checked = b;
    }

    public void setCreationUser(String string)
    {
        creationUser = string;
    }

    public void setDiskUsage(long l)
    {
        diskUsage = l;
    }

    public void setEndDate(Date date)
    {
        endDate = date;
    }

    public void setFileCount(long l)
    {
        fileCount = l;
    }

    public void setFilesError(long l)
    {
        filesError = l;
    }

    public void setFilesOk(long l)
    {
        filesOk = l;
    }

    public void setId(int i)
    {
        id = i;
    }

    public void setName(String string)
    {
        name = string;
    }

    public void setStartDate(Date date)
    {
        startDate = date;
    }

    public void setStatus(int i)
    {
        status = i;
    }

    public boolean isShowDetails()
    {
        return showDetails;
    }

    public boolean isShowSummary()
    {
        return showSummary;
    }

    public void setShowDetails(boolean b)
    {
        showDetails = b;
    }

    public void setShowSummary(boolean b)
    {
        showSummary = b;
    }



    public DataReport getDataReport()
    {
        return dataReport;
    }

    public int getDetailFilter()
    {
        return detailFilter;
    }

    public void setDetailFilter(int i)
    {
        detailFilter = i;
    }

    public long getRowNumber()
    {
        return rowNumber;
    }

    public void setRowNumber(long l)
    {
        // 0 means no limit: the page size becomes Integer.MAX_VALUE, so one page takes every row
        // the reader yields.
        if (l == 0)
            rowNumber = Integer.MAX_VALUE;
        else
            rowNumber = l;
    }

    public boolean getRowsAvailable() throws Exception
    {
        // Builds the first page when no reader exists yet, so hasNext then tells whether rows
        // remain after that page.
        if (logReader == null)
        {
            logReader = createLogReader();
            reportDetails = updateReportDetails();
        }

        if (logReader != null)
            return logReader.hasNext();
        else
            return false;
    }

    /**
     * One row of a transfer or publish report: the URL, an optional action (null from the
     * three-argument constructor), whether the row succeeded, and its error text.
     */
    public class LogItem
    {
        private String url;
        private String action;
        private boolean status;
        private String errorMsg;

        public LogItem(String url, boolean isOK, String errorMsg)
        {
            this(url, null, isOK, errorMsg);
        }

        public LogItem(String url, String action, boolean isOK, String errorMsg)
        {
            this.url = url;
            this.action = action;
            this.status = isOK;
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg()
        {
            return errorMsg;
        }

        public boolean isStatus()
        {
            return status;
        }

        public String getUrl()
        {
            return url;
        }

        public String getAction()
        {
            return action;
        }

    }


    abstract IProcessLogReader createLogReader();

    public IProcessLog getProcessLog()
    {
        return processLog;
    }

    public void setProcessLog(IProcessLog processLog)
    {
        this.processLog = processLog;
    }

    public IProcessLogReader getLogReader()
    {
        return logReader;
    }


    /**
     * Sets the position counter only; the reader is not re-addressed here.
     */
    public void setRowOffset(long l)
    {
        rowOffset = l;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
