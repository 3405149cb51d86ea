/*
 * After Tomcat's after-start event, sets the service running through a reflective static call,
 * then tells each boot listener extension that booting finished. Any Throwable from the reflective
 * step is discarded, so notification still runs; a ComponentException from the extension lookup is
 * logged instead.
 */
package com.adobe.bauhaus.catalina;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.IBootListener;
import com.adobe.bauhaus.core.logging.ILog;

import java.lang.reflect.Method;

import org.apache.catalina.Lifecycle;
import org.apache.catalina.LifecycleEvent;
import org.apache.catalina.LifecycleListener;

/**
 * This is the lifecycle listener of Bauhaus. It is invoked in certain events of<br>
 * Tomcat lifecycle.
 */
public class BauhausLifecycleListener implements LifecycleListener {

	private static final String SERVICE_STATE_CLASS = "com.adobe.bauhaus.ServiceStatus";
	private static final String SERVICE_STATE_METHOD = "setServiceRunning";
	
	public void lifecycleEvent(LifecycleEvent event) {
		// Other lifecycle events pass through with no effect.
		if (Lifecycle.AFTER_START_EVENT.equals(event.getType())) {
			try {
				Class clazz = Class.forName(SERVICE_STATE_CLASS);
				Method m = clazz.getMethod(SERVICE_STATE_METHOD, null);
				// A null target and null arguments call the static, parameterless method looked up
				// above.
				m.invoke(null, null);
			} catch (Throwable e) {
			}
			
			try {
				Object[] extensions = ComponentMgrFactory.getInstance().getExtensions("com.adobe.bauhaus.core.IBootListener");
				// The boot listeners are notified in reverse order of the returned extensions.
				for (int i = extensions.length-1; i >= 0; i--) {
					// Each extension must implement IBootListener, or this cast throws
					// ClassCastException.
					IBootListener bl = (IBootListener)extensions[i];
					bl.notifyBootFinished();
				}
			} catch (ComponentException e) {
				ILog log = CatalinaComponent.getInstance().getLog();
				log.error(this, "Can't get IBootListener instance", e);
			}
		}
	}

}
