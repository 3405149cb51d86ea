package com.adobe.bauhaus.metadata;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.metadata.internal.MetadataCtl;
import com.adobe.bauhaus.metadata.internal.SchemaContainer;
import com.adobe.bauhaus.metadata.internal.parser.ValueConverter;
import com.adobe.bauhaus.metadata.internal.parser.XMPParser;
import com.adobe.bauhaus.metadata.internal.schema.SchemaLoader;
import com.adobe.bauhaus.metadata.scanner.XMPPacketScannerFactory;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.metadata.IXMPMapping;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.IXMPType;
import com.adobe.bauhaus.model.metadata.IXMPVocabulary;
import com.adobe.bauhaus.model.metadata.MetadataFactory;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Component class.
 *
 */
public class MetadataComponent extends AbstractComponent { 

  /** The component ID */
  public static final String ID = "com.adobe.bauhaus.metadata";

  /**
   * Set by the constructor, so a second instance replaces the first one here.
   */
  private static MetadataComponent instance;

  /**
   * Sets the static instance, which log() and getInstance() depend on.
   */
  public MetadataComponent() {
    super();
    instance = this;
  }

  public static MetadataComponent getInstance() {
    return instance;
  }

  /** @see com.adobe.bauhaus.core.components.AbstractComponent#init(IComponentDesc) */
  public void init(IComponentDesc desc) throws ComponentException {
    // The base init must run first, before the scanner factory is configured.
    super.init(desc);
    
    /*
     * Set the path to the component files for the packet scanner. 
     */
    String componentPath = desc.getPath();
    // The scanner factory locates its component files through this path.
    XMPPacketScannerFactory.setComponentPath(componentPath);
    
    /*
     * Set the number of threads of XMPPacketScanner from config properties. 
     */
    int poolsize = ConfigProperties.getPropertyAsInt(
        "com.adobe.bauhaus.metadata.scanner.poolsize", IXMPPacketScanner.THREADNUMBER);
    // Pool size comes from config and falls back to THREADNUMBER, which is 2.
    XMPPacketScannerFactory.setThreadNumber(poolsize);
  }

  /** @see com.adobe.bauhaus.boot.component.Component#startup() */
  public void startup() throws ComponentException {
    // The superclass startup runs before anything else is set up here.
    super.startup();
    
    /* Set up the process pool factory */
    IProcessPoolFactory poolFactory = (IProcessPoolFactory) 
      ComponentMgrFactory.getInstance().getExtension(IProcessPoolFactory.class);
    // The pool factory has to be set before getInstance below creates the scanner.
    XMPPacketScannerFactory.setPoolFactory(poolFactory);
    
    /* Try to start up the packet scanner and rethrow any failure as a 
     * ComponentException.  */
    IXMPPacketScanner scanner = null;
    // The scanner is created before the schema work, so a scanner failure aborts startup before
    // the schemas are loaded.
    try {
      scanner = XMPPacketScannerFactory.getInstance();
    } catch (MetadataException e) {
      throw new ComponentException(e.getMessage(), e);
    }
    
    /* on a fresh schema create the functions and load the schemas first */
    SchemaContainer schemaContainer = null;
    // On a fresh schema, the functions and stored schemas are created once, before the model is
    // read.
    if (PersistenceComponent.getInstance().getProject().isFreshSchema()) {
      // Functions come first, so that every existing role is granted them.
      createFunctions();
      // Loads the schema definitions into the database; the container built there is dropped.
      createDB();
    } 

    /* retrieve the schema from the model */
    schemaContainer = getSchemaFromDB();

    /* 
     * Get the valuehandler extensions from the Componentmgr and register them 
     * with the schema container to generate the type handler. 
     */
    if (schemaContainer != null) {
      // Each value handler extension is registered so that its type can be converted.
      Object[] valueHandler = ComponentMgrFactory.getInstance().getExtensions(IValueHandler.class);
      for (int i = 0; i < valueHandler.length; i++) { 
        IValueHandler handler = (IValueHandler) valueHandler[i];
        ValueConverter.registerTypeHandler(schemaContainer, handler);
      }

     /*
      * Set the schema container in the parser and the metadata controller. 
      */
     MetadataCtl.setSchemaContainer(schemaContainer);
     // The parser and the controller share one schema container.
     XMPParser.setSchemaContainer(schemaContainer);
     
     /* Finally, set the packet scanner we created above */
     MetadataCtl.setPacketScanner(scanner);
    } 
  }  

  /** (non-Javadoc)
   * @see com.adobe.bauhaus.boot.component.AbstractComponent#postStartup()
   */
  public void postStartup() throws ComponentException {
    // Does nothing beyond the base class.
    super.postStartup();
  }

