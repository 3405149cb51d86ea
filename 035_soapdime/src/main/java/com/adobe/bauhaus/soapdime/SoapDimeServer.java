package com.adobe.bauhaus.soapdime;

import org.apache.axis.AxisEngine;
import org.apache.axis.MessageContext;
import org.apache.axis.server.AxisServer;

/**
 * This class is an extension of the AxisServer class.
 */
public class SoapDimeServer extends AxisServer {

    /**
     * Sets the given context as the current message context.
     */
    public void setMessageContext(MessageContext context) {
	AxisEngine.setCurrentMessageContext(context);
    }
}
