/*
 * Backs a Struts form that lists transfer reports of one kind (publish runs, head-revision exports
 * or head-revision imports) for the current session, optionally narrowed to one project. init must
 * run first: it stores the session and fetches the shared project and info beans from it. Each
 * database call creates a process context from that session, registers an event transaction on it
 * and deletes the context in a finally block. getReportList rebuilds the cached sorted list from
 * the controllers, reusing row objects already held for the same id, and returns a clone of it,
 * while getCurrentReportList reloads only when the cache is empty. Deleting rows and reading the
 * configured log file are further services for the same page.
 */
package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.controller.publish.IPublishController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.processing.FileTransferExecutionFactory;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.PublishExecutionFactory;
import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.forms.FormProject;
import com.adobe.bauhaus.ui.forms.FormReport;
import com.adobe.bauhaus.ui.forms.FormReportImExport;
import com.adobe.bauhaus.ui.forms.FormReportPublish;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.ui.utils.SystemListReader;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.utils.component.Utils;

import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataReport extends AbstractValidatorForm implements Constants {
	private static final String DEFAULT_COMPAREFIELD = "name";
	private HttpSession session;
	/**
	 * Selects the data source in getReportList and deleteReport. Only report_publish,
	 * report_export and report_import are recognised: any other value empties the list in
	 * getReportList and makes deleteReport do nothing.
	 */
	private String reportType = "report_import";
	/**
	 * A value of 0 or below means all projects, because only values above 0 are passed on as a
	 * project id. It matches the id 0 given to the pseudo entry in getProjectList.
	 */
	private int projectFilter = 0;
	/**
	 * Cached rows ordered by name through the comparator set in the constructor. The whole list is
	 * replaced by each successful reload.
	 */
	private UISortedList reportList;
	private int detailIndex;
	private DataProject dataProject;
	private DataInfo dataInfo;
	
	/**
	 * Both controllers are looked up on first use by getPublishCtl and getProjectCtl and then kept
	 * for the life of this form.
	 */
	private IPublishController publishCtl = null;
	private IProjectController projectCtl = null;
	
	public DataReport() throws IntrospectionException {
		// The class object is resolved through loadClass once and then cached in a static field,
		// the same pattern used by every class reference below.
		Comparator comparator = new GenericComparator(formReportClass == null ? (formReportClass = DataReport.loadClass("com.adobe.bauhaus.ui.forms.FormReport")) : formReportClass, DEFAULT_COMPAREFIELD);
		this.reportList = new UISortedList(comparator);
	}
	
	public void init(HttpSession session) throws Exception {
		this.session = session;
		// Both beans come from the session through Helper.useAttribute under these attribute
		// names, so this form works on the same instances as other pages of the session.
		this.dataProject = (DataProject)Helper.useAttribute(session,"dataProject",dataProjectClass == null ? (dataProjectClass = DataReport.loadClass("com.adobe.bauhaus.ui.data.DataProject")) : dataProjectClass);
		this.dataInfo = (DataInfo)Helper.useAttribute(session,"dataInfo",dataInfoClass == null ? (dataInfoClass = DataReport.loadClass("com.adobe.bauhaus.ui.data.DataInfo")) : dataInfoClass);
	}
	
	public List getProjectList() {
		SortedList projectList;
		try {
			projectList = (SortedList) this.dataProject.getCurrentProjectList();
			projectList = (SortedList) projectList.clone();
			// The clone is re-sorted by id. The pseudo entry added below gets id 0, which is the
			// projectFilter value the update methods treat as no filter.
			projectList.setComparator(new GenericComparator((formProjectClass == null) ? (formProjectClass = DataReport.loadClass("com.adobe.bauhaus.ui.forms.FormProject")) : formProjectClass,"id"));
			
			String all = Helper.getLocalizedText(this.dataInfo.getLocale(),"formPrefs.logLevelKey.all");		
			FormProject formProject = new FormProject();
			formProject.setId(0);
			formProject.setName(all);
			
			projectList.add(formProject);

		} catch (Exception e) {
			// Any failure becomes an empty list instead of an exception, for example a null
			// project bean or a list that is not a SortedList.
			projectList = new SortedList();
		}
		return projectList;
	}

	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request) {
		//nothing to check now
	}
	
	/**
	 * Unchecks every row before Struts fills the form from the request, so boxes the user cleared
	 * end up false. If the cache is empty, this triggers a database load first.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping,request);
		Iterator it = getCurrentReportList().iterator();
		FormReport formReport;
		while (it.hasNext()) {
			formReport = (FormReport) it.next();
			formReport.setChecked(false);
		}
	}
	
	/**
	 * Deletes the stored execution behind one row, chosen by reportType. A failed status or a
	 * thrown exception adds one error under the name property, carrying the first error message.
	 * reportList is left unchanged, so the row stays until the next getReportList.
	 */
	public void deleteReport(FormReport formReport, ActionErrors errors) {
		if (this.reportType.equals("report_publish")) {			
			IProcessContext context = Helper.createContext(session);
			IPublishExecution exec;
			try {
				EventTransaction.register(context);
				
				// The factory and the delete call need an Integer id, hence the boxing of the int
				// form id.
				exec=PublishExecutionFactory.findById(context,new Integer(formReport.getId()));
				IStatus status = getPublishCtl().deletePublishExecution(context, new IPublishExecution[]{exec});
				if (!status.isOK()) {
					String msg = StatusVisitors.createFirstErrorMessageFromStatus(status);
					errors.add("name", new ActionError("forward", msg));
				} 
			} catch (ModelException e) {
				String msg = StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus());
				errors.add("name", new ActionError("forward", msg));
			} finally {
				Helper.deleteContext(context);
			}

			return;
		} else if ( this.reportType.equals("report_export") || this.reportType.equals("report_import")) {
			IFileTransferExecution exec ;
			IProcessContext context = Helper.createContext(session);
			try {
				EventTransaction.register(context);
				exec = FileTransferExecutionFactory.findById(context, new Integer(formReport.getId()));
				// An id with no stored execution is skipped without adding an error.
				if (exec != null) {
					IStatus status = getProjectCtl().deleteFileTransferExecution(context, new IFileTransferExecution[] {exec} );
					if (!status.isOK()) {
						String msg = StatusVisitors.createFirstErrorMessageFromStatus(status);
						errors.add("name", new ActionError("forward", msg));
					}
				}
				
			} catch (BauhausException e) {
				String msg = StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus());
				errors.add("name", new ActionError("forward", msg));
			} finally {
				Helper.deleteContext(context);
			}
		} 
	}
