package com.adobe.bauhaus.soap.component;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.soap.result.SStatus;

public class Utils
{
  /**
   * return a instance for the given interface
   * 
   * @param interfaceClass
   *          the interfaceClass
   * @return a instance for this interface
   */
  public static Object getInstance(Class interfaceClass)
      throws ComponentException
  {

    // Looks up the registered implementation through the component manager; the caller casts the
    // result to the requested interface.
    return ComponentMgrFactory.getInstance().getExtension(interfaceClass);
  }

  /**
   * Wraps a core Status in the SOAP result type so it can be serialized back to the client.
   */
  public static SStatus getSStatus(String modulName, int severity,
      int errorCode, String erroeMessage) throws ComponentException
  {
    SStatus sStatus = new SStatus();
    sStatus.setIStatus(new Status(modulName, severity, errorCode, erroeMessage));
    return sStatus;
  }
}
