package com.adobe.bauhaus.utils.iohandler;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOFileInfo;
import com.adobe.bauhaus.core.io.IIOGlobalConnectionOptions;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.io.internal.IOFileHandler;
import com.adobe.bauhaus.core.io.internal.IOFileInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.utils.UtilsComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.webdav.lib.ResponseEntity;
import org.apache.webdav.lib.WebdavFile;
import org.apache.webdav.lib.methods.DepthSupport;
import org.apache.webdav.lib.WebdavResource;

public class IOWebDAVHandler implements IIOHandler {

	/**
	 * <code>targetServer</code> contains a reference to the targetServer
	 * object that is be used for the current requests.
	 */
	private ITargetServer targetServer;

	/**
	 * <code>tmpFolderCnt</code> a static counter used to build unique
	 * temporary entry names.
	 */
	private static int tmpFolderCnt = 0;

	/**
	 * <code>requiredReadOnlyMethods</code> methods which are required on a readonly server
	 */
	private static String[] requiredReadOnlyMethods = {"get", "mkcol", "propfind"};

	/**
	 * <code>requiredMethods</code> methods which are required with read&write access
	 */
	private static String[] requiredMethods = {"get", "mkcol", "propfind", "copy", "move", "delete"};

	/**
	 * The constant for the name of a file, containing a list of hidden files.
	 */ 
	private static final String HIDDENFILELISTFILE = ".hidden";

	/**
	 * <code>iRootPath</code> holds the root path (which would be target dir
	 * and subdir of the active basedir) where files and folders exist.
	 * It should contain a '/' segment directly after the baseRootPath.
	 */
	private Path iRootPath;

	/**
	 * <code>iServerName</code> holds the server connect data including
	 * the protocol.
	 */
	private String iServerName = "";

	/**
	 * <code>iUsername</code> holds the login name. If there is no, it must
	 * be null; it referes fileobj.setCredential(null,null).
	 */
	private String iUsername = "";

	/**
	 * <code>iPassword</code> holds the login password. If there is no, it must
	 * be null; it referes fileobj.setCredential(null,null).
	 */
	private String iPassword = "";

	/**
	 * <code>readOnly</code> indicates if the access should
	 * be done read only.
	 */
	private boolean readOnly;

	/**
	 * <code>sessionWebdavResource</code> contains the WebdavResource object that
	 * is used for all Webdav transactions
	 */
	private org.apache.webdav.lib.WebdavResource sessionWebdavResource;

	/**
	 * <code>iBaseFile</code> holds the base file or null. If it is
	 * null, all file-paths in the repository are absolut, if not all
	 * pathes are appended to the base file.
	 */
	private WebdavFile iBaseFile = null;

	/**
	 * <code>connectionOptions</code> holds the HTTP connection options.
	 */
	private IIOHTTPConnectionOptions connectionOptions;

	/**
	 * This member holds the temporary folder path object. It it is null,
	 * there is no path
	 */
	private static Path iTempFolderPath = null;

	/**
	 * True if the target temporary folder on the server is verify valid,
	 * false otherwise indicates that the verify was an error
	 */
	private static boolean iTmpFolderValid = false;
	static Class ownerClass;

	/**
	 * <code>init()</code> initializes the class with targetserver object.
	 *
	 * @param targetServer
	 *            the valid targetserver object
	 * @return void
	 * @exception IOException
	 *                if an error occurs reading the targetserver.
	 */
	public void init(ITargetServer targetServer) throws IOException {

		// preconditions
		assert (targetServer != null) : "targetServer != null";

		// store the targetserver and target base path description
		this.targetServer = targetServer;

		// get the userdata
		iUsername = targetServer.getUsername();

		// An empty user name becomes null, so the WebdavFile is built without credentials instead
		// of with an empty login.
		if (iUsername != null && iUsername.length() == 0)
			iUsername = null;

		iPassword = targetServer.getPassword();

		// An empty password becomes null for the same reason as the user name.
		if (iPassword != null && iPassword.length() == 0)
			iPassword = null;

		// build server name
		iServerName =	"http://" +
						targetServer.getServername();

		// -1 means no explicit port, so the default port of the scheme applies.
		if(targetServer.getServerport() != -1)
			iServerName += ":" + String.valueOf(targetServer.getServerport());

		// get a base file or null if no such exists:

		// base path cannot be absolute, we force relative
		Path path = (targetServer.getPath()).forceRelative();

		// modify the path to be a file.
		path = path.forcePathToFile();

		String pathString = path.toString();

		// With no base path, the base file is the server root itself.
		if (pathString == null || pathString.length() == 0) {
			iBaseFile = newWebdavFile(iServerName, iUsername, iPassword);
		} else {
			iBaseFile =
					newWebdavFile(iServerName + WebdavFile.davSeparator + pathString, iUsername, iPassword);
		}

		// the root path is empty, all paths are relative to the base file
		iRootPath =	Path.newInstance("");

		// create the connection options object for later use:
		IIOConnectionOptions tempOpt = targetServer.getOptions();

		// Options of any other type are replaced by fresh HTTP defaults. Later code always assumes
		// connectionOptions is non-null.
		if (tempOpt != null && tempOpt instanceof IOHTTPConnectionOptions)
			connectionOptions = (IOHTTPConnectionOptions)tempOpt;
		else
			connectionOptions = new IOHTTPConnectionOptions();
	}

	/**
	 * <code>finalize()</code> cleans up the object.
	 *
	 * @exception throws
	 *                an exception
	 */
	public void finalize() throws Throwable {
		cleanup();		
		super.finalize();
	}

