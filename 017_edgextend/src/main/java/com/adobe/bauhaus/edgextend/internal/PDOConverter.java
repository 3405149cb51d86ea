package com.adobe.bauhaus.edgextend.internal;

/**
 * PDO converter for this package; registers itself when the class is loaded.
 */
public class PDOConverter extends com.persistence.ddc.pdo.PDOConverter
{
	private static PDOConverter m_instance = null;

	/**
	 * Returns the instance created when the class was loaded, so it is never null once this class
	 * is initialized.
	 */
	public static PDOConverter getInstance() {
		return (m_instance);
	}

	static {
		// Registration happens the first time this class is initialized; code that loads none of
		// its members never registers it.
		m_instance = new PDOConverter();
		com.persistence.ddc.pdo.PDOConverter.registerPDOConverter(m_instance);
	}

	/**
	 * Looks up a class by its fully qualified class name.
	 *
	 * @param clsName The fully qualified class name.
	 *
	 * @return The class.
	 *
	 * @throws java.lang.ClassNotFoundException if the class cannot be
	 * found with the specified name.
	 */
    protected Class getClassForName(String clsName)
    	throws ClassNotFoundException
    {
    	// Uses Class.forName, which resolves through this class's own class loader and initializes
    	// the class it finds.
    	return (Class.forName(clsName));
    }
}
