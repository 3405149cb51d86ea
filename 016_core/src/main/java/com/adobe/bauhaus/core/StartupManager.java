package com.adobe.bauhaus.core;

import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistration;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.modelmbean.ModelMBean;

import org.apache.commons.modeler.ManagedBean;
import org.apache.commons.modeler.Registry;

/**
 * This class contains basic methods to control the startup of our Core system based on jmx.
 * An additional feature of this class is the support to easily configure the debug options.
 * Those can be set in the 'eclipse' way, so a user familiar with eclipse debug options only
 * has to learn the use on top of the knowledge he already owns about the eclipse way of 
 * debugging.
 */
public class StartupManager {
   
   /** enables the 'HtmlAdaptorServer' */
   public static final int START_HTMLADAPTORSERVER = 1;
   
   /** enables the rmi 'ConnectorServer' */
   public static final int START_RMICONNECTORSERVER = 2;
   
   /** enables all components implementing the IComponent interface */
   public static final int START_COMPONENTMANAGER = 4;

   /** depending on the desired systems state, this will
    *  start most of our system components -----> BEWARE !!!! */
   public static final int START_STARTUPMBEANS = 8;
   
   /** enables all mechanisms based on the ConfigProperties instance. */
   public static final int START_CONFIGPROPERTIES = 16;
   
   /** sets all option bits and therefor enables all managed objects. */
   public static final int START_ALL = 65535;
       
   /** the class paths to all classes which must be loaded on startup */
   private final static String LOAD_ON_STARTUP[] = {
                                                               "com.adobe.bauhaus.core.logging.log4j.LogService" // Manages the configuration of the log4j subsystem
                                                               };
   
   /** a stack of all ObjectInstances which are needed to shutdown our system */
   private static ObjectInstance[] instances = new ObjectInstance[0];
   
   /** determines whether debugging is active */
   private static boolean debug = false;
   
   /** stores the debug options */
   private static Properties debugOptions;

   /** prevents instantiation */
   private StartupManager() { }
   
   /**
    * Starts the JMX server with all available options.
    * @param config the initializing configuration.
    */
   public static void startup(final Configuration config) { startup(config, START_ALL); }

   /**
    * Starts the JMX server and configures it according to the
    * delivered options in the startUpOption - bit array.
    * @param config the initializing configuration.
    * @param startUpOptions defines the desired configuration - states
    */
   public static void startup(final Configuration config, final int startUpOptions) {
      // create a server
      Registry.setServer(MBeanServerFactory.createMBeanServer());

      // Each START_ flag is tested with a bitwise AND, so any combination can be passed; START_ALL
      // (65535) sets bits 0 to 15 and therefore includes all five flags.
      if ( (startUpOptions & START_CONFIGPROPERTIES) > 0) {
         // load the according properties into the ConfigProperties
         File pathToProperties = new File(config.getConfigurationPath(), "VersionCue.settings");
         
         // ConfigProperties must be initialised before the debug flag is read, and the debug
         // options load only when that flag is true, so these steps cannot be reordered.
         try {
            // The stream opened here is handed to ConfigProperties.init and is not closed by this
            // method.
            ConfigProperties.init(new FileInputStream(pathToProperties));
            
            if (ConfigProperties.getPropertyAsBoolean("debug")) {
               // activate the debug mode
               debug = true;
               
               // load the eclipse styled debug options
               loadDebugOptions(config);
            }

         } catch (IOException e) {
            // A missing or unreadable settings file is only logged, so startup continues with
            // debug left false and debugOptions unset.
            getLog().error(e, "Can't load ConfigProperties! Please provide a configuration File.");
         }
      }

      // The array is replaced with one slot for each startup class, and shutdown later walks every
      // slot of it.
      if ( (startUpOptions & START_STARTUPMBEANS) > 0) {
         // loop over all classes which must be loaded on startup
         instances = new ObjectInstance[LOAD_ON_STARTUP.length];
         // A failure on any class aborts the loop by throwing, which can leave later slots null
         // and earlier beans still registered.
         int loadOnStartupLength = LOAD_ON_STARTUP.length;
         for (int i = 0; i < loadOnStartupLength; i++) {
            // what kind of instantiation is needed?
            try {
               // instantiate the class and register it if possible
               Object bean = Class.forName(LOAD_ON_STARTUP[i]).newInstance();
               // A bean that implements MBeanRegistration supplies its own ObjectName through
               // preRegister, which receives a null suggested name; any other class is created by
               // the server from its class name.
               if (bean instanceof MBeanRegistration) {
                  // get the name based on the beans provided function
                  ObjectName oName = ((MBeanRegistration) bean).preRegister(Registry.getServer(), null);
                  // registerMBean also triggers the server's own registration callbacks, so
                  // preRegister may run a second time for this bean.
                  instances[i] = Registry.getServer().registerMBean(bean, oName);

               } else {
                  // register it as bean
                  instances[i] = Registry.getServer().createMBean(LOAD_ON_STARTUP[i], null);
               }
            } catch (Exception e) {
               // Failing to load any of these Beans is fatal.
               throw new BauhausRuntimeException(
                   new Status(
                        "com.adobe.bauhaus.core", 
                        Status.ERROR, 
                        0,
                        "Failed to create" + LOAD_ON_STARTUP[i] + "'.",
                        e));
            }
         }
      }
   }
   