	/**
	 * <code>isReadOnly()</code>
	 *
	 * @return boolean
	 *             the readOnly
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * <code>setIsReadOnly()</code>
	 *
	 * @param readOnly
	 *            the readOnly to set
	 */
	public void setIsReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * <code>testConnection()</code> starts a transfer and queries the
	 * methods allowed by the server.
	 *
	 * @return void
	 * @throws IOException
	 *             if an error occurs talking to the server
	 */
	public void testConnection() throws IOException {

		// In write mode this may create the root folder before the OPTIONS request is sent.
		initTransfer();

		// query the methods supported by the server
		List methodsOfServer = getOptions(Path.newInstance(""));

		if(isReadOnly())
			checkMethodsExist(methodsOfServer, requiredReadOnlyMethods);
		else
			checkMethodsExist(methodsOfServer, requiredMethods);

		endTransfer();
	}

	/**
	  * <code>getOptions()</code> gets the methods allowed by the server
	  * for the given path.
	  * @param   path
	  *          path to query the options for.
	  *
	  * @throws  IOException
	  *          if the options request fails.
	  */
	public List getOptions(Path path) throws IOException {

		// create new list for methods:
		List methods = new ArrayList(20);
		boolean ok = false;

		WebdavFile conRoot = newWebdavFile(iBaseFile, path.toString());

		// get the webdavresource
		WebdavResource webdavResource = getWebDavResourceInstance(conRoot);

		// make options call:
		ok = webdavResource.optionsMethod();

		if(ok){
			// The allowed methods come from the reply to the OPTIONS request just sent. Nothing is
			// added when the request fails.
			Enumeration allowedMethods = webdavResource.getAllowedMethods();
			while(allowedMethods.hasMoreElements()){
				methods.add(allowedMethods.nextElement());
			}
		}else{
			throw new IOException("error getting options: " + conRoot.getAbsolutePath());
		}
		return methods;
	}

	/**
	  * <code>checkMethodsExist()</code> tests if all required methods
	  * are contained in the methods of the server.
	  *
	  */
	private boolean checkMethodsExist(List serversMethods, String[] requiredMethods){

		HashSet set = new HashSet(serversMethods);

		for(int i = 0; i < requiredMethods.length; i++){

			// Each required name is upper-cased before the lookup, so the server's allowed methods
			// must be reported in upper case to match.
			if(!set.contains(requiredMethods[i].toUpperCase())){
				return false;
			}
		}
		return true;
	}

	/**
	 * <code>getTargetServer()</code> gets the IOHandler
	 * current target server.
	 * 
	 * @return  ITargetServer
	 *          the current targetServer object.
	 */
	public ITargetServer getTargetServer() {
		return targetServer;
	}

	/**
	 * <code>supportsProtocol()</code> tests if the class supports the given
	 * protocol decription.
	 * 
	 * @param protocol
	 *            is only allowed to be "http", "dav" or "webdav"
	 * @return boolean
	 *             true if protocol is supported, false otherwise.
	 */
	public boolean supportsProtocol(String protocol) {

		// preconditions
		assert (protocol != null) : "protocol != null";

		if ((protocol.toLowerCase().startsWith("http"))
			|| (protocol.toLowerCase().startsWith("dav"))
			|| (protocol.toLowerCase().startsWith("webdav")))
			return true;
		else
			return false;
	}

	/**
	 * <code>supportedProtocols()</code> gets the protocol name which is
	 * supported by this IOHandler class.
	 * 
	 * @return String
	 *             protocol, could be null never.
	 */
	public String supportedProtocols() {
		return "webdav,dav,http";
	}

	/**
	 * <code>getConnectionOptions()</code> gets the connection options
	 * for the current connection.
	 *
	 * @return  a connections data handling object, no option, if null.
	 *          The object could have also empty values for this protocol.
	 */
	public IIOConnectionOptions getConnectionOptions() {
		return connectionOptions;
	}

	/**
	 * <code>setGlobalConnectionOptions()</code> sets the global connection
	 * options object.<br>
	 * 
	 * @param globalOptions
	 *            a valid GlobalConnectionOptions object.
	 */
	public void setGlobalConnectionOptions(
		IIOGlobalConnectionOptions globalOptions) {

		if (connectionOptions != null) {
			connectionOptions.setGlobalOptions(globalOptions);
		}
	}

	/**
	 * <code>cleanup()</code> cleans up the Handler.
	 * 
	 * @exception IOException
	 *                if an I/O error occurs during closing.
	 */
	public void cleanup() throws IOException {
	}

	/**
	 * <code>initTransfer()</code> initializes start of the given
	 * sequence of io calls.
	 *
	 * @exception IOException
	 *             if an I/O error occurs.
	 */
	public void initTransfer() throws IOException {

		if (connectionOptions.createRootPath() && !readOnly)
			createFolder(iRootPath, true);
	}

	/**
	 * <code>endTransfer()</code> ends the given sequence of io calls.
	 *
	 * @exception IOException
	 *             if an I/O error occurs.
	 */
	public void endTransfer() throws IOException {
	}

	/**
	 * <code>getBasePath()</code>
	 *
	 * @return  Path
	 *          the root path where all connection is based on.
	 */
	public Path getBasePath() {
		return iRootPath;
	}

	/**
	 * <code>read()</code> opens the given file for reading. The Stream
	 * has to be closed by the caller.
	 * 
	 * @param path
	 *            to the file resource.
	 * @return InputStream
	 *             to read from.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public InputStream read(Path path) throws IOException {

		// preconditions
		assert (path != null) : "path != null";

		path = normalizePath(path);

		WebdavFile sourceFile =	newWebdavFile(iBaseFile, path.toString());

		try{

			// get the webdavresource
			WebdavResource webdavResource = getWebDavResourceInstance(sourceFile);

			// turn off or on: ptr to a file -> webdavlib
			WebdavResource.setGetUseDisk(false);

			return webdavResource.getMethodData();

		}catch(org.apache.commons.httpclient.HttpException htex){
			throw new IOException(htex.getMessage());
		}
	}

	/**
	 * <code>read(path,file)</code> reads the file with the given path from
	 * the server and stores it inside a local path as file.
	 *
	 * @param path
	 *            the path to the sourcefile (data or folder) to copy.
	 * @param file
	 *            the file object on the local system where to store.
	 *
	 * @return  long
	 *          the length of the read file, is returned for verification
	 *          purposes.
	 *
	 * @exception IOException
	 *             if an error occurs during copy.
	 */
	public long read(Path path, File file) throws IOException {

		// preconditions
		assert (path != null) : "path != null";
		assert (file != null) : "file != null";

		// does the file exists?
		if (file.exists() && file.delete() == false)
			throw new IOException(file.getPath() + " could not be overwritten.");

		// open the read stream
		InputStream data = read(path);

		// open the write stream
		FileOutputStream destStream = new FileOutputStream(file);

		// copy data:
		return IOFileHandler.copyFile(data, destStream);

	}

