package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.data.Constants;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Session listener that stores the current count of sessions.
 *
 */
public class AdminSessionListener implements HttpSessionListener, Constants {

	/** Current count of sessions. */
	private static volatile int sessionCount = 0;

	/**
	 * implements method session created and count session
	 *
	 * @param event
	 */
	public void sessionCreated(HttpSessionEvent event) {
		sessionCount++;
		UIComponent.getCLog().debug(this, "Created " + sessionCount + ". session.");
	}

	/**
	 * implements method session destroyed and count session
	 *
	 * @param event
	 */
	public void sessionDestroyed(HttpSessionEvent event) {
		// Keeps the count from going below zero.
		if (sessionCount > 0) {
			// Logged before the decrement, so the number matches the one from the Created message.
			UIComponent.getCLog().debug(this, "Destroyed " + sessionCount + ". session.");
			sessionCount--;
		}
	}

}