public void exportReport(FormReport formReport, ActionErrors errors){
	}
	public String getReportType() {
		return this.reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	/**
	 * A reload that returns no executions leaves the cache empty, so every later call queries the
	 * database again.
	 */
	public List getCurrentReportList() { 
		if (this.reportList.isEmpty()) {
			getReportList(); // fill the list
		}
		return this.reportList;
	}
	
	/**
	 * index is a position in the current name-sorted list, so it must be read against the same
	 * ordering the page displayed.
	 */
	public FormReport getFormReport(int index) {
		FormReport formReport = (FormReport) getCurrentReportList().get(index);		
		return formReport;
	}
	
	/**
	 * Synchronized so that two requests on the same form cannot interleave the replacement of
	 * reportList. The caller receives the result of clone on the cached list, not the field
	 * itself.
	 */
	public synchronized List getReportList() {
		if (this.reportType.equals("report_publish")) {
			updatePublishListFromDB();
		}
		else if (this.reportType.equals("report_export")) {
			updateImExportListFromDB(IFileTransferExecution.Type.EXPORT_HEADREVISIONS);
		}
		else if (this.reportType.equals("report_import")) {
			updateImExportListFromDB(IFileTransferExecution.Type.IMPORT_HEADREVISIONS);
		}
		else {
			this.reportList.clear();
		}
		
		List lst = (List) this.reportList.clone();		
		return lst;
	}
	
	/**
	 * Each call reloads from the database; no count is cached.
	 */
	public int getReportCount() {
		return getReportList().size();
	}
	
	/**
	 * Keeps row objects across reloads. Each execution id is binary-searched in tmpList: a hit
	 * reuses the old form with its checked state, and a miss builds a new FormReportPublish. Rows
	 * whose executions no longer exist are dropped, since only finalList survives. Example: cached
	 * ids 3 and 7, database returns 7 and 9. Row 7 is reused, row 9 is built and row 3 disappears.
	 */
	private List updatePublishListFromDB() {
		IProcessContext context = Helper.createContext(session);
		try {
			EventTransaction.register(context);
			UISortedList tmpList = new UISortedList(new GenericComparator((formReportClass == null) ? (formReportClass = DataReport.loadClass("com.adobe.bauhaus.ui.forms.FormReport")) : formReportClass,"id"));
			UISortedList finalList = new UISortedList(this.reportList.getComparator());
			// tmpList is sorted by id because binarySearch needs the list in the order of the
			// comparator it is given, whereas reportList is ordered by name.
			tmpList.addAll(this.reportList);
			Integer pid = this.projectFilter > 0 ? new Integer(this.projectFilter) : null;

			IStatus status = getPublishCtl().findPublishExecution(context, pid, null, null);
			List executions = StatusVisitors.createResultsFromStatus(status, (publishExecutionClass == null) ? (publishExecutionClass = DataReport.loadClass("com.adobe.bauhaus.model.publish.IPublishExecution")) : publishExecutionClass);
			FormReport formReport;
			IPublishExecution ipe;
			int idx;
			Iterator it = executions.iterator();
			while(it.hasNext()) {
				ipe = (IPublishExecution)it.next();
				formReport = new FormReportPublish();
				formReport.setId(ipe.getId());
				// reuse the already loaded form if present
				idx = Collections.binarySearch(tmpList, formReport, tmpList.getComparator());
				if (idx >= 0) {
					formReport = (FormReportPublish) tmpList.get(idx);
				} else {
					publishExecutionToForm(ipe,(FormReportPublish)formReport);
				}
				finalList.add(formReport);
			}
			// The list is swapped in only after the loop completes. An exception therefore leaves
			// the previous list in place, and that list is what gets returned.
			this.reportList = finalList;
		} catch (Exception e) {
			UIComponent.getCLog().fatal(this, "Database error at updateUsersFromDB!", e);
		} finally {
			Helper.deleteContext(context);
		}
		return this.reportList;
	}
	
	/**
	 * Same reuse scheme as updatePublishListFromDB, applied to file transfers of the given type.
	 * Ids are matched against a copy sorted by id, and only executions returned by the factory
	 * stay in the list.
	 */
	private List updateImExportListFromDB(Integer type) {
		IProcessContext context = Helper.createContext(session);
		try {
			SortedList tmpList = new SortedList(new GenericComparator((formReportClass == null) ? (formReportClass = DataReport.loadClass("com.adobe.bauhaus.ui.forms.FormReport")) : formReportClass,"id"));
			UISortedList finalList = new UISortedList(this.reportList.getComparator());
			tmpList.addAll(this.reportList);
			EventTransaction.register(context);
			Integer pid = this.projectFilter > 0 ? new Integer(this.projectFilter) : null;
			
			IFileTransferExecution[] executions = FileTransferExecutionFactory.find(context, type, pid, null, null);
			FormReport formReport;
			IFileTransferExecution fte;
			int idx;
			for (int i = 0; i < executions.length; i++) {
				fte = executions[i];
				formReport = new FormReportImExport();
				formReport.setId(fte.getId());
				// reuse the already loaded form if present
				idx = Collections.binarySearch(tmpList, formReport, tmpList.getComparator());
				if (idx >= 0) {
					formReport = (FormReportImExport) tmpList.get(idx);
				} else {
					imExportExecutionToForm(fte,(FormReportImExport)formReport);
				}
				finalList.add(formReport);
			}
			this.reportList = finalList;
		} catch (Exception e) {
			UIComponent.getCLog().fatal(this, "Database error at updateUsersFromDB!", e);
		} finally {
			Helper.deleteContext(context);
		}
		return this.reportList;
	}
		
	/**
	 * Copies one publish execution into a new row. A missing project link yields the placeholder
	 * name and project id 0. Status is 0 when no file failed and 1 otherwise, so 2 failed files
	 * give status 1.
	 */
	private void publishExecutionToForm(IPublishExecution ipe,FormReportPublish formReport) {
		formReport.setProcessLog(ipe.getProcessLog());
		IProjectToPublishServer p2psrv = ipe.getProjectPublishServer();
		if (p2psrv != null) {
			formReport.setName(ipe.getProjectPublishServer().getProject().getName());
			formReport.setProjectId(ipe.getProjectPublishServer().getProject().getId());
		} else {
			formReport.setName("(was deleted)");
			formReport.setProjectId(0);
		}
		
		// The nickname joins the URL and relative path with no separator, while protocol receives
		// the bare URL.
		formReport.setServerNickName(ipe.getConnectionURL()+ipe.getConnectionRelPath());
		formReport.setProtocol(ipe.getConnectionURL());
		formReport.setDiskUsage(ipe.getBytesTransferred());
		formReport.setFileCount(ipe.getFilesToTransfer());
		formReport.setStartDate(ipe.getStartDate());
		formReport.setEndDate(ipe.getEndDate());
		if (ipe.getOwner() != null)
			formReport.setCreationUser(ipe.getOwner().getDisplayname());
		if (ipe.getFilesTransferError()==0)
			formReport.setStatus(0);
		else
			formReport.setStatus(1);
		formReport.setFilesOk(ipe.getFilesTransferred());
		formReport.setFilesError(ipe.getFilesTransferError());
	}
	
	/**
	 * Fills an import/export row from a file transfer execution. Unlike the publish variant, it
	 * requires getProject and both file counters to be non-null.
	 */
	public static void imExportExecutionToForm(IFileTransferExecution fte,FormReportImExport formReport) {
		formReport.setProcessLog(fte.getProcessLog());
		formReport.setSourceUrl(fte.getConnectionInfo());
		formReport.setName(fte.getProject().getName());
		formReport.setProjectId(fte.getProject().getId());
		formReport.setDiskUsage(fte.getBytesTransferred());
		// The file count is failures plus successes, so 3 failed and 40 ok give 43. Both are
		// widened to long before adding.
		formReport.setFileCount(fte.getFilesTransferredError().longValue() + fte.getFilesTransferredOK().longValue());
		formReport.setStartDate(fte.getStartDate());
		formReport.setEndDate(fte.getEndDate());
		if (fte.getOwner() != null)
			formReport.setCreationUser(fte.getOwner().getDisplayname());
		if (fte.getFilesTransferredError().intValue() == 0)
			formReport.setStatus(0);
		else
			formReport.setStatus(1);
		formReport.setFilesOk(fte.getFilesTransferredOK().longValue());
		formReport.setFilesError(fte.getFilesTransferredError().longValue());
	}
	
	public int getProjectFilter() {
		return this.projectFilter;
	}
	
	public void setProjectFilter(int projectFilter) {
		this.projectFilter = projectFilter;
	}
	
	public int getDetailIndex() {
		return detailIndex;
	}
	
	public void setDetailIndex(int detailIndex) {
		this.detailIndex = detailIndex;
	}
	
	/**
	 * Returns a reader over the configured log file. When the property is empty, the file does not
	 * exist or opening it throws an IOException, the SystemListReader is built with null instead.
	 * The opened stream is handed to the SystemListReader and is not closed here.
	 */
	public SystemListReader getSystemListReader() {
		BufferedReader br = null;
		
		try{
				String logfile = ConfigProperties.getPropertyAsString("logfile");
				if (logfile != null && (logfile.length() > 0)){
					File file = new File(logfile);
					if (file!=null && file.exists() ){
						InputStream inputStream = new FileInputStream(file);
						br = new BufferedReader(new InputStreamReader(inputStream));
					}
				}
				
		} 
		catch(IOException e){
			;//do nothing
		}
		SystemListReader reader = new SystemListReader(br);
		return reader;
	}
	
	public String getLogFilePath() {
		// A relative path in the property is resolved against the working directory by
		// getAbsolutePath.
		String logfile = ConfigProperties.getPropertyAsString("logfile");
		File logFile=new File(logfile);
		return logFile.getAbsolutePath();
	}	
	
	/**
	 * The controller is fetched from the component registry by its interface class on first use
	 * and reused afterwards.
	 */
	private IPublishController getPublishCtl() {
		if (this.publishCtl == null) {
			this.publishCtl = (IPublishController) Utils.getComponent((publishControllerClass == null) ? (publishControllerClass = DataReport.loadClass("com.adobe.bauhaus.controller.publish.IPublishController")) : publishControllerClass);
		}
		return this.publishCtl;
	}

	private IProjectController getProjectCtl() {
		if (this.projectCtl == null) {
			this.projectCtl = (IProjectController) Utils.getComponent((projectControllerClass == null) ? (projectControllerClass = DataReport.loadClass("com.adobe.bauhaus.controller.project.IProjectController" )) : projectControllerClass);
		}
		return this.projectCtl;
	}
	
	/**
	 * Resolves class objects for the static caches below. A missing class is rethrown as
	 * NoClassDefFoundError, an Error, so callers need no checked exception handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}	

	/**
	 * Filled lazily by the conditional expressions above without synchronization. A concurrent
	 * first use may call loadClass twice, which resolves to the same class through the same
	 * loader.
	 */
	static Class formReportClass;
	static Class dataProjectClass;
	static Class dataInfoClass;
	static Class formProjectClass;
	static Class publishExecutionClass;
	static Class publishControllerClass;
	static Class projectControllerClass;
}