	/**
	 * <code>write()</code> writes the given input stream to the given
	 * path.
	 * 
	 * @param stream
	 *            the stream of data.
	 * @param path
	 *            to copy the stream to.
	 * @return long
	 *             the written bytes
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public long write(InputStream stream, Path path) throws IOException {

		int length = -1;
		
		// A length is known only for file streams, where available() is taken as the remaining
		// size. Any other stream keeps -1, which selects the unsized PUT below.
		if(stream instanceof FileInputStream)
			length = stream.available();

		return write(stream, length, path, true);
	}
	
	/**
	 * <code>writeNoLen()</code> writes the given input stream to the given
	 * path, without requesting the new written length from the server.
	 *
	 * @param stream
	 *            the stream of data.
	 * @param path
	 *            to copy the stream to.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public void writeNoLen(InputStream stream, Path path) throws IOException {

		int length = -1;

		if(stream instanceof FileInputStream)
			length = stream.available();

		write(stream, length, path, false);
	}
	
	/**
	 * <code>write()</code> writes the given input stream to the given
	 * path, with the given datalength in bytes.
	 *
	 * @param stream
	 *            the stream of data.
	 * @param path
	 *            to copy the stream to.
	 * @return long
	 *             the written bytes
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public long write(InputStream stream, long length, Path path) throws IOException {
		
		return write(stream, length, path, true);
	}
	
	/**
	 * <code>write()</code> writes the given input stream to the given
	 * path, with the given datalength in bytes. This method could ask the Webdav
	 * server for the new file length, or not to reduce requests.
	 * 
	 * @param stream
	 *            the stream of data.
	 * @param path
	 *            to copy the stream to.
	 * @return long
	 *             the written bytes, -1 if not requested from the server
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private long write(InputStream stream, long length, Path path, boolean getLenFromServer) throws IOException {

		// preconditions
		assert (stream != null) : "stream != null";
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();

		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());

		if (file == null)
			throw new IOException(path.toString() + " could not be created.");

		try {

			// get the webdavresource
			WebdavResource webdavResource =
				getWebDavResourceInstance(file);

			// try to store the file
			boolean result = false;
			
			// The library has no put with a length. The body is sent from memory, so the request
			// can be repeated after the server's authentication challenge (a streamed body
			// cannot), whatever length is given.
			java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
			stream.transferTo(body);
			result = webdavResource.putMethod(body.toByteArray());
			

			if (!result) {
				URI uri = URI.newInstance(file.getPath());
				throw new IOException(uri.getPath() + " could not be written.");
			}
		} catch (HttpException htex) {
			throw new IOException(htex.getMessage());
		}
		
		// the length is only requested from the server if wanted
		if (getLenFromServer)
			return file.length();
		else
			return -1;
	}

	/**
	 * <code>write()</code> writes the given file to the given
	 * path.
	 * 
	 * @param fromFile
	 *            the inputfile of data.
	 * @param path
	 *            to write to.
	 * @return long
	 *             the bytes written, the length of a file.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public long write(File fromFile, Path path) throws IOException {

		// preconditions
		assert (fromFile != null) : "fromFile != null";
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();

		// normalise
		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());

		if (!fromFile.exists())
			throw new IOException(fromFile.getPath() + " file does not exist.");

		WebdavResource webdavResource = null;

		try {

			// get the webdavresource
			webdavResource = getWebDavResourceInstance(file);

			// try to store the file
			if (!(webdavResource.putMethod(fromFile)))
				throw new IOException(file.getPath() + " could not be written.");

			// The returned length is the content length held by the resource after the PUT, not
			// the local file size.
			long len = webdavResource.getGetContentLength();
			return len;

		} catch (HttpException htex) {
			throw new IOException(htex.getMessage());
		}
	}

	/**
	 * <code>copy()</code> copies a given file or folder to the given path. If the
	 * destpath is a file and a file with the same filename already exists
	 * an exception is thrown.
	 *
	 * @param   sourcepath
	 *          the path to the sourcefile (data or folder) to copy.
	 * @param   destpath
	 *          the destination path, which could be a folder or not. If
	 *          the path is an existing folder, the source is copied into it.
	 *
	 * @exception   IOException
	 *              if an I/O error occurs. Also if the destination folder
	 *              contains the sourcepath, this is not allowed.
	 */
	public void copy(Path sourcepath, Path destpath)
		throws IOException {

		// preconditions
		assert (sourcepath != null) : "sourcepath != null";
		assert (destpath != null) : "destpath != null";
		assertWriteInReadOnlyMode();

		// normalise the path
		sourcepath = normalizePath(sourcepath);

		destpath = normalizePath(destpath);

		// check if the destpath is inside the sourcepath
		if (checkForContainingPath(sourcepath, destpath))
			throw new IOException(
				"destination folder is inside of the source folder.");

		WebdavFile fromfile = newWebdavFile(iBaseFile, sourcepath.toString());

		WebdavFile tofile = newWebdavFile(iBaseFile, destpath.toString());

		// very important: we don't want treat every destionation path as
		// filename: we check if the path ends with /, this indicates that
		// it is sure a folder:
		if(destpath.isPathToFolder()){

			// Copying into an existing folder places the source under its own name inside it. A
			// folder path that does not exist yet is used as the new name of the copy.
			if(tofile.exists()){

				// we have to extend the destination path with path of the
				// file:
				destpath = destpath.append(Path.newInstance(fromfile.getName(), false));

				// recreate the destination folder:
				tofile = newWebdavFile(iBaseFile, destpath.toString());
			}

		}else{
			// the destination is a file, an existing one is not
			// overwritten:
			if(tofile.exists()){
				// A destination given as a file is never overwritten.
				throw new IOException("File already exists.");
			}
		}

		// For folders, the destination folder is created first, then each child is copied by
		// recursion with the child's name appended to both paths. The containment check runs again
		// at every level.
		if (fromfile.isDirectory()) {

			// create the destination folder
			tofile.mkdir();

			// we have folder on file.list()
			File[] dircontent = fromfile.listFiles();

			for (int i = 0; i < dircontent.length; i++) {

				// create plain path to the folder object:
				Path subSourcepath =
					sourcepath.append(Path.newInstance(dircontent[i].getName(), false));

				Path subDestpath =
					destpath.append(Path.newInstance(dircontent[i].getName(), false));

				this.copy(subSourcepath, subDestpath);
			}

		} else {
			// A single file is copied on the server with COPY. The destination is passed as the
			// normalised path string.
			copyFile(fromfile, destpath);
		}
	}
	
