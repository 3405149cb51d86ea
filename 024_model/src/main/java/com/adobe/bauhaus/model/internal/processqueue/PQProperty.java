/*
 * Wraps a process-queue property record, inherits its name and value handling from
 * ModelObjectProperty, and adds only a readable name-and-value toString.
 */
package com.adobe.bauhaus.model.internal.processqueue;

import com.adobe.bauhaus.model.internal.ModelObjectProperty;
import com.adobe.bauhaus.model.processqueue.IPQProperty;
import com.persistence.ddc.pdo.PDO;

public class PQProperty extends ModelObjectProperty implements
		IPQProperty {

    //-------------------------------------------------------------------------
    // constructor

    public PQProperty(PDO pdo) {
        super(pdo);
    }

	public String toString() {
		return "PQProperty { " + getName() + " = " + getValue() + " }";
	}
	


}
