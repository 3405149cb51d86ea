package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;

public class FileActionRecoverFactory 
{
		/**
		 * Singleton instance to be used
		 */
		private static IFactory instance;
		
		private FileActionRecoverFactory ()
		{
			// Singleton
		}
		
		/**
		 * Sets the implementation of the service interface to be managed by this factory.
		 * 
		 * @param _instance An instance implementing this interface
		 */
		public static final void setFactory(IFactory _instance) {
			// Overrides any implementation already cached.
			instance = _instance;
		}
		
		/**
		 * gets a new instance of IfileActionRecover
		 * @param the transaction ID
		 * @param the server url
		 * @param the action type
		 * @return 
		 */
		public static final IFileActionRecover newFileActionRecover(Integer transactionID,String serverURL, Integer actionType)
		{
			// actionType is expected to be one of the IFileActionRecover ACTIONTYPE_* constants, 0
			// through 5.
			return getInstance().newFileActionRecover(transactionID,serverURL,actionType);
		}
		
		/**
		 * delete all the actions, for the specified transaction
		 * @param the process context
		 * @param the transaction id
		 */
		public static final void deleteAllActions(IProcessContext ctx,Integer transactionId)throws ModelException{
			// Removes every recorded action of the transaction, in contrast to deleteAction, which
			// removes a single one.
			getInstance().deleteAllActions(ctx,transactionId);
		}
		
		
		/**
		 * delete the specified action
		 * @param the process context
		 * @param the action id
		 */
		public static final void deleteAction(IProcessContext ctx,Integer actionId)throws ModelException{
			getInstance().deleteAction(ctx,actionId);
		}
		
		
		/**
		 * get the commited actions.
		 * @param the process context 
		 * @Return the commited actions
		 * @throws the model exception
		 */
		public static final IFileActionRecover[] getCommitedActions(IProcessContext ctx) throws ModelException
		{
			// Committed and uncommitted actions are fetched separately, so recovery can treat each
			// group on its own.
			return getInstance().getCommitedActions(ctx);
		}
		
		/**
		 * get the uncommited actions.
		 * @param the process context 
		 * @Return the uncommited actions
		 * @throws the model exception
		 */
		public static final IFileActionRecover[] getUnCommitedActions(IProcessContext ctx) throws ModelException
		{
			return getInstance().getUnCommitedActions(ctx);
		}
		
		
		/**
		 * Returns the currently configured implementation for this factory
		 * 
		 * @return Returns an instance fulfilling the interfaces defined by this factory
		 */
		static final synchronized private IFactory getInstance() {
			if (instance == null) {
				try {
					// Same lazy lookup as the other factories: resolve the IFactory class by name
					// once, then ask the component manager for its implementation.
					instance = (IFactory) ComponentMgrFactory.getInstance().getExtension(iFactoryClass != null?iFactoryClass: (iFactoryClass = classForName("com.adobe.bauhaus.model.filetransaction.FileActionRecoverFactory$IFactory")));
				} catch (ComponentException e) {
					// Lookup failure becomes unchecked and instance stays null, so a later call
					// retries.
					throw new BauhausRuntimeException(e);
				}
			}
			return instance;
		}

		/**
		 * Interface which the actual IFileActionRecover implementation needs to implement.
		 */
		public interface IFactory {
			/**
			 * @see FileActionRecoverFactory#newFileActionRecover(Integer, String, Integer)
			 */
			public IFileActionRecover newFileActionRecover(Integer transactionId,String  serverURL,Integer actionType)	;
			/**
			 * @see {@link FileActionRecoverFactory#deleteAllActions(IProcessContext, Integer)}
			 */
			public void deleteAllActions(IProcessContext ctx, Integer transactionId)throws ModelException;
			
			/**
			 * @see {@link FileActionRecoverFactory#deleteAction(IProcessContext, Integer)}
			 */
			public void deleteAction(IProcessContext ctx, Integer actionId)throws ModelException;
			
			/**
			 * @see {@link FileActionRecoverFactory#getCommitedActions(IProcessContext)}
			 */
			public IFileActionRecover[] getCommitedActions(IProcessContext ctx) throws ModelException;
			
			/**
			 * @see {@link FileActionRecoverFactory#getUnCommitedActions(IProcessContext)}
			 */
			public IFileActionRecover[] getUnCommitedActions(IProcessContext ctx) throws ModelException;
			
		}
		
		/**
		 * Cached IFactory class, resolved lazily by name
		 */
		static Class iFactoryClass;

		static Class classForName(String className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
}