	/**
	 * <code>copyFile()</code> copies the given file to the given path.
	 * 
	 * @param sourceFile
	 *            the file to copy.
	 * @param destpath
	 *            the destination path.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private void copyFile(WebdavFile sourceFile, Path destpath) throws IOException {

		try{

			// get the webdav resource, for the sourcefile
			WebdavResource webdavResSource = getWebDavResourceInstance(sourceFile);

			// normal webdav copy
			if(!webdavResSource.copyMethod(destpath.toString())){
				throw new IOException("error copy file");
			}
		}catch(org.apache.commons.httpclient.HttpException htex){
			throw new IOException(htex.getMessage());
		}
	}
	
	/**
	 * <code>move()</code> moves a given file or folder to the given path. If the
	 * move fails an exception is thrown.
	 *
	 * @param   sourcepath
	 *          the sourcepath to the sourcefile (data or folder).
	 * @param   destpath
	 *          the destinated path.
	 *
	 * @exception   IOException
	 *              if an I/O error occurs.
	 */
	public void move(Path sourcepath, Path destpath) throws IOException {

		// preconditions
		assert (sourcepath != null) : "sourcepath != null";
		assert (destpath != null) : "destpath != null";
		assertWriteInReadOnlyMode();

		// normalise the path
		sourcepath = normalizePath(sourcepath);
		destpath = normalizePath(destpath);

		WebdavFile fromfile = newWebdavFile(iBaseFile, sourcepath.toString());
		WebdavFile tofile = newWebdavFile(iBaseFile, destpath.toString());

		// delegate to rename:
		if(!fromfile.renameTo(tofile))
			throw new IOException("error move file");
	}
	
	/**
	 * <code>rename()</code> renames a file or folder to the given path. If the
	 * rename fails an exception is thrown.
	 *
	 * @param   sourcepath
	 *          the path to the sourcefile (data or folder) to move.
	 * @param   destpath
	 *          the destinated path, which could be a folder or not.
	 *
	 * @exception   IOException
	 *              if an I/O error occurs.
	 */
	public void rename(Path sourcepath, Path destpath) throws IOException {

		// preconditions
		assert (sourcepath != null) : "sourcepath != null";
		assert (destpath != null) : "destpath != null";
		assertWriteInReadOnlyMode();

		// normalise the pathes
		sourcepath = normalizePath(sourcepath);
		destpath = normalizePath(destpath);

		WebdavFile fromfile = newWebdavFile(iBaseFile, sourcepath.toString());
		WebdavFile tofile = newWebdavFile(iBaseFile, destpath.toString());

		// delegate to rename:
		if(!fromfile.renameTo(tofile))
			throw new IOException("error move file");
	}

	/**
	 * <code>delete()</code> deletes a file or folder on the server.
	 *
	 * @param   path
	 *          to be deleted.
	 *
	 * @throws  IOException
	 *          if the resource could not be removed.
	 */
	public void delete(Path path) throws IOException {

		// preconditions
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();

		// normalise path
		path = normalizePath(path);

		WebdavFile file = newWebdavFile(iBaseFile, path.toString());
		boolean ok = false;

		// get the webdavresource
		WebdavResource webDavRes = getWebDavResourceInstance(file);

		// delete the resource on the server:
		ok = webDavRes.deleteMethod();

		if (!ok)
			throw new IOException(	"file " +
									file.getAbsoluteFile() +
									" could not be removed.");
	}

