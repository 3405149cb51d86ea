/* Stands in for com.primebase.jdbc.jDALDriver, the JDBC driver of the legacy workgroup server's database
 * (jdbc:jdal: URLs, served through a native library no registry has): a replacement that hands on to embedded H2.
 * The connect option \rd<folder> names the database folder; the statement "open database <name>;" opens the
 * legacy database <name> of that folder, kept as the H2 file database <folder>/<name>; later statements run there. */
package com.primebase.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class jDALDriver implements Driver {

	/** The driver instance its callers connect through. */
	public static Driver d = new jDALDriver();

	private static final String PREFIX = "jdbc:jdal:";

	private static final Pattern OPEN_DATABASE =
		Pattern.compile("\\s*open\\s+database\\s+(\\w+)\\s*;?\\s*", Pattern.CASE_INSENSITIVE);

	/** H2's "database may be already in use" (another process holds the files). */
	private static final int H2_DATABASE_IN_USE = 90020;

	/** The legacy server's code for a database held by a running server. */
	private static final int DATABASE_IN_USE = -12663;

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String folder = null;
		// ;ConnectOptions=\pmem\rd<folder>;NativeLib=PBDS - the options are separated by backslashes
		String[] settings = url.substring(PREFIX.length()).split(";");
		for (int i = 0; i < settings.length; i++) {
			if (settings[i].startsWith("ConnectOptions=")) {
				String[] options = settings[i].substring("ConnectOptions=".length()).split("\\\\");
				for (int j = 0; j < options.length; j++) {
					if (options[j].startsWith("rd")) {
						folder = options[j].substring(2);
					}
				}
			}
		}
		if (folder == null || folder.length() == 0) {
			throw new SQLException("No database folder (\\rd) in the connect options: " + url);
		}
		return (Connection) proxy(Connection.class, new Session(folder, info));
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("getParentLogger");
	}

	private static Object proxy(Class type, InvocationHandler handler) {
		return Proxy.newProxyInstance(jDALDriver.class.getClassLoader(), new Class[] { type }, handler);
	}

	/** Members of Object on a proxy are answered by the handler itself. */
	private static Object objectMethod(Object handler, Object proxy, Method method, Object[] args) {
		if (method.getName().equals("equals")) {
			return Boolean.valueOf(proxy == args[0]);
		}
		if (method.getName().equals("hashCode")) {
			return Integer.valueOf(System.identityHashCode(proxy));
		}
		return handler.toString();
	}

	/** One connection to the database server of a folder; the H2 database is the one opened last. */
	private static final class Session implements InvocationHandler {
		private final String folder;
		private final Properties info;
		private Connection database;

		Session(String folder, Properties info) {
			this.folder = folder;
			this.info = info;
		}

		void open(String name) throws SQLException {
			if (database != null) {
				database.close();
				database = null;
			}
			String url = "jdbc:h2:file:" + folder + "/" + name + ";IFEXISTS=TRUE;NON_KEYWORDS=USER";
			try {
				database = DriverManager.getConnection(url, info.getProperty("user"), info.getProperty("password"));
			} catch (SQLException e) {
				if (e.getErrorCode() == H2_DATABASE_IN_USE) {
					throw new SQLException(e.getMessage(), e.getSQLState(), DATABASE_IN_USE, e);
				}
				throw e;
			}
		}

		Connection database() throws SQLException {
			if (database == null) {
				throw new SQLException("No database is open: use 'open database <name>;' first.");
			}
			return database;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class) {
				return objectMethod(this, proxy, method, args);
			}
			if (method.getName().equals("createStatement") && args == null) {
				return proxy(Statement.class, new Command(this));
			}
			if (method.getName().equals("close")) {
				if (database != null) {
					database.close();
					database = null;
				}
				return null;
			}
			throw new SQLFeatureNotSupportedException("Connection." + method.getName());
		}

		public String toString() {
			return "jdal connection to " + folder;
		}
	}

	/** A statement: "open database" switches the session's database, other SQL runs on H2. */
	private static final class Command implements InvocationHandler {
		private final Session session;
		private Statement statement;

		Command(Session session) {
			this.session = session;
		}

		private Statement statement() throws SQLException {
			if (statement == null) {
				statement = session.database().createStatement();
			}
			return statement;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class) {
				return objectMethod(this, proxy, method, args);
			}
			String name = method.getName();
			if (name.equals("execute") && args != null && args.length == 1) {
				Matcher open = OPEN_DATABASE.matcher((String) args[0]);
				if (open.matches()) {
					if (statement != null) {
						statement.close();
						statement = null;
					}
					session.open(open.group(1));
					return Boolean.FALSE;
				}
				return Boolean.valueOf(statement().execute((String) args[0]));
			}
			if (name.equals("executeQuery") && args != null && args.length == 1) {
				return statement().executeQuery((String) args[0]);
			}
			if (name.equals("close")) {
				if (statement != null) {
					statement.close();
					statement = null;
				}
				return null;
			}
			throw new SQLFeatureNotSupportedException("Statement." + name);
		}

		public String toString() {
			return "jdal statement";
		}
	}
}
