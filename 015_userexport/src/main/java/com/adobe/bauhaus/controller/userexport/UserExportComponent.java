package com.adobe.bauhaus.controller.userexport;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.controller.userexport.messages.IMessageCodes;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

import java.util.ArrayList;

/**
 * A Bauhaus component encapsulating the User Export logic.
 */
public class UserExportComponent extends AbstractComponent {

  // The ID of this component.
  static public final String ID = "com.adobe.bauhaus.controller.userexport";

  // The instance of this component.
  static private UserExportComponent instance;

  // The localized messages of this component.
  private Message message = new Message(ID);

  /**
   * Static helper method to get this component's instance.
   * 
   * @return UserExportComponent. The instance of this component, <code>null
   *         </code> if the component has not yet been created.
   */
  public static final UserExportComponent getInstance() {
    // Set by the constructor, so the most recently constructed component is returned. It is null
    // before any construction.
    return instance;
  }

  /**
   * Static helper method to localize the message with the given ID, and also
   * to embed any message values passed in the given <code>Object</code> array.
   * 
   * @param messageId the ID of the message to localize
   * @param messageValues the values to embed in the localized message
   * 
   * @return String, the localized message text.
   */
  static final public String localize(String messageId, Object[] messageValues) {
    // Requires the component to have been constructed; otherwise getInstance() returns null.
    return getInstance().message.getMessage(messageId, messageValues);
  }

  /**
   * Default constructor, creates the instance of the UserExportComponent.
   */
  public UserExportComponent() {
    // Just save the instance.
    instance = this;
  }

  /**
   * Override to initialize this component.
   * 
   * @exception ComponentException
   */
  public void startup() throws ComponentException {
    super.startup();
  }

  /**
   * Override to create function rights after the schema has been created
   */
  @Override
  public void postStartup() throws ComponentException  {
    // The superclass post-startup runs first. Rights are then created only on a fresh schema, so
    // they are added once, when the schema is created.
    super.postStartup();

    //if schema is new, create function rights
    if(PersistenceComponent.getInstance().getProject().isFreshSchema())
      createFunctionRights();
  }

  /**
   * Creates function rights for the SystemAdmin role 
   */
  private void createFunctionRights()  throws ComponentException  {
    
    // Callers must invoke this only on a fresh schema. The check runs only when assertions are
    // enabled.
    assert PersistenceComponent.getInstance().getProject().isFreshSchema() :
      "!isFreshSchema()";

    // Declared outside the try block so the catch and finally blocks can release whatever was
    // acquired.
    ISession session = null;
    IUnitOfWork uow = null;

    try {
      session = PersistenceComponent.getSessionManager().getSession();
      uow = session.acquireUnitOfWork();

      //create rights
      final String[] rights = IMessageCodes.FunctionRight.RIGHTS_SYSADMIN;
      // All function objects are created before the role is looked up, so a factory failure stops
      // before the role is touched.
      ArrayList rightsArr = new ArrayList();
      for(int i = 0; i < rights.length; i++) {
        rightsArr.add(FunctionFactory.create(null, UserExportComponent.ID,
          rights[i]));
      }// end for

      //get admin role
      final IRole role =
        RoleFactory.findByName("System Administrator");

      for(int i = 0; i < rightsArr.size(); i++) {
        role.addFunction((IFunction)rightsArr.get(i));
      }// end for

      // Nothing is persisted until this commit. On a model or persistence failure, the unit of
      // work is released without committing.
      uow.commitAndRelease();
    }
    catch(ModelException e) {
      if(uow != null) {
        uow.release();
        uow = null;
      }
      // Both failure kinds surface as ComponentException, with the original exception as the
      // cause.
      throw new ComponentException(e.getMessage(), e);
    }
    catch(PersistenceException e) {
      if(uow != null) {
        uow.release();
        uow = null;
      }
      throw new ComponentException(e.getMessage(), e);
    }
    finally {
      // The session is released on every path, whether the commit succeeded or an exception was
      // thrown.
      if(session != null) {
        session.release();
        session = null;
      }
    }
  }

}
