/*
 * Lets a delegate be told of a BEGIN or END signal.
 */
package com.adobe.bauhaus.persistence;

public interface IRecoveryIndexDelegate {
	
	public static final int BEGIN = 1, END = 2;
	
	public void notifyDelegate(int op);
}
