package com.adobe.bauhaus.controller.backup.internal;

import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.backup.IBackup;

/**
 * Base for backup controller calls. It binds each call to the backup component singleton and keeps
 * the right name used for access checks and a localized function name.
 */
public abstract class BackupControllerCall extends AbstractControllerCall {

   private final String functionRightName;
   private final String functionNameLoc;
   
   /**
    * Constructor.
    * 
    * @param processContext the current process context.
    * @param request controller functional parameters.
    * @param functionRightName function right name
    * @param functionNameLocId localization id of the function name.
    */
   public BackupControllerCall(IProcessContext processContext, 
         Object [] request, 
         String functionRightName, 
         String functionNameLocId,
         boolean readOnly) {
      // BackupControllerComponent.getInstance() must already be set, so the component has to be
      // constructed before any call is created, or the call gets a null component.
      super(BackupControllerComponent.getInstance(), processContext, request, readOnly);
      // Asserts run only when enabled, so null names are not rejected in normal runs.
      assert (functionRightName != null) : "functionRightName != null";
      assert (functionNameLocId != null) : "callNameLocId != null";
      
      this.functionRightName = functionRightName;
      // Localization runs once here, and getFunctionName returns this cached text from then on.
      this.functionNameLoc = localize(functionNameLocId);
   }

   /**
    * Constructor.
    * 
    * @param processContext the current process context.
    * @param request a single model.
    * @param functionRightName function right name
    * @param functionNameLocId localization id of the function name.
    */
   public BackupControllerCall(IProcessContext processContext,
         Object request,
         String functionRightName,
         String functionNameLocId,
         boolean readOnly) {
      // Wraps a single model in a one-element array, so both constructors give the parent the same
      // request shape.
      this(processContext, new Object [] { request }, functionRightName, functionNameLocId, readOnly);
   }
   
   public String getFunctionName() {
      return this.functionNameLoc;
   }

   public String getFunctionRightName() {
      return this.functionRightName;
   }

   /**
    * Only IBackup items get a readable form; anything else, null included, becomes "UNDEF".
    */
   protected String requestItemToString(Object requestItem) {
      
      String retVal = "UNDEF";
      if (requestItem instanceof IBackup) {
         IBackup backup = (IBackup) requestItem; 
         retVal = backup.toString();
      }
      return retVal;
   }
   
   /*package private*/ static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
