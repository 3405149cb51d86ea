/*
 * Keeps XML snapshots of user accounts in a folder named by the usersExportPath setting.
 * exportUsers turns the named users into a DOM with convertUsersToXMLElement and writes it to a
 * new file. getUserExportList and getExportedUsers read the files back with
 * readUserListFromXMLStream, and importUsers creates accounts from the parsed users. Each public
 * operation except getExportFilePath runs inside an anonymous UserExportControllerCall whose
 * executeItem first calls checkPermission and then returns a status. Every operation that builds a
 * file from a caller-supplied name checks it with isInFolder before touching the disk.
 */
package com.adobe.bauhaus.controller.userexport.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.controller.userexport.IUserExportController;
import com.adobe.bauhaus.controller.userexport.IUserExportExecution;
import com.adobe.bauhaus.controller.userexport.UserExportComponent;
import com.adobe.bauhaus.controller.userexport.messages.IMessageCodes;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.io.IDiskSpaceChecker;
import com.adobe.bauhaus.core.logging.Log;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.utils.component.Utils;
import com.adobe.bauhaus.utils.uuid.SimpleEncryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * UserExportController.java
 * 
 * @ingroup controller.userexport.internal
 ****************************************************************************
 */
public class UserExportController
	implements IUserExportController
{
	/**
	 * Cached disk space checker; it stays null until getDiskSpaceChecker first looks it up.
	 */
	private IDiskSpaceChecker diskSpaceChecker;

	/**
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.userexport.IUserExportController#exportUsers(com.adobe.bauhaus.core.IProcessContext,
	 *      java.lang.String[], java.lang.String, java.lang.String)
	 */
	public IStatus exportUsers(IProcessContext context, final String[] userNames, final String fileName, final String info)
	{
		assert context != null : "context != null";
		assert userNames != null : "userNames != null";
		assert fileName != null : "fileName != null";

		// The request array holds the whole userNames array as its single item, so
		// requestItemToString reports only the first name.
		UserExportControllerCall call = new UserExportControllerCall(context, new Object[] { userNames }, "exportUsers",
			"fktname_exportUsers")
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException
			{
				// An AccessControlException here ends the call before any user is read or any file
				// is created.
				checkPermission();

				try
				{
					List userList = new ArrayList();
					for (int i = 0; i < userNames.length; i++)
					{
						// Names with no matching user are dropped without notice, so the export
						// can hold fewer users than were asked for; an empty result still writes a
						// file with a userCount of 0.
						IUser user = UserFactory.findByName(getProcessContext(), userNames[i]);
						if (user != null)
						{
							userList.add(user);
						}
					}

					IUser[] users = (IUser[]) userList.toArray(new IUser[userList.size()]);

					StringWriter writer = new StringWriter();

					Document doc = new DocumentImpl();
					doc.appendChild(
						convertUsersToXMLElement(getProcessContext(), users, doc, info));

					// The string is encoded as UTF-8 further down, which matches the encoding
					// declared by this format; true turns on indentation.
					OutputFormat format = new OutputFormat(doc, "UTF-8", true);
					XMLSerializer serial = new XMLSerializer(writer, format);
					serial.asDOMSerializer();

					serial.serialize(doc.getDocumentElement());

					String xmlString = writer.toString();

					File exportFolder = getExportFolder();
					// Per getExportFolderPath's own doc, forcePathToFolder makes the path end as a
					// folder, so the file name can be appended directly; the canonical form lets
					// isInFolder compare like with like.
					Path path = Path.newInstance(exportFolder.getCanonicalPath()).forcePathToFolder();
					File file = new File(path.toString() + fileName + ".xml");
					// Rejects names that leave the folder, e.g. fileName "../x" with folder
					// /data/exports resolves to /data/x.xml, which does not start with
					// /data/exports/.
					if (!isInFolder(exportFolder.getCanonicalPath(), file))
					{
						throw new IOException("Invalid export name: " + fileName);
					}
					// Disk space is checked before the file exists, so a failure leaves no empty
					// file behind.
					getDiskSpaceChecker().checkDiskSpace(path, xmlString.length());

					// createNewFile fails if the file already exists, so an earlier export of the
					// same name is never overwritten; the caller gets a FileAlreadyExist error
					// status instead.
					if (!file.createNewFile())
					{
						return createErrorStatus(
							IStatus.ERROR,
							IMessageCodes.FileAlreadyExist.CODE,
							"file_already_exist",
							new Object[] { file.getName() },
							null);
					}

					FileOutputStream out = new FileOutputStream(file);

					out.write(xmlString.getBytes("UTF-8"));
					out.close();
				}
				catch (IOException e)
				{
					UserExportComponent.getInstance().getLog().error(
						this,
						e.getMessage());
					// Every IOException, including the invalid-name one thrown above, is logged
					// and surfaces as a BauhausException with the localized io_error text.
					throw new BauhausException(new ComponentException(localize("io_error"), e));
				}
				// Success carries no payload; the file name is the caller's own fileName plus
				// ".xml".
				return new Status("com.adobe.bauhaus.accesscontrol");
			};
		};

		return call.execute();
	}

	/**
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.userexport.IUserExportController#getUserExportList(com.adobe.bauhaus.core.IProcessContext)
	 */
	public IStatus getUserExportList(IProcessContext context)
	{
		assert context != null : "context != null";

		// The context itself is the request item; requestItemToString has no case for it and
		// reports "undefined item".
		UserExportControllerCall call = new UserExportControllerCall(context, new Object[] { context }, "getUserExportList",
			"fktname_getUserExportList")
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException
			{
				checkPermission();

				String[] fileNames = null;
				try
				{
					// getExportFolder creates the folder if it is missing and throws if it cannot
					// be written.
					fileNames = getExportFolder().list();
				}
				catch (IOException e)
				{
					UserExportComponent.getInstance().getLog().error(
						this,
						e.getMessage());
					throw new BauhausException(new ComponentException(localize("io_error"), e));
				}

				// A missing or empty folder gives an OK status with a null payload, not an empty
				// array.
				if ((fileNames == null) || (fileNames.length == 0))
				{
					return createStatusOK(0, null);
				}

				List exportList = new ArrayList();

				String exportFolderPath = getExportFolderPath();
				for (int i = 0; i < fileNames.length; i++)
				{
					// Names are Unicode-normalized before use, so the execution names returned may
					// differ in form from the names on disk.
					String fName = Unicode.normalized(fileNames[i]);

					if (!(new File(fName).isDirectory()) && fName.endsWith(".xml"))
					{
						int length = fName.lastIndexOf(".xml");
						// Example: "backup.xml" gives index 6 and the name "backup"; a file named
						// just ".xml" gives index 0, which the guard turns into 4, so its name
						// stays ".xml".
						length = length > 0 ? length : fName.length();

						String executionName = fName.substring(0, length);

						File f = new File(exportFolderPath + fName);

						ImportUserList userList = null;
						try
						{
							userList = readUserListFromXMLStream(
								new FileInputStream(f));
						}
						catch (IOException e)
						{
							UserExportComponent.getInstance().getLog().error(
								this,
								"Error reading xml file: " + exportFolderPath + fName);
							// An unreadable or malformed file is logged and left out of the list,
							// so one bad file does not fail the whole listing.
							continue;
						}
						catch (SAXException e)
						{
							UserExportComponent.getInstance().getLog().error(
								this,
								"Error parsing xml file: " + exportFolderPath + fName);
							continue;
						}

						String info = null;
						Date date = null;
						int userCnt = 0;
						String version = null;
						// A null parse result still yields an entry, with null info, date and
						// version and a user count of 0.
						if (userList != null)
						{
							info = userList.getInfo();
							date = userList.getDate();
							userCnt = userList.getUserCount();
							version = userList.getVersion();
						}

						// The execution name is the one later passed back to
						// deleteUserExportExecutions and getExportedUsers, where ".xml" is added
						// again.
						exportList.add(new UserExportExecution(executionName, date, info, userCnt, version));
					}
				}

				return createStatusOK(0, (IUserExportExecution[])
				exportList.toArray(new IUserExportExecution[exportList.size()]));
			}
		};

		return call.execute();
	}

	/**
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.userexport.IUserExportController#deleteUserExportExecutions(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.controller.userexport.IUserExportExecution[])
	 */
	public IStatus deleteUserExportExecutions(IProcessContext context, final IUserExportExecution[] executions)
	{
		assert context != null : "context != null";
		assert executions != null : "executions != null";

		UserExportControllerCall call = new UserExportControllerCall(context, new Object[] { executions },
			"deleteExportExecutions", "fktname_deleteExportExecutions")
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException
			{
				checkPermission();

				// This path is not canonical, but isInFolder canonicalizes both sides before
				// comparing.
				String exportFolderName = getExportFolderPath();
				List notDeletedFileList = new ArrayList();
				for (int i = 0; i < executions.length; i++)
				{
					String fileName = executions[i].getName();
					// Executions with a null name are skipped and count neither as deleted nor as
					// failed.
					if (fileName != null)
					{
						File file = new File(exportFolderName + fileName + ".xml");

						// A name outside the folder is never deleted and is reported like a failed
						// deletion; processing goes on with the rest.
						if (!isInFolder(exportFolderName, file) || !file.delete())
						{
							notDeletedFileList.add(fileName);
						}
					}
				}

				if (notDeletedFileList.isEmpty())
				{
					return createStatusOK(0, null);
				}
				// The status carries the list of names that could not be deleted, e.g. ["old",
				// "../x"].
				return createStatus(
					IStatus.ERROR,
					IMessageCodes.ErrorDeletingFile.CODE,
					"error_deleting_file",
					new Object[] { notDeletedFileList },
					null);
			}
		};

		return call.execute();
	}

	/**
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.userexport.IUserExportController#getExportedUsers(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.controller.userexport.IUserExportExecution)
	 */
	public IStatus getExportedUsers(IProcessContext context, final IUserExportExecution userExport)
	{
		assert context != null : "context != null";
		assert userExport != null : "userExport != null";

		UserExportControllerCall call = new UserExportControllerCall(context, new Object[] { userExport }, "getExportedUsers",
			"fktname_getExportedUsers")
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException
			{
				checkPermission();

				String folderName = getExportFolderPath();
				// The execution name is turned back into a file name by adding ".xml", the reverse
				// of the trimming in getUserExportList.
				String fileName = userExport.getName() + ".xml";
				File xmlFile = new File(folderName + fileName);
				// A name that resolves outside the folder is answered as if the file did not
				// exist.
				if (!isInFolder(folderName, xmlFile))
				{
					return createStatus(
						IStatus.ERROR,
						IMessageCodes.FileNotFound.CODE,
						"file_not_found",
						new Object[] { xmlFile },
						null);
				}
				IUser[] users = null;
				try
				{
					// The payload is the parsed ImportUser objects, not model users; importUsers
					// depends on this when it casts them back.
					ImportUserList userList =
						readUserListFromXMLStream(new FileInputStream(xmlFile));
					if (userList != null)
					{
						users = userList.getUsers();
					}
					else
					{
						users = new IUser[0];
					}
				}
				catch (FileNotFoundException e)
				{
					// FileNotFoundException must be caught before IOException, its superclass, or
					// this branch could not be reached and would not compile.
					UserExportComponent.getInstance().getLog().error(
						this,
						e.getMessage());
					return createStatus(
						IStatus.ERROR,
						IMessageCodes.FileNotFound.CODE,
						"file_not_found",
						new Object[] { xmlFile },
						null);

				}
				catch (SAXException e)
				{
					UserExportComponent.getInstance().getLog().error(
						this,
						"Error parsing file " + xmlFile,
						e);
					// Parse errors and other read errors give the same ErrorReadingFile status;
					// only the log message differs.
					return createStatus(IStatus.ERROR, IMessageCodes.ErrorReadingFile.CODE, "error_reading_file", new Object[] { xmlFile }, null);
				}
				catch (IOException e)
				{
					UserExportComponent.getInstance().getLog().error(
						this,
						e.getMessage());
					return createStatus(IStatus.ERROR, IMessageCodes.ErrorReadingFile.CODE, "error_reading_file", new Object[] { xmlFile }, null);
				}

				return createStatusOK(0, users);
			}
		};

		return call.execute();
	}

	/**
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.userexport.IUserExportController#importUsers(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.accesscontrol.IUser[])
	 */
	public IStatus importUsers(IProcessContext context, final IUser[] users)
	{
		assert context != null : "context != null";
		assert users != null : "user != null";

		UserExportControllerCall call = new UserExportControllerCall(context, new Object[] { users }, "importUsers",
			"fktname_importUsers")
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException
			{
				checkPermission();

				String userName;

				// Users are handled one by one with no rollback among them here, so every user
				// before a failing one is already created.
				for (int i = 0; i < users.length; i++)
				{
					userName = users[i].getName();
					IUser user = UserFactory.findByName(getProcessContext(), userName);

					// Existing accounts are never changed; a name already present is only logged
					// as skipped at warning level.
					if (user == null)
					{
						// Each element must be an ImportUser, as read by getExportedUsers, or this
						// cast throws ClassCastException.
						ImportUser xmlUser = (ImportUser) users[i];

						IUser mUser = UserFactory.create(getProcessContext(), xmlUser.getName());
						mUser.setPassword(xmlUser.getPasswordDecrypt());
						mUser.setDisplayname(xmlUser.getDisplayname());
						
						
						// The role is looked up by the name stored in the file; an unknown name
						// gives null, which is set on the user as it is.
						IRole role = RoleFactory.findByName(xmlUser.getSystemroleStr());
						
						
						mUser.setSystemRole(role);
						mUser.setPhone(xmlUser.getPhone());
						mUser.setEmail(xmlUser.getEmail());
						mUser.setEnabled(xmlUser.isEnabled());
						mUser.setVisible(xmlUser.isVisible());
						mUser.setExpirationDate(xmlUser.getExpirationDate());
						mUser.setInfo(xmlUser.getInfo());

						
						// A system administrator gets the project administrator and publisher roles in every project
						if(role != null && role.getName().equals("System Administrator")){
							IRole prjAdminRole = RoleFactory.findByName("Project Administrator");						
							IRole publishRole  = RoleFactory.findByName("Publisher");
	
							// Each project returned here is given to the new administrator, and
							// each has a group looked up under the project's name.
							IProject projects[] = ProjectFactory.projects(getProcessContext(), true);
							for(int j = 0; j < projects.length; j++){
								IGroup group = GroupFactory.findByName(getProcessContext(), projects[j].getName());
								
								mUser.addRole(projects[j],prjAdminRole);
								mUser.addRole(projects[j],publishRole);
								
								// Membership is recorded on both sides, on the user and on the
								// group.
								mUser.addGroup(group);
								group.addUser(mUser);
							}
						}
					}
					else
					{
						Log.getInstance("com.adobe.bauhaus.controller.userexport").warning(this, "Skip importing existing User: " + userName);
					}
				}

				return createStatusOK(0, null);
			}
		};

		return call.execute();
	}

	/**
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.controller.userexport.IUserExportController#getExportFilePath(java.lang.String)
	 */
	public IStatus getExportFilePath(String name)
	{
		// Needs no permission and no controller call; it only builds a path string.
		StringBuffer result;
		try
		{
			result = new StringBuffer(getExportFolder().getAbsolutePath());
		}
		catch (IOException e)
		{
			// If the folder cannot be opened the prefix is empty, so name "backup" gives just the
			// separator plus "backup.xml".
			result = new StringBuffer();
		}
		// Example: folder /data/exports and name "backup" give /data/exports/backup.xml.
		result.append(File.separator).append(name).append(".xml");

		Status status = new Status("com.adobe.bauhaus.accesscontrol");
		status.setPayload(result.toString());
		
		return status;
	}

	/***************************************************************************
	 * 
	 * 
	 * INTERNAL METHODS
	 * 
	 * 
	 **************************************************************************/

	/**
	 * Transform an XML data stream (from an Export XML file) into an internal
	 * ImportUserList object
	 * 
	 * @param xmlStream
	 *            XML InputStream from the stored export xml files
	 * @return type: ImportUserList with imported user and export Infos
	 */
	ImportUserList readUserListFromXMLStream(InputStream xmlStream) throws IOException, SAXException
	{
		// Digester for parsing xml
		Digester digester = new Digester();

		// The Class objects are resolved once and kept in static fields; this class's loader is
		// given to the Digester so it can create ImportUserList and ImportUser.
		ClassLoader cl = userExportControllerClass == null ?
			(userExportControllerClass = classForName("com.adobe.bauhaus.controller.userexport.internal.UserExportController")).getClassLoader() :
			userExportControllerClass.getClassLoader();
		
		digester.setClassLoader(cl);
		digester.setValidating(false);

		// Do not resolve external entities; parsing goes on if the parser lacks these features
		try
		{
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
		}
		catch (SAXException e)
		{
		}

		// Export information object
		digester.addObjectCreate(
			"userexport",
			importUserListClass == null ?
				(importUserListClass = classForName("com.adobe.bauhaus.controller.userexport.internal.ImportUserList")) :
				importUserListClass
			);
		// Attributes of the root element are copied onto ImportUserList properties of the same
		// name.
		digester.addSetProperties("userexport");
		// Dates are handed over as text to dateStr; ImportUserList is left to turn them into a
		// Date.
		digester.addBeanPropertySetter("userexport/date","dateStr");
		digester.addBeanPropertySetter("userexport/uuid","uuid");
		digester.addBeanPropertySetter("userexport/info","info");
		digester.addBeanPropertySetter("userexport/version","version");

		// Information about an exported user
		digester.addObjectCreate( 
			"userexport/user",
			importUserClass == null ?
			(importUserClass = classForName("com.adobe.bauhaus.controller.userexport.internal.ImportUser")) :
			importUserClass
		);
		// Attributes of each user element are copied onto the ImportUser the same way.
		digester.addSetProperties("userexport/user");
		digester.addBeanPropertySetter("userexport/user/name","name");
		digester.addBeanPropertySetter("userexport/user/password","password");
		digester.addBeanPropertySetter("userexport/user/displayname","displayname");
		digester.addBeanPropertySetter("userexport/user/systemrole","systemroleStr");
		digester.addBeanPropertySetter("userexport/user/phone","phone");
		digester.addBeanPropertySetter("userexport/user/email","email");
		digester.addBeanPropertySetter("userexport/user/enabled","enabled");
		digester.addBeanPropertySetter("userexport/user/visible","visible");
		digester.addBeanPropertySetter("userexport/user/expirationDate","expirationDateStr");
		digester.addBeanPropertySetter("userexport/user/info","info");
		digester.addBeanPropertySetter("userexport/user/modificationDate","modificationDateStr");
		digester.addBeanPropertySetter("userexport/user/modificationUser","modificationUserStr");
		// When a user element ends, its ImportUser is passed to addUser on the ImportUserList
		// beneath it on the Digester stack.
		digester.addSetNext(
			"userexport/user",
			"addUser",
			"com.adobe.bauhaus.controller.userexport.internal.ImportUser");

		// The result is the object made for the root element; callers treat a null result as a
		// list with no users.
		ImportUserList userExport = (ImportUserList) digester.parse(xmlStream);
		// The stream is closed only after a successful parse; an exception leaves closing to
		// whoever holds it.
		xmlStream.close();
		return userExport;
	}

	Element convertUsersToXMLElement(IProcessContext context, IUser[] users, Document doc, String info)
		throws ModelException
	{
		// The same formatter object as ImportUser's, so written dates match the form expected when
		// the file is read back.
		DateFormat df = ImportUser.DATE_FORMAT_ISO;

		String serverVersion = ServerGlobalsFactory.get(context).getVersion();
		String serverUuid = ServerGlobalsFactory.get(context).getUuid();
		String serverName = ServerGlobalsFactory.get(context).getName();

		Date currDate = new Date();

		Element rootElement = doc.createElement("userexport");
		// The process context must hold the current user under the IUser class key; that user's
		// display name becomes the "by" attribute.
		IUser user =
			(IUser) context.getAttribute(
				IUser.class);
		String userName = user.getDisplayname();
		rootElement.setAttribute("by", userName);
		rootElement.setAttribute("from", serverName);

		// The element names here and below match the paths registered in
		// readUserListFromXMLStream, which is what lets an export be read back.
		Element versionElement = doc.createElement("version");
		versionElement.appendChild(doc.createTextNode(serverVersion));
		rootElement.appendChild(versionElement);

		Element dateElement = doc.createElement("date");
		dateElement.appendChild(doc.createTextNode(df.format(currDate)));
		rootElement.appendChild(dateElement);

		Element uuidElement = doc.createElement("uuid");
		uuidElement.appendChild(doc.createTextNode(serverUuid));
		rootElement.appendChild(uuidElement);

		Element commentElement = doc.createElement("info");
		commentElement.appendChild(doc.createTextNode(info));
		rootElement.appendChild(commentElement);

		// userCount is written from the array length, so it always equals the number of user
		// elements that follow.
		Element userCntElement = doc.createElement("userCount");
		userCntElement.appendChild(doc.createTextNode(Integer.toString(users.length)));
		rootElement.appendChild(userCntElement);

		for (int i = 0; i < users.length; i++)
		{
			Element elementUser = doc.createElement("user");

			Element element = doc.createElement("name");
			element.appendChild(doc.createTextNode(users[i].getName()));
			elementUser.appendChild(element);

			// The password is written encrypted, with the user's name as the second argument to
			// encrypt; on import it comes back through getPasswordDecrypt.
			element = doc.createElement("password");
			String pwEnc =
				SimpleEncryption.encrypt(
					users[i].getPassword(),
					users[i].getName());
			element.appendChild(doc.createTextNode(pwEnc));
			elementUser.appendChild(element);

			element = doc.createElement("displayname");
			element.appendChild(doc.createTextNode(users[i].getDisplayname()));
			elementUser.appendChild(element);

			element = doc.createElement("systemrole");
			IRole role = users[i].getSystemRole();
			element.appendChild(doc.createTextNode(role != null ? role.getName() : null));
			elementUser.appendChild(element);

			element = doc.createElement("phone");
			element.appendChild(doc.createTextNode(users[i].getPhone()));
			elementUser.appendChild(element);

			element = doc.createElement("email");
			element.appendChild(doc.createTextNode(users[i].getEmail()));
			elementUser.appendChild(element);

			element = doc.createElement("enabled");
			String boolStr = new Boolean(users[i].isEnabled()).toString();
			element.appendChild(doc.createTextNode(boolStr));
			elementUser.appendChild(element);

			element = doc.createElement("visible");
			boolStr = new Boolean(users[i].isVisible()).toString();
			element.appendChild(doc.createTextNode(boolStr));
			elementUser.appendChild(element);

			element = doc.createElement("expirationDate");
			Date expDate = users[i].getExpirationDate();
			element.appendChild(doc.createTextNode(
				expDate != null ? df.format(expDate) : null
				));
			elementUser.appendChild(element);

			element = doc.createElement("info");
			element.appendChild(doc.createTextNode(users[i].getInfo()));
			elementUser.appendChild(element);

			element = doc.createElement("modificationDate");
			Date modDate = users[i].getModificationDate();
			element.appendChild(doc.createTextNode(
				modDate != null ? df.format(modDate) : null
				));
			elementUser.appendChild(element);

			element = doc.createElement("modificationUser");
			IUser modUser = users[i].getModificationUser();
			// If no modifying user is recorded, the creating user is written instead.
			if (modUser == null)
				modUser = users[i].getCreationUser();
			element.appendChild(doc.createTextNode(
				modUser != null ? modUser.getDisplayname() : null
				));
			elementUser.appendChild(element);

			rootElement.appendChild(elementUser);
		}

		return rootElement;
	}

	IDiskSpaceChecker getDiskSpaceChecker()
	{
		// The lookup happens once; after that the cached checker is returned.
		if (diskSpaceChecker == null)
		{
			diskSpaceChecker =
				(IDiskSpaceChecker) Utils.getComponent(IDiskSpaceChecker.class);
		}

		return diskSpaceChecker;
	}

	static File getExportFolder() throws IOException
	{
		// The folder comes from configuration each time, so a changed setting takes effect on the
		// next call.
		String exportPath = ConfigProperties.getPropertyAsString("usersExportPath");
		File exportFolder = new File(exportPath);
		// Missing folders, parents included, are created on demand.
		if (!exportFolder.exists())
		{
			exportFolder.mkdirs();
		}
		// Throws when creation failed or the folder is read-only; callers turn this into an
		// io_error status.
		if (!exportFolder.exists() || !exportFolder.canWrite())
		{
			throw new IOException("Folder not accessable: " + exportPath);
		}
		return exportFolder;
	}

	/**
	 * Return the Path to the Exports User folder
	 * 
	 * @return the export folder path, ending as a folder
	 */
	static String getExportFolderPath() {
	    
	    Path path;
	    
		// Unlike getExportFolder, this neither creates nor checks the folder; it only shapes the
		// configured path.
		path = Path.newInstance(ConfigProperties.getPropertyAsString("usersExportPath"));
		return path.forcePathToFolder().toString(); 
	}
	
	private static boolean isInFolder(String folderPath, File file)
	{
		try
		{
			String base = new File(folderPath).getCanonicalPath();
			// The trailing separator stops a sibling folder from matching, e.g.
			// /data/exports2/a.xml would otherwise pass for folder /data/exports.
			if (!base.endsWith(File.separator))
			{
				base = base + File.separator;
			}
			// Canonical paths resolve ".." segments before the prefix test, so "../" tricks in a
			// name are caught.
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}

	/**
	 * These Class caches are filled lazily and shared by all instances.
	 */
	static Class userExportControllerClass;
	
	
	static Class importUserListClass;
	
	static Class importUserClass;
	
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
			
		}
		catch (ClassNotFoundException notFound)
		{
			// A missing class becomes an unchecked error, so callers need no checked-exception
			// handling.
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
	
	
}