	/**
	  * <code>createFolder()</code> creates a folder also the parentfolders or not.
	  * If the folder exists no exception is thrown, because in this case
	  * the attended task is already completed.
	  *
	  * @param   path
	  *          path to create on the WebDAV server.
	  * @param   createCompletePath
	  *          true if recursive creation is wanted, otherwise only
	  *          the leaf is created.
	  *
	  * @throws  IOException
	  *          if any I/O errors occurs during object creation.
	  */
	public void createFolder(Path path, boolean createCompletePath) throws IOException {

		// precondition
		assert (path != null) : "path != null";

		assertWriteInReadOnlyMode();

		// normalise
		path = normalizePath(path);
		
		// normalise the path
		path = path.forceRelative();
		
		boolean created = false;
		WebdavFile file;
		WebdavResource webDavRes;
		
		if(createCompletePath){
			
			file = newWebdavFile(iBaseFile, path.toString());
			webDavRes = getWebDavResourceInstance(file);
			
			// The whole path is tried first in one MKCOL request. That works when all parents
			// already exist.
			created = webDavRes.mkcolMethod();
			
			// first try to create the whole folder at once, only
			// if this fails create it segment by segment:
			
			if (!created) {

				// 405 means, that the folder exists, so 
				// we could return without a exception:
				if(webDavRes.getStatusCode() == 405){
					return;
				}
				
				// This fallback runs only when the single MKCOL on the full path failed. It walks
				// the path from the base one segment at a time, so each parent exists before its
				// child is made.
				String[] segments = path.segments();
				
				file = newWebdavFile(iBaseFile, "");
						
				for (int i = 0; i < segments.length; i++) {
					
					// Each segment is resolved against the folder built in the previous step. For
					// "a/b/c" the loop tries "a", then "a/b", then "a/b/c". A failure on an
					// existing parent is ignored, and only the result of the last segment reaches
					// the check below.
					file = newWebdavFile(file, segments[i]);
						
					webDavRes = getWebDavResourceInstance(file);
					created = webDavRes.mkcolMethod();
				}
			}		
			
		}else{
			
			file = newWebdavFile(iBaseFile, path.toString());
			webDavRes = getWebDavResourceInstance(file);
			
			created = webDavRes.mkcolMethod();
		}

		if (!created) {
			
			// This re-points the shared resource at the full path. The status code read below
			// comes from whatever request that resource last ran.
			file = newWebdavFile(iBaseFile, path.toString());
			
			webDavRes = getWebDavResourceInstance(file);
			
			int statusCode = webDavRes.getStatusCode();
			
			// We doesn't have to throw an exception if the folder exists
			if(statusCode != 405)
				throw new IOException("Can't create folder: " + path.toString());
		}
	}

	/**
	 * <code>emptyFolder()</code> deletes all entries inside a folder on
	 * webdav server.
	 * 
	 * @param path
	 *            to folder to empty
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public void emptyFolder(Path path) throws IOException {

		// preconditions
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();

		// normalise
		path = normalizePath(path);

		String tmppath;
		Path subpath;

		WebdavFile file = newWebdavFile(iBaseFile, path.toString());

		if (!file.exists())
			throw new IOException("folder " + file.getAbsoluteFile() + " doesn't exists.");

		if (file.isDirectory()) {

			// check if we have a folderpath:
			path = path.forcePathToFolder();

			// we have folder on file.list()
			File[] dircontent = file.listFiles();

			// then perform delete action
			for (int i = 0; i < dircontent.length; i++) {

				// Only direct children are deleted. Each DELETE removes a child folder together
				// with its contents on the server.
				tmppath = path.toString() + dircontent[i].getName();

				subpath = Path.newInstance(tmppath, false);

				delete(subpath);
			}

		} else {
			throw new IOException(file.getAbsoluteFile()+ " is not a folder.");
		}
	}

	/**
	 * <code>touch()</code> does nothing on WebDAV servers.
	 * 
	 * @param path
	 *            to the location (file or folder) where to touch the file or
	 *            folder.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public void touch(Path path) throws IOException {

		// preconditions
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();

		// this would have to install different methods to handle
		// webdav properties
	}

	/**
	 * <code>exists()</code> tests if the given path points to a file or
	 * folder.
	 * 
	 * @param path
	 *            to the location (file or folder).
	 * @return boolean
	 *             true if the path exists, false otherwise.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public boolean exists(Path path) throws IOException {

		// preconditions
		assert (path != null) : "path != null";

		// normalise
		path = normalizePath(path);

		WebdavFile file = newWebdavFile(iBaseFile, path.toString());

		// get the webdavresource
		WebdavResource webDavResource = getWebDavResourceInstance(file);

		// Existence is taken from the shared resource after it has been pointed at this path.
		return webDavResource.getExistence();
	}

	/**
	 * <code>length()</code> returns the length of the file at the given path.
	 * 
	 * @param path
	 *            to the location (file or folder). 
	 * @return long
	 *             the length.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public long length(Path path) throws IOException {

		// preconditions
		assert (path != null) : "path != null";

		// normalise
		path = normalizePath(path);

		WebdavFile file = newWebdavFile(iBaseFile, path.toString());

		return file.length();
	}

	/**
	 * <code>lastModified()</code> returns the time of the last modification
	 * in milli secs (java internal format).
	 * 
	 * @param path
	 *            to the location (file or folder).
	 * @return long
	 *             the modification time.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public long lastModified(Path path) throws IOException {

		// preconditiosn
		assert (path != null) : "path != null";

		// normalise
		path = normalizePath(path);

		WebdavFile file = newWebdavFile(iBaseFile, path.toString());

		return file.lastModified();
	}

	/**
	 * <code>getInfo()</code> gets the info object for a given path
	 * including path, hidden flag, size and lastmod of this file or
	 * folders.
	 * 
	 * @param path
	 *            to the location (file or folder).
	 * @return IIOFileInfo
	 *             interface holding the sort of file and data.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public IIOFileInfo getInfo(Path path) throws IOException {

		// preconditions
		assert (path != null) : "path != null";

		// normalise
		path = normalizePath(path);

		WebdavFile file = newWebdavFile(iBaseFile, path.toString());

		// Passing false here means the hidden flag depends only on the file's own hidden state,
		// not on any ".hidden" list.
		IIOFileInfo fileinfo = makeObjectFromFile(file, false);

		return fileinfo;
	}

	/**
	 * <code>scan()</code> lists the files and folder of the given Path. If the
	 * Path points not to a existing folder an empty list is returned.
	 * 
	 * @param path
	 *            to the location to start.
	 * @return List
	 *             filled with IIOFileInfo's for every object, empty
	 *             if the directory is empty.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public List scan(Path path) throws IOException {

		return scan(path, false);
	}

	/**
	 * <code>scanAll()</code> lists all subfolders and files of the given path.
	 * If the Path points not to a existing folder an empty list is returned.
	 * 
	 * @param path
	 *            to the location to start.
	 * @return List
	 *             filled with IIOFileInfo's for every object, empty
	 *             if the directory is empty.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public List scanAll(Path path) throws IOException {

		return scan(path, true);
	}

	/**
	 * <code>scan()</code> lists the files and folder of the given Path. If the
	 * Path points not to a existing folder an empty list is returned.<br>
	 * The entries inside the subdirectories are optional returned.
	 * 
	 * @param path
	 *            to the location to start.
	 * @return List
	 *             filled with IIOFileInfo's for every object, empty
	 *             if the directory is empty.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private List scan(Path path, boolean recursive) throws IOException {

		// precondition
		assert (path != null) : "path != null";

		ArrayList list = new ArrayList();

		// normalise
		path = normalizePath(path);
		String sPath = path.toString();

		File file;
		WebdavFile folder = newWebdavFile(iBaseFile, sPath);

		// A path that is not a folder, or does not exist, yields an empty list rather than an
		// error.
		if (folder.isDirectory()) {

			// check if we have a folderpath:
			path.forcePathToFolder();

			File[] dircontent = listFiles(folder);

			// listFiles may return null, and that case is treated as an empty folder.
			if(dircontent != null){

				for (int i = 0; i < dircontent.length; i++) {

					file = dircontent[i];

					list.add(makeObjectFromFile(file, file.isHidden()));

					// In a full scan, each entry's subtree is appended right after the entry,
					// giving depth-first order.
					if (recursive)
						list = (ArrayList)scanAll(file, list);
				}
			}
		}

		// The list is trimmed before it is returned, since no more entries are added.
		list.trimToSize();

		return list;
	}

	/**
	 * <code>scanVisible</code> returns only those files, that are not beyond an
	 * hidden list.
	 *
	 * @param	path to the folder to scan.
 	 * @param   scanCompletePath if true the subfolders are scanned recursive,
	 * 			otherwise only the entries of the given folder are returned.
	 *
	 * @throws  IOException
	 *			if any I/O errors occurs during object creation.
	 */
	public List scanVisible(Path path, boolean scanCompletePath) throws IOException{

		// preconditions
		assert (path != null) : "path != null";

		ArrayList list = new ArrayList();

		// normalise
		path = normalizePath(path);

		File file;
		WebdavFile folder = newWebdavFile(iBaseFile, path.toString());

		if (folder.isDirectory()){

			// we have folder on file.list()
			File[] dircontent = listFiles(folder);

			// look for hiddenfile
			HashSet hiddenFiles = new HashSet();

			for(int i=0; i < dircontent.length; i++){

				// Only the first ".hidden" entry in a folder is read. The list file itself is
				// always hidden, and each non-empty line names one entry of this folder to hide.
				if(dircontent[i].getName().equals(HIDDENFILELISTFILE)) {

					try{

						hiddenFiles.add(HIDDENFILELISTFILE);

						// read it content
						LineNumberReader in = new LineNumberReader(new FileReader(dircontent[i]));

						String hiddenFile = in.readLine();

						while(hiddenFile != null){

							// ignore empty lines
							if(hiddenFile.length() > 0)
								hiddenFiles.add(hiddenFile);

							hiddenFile = in.readLine();
						}
					}catch(Exception e){
						// A failure while reading the list is logged and the scan goes on. Names
						// read before the failure stay hidden.
						UtilsComponent.getLog().fatal(this, "Exception during scanVisible!", e);
					}
					// Great done we found the hidden file...
					break;
				}
			}

			// then perform anything
			for (int i = 0; i < dircontent.length; i++) {

				file = dircontent[i];

				// skip hidden entries
				if ((!file.isHidden()) && (!hiddenFiles.contains(file.getName()) )) {

					list.add(makeObjectFromFile(file, false));

					// Recursive, also scan the subfolders in the scan method.
					if (scanCompletePath)
						scanVisible(file, list);
				}
			}
		}

		return list;
	}

