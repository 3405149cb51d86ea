/*
 * A checked BauhausException raised by link code, built either from a failed component lookup or
 * from an IStatus.
 */
package com.adobe.bauhaus.controller.link;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;

public class LinkException extends BauhausException
  {
    public LinkException(ComponentException theError)
      { super(theError); }
    
    
    public LinkException(IStatus theStatus)
      { super(theStatus); }
    
  }
