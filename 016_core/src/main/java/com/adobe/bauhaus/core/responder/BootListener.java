/*
 * Boot-finished callback that makes the UDP responder's status action report the real running
 * state.
 */
package com.adobe.bauhaus.core.responder;

import com.adobe.bauhaus.core.IBootListener;

public class BootListener implements IBootListener{
	public void notifyBootFinished(){
		UDPResponder.notifyBootFinished();
	}
}