	/**
	  * <code>getTempFolder</code> which will contain no other file than temporary
	  * files, which means there will be also a filenaming schema which distinguishes,
	  * the temporary files from other. The folder is created if it doesn't exist.
	  *
	  * @return  path
	  *          to the temporary folder.
	  *
	  * @throws  IOException
	  *          if any I/O errors occurs during getting.
	  */
	public Path getTempFolder() throws IOException{

		// Both the validity flag and the temp path are static, so one successful check covers
		// every handler instance. After a new folder is set, the folder is not checked again.
		if(!iTmpFolderValid){

			if(!exists(iTempFolderPath))
				createFolder(iTempFolderPath, true);

			iTmpFolderValid = true;
		}

		return iTempFolderPath;
	}

	/**
	  * <code>setTempFolder</code> sets the temporary folder.
	  *
	  * @param   path to the temporary folder to set.
	  *
	  * @throws  IOException
	  *          if any I/O errors occurs during object creation.
	  */
	public void setTempFolder(Path path) throws IOException{

		// preconditions
		assert (path != null) : "path != null";

		// The path is normalised when it is set, so a relative temp folder ends up below the root
		// path like every other path.
		iTempFolderPath = normalizePath(path);
	}

	/**
	  * <code>moveToTempFolder</code> moves the given files or folder into the temp
	  * folder.
	  *
	  * @param   path
	  *          to the sourcepath, file or folder.
	  *
	  * @return  Path
	  *          new path to the moved entry.
	  *
	  * @throws  IOException
	  *          if any I/O errors occurs during object creation.
	  */
	public Path moveToTempFolder (Path path) throws IOException{

		// preconditions
		assert (path != null) : "path != null";

		assertWriteInReadOnlyMode();

		// the target path is a constructed from the filename, so we
		// concatenate the tmp folder with this file name:
		Path tmpFolderObj = this.generateTempFolderEntryPath(path.lastSegment());

		// The entry is moved, not copied, so the source path no longer exists afterwards.
		this.move(path, tmpFolderObj);

		return tmpFolderObj;
	}