  /**
   * Creates the metadata functions and adds them to all roles.
   * @throws ComponentException
   */
  private void createFunctions() throws ComponentException {
    // This may only run on a fresh schema, or the roles would gain these functions a second time.
    assert (PersistenceComponent.getInstance().getProject().isFreshSchema()) : "!isFreshSchema()";

    ISession session  = null;
    IUnitOfWork uow   = null;
    try {
      session = PersistenceComponent.getSessionManager().getSession();
      uow = session.acquireUnitOfWork();
      ArrayList l = new ArrayList();
      // The three functions created here are getmetadata, setmetadata and query.
      l.add(FunctionFactory.create(null, "com.adobe.bauhaus.metadata", "getmetadata"));
      l.add(FunctionFactory.create(null, "com.adobe.bauhaus.metadata", "setmetadata"));
      l.add(FunctionFactory.create(null, "com.adobe.bauhaus.metadata", "query"));      
    	
      // Every role is granted all three functions.
      IRole[] roles = RoleFactory.findAll();	
    	
      for (int i = 0; i < roles.length; i++) {
    	IRole curRole = roles[i];
    	for (int j = 0; j < l.size(); j++) {
    	  curRole.addFunction((IFunction)l.get(j));
    	}
      }
      // The commit releases the unit of work itself, so only failure paths call release.
      uow.commitAndRelease();
    } catch(ModelException e) {	
      // On failure the unit of work is released without a commit and the error is wrapped.
      if (uow != null) {
    	uow.release();
    	uow = null;
      }
      throw new ComponentException(e.getMessage(), e);
    } catch (PersistenceException e) {
      if (uow != null) {
    	uow.release();
        uow = null;
      }
      throw new ComponentException(e.getMessage(), e);
    } finally {
      // The session is released on every path, after the unit of work.
      if (session != null) {
    	session.release();
        session = null;
      } 
    }
  }

  /** @see com.adobe.bauhaus.boot.component.Component#shutdown() */
  public void shutdown() throws ComponentException {
    // The base shutdown runs before the packet scanner is shut down.
    super.shutdown();

    /*  Shutdown the packet scanner  */
    XMPPacketScannerFactory.shutdown();
  }
  
  /**
   * Loads the schema definitions within a unit of work.
   * @throws ComponentException
   */
  private void createDB() throws ComponentException {
    // This container only collects what SchemaLoader writes; getSchemaFromDB rebuilds it later
    // from the model.
    SchemaContainer schemaContainer = null;
    ISession session  = null;
    IUnitOfWork uow   = null;
    try {
      session = PersistenceComponent.getSessionManager().getSession();
      uow = session.acquireUnitOfWork();
      schemaContainer = new SchemaContainer();
      SchemaLoader.load(schemaContainer);
      // Commits the loaded schemas in one unit of work.
      uow.commitAndRelease();
    } catch (PersistenceException e) {
      // Only PersistenceException is caught here; other exceptions skip the release of the unit of
      // work.
      if (uow != null) {
        uow.release();
        uow = null;
      }
      throw new ComponentException(e.getMessage(), e);
    } finally {
      if (session != null) {
        session.release();
        session = null;
      } 
    }
  }

  /**
   * Builds a schema container from the schemas, mappings, types and 
   * vocabularies of the model.
   * @return SchemaContainer, or null if the model could not be read
   */
  private SchemaContainer getSchemaFromDB() {
    // A ModelException at any point yields null, and startup then skips all metadata setup.
    try {
      SchemaContainer container = new SchemaContainer();
      IXMPSchema[] schemata = MetadataFactory.findSchemas();
      for (int i = 0; i < schemata.length; i++) {
        // Each schema is added together with all of its mappings.
        container.addSchema(schemata[i]);
        Iterator iter = schemata[i].getMappings().iterator();
        while (iter.hasNext()) {
          IXMPMapping curMapping = (IXMPMapping) iter.next();
          container.addMapping(curMapping);
        }
      }
      IXMPType[] types = MetadataFactory.findTypes();
      for (int i = 0; i < types.length; i++) {
        container.addType(types[i]);
      }
      IXMPVocabulary[] vocs = MetadataFactory.findVocabularies();
      for (int i = 0; i < vocs.length; i++) {
        container.addVocabulary(vocs[i]);
      }
      // The container holds all schemas, types and vocabularies found, and is empty if none exist.
      return container;
    } catch (ModelException e) {
      return null;
    }
  }
  
  /** Returns the log of this component. */
  public static ILog log() {
    // Fails if called before any instance has been constructed.
    return instance.getLog();  
  }
}