   /**
    * Shuts down the JMX server.
    */
   public static void shutdown() {
      // unregister all components and release the reference in the MBeanServerFactory
      int instancesLength = instances.length;
      // Beans are unregistered in load order. A null slot left by a failed startup, or a name that
      // is no longer registered, causes shutdown to stop here.
      for (int i = 0; i < instancesLength; i++) {
         try {
            // A failure to unregister throws before the server is released, so Registry keeps its
            // server reference.
            Registry.getServer().unregisterMBean(instances[i].getObjectName());
         } catch (InstanceNotFoundException e) {
            // Failing to free any of the components is fatal.
            throw new BauhausRuntimeException(
                new Status(
                      "com.adobe.bauhaus.core", 
                      Status.ERROR, 
                      0,
                      "Failed to unregister" + instances[i].getObjectName().toString() + "'.",
                      e));
         } catch (MBeanRegistrationException e) {
            // Failing to free any of the components is fatal.
            throw new BauhausRuntimeException(
                new Status(
                    "com.adobe.bauhaus.core", 
                    Status.ERROR, 
                    0,
                    "Failed to unregister" + instances[i].getObjectName().toString() + "'.",
                    e));
         }
      }
      
      // release the server instance
      MBeanServerFactory.releaseMBeanServer(Registry.getServer());
      
      // remove our static reference to this object
      Registry.setServer(null);
   }
   
   /**
    * Invokes the given method on the by name provided and in the local 
    * repository registered MBean.
    * @param objectNameString is the string representation of for the host registered MBean.
    * @param methodName is the name of the desired method.
    * @return always <code>null</code>
    */
   public static ObjectInstance invoke(String objectNameString, String methodName) {
      // Every JMX failure is swallowed, so the caller cannot tell whether the operation ran. The
      // method takes no arguments and always returns null.
      try {
         // build the object name
         ObjectName objName =  new ObjectName(objectNameString);

         // invoke the method
         Registry.getServer().invoke(objName, methodName, new Object[0], new String[0]);
         
      } catch (MalformedObjectNameException mone) {

      } catch (InstanceNotFoundException infe) {

      } catch (MBeanException e) {

      } catch (ReflectionException e) {

      }
      // The result of the invoked operation is discarded.
      return null;
   }
   
   /**
    * Shortcut method to simply get a valuable log - instance.
    * @return the core instance level ILog.
    * @see ILog 
    */
   public static ILog getLog() {
      // The log comes from the Core singleton, so Core must already exist when this is called,
      // including from the error paths in startup.
      return Core.getInstance().getLog();
   }
   