	/**
	 * <code>generateTempFolderEntryPath</code> generates a possible path, which
	 * is a not existing (and also in the near future not existing) temporary filename
	 * for a certain filename.
	 *
	 * @param   name of the file to create a tmp entry for.
	 *
	 * @return  Path to the generated temp - entry.
	 */
	public Path generateTempFolderEntryPath(String name){

		// Precondition
		assert (name != null) : "name != null";
		assert (iTempFolderPath != null) : "iTempFolderPath != null";

		// create a unique tmpfilename:
		// a) the time ellapsed since midnight,
		// b) a static counter (per vm) and
		// c) the filename
		String tmpName =	Long.toString(System.currentTimeMillis()%(24*60*60*1000)) + "_" +
							Integer.toString(tmpFolderCnt++) + "_" +
							((name != null) ? name : "tmp");

		// The entry lies directly in the temp folder. The folder is not created here;
		// getTempFolder does that.
		return iTempFolderPath.append(tmpName);
	}

	/**
	 * <code>emptyTempFolder()</code> deletes all files inside of the temp-
	 * folder, if there are some. If the temp - folder doesn't exists it is
	 * created.
	 * 
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public void emptyTempFolder() throws IOException {

		// preconditions
		assertWriteInReadOnlyMode();

		// get the temp folder, also create and verify if
		// it isn't allready done:
		this.getTempFolder();

		if(iTempFolderPath == null)
			throw new IOException("Required tempfolder hasn't been set.");

		// Only the direct children are deleted; the temp folder itself stays in place.
		this.emptyFolder(iTempFolderPath);
	}

	/**
	 * <code>scanAll()</code> lists all subfolders and files of the given
	 * path.
	 * 
	 * @param folder
	 *            to the entry to start.
	 * @param list
	 *            to fill with all file entries of the changed folders.
	 * @return List
	 *             filled with entries of the given folder and its
	 *             subordinated folders.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private List scanAll(File folder, List list) throws IOException {

		if (folder.isDirectory()) {

			File file;

			File[] dircontent = listFiles(folder);

			if(dircontent != null){

				// then perform anything
				for (int i = 0; i < dircontent.length; i++) {

					file = dircontent[i];

					list.add(makeObjectFromFile(file, file.isHidden()));

					// Each subfolder's entries are added right after the folder entry itself. The
					// list passed in is filled in place and also returned.
					list = this.scanAll(file, list);
				}
			}
		}

		return list;
	}

	/**
	 * <code>scanVisible</code> adds the visible entries of the given folder
	 * and of all its subfolders to the given list.
	 * 
	 * @param folder
	 *            to the entry to start.
	 * @param list
	 *            to fill with all file entries of the changed folders.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private void scanVisible(File folder, List list) throws IOException {

		// we ignore entries which are no folders
		if (folder.isDirectory() == false)
			return;

		File file;
		File[] dircontent = listFiles(folder);

		// look for hiddenfile
		HashSet hiddenFiles = new HashSet();

		// This is the same ".hidden" handling as in the public scanVisible, applied once per
		// visited folder.
		for(int i=0; i < dircontent.length; i++){

			if(dircontent[i].getName().equals(HIDDENFILELISTFILE)) {

				try{

					hiddenFiles.add(HIDDENFILELISTFILE);

					// read it content
					LineNumberReader in = new LineNumberReader(new FileReader(dircontent[i]));

					String hiddenFile = in.readLine();

					while(hiddenFile != null){

						// ignore empty lines
						if(hiddenFile.length() > 0)
							hiddenFiles.add(hiddenFile);

						hiddenFile = in.readLine();
					}
				}catch(Exception e){
					UtilsComponent.getLog().fatal(this, "Exception during scanVisible!", e);
				}
				// Great done we found the hidden file...
				break;
			}
		}

		// then perform anything
		for (int i = 0; i < dircontent.length; i++) {

			file = dircontent[i];

			// skip hidden entries
			if ((!file.isHidden()) && (!hiddenFiles.contains(file.getName()) )) {

				list.add(makeObjectFromFile(file, false));

				// Recursive, also scan the subfolders in the scan method.
				scanVisible(file, list);
			}
		}
	}

	/**
	 * <code>makeObjectFromFile</code> create a file info object from the
	 * given file.
	 *
	 * @param   file to create the fileinfo object from.
	 * @param   isHidden true if the given file is hidden otherwise false.
	 *
	 * @return  IIOFileInfo -  the fileinfo object holding all infostuff
	 *          to the given file.
	 */
	private IIOFileInfo makeObjectFromFile(File file, boolean isHidden){

		String basepath = iBaseFile.toString();

		String absPath = file.getAbsolutePath().substring(basepath.length() + 1);

		Path path = Path.newInstance(absPath, false);

		// Folder entries get a trailing separator and file entries do not, so callers can tell
		// them apart by the path alone.
		if(file.isDirectory())
			path = path.forcePathToFolder();
		else
			path = path.forcePathToFile();

		IIOFileInfo fileinfo = new IOFileInfo(path);

		fileinfo.setFileLength(file.length());
		// An entry is marked hidden if either the file itself says so or the caller does.
		fileinfo.setIsHidden(file.isHidden() || isHidden);
		fileinfo.setLastModified(file.lastModified());
		return fileinfo;
	}
	
	/**
	 * <code>normalizePath</code> optimizes the given path and appends
	 * relative paths to the root path.
	 *
	 * @param   the raw path infos
	 *
	 * @return  the calculated (and optimized) path
	 */
	private Path normalizePath(Path path){

		// optimize the path
		path = path.optimize();

		// if we dont have an absolute path, we have
		// append the root path.
		if(path.isAbsolute() == false){
			// Only relative paths get the root path prepended. With the empty root set in init,
			// they stay unchanged.
			path = iRootPath.append(path);

		}

		return path;
	}

