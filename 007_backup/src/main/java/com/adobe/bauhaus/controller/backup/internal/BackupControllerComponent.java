package com.adobe.bauhaus.controller.backup.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

/**
 * Backup controller component. It is the shared instance for backup calls and, on a fresh schema,
 * grants the backup function rights to roles.
 */
public class BackupControllerComponent extends AbstractComponent {
   
   public static final String ID = "com.adobe.bauhaus.controller.backup";

   /**
    * Initialize the component.
    * 
    * @param desc IComponentDesc
    * @throws ComponentException
    */
   public void init(IComponentDesc desc) throws ComponentException {
      super.init(desc);
      getLog().info(this, "Init BackupComponent Controller");
   }
   
   /**
    * The newest constructed instance replaces the static one; the field is neither synchronized
    * nor volatile, so creation must happen before other threads read getInstance().
    */
   public BackupControllerComponent() {
     // register this object as the singleton instance
     instance = this;
   }
   
   /**
    * Create the function rights for this controller.
    *  
    * @throws ComponentException 
    */
   public void postStartup() throws ComponentException {
      super.postStartup();
      // create the functions, based on the fresh status of the schema
      if (PersistenceComponent.getInstance().getProject().isFreshSchema()) {
         createFunctions();
      }
   }

   /**
    * Get the instance of this component.
    * 
    * @return the instance of this component
    */
   public static final BackupControllerComponent getInstance() {
     // Returns null until the constructor has run.
     return instance;
   }
   
   private void createFunctions() throws ComponentException {
      ISession session = null;
      IUnitOfWork uow = null;
      
      try {
         session = PersistenceComponent.getSessionManager().getSession();
         uow = session.acquireUnitOfWork();
         
         IFunction flCreate = 
            FunctionFactory.create(null,
               ID, "createBackup");
       
         IFunction flFind = 
            FunctionFactory.create(null,
               ID, "findBackup");

         // Both functions go to every role that exists now; a role added later does not get them
         // from here.
         IRole roles[] = RoleFactory.findAll();
         IRole curRole;
         for (int i = 0; i < roles.length; i++) {
            curRole = roles[i];
            
              // Add "create" functionality to all roles
              curRole.addFunction(flCreate);
              // Add "find" functionality to all roles
              curRole.addFunction(flFind);
            
         }
         // The functions and role changes are written in one unit of work, so a failure before
         // this point leaves no rights half granted.
         uow.commitAndRelease();
      } catch (ModelException e) {
         // On failure the unit of work is released without committing, then the error is rethrown
         // as a ComponentException that carries the cause.
         if (uow != null) {
            uow.release();
            uow = null;
         }
         throw new ComponentException(e.getMessage(), e);
      } catch (PersistenceException e0) {
         if (uow != null) {
            uow.release();
            uow = null;
         }
         throw new ComponentException(e0.getMessage(), e0);
      } finally {
         // The session is released on every path, success or failure, after the unit of work is
         // finished.
         if (session != null) {
            session.release();
            session = null;
         }
      }
   }
   
   /* holds the singleton instance of this class */
   private static BackupControllerComponent instance;
}
