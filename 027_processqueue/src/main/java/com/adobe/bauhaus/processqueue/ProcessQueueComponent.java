/*
 * Wires the process queue into the component lifecycle. init records the single instance, and a
 * second init throws. startup collects every IQueueProcessor extension, registers them with the
 * shared queue manager and then starts it. shutdown stops that manager. getInstance returns null
 * until init has run.
 */
package com.adobe.bauhaus.processqueue;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.processqueue.internal.QueueMgrFactory;

public class ProcessQueueComponent extends AbstractComponent {
  /**
   * Component id; the same string is the plug-in id in status objects built elsewhere in the
   * package.
   */
  public static final String ID = "com.adobe.bauhaus.processqueue";

  private static ProcessQueueComponent instance;

  static public ProcessQueueComponent getInstance() {
    return instance;
  }

  static Class processQueueComponentClass;
  /**
   * Inits component.
   */
  public void init(IComponentDesc desc) throws ComponentException {
    super.init(desc);

    // Locks on the component's Class object, filled in on first use, so the null check and
    // assignment of instance happen together.
    synchronized (processQueueComponentClass == null ? processQueueComponentClass = classForName("com.adobe.bauhaus.processqueue.ProcessQueueComponent") : processQueueComponentClass) {
      if (instance != null) {
        throw new ComponentException("ProcessQueueComponent already initialised.",  null);
      }
      instance = this;
    }
  }

  static Class queueProcessorClass;

  /**
   * Starts up component.
   */
  public void startup() throws ComponentException {
    // Extensions come back as Object[], so each is cast to IQueueProcessor; one that does not
    // implement it fails here with a ClassCastException.
    Object[] extensions = ComponentMgrFactory.getInstance().getExtensions(queueProcessorClass == null ? queueProcessorClass = classForName("com.adobe.bauhaus.processqueue.IQueueProcessor") : queueProcessorClass);
    IQueueProcessor[] processors = new IQueueProcessor[extensions.length];
    for (int i = 0; i < extensions.length; i++) {
      processors[i] = (IQueueProcessor) extensions[i];
    }

    // Processors are registered before start so the manager has its full set when it begins work.
    QueueMgrFactory.getInstance().registerProcessors(processors);
    QueueMgrFactory.getInstance().start();
  }

  /**
   * Called after startup of all components.
   */
  public void postStartup() throws ComponentException {
    // nothing to do
  }

  /**
   * Stops component.
   */
  public void shutdown() throws ComponentException {
    QueueMgrFactory.getInstance().stop();
  }

  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
   * Class lookups need no throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