	/**
	 * <code>checkForContainingPath()</code> returns true if a
	 * inner path points in a deeper folder-level to the same
	 * deeplevel of the outer path means: every segment is
	 * equal.
	 *
	 * @param   outerPath
	 *          the also called sourcefolder.
	 * @param   innerPath
	 *          the also called destinationfolder.
	 *
	 * @return  true if the destination is contained in the source,
	 *          false otherwise.
	 */
	private boolean checkForContainingPath( Path outerPath, Path innerPath ){

		// we get inner smaller and outer path
		int loopcnt = outerPath.segmentCount();

		// is inner path shorter?
		if(innerPath.segmentCount() < loopcnt)
			return false;

		// the folder we look inside to, define the
		// loop count: if all segments of outer is like
		// the segments of inner then it is a containing
		// relation
		for (int i = 0; i < loopcnt; i++) {
			// Every segment of the source must equal the segment at the same depth in the
			// destination. For example, "a/b" contains "a/b/c" but not "a/bc".
			if (!innerPath.segment(i).equals(outerPath.segment(i)))
				return false;
		}

		// inner path is subordinated of otherFolder:
		return true;
	}

	/**
	 * creates a WebdavFile for the given path below the parent, or
	 * returns the parent itself if the path is empty.
	 */
	private final WebdavFile newWebdavFile(WebdavFile parent, String path) throws IOException {
		WebdavFile file = parent;
		// A null or empty path returns the parent object itself, not a copy. Callers then act on
		// the base file directly.
		if (path != null && path.length() != 0) {
			file = newWebdavFile(parent.getPath() + WebdavFile.davSeparator + path, parent.getUser(), parent.getPass());
		}
		return file;
	}

	/**
	 * creates a WebdavFile for the given URL and user; the library's String constructors
	 * cannot parse an absolute URL, so the file is built from an HttpURL.
	 */
	private static WebdavFile newWebdavFile(String url, String user, String password) throws IOException {
		HttpURL httpURL = new HttpURL(url);
		if (user != null)
			httpURL.setUserinfo(user, password);
		return new WebdavFile(httpURL);
	}

	/**
	 * lists the children of the given folder. webdavlib's listFiles builds a child's URL from the
	 * last segment of its href, which is empty for a folder ("sub/"), so the children are built
	 * here from their hrefs without the trailing slash.
	 */
	private File[] listFiles(File folder) throws IOException {
		WebdavResource resource = getWebDavResourceInstance((WebdavFile)folder);
		String self = resource.getPath().replaceFirst("/$", "");
		ArrayList files = new ArrayList();
		Enumeration responses = resource.propfindMethod(DepthSupport.DEPTH_1);
		while (responses.hasMoreElements()) {
			String href = ((ResponseEntity)responses.nextElement()).getHref();
			href = URIUtil.decode(URIUtil.getPath(href)).replaceFirst("/$", "");
			if (!href.equals(self))
				files.add(newWebdavFile((WebdavFile)folder, URIUtil.getName(href)));
		}
		return (File[])files.toArray(new File[files.size()]);
	}

	/**
	 * factory method creating a WebdavResource instance
	 * and sets the proxy related settings
	 *
	 * @param webdavFile - the associated WebdavFile resource
	 * @return the webdavResource
	 * @throws org.apache.commons.httpclient.HttpException
	 * @throws IOException
	 */
	private org.apache.webdav.lib.WebdavResource webDavResourceFactory(WebdavFile webdavFile) throws org.apache.commons.httpclient.HttpException, IOException {
		WebdavResource webdavResource;
		HttpURL httpURL = getHttpURL(webdavFile);
		if(connectionOptions.useProxy()) {
			IIOGlobalConnectionOptions globOpt = connectionOptions.getGlobalOptions();
			// The proxy is used only when a proxy host is set and its port is above 0. Otherwise
			// the resource connects directly, even when the proxy option is on.
			if((globOpt.getHTTPProxyURL() != null) && (globOpt.getHTTPProxyPort() > 0)) {
				webdavResource = new org.apache.webdav.lib.WebdavResource(httpURL, globOpt.getHTTPProxyURL(), globOpt.getHTTPProxyPort());
				return webdavResource;
			}
		}
		webdavResource = new org.apache.webdav.lib.WebdavResource(httpURL, WebdavResource.NOACTION, DepthSupport.DEPTH_0);
		return webdavResource;
	}

	/**
	 * returns the URL of the given file with its user and password.
	 */
	private static HttpURL getHttpURL(WebdavFile webdavFile) throws IOException {
		HttpURL httpURL = new HttpURL(webdavFile.getPath());
		if (webdavFile.getUser() != null)
			httpURL.setUserinfo(webdavFile.getUser(), webdavFile.getPass());
		return httpURL;
	}

	/**
	 * returns the session WebdavResource, pointed to the given file.
	 */
	private WebdavResource getWebDavResourceInstance(WebdavFile webdavFile) throws org.apache.commons.httpclient.HttpException, IOException {
		// The handler keeps one WebdavResource for its whole life. Later calls only point it at a
		// new URL, so a resource returned earlier is moved to the new target by the next call.
		// Status codes and other state read from it always belong to the most recent request.
		if(this.sessionWebdavResource == null) {
			this.sessionWebdavResource = webDavResourceFactory(webdavFile);
		}
		// Only the URL changes. The proxy choice made at creation is kept for all later
		// requests.
		try {
			this.sessionWebdavResource.setHttpURL(getHttpURL(webdavFile));
		} catch (HttpException e) {
			// webdavlib 2.1 throws for a missing resource; it stays pointed at, not existing
			if (e.getReasonCode() != HttpStatus.SC_NOT_FOUND)
				throw e;
		}
		return this.sessionWebdavResource;
	}

	/**
	 * <code>assertWriteInReadOnlyMode()</code> tests if the write is
	 * requested in readOnly mode, if so an assertion is fired if asserions
	 * are enabled.
	 *
	 */
	private void assertWriteInReadOnlyMode() {
		// This check has effect only when assertions are enabled. Without -ea, writes go ahead in
		// read-only mode.
		assert (!readOnly) : "write in readonly detected";
	}

	/**
	  * <code>classForName()</code> loads the class with the given name.
	  *
	  */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception is turned into an Error, so callers need no throws clause.
			throw (new NoClassDefFoundError(e.getMessage()));
		}
	}
	
	
}