   /**
    * @param option the full name of the option.
    * @return the value of the by name passed option if debugging is active,
    *         otherwise <code>null</code>.
    */
   public static String getDebugOption(String option) {
      // is the debugging active ?
      return (debug ? debugOptions.getProperty(option) : null);
   }
   
   /**
    * @param option the full name of the option.
    * @param value the value for the specific debug option.
    */
   public static void setDebugOption(String option, String value) {
      // is the debugging active ?
      if (debug) debugOptions.setProperty(option, value);
   }

   /**
    * Simple and central method to register all component MBeans.
    * If the 'mbean-descriptor.xml' file exists, it is parsed and the
    * component's MBean is configured according to this descriptor and
    * registered with the JMX-MBeanServer which was started on core - startup.
    * @param component the component who's according descriptor should be configured.
    */
   public static void registerComponent(final AbstractComponent component) {
      // The stream is declared outside the try block so that the finally block can close it
      // whatever happens inside.
      InputStream mBeanStream = null;
      
      try {
         // get the required descriptor
         URL mBeanURL = component.find("mbean-descriptor.xml");
         // A component without a descriptor file is silently skipped and no MBean is registered
         // for it.
         if (mBeanURL != null) {
            // parse the found configuration file
            mBeanStream = mBeanURL.openStream();
            // The descriptor is parsed into the shared Registry. The bean is then looked up by
            // component name, so the descriptor must declare a bean with that exact name.
            Registry.loadRegistry(mBeanStream);
           
            // get the managed bean from the parsed descriptor
            ManagedBean  managed = Registry.getRegistry().findManagedBean(component.getDescriptor().getName());
            
            // fall back to the default domain of the MBeanServer
            String fixedMBeanName = managed.getDomain() ;
            // Because this value is not used afterwards, a null domain does not affect the
            // registered name.
            if(fixedMBeanName == null) {
               fixedMBeanName = Registry.getServer().getDefaultDomain();
            }
            
            ModelMBean mbean = null;
            
            // get the componentsClass something like : "com.adobe.bauhaus.core.Core"
            ClassLoader cl = component.getClass().getClassLoader();
            // The class is loaded through the component's own class loader, so a ModelMBean class
            // bundled with the component can be found.
            Class componentsClass = cl.loadClass(managed.getClassName());
            // create the componentsMBean' instance
            mbean = (ModelMBean) (componentsClass.newInstance());

            // build the model and set the managed class and instance
            mbean.setModelMBeanInfo(managed.createMBeanInfo());
            // The component is the managed resource, so attribute and operation calls on the MBean
            // go to this component instance.
            mbean.setManagedResource(component, "objectReference");
            
            // get the componentsMBean' object name and register it
            ObjectName nameObj = new ObjectName("Bauhaus:name=" + managed.getName() + 
                                                                ",type=" + managed.getType());
            // The name is always in the Bauhaus domain, for example "Bauhaus:name=core,type=Core".
            // Registering a second component with the same name and type fails, and that failure
            // is caught and logged below.
            Registry.getServer().registerMBean(mbean, nameObj);
         }
      } catch (Exception e) {
         // Any failure is logged and startup of the component continues, so registration is best
         // effort.
         getLog().error(
            null, 
            "Failed to load 'mbean-descriptor.xml' for " + component.getDescriptor().getName(), e);
      } finally {
         // finally close the stream
         if (mBeanStream != null) try { mBeanStream.close(); } catch (IOException donotcare) {}

      }
   }

   /**
    * Loads the debugOptions from the '.debugOptions' file.
    */
   private static void loadDebugOptions(final Configuration config) {
      // create an empty instance
      debugOptions = new Properties();
      
      // load from the configuration path
      try {
         // If the .debugOptions file is missing, debugOptions stays empty but not null. get and
         // set then work, and every lookup returns null.
         debugOptions.load(new FileInputStream(
                                    new File(config.getConfigurationPath(), ".debugOptions")));
      } catch (IOException e) {}
   }
}
