/*
 * Base for the backup controller calls. Each call is bound to the component instance that
 * BackupControllerComponent recorded when it was constructed, so that component must exist before
 * a call is built. The call keeps the function right name as given and the function name already
 * localized.
 */
package com.adobe.bauhaus.migration.internal;

import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.backup.IBackup;

public abstract class BackupControllerCall extends AbstractControllerCall {
	private final String functionRightName;

	private final String functionNameLoc;

	public BackupControllerCall(IProcessContext ctx, Object[] requestItems, String functionRight, String functionName,
			boolean executeInTrans) {
		super(BackupControllerComponent.getInstance(), ctx, requestItems, executeInTrans);

		assert functionRight != null : "functionRightName != null";
		assert functionName != null : "callNameLocId != null";

		this.functionRightName = functionRight;
		// The name is localized once here, and getFunctionName returns that stored text.
		this.functionNameLoc = localize(functionName);
    }
	
	public BackupControllerCall(IProcessContext ctx, Object singleItem, String functionRight, String functionName,
			boolean executeInTrans) {
		// Wraps the single item in a one-element array so both constructors share one path.
		this(ctx, new Object[] { singleItem }, functionRight, functionName, executeInTrans);
	}
	
	public String getFunctionName() {
		return functionNameLoc;
	}
	
	public String getFunctionRightName() {
		return functionRightName;
	}

	/**
	 * Any item that is not an IBackup, null included, is shown as "UNDEF".
	 */
	protected String requestItemToString(Object item) {
	    String ret = "UNDEF";
 
	    if (item instanceof IBackup)
	        ret = item.toString();
	        
		return ret;
	}
}
