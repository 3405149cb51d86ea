package com.adobe.bauhaus.golive.publish;

import com.adobe.bauhaus.core.components.AbstractComponent;

/**
 * Returns the component instance for this component when requested
 */
public class GLPublishComponent extends AbstractComponent {

	public static final String ID = "com.adobe.bauhaus.golive.publish";

	private static GLPublishComponent instance;

	public GLPublishComponent() {
		// Each new instance replaces the static one, so getInstance returns the most recently
		// constructed component.
		instance = this;
	}

	public static final GLPublishComponent getInstance() {
		// Null until a component has been constructed.
		return instance;
	}

}
