package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;

/**
 * Handles lifecycle (CRUD) of {@code ISettingsSection}s.
 *
 */
public class SettingsSectionFactory {
	/**
	 * Lazily filled by getInstance from the component manager unless setFactory installs a factory
	 * first.
	 */
	private static IFactory instance;
	static Class factoryClass;

	/**
	 * Constructor.
	 */
	private SettingsSectionFactory() {
	}

	/**
	 * Replaces the factory in use, including one already loaded; passing null makes the next call
	 * look it up again.
	 */
	public static final void setFactory(final IFactory factory) {
		instance = factory;
	}

	/**
	 * Create settings section at the given {@link IAsset}s {@link ISettings}.
	 *
	 * @param context
	 *            The process context.
	 * @param settings
	 *            The settings.
	 * @param oidPath
	 *            The OIDPath of the object this SettingsSection will be coupled
	 *            to.
	 * @param value
	 *            The value of the section.
	 * @return The created, persistent representation of
	 *         {@code ISettingsSection}.
	 * @throws ModelException
	 */
	public static final ISettingsSection create(final IProcessContext context, final ISettings settings,
			final String oidPath, final String value) throws ModelException {
		// The OID path and value are passed on unchanged and are not normalized.
		return getInstance().create(context, settings, oidPath, value);
	}

	public static final void delete(final IProcessContext context, ISettingsSection section)
			throws ModelException {
		getInstance().delete(context, section);
	}

	/* **********************
	 * INTERNALS
	 * **********************/

	private static final synchronized IFactory getInstance() {
		// Synchronized so concurrent first calls perform the component lookup once; a
		// ComponentException surfaces as an unchecked BauhausRuntimeException.
		if (null == instance) {
			try {
				final IComponentMgr componentMgr = ComponentMgrFactory
						.getInstance();
				instance = (IFactory) componentMgr
						.getExtension((factoryClass == null) ? factoryClass = loadClass("com.adobe.bauhaus.model.asset.SettingsSectionFactory$IFactory")
								: factoryClass);
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * Implemented by a component extension registered under this nested interface's class.
	 */
	static public interface IFactory {
		ISettingsSection create(final IProcessContext context, ISettings settings, final String oidPath,
				final String value) throws ModelException;

		void delete(final IProcessContext context, ISettingsSection section)
				throws ModelException;
	}

	// Resolves a class by name, failing with NoClassDefFoundError
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
