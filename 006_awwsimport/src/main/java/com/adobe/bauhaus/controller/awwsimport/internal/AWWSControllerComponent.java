/*
 * Registers the AWWS import component as a singleton and, on a fresh persistence schema, creates
 * the module's two controller functions and grants them to every role. The constructor publishes
 * itself as the static instance, so getInstance returns null until the component is constructed,
 * and the latest construction wins. When the schema is fresh, postStartup opens a session and unit
 * of work, creates importAllUser and importAWWSProjectBackup, adds both to each role from
 * RoleFactory.findAll, and commits.
 */
package com.adobe.bauhaus.controller.awwsimport.internal;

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

public class AWWSControllerComponent extends AbstractComponent {

	public static final String ID="com.adobe.bauhaus.controller.awwsimport";

    private static AWWSControllerComponent instance; 

	/** (non-Javadoc)
	 * @see com.adobe.bauhaus.core.components.AbstractComponent#init(com.adobe.bauhaus.boot.component.IComponentDesc)
	 */
	public void init(IComponentDesc desc) throws ComponentException {

		super.init(desc);

		getLog().info(this, "Init AWWSImportComponent Controller");
	}   

    public AWWSControllerComponent() {      
	    instance=this;
    }

    /**
     * post startup
     * 
     * @throws ComponentException
     */
    public void postStartup() throws ComponentException {
        super.postStartup();

        // Functions are created only for a fresh schema, so an existing database keeps its roles
        // as they are.
        if (PersistenceComponent.getInstance().getProject().isFreshSchema()) {
            createFunctions();
        }
    }
    
    /**
     * get the instance
     * 
     * @return instance
     */
    public final static AWWSControllerComponent getInstance() {
        return instance;
    }
    
    /**
     * On a model or persistence failure the unit of work is released without commit and the error
     * is rethrown as ComponentException, while the session is released in every case.
     */
    private void createFunctions() throws ComponentException {
        
        ISession session=null;
        IUnitOfWork unitOfWork=null;
        try {
            session=PersistenceComponent.getSessionManager().getSession();
            unitOfWork=session.acquireUnitOfWork();
			
            IFunction functionImportAllUser  = 
            	FunctionFactory.create(null, "com.adobe.bauhaus.controller.awwsimport", "importAllUser");
            IFunction functionImportProjectBackup  = 
            	FunctionFactory.create(null, "com.adobe.bauhaus.controller.awwsimport", "importAWWSProjectBackup");
            
            // add functions to role
            IRole[] roles=RoleFactory.findAll(); 
            for (int i=0; i<roles.length; i++) {
                IRole curRole=roles[i];
                curRole.addFunction(functionImportAllUser);
                curRole.addFunction(functionImportProjectBackup);
            }
            unitOfWork.commitAndRelease();
            // Cleared once committed; if commitAndRelease itself throws, unitOfWork is still set
            // and the catch releases it.
            unitOfWork=null;
        } catch(ModelException me) {
            if(unitOfWork!=null) {
                unitOfWork.release();
                unitOfWork=null;
            }
            throw new ComponentException(me.getMessage(),me);
        } catch(PersistenceException pe) {
            if(unitOfWork!=null) {
                unitOfWork.release();
                unitOfWork=null;
            }
            throw new ComponentException(pe.getMessage(),pe);
        } finally {
            if(session!=null) {
                session.release();
                session=null;
            }
        }
    }
}
