package com.adobe.bauhaus.soap.core;

import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.utils.uri.URI;

public class SoapPayloadTypeStatusVisitor extends PayloadTypeStatusVisitor
{
  /**
   * @param thePayloadType
   *          Arbitrary class
   * @param theChainedVisitor
   *          Next visitor in chain
   */
  public SoapPayloadTypeStatusVisitor(Class thePayloadType,
      IStatusVisitor theChainedVisitor)
  {
    super(thePayloadType, theChainedVisitor);
  }

  /**
   * @param theStatus
   *          Status to check
   * @return True if super also returns true or the object is null, a String
   *         or a URI
   */
  protected boolean select(Object theStatus)
  {
    // Also accepts null, String and URI payloads, besides the configured type, so simple values
    // pass through the visitor chain.
    return super.select(theStatus)
        || theStatus == null || theStatus instanceof String
        || theStatus instanceof URI;
  }

}
