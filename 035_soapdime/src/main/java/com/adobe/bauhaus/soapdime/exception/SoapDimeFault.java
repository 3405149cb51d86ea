package com.adobe.bauhaus.soapdime.exception;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Axis fault built from the status of a BauhausException or from given fault values.
 */
public class SoapDimeFault extends AxisFault {
    /**
     * Public Constructor for SoapDimeFault
     * 
     * @param e
     *            BauhausException or any other exception
     */
    public SoapDimeFault(Exception e) {
        this(e, null);
    }

    /**
     * Public Constructor for SoapDimeFault
     * 
     * @param e
     *            BauhausException or any other exception
     * @param faultCode
     *            The fault code.
     */
    public SoapDimeFault(Exception e, String faultCode) {
        this(e, faultCode, null);
    }

    /**
     * Public Constructor for SoapDimeFault
     * 
     * @param e
     *            BauhausException or any other exception
     * @param faultCode
     *            The fault code.
     * @param faultMessage
     *            A human readable string message which gives a short
     *            description of the fault.
     */
    public SoapDimeFault(Exception e, String faultCode, String faultMessage) {
        this(e, faultCode, faultMessage, null);
    }

    /**
     * Public Constructor for SoapDimeFault.
     * 
     * @param e
     *            BauhausException or any other exception
     * @param faultCode
     *            The fault code.
     * @param faultMessage
     *            A human readable string message which gives a short
     *            description of the fault.
     * @param faultActor
     *            The fault actor.
     */
    public SoapDimeFault(Exception e, String faultCode, String faultMessage, String faultActor) {
        // The wrapped exception goes to AxisFault first; setFault then overrides the code, message
        // and actor where values are given.
        super(e);
        setFault(e, faultCode, faultMessage, faultActor);
    }

    /**
     * No exception is wrapped here, so values not given keep the AxisFault defaults.
     */
    public SoapDimeFault(String faultCode, String faultMessage, String faultActor) {
        setFault(null, faultCode, faultMessage, faultActor);
    }

    /**
     * Sets soapFaultCode,soapFaultMessage,soapActor from the exception or the
     * user
     * 
     * @param e
     *            BauhausException or any other exception
     * @param faultCode
     *            The fault code.
     * @param faultMessage
     *            A human readable string message which gives a short
     *            description of the fault.
     * @param faultActor
     *            The fault actor.
     */
    protected void setFault(Exception e, String faultCode, String faultMessage, String faultActor) {
        // Explicit arguments win over the status; for example a status with code 1310 and a null
        // faultCode gives the fault code "1310" with no namespace.
        if (e != null && e instanceof BauhausException) {
            BauhausException be = (BauhausException) e;
            IStatus status = be.getStatus();
            super.faultCode = new QName(null, faultCode != null ? faultCode : String.valueOf(status.getCode()));
            super.faultString = faultMessage != null ? faultMessage : status.getMessage();
            super.faultActor = faultActor != null ? faultActor : super.faultActor;
            // The status tree is also written to the fault details, so clients get module, code
            // and severity, not just the message.
            setStatusToDetail(status, null, null);
        } else {
            // For other exceptions a null faultCode leaves the code set by AxisFault.
            if (faultCode != null)
                super.faultCode = new QName(null, faultCode);
            super.faultString = faultMessage != null ? faultMessage : super.faultString;
            super.faultActor = faultActor != null ? faultActor : super.faultActor;
        }
    }

    /**
     * Writes a bauhaus status to an xml document
     * 
     * @param status
     * @param doc
     *            The document where the status is stored
     * @param element
     *            Where the the object is added. If it is null put it to the
     *            faultdetails
     */
    protected void setStatusToDetail(IStatus status, Document doc, Element element) {
        // A document is created only on the top-level call; the recursive calls pass it on so all
        // nested elements belong to one document.
        if (doc == null)
            try {
                doc = XMLUtils.newDocument();
            } catch (javax.xml.parsers.ParserConfigurationException e) {
                throw new IllegalStateException(e);
            }

        if (super.faultDetails == null)
            super.faultDetails = new Vector();

        // Both branches write the same four children; composite statuses are named
        // "compositestatus" and also hold their children.
        if (!status.isCompositeStatus()) {
            Element elementstatus = doc.createElement("status");
            //add modulname
            Element modulname = doc.createElement("modulname");
            modulname.appendChild(doc.createTextNode(status.getModule()));
            //add message
            Element message = doc.createElement("message");
            message.appendChild(doc.createTextNode(status.getMessage()));
            //add code
            Element code = doc.createElement("code");
            code.appendChild(doc.createTextNode(String.valueOf(status.getCode())));
            //add serverty
            Element severity = doc.createElement("severity");
            severity.appendChild(doc.createTextNode(String.valueOf(status.getSeverity())));
            //put all elements together
            elementstatus.appendChild(modulname);
            elementstatus.appendChild(message);
            elementstatus.appendChild(code);
            elementstatus.appendChild(severity);
            //append to the parent 
            if (element == null)
                super.faultDetails.add(elementstatus);
            else
                element.appendChild(elementstatus);
        } else { // is composite status
            Element elementcomposite = doc.createElement("compositestatus");
            //add modulname
            Element modulname = doc.createElement("modulname");
            modulname.appendChild(doc.createTextNode(status.getModule()));
            //add message
            Element message = doc.createElement("message");
            message.appendChild(doc.createTextNode(status.getMessage()));
            //add code
            Element code = doc.createElement("code");
            code.appendChild(doc.createTextNode(String.valueOf(status.getCode())));
            //add serverty
            Element severity = doc.createElement("severity");
            severity.appendChild(doc.createTextNode(String.valueOf(status.getSeverity())));
            //put all elements together
            elementcomposite.appendChild(modulname);
            elementcomposite.appendChild(message);
            elementcomposite.appendChild(code);
            elementcomposite.appendChild(severity);

            //traverse recursively to all enclosed status
            IStatus substatus[] = status.getChildren();
            // A null children array is treated as no children.
            for (int i = 0; substatus != null && i < substatus.length; i++)
                setStatusToDetail(substatus[i], doc, elementcomposite);

            //append to the parent 
            if (element == null)
                super.faultDetails.add(elementcomposite);
            else
                element.appendChild(elementcomposite);
        }
    }
}
