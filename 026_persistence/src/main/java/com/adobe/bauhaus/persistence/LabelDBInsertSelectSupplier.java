/*
 * Fills a label by deferring work to commit time. fillLabel takes the unit of work from the
 * process context and registers a listener carrying the query from fillLabelQuery for the label's
 * id. Just before that transaction commits, the listener runs the query on the event's session.
 * The project is kept only for getProject.
 */
package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.ILabelAssetVersionSupplier;
import com.adobe.bauhaus.model.asset.IProject;

public class LabelDBInsertSelectSupplier implements ILabelAssetVersionSupplier {
	private IProject project;
	
	public LabelDBInsertSelectSupplier(IProject project) {
		assert project != null : "project != null";
		
		this.project = project;
	}
	
	public void fillLabel(final IProcessContext context, ILabel label) {
		// The unit of work must be stored under the IUnitOfWork class name, and the listener
		// attaches to it, so the query is tied to that transaction's commit.
		IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(IUnitOfWork.class.getName());
		assert unitOfWork != null : "unitOfWork != null";
		
		unitOfWork.registerEventListener(new FillLabelListener(fillLabelQuery(label.getId())));
	}
	
	public IProject getProject() {
		return this.project;
	}
	
	private IQuery fillLabelQuery(Integer integer) {
	throw new UnsupportedOperationException("EdgeXTend: To Be Ported");
	}
	
	class FillLabelListener implements ISessionEventListener {
		private IQuery query;
		
		public FillLabelListener(IQuery query) {
			this.query = query;
		}
		
		public void beginTransaction(ISessionEvent sessionEvent) {
		}
		
		/**
		 * The event supplies the session, so the query runs within the transaction about to
		 * commit, and any exception it throws is dropped here.
		 */
		public void preCommitTransaction(ISessionEvent sessionEvent) {
			ISession session = sessionEvent.getSession();
			
			try {
				session.executeQuery(query);
			}
			catch (Exception ex) {
			}
		}
		
		public void postCommitTransaction(ISessionEvent sessionEvent) {
		}
		public void preExecuteQuery(ISessionEvent sessionEvent) {
		}
		
		public void rollbackTransaction(ISessionEvent sessionEvent) {
		}
	}
}
