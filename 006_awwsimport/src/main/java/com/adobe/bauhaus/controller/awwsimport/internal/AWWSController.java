/*
 * Imports site backups and users from an AWWS installation into the Bauhaus model.
 * createAWWSFromLocation must run first, because it stores the AWWS handle in theAWWServer and the
 * import methods read that field. importAWWSProjectBackup runs each backup through an
 * AbstractControllerCall. For each one it parses the metadata into a new project, optionally adds
 * the site's users to the project group, and then copies each versioned asset's content from the
 * backup directory with CopyAWWSAssetVisitor. importAllUser creates a Bauhaus user for each AWWS
 * login that Bauhaus does not know yet, and both imports return an IStatus whose payload holds
 * what was imported.
 */
package com.adobe.bauhaus.controller.awwsimport.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.awwsimport.IAWWS;
import com.adobe.bauhaus.controller.awwsimport.IAWWSController;
import com.adobe.bauhaus.controller.awwsimport.IAWWSProjectBackup;
import com.adobe.bauhaus.controller.awwsimport.IAWWSUser;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.AWWSProjectImport;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.AWWSProjectImporter;
import com.adobe.bauhaus.controller.awwsimport.internal.importer.SiteAssignedUser;
import com.adobe.bauhaus.controller.awwsimport.messages.IMessageCodes;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.ProcessQueueException;
import com.adobe.bauhaus.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Each instance holds one AWWS handle, so it serves one installation at a time, and a later
 * createAWWSFromLocation call replaces the handle.
 */
public class AWWSController implements IAWWSController, IMessageCodes {

    /**
     * Process-context attribute key that setAsyncLinkParsing sets to Boolean.TRUE or removes.
     */
    private static final String ASYNC_LINK_FLAG = "com.adobe.bauhaus.controller.link.asyncLinkFlag";

    /** The AWWServer */
    private IAWWS theAWWServer = null;
    
	/**
	 * Returns an AWWS interface if the physical Location contains a valid AWWS Installation.
	 * 
	 * @param context Process context - contains information about the client and
	 *        the execution environment
	 * @param physicalLocation where the AWWS is installed
	 * @return an AWWS interface if the physical Location contains a valid AWWS Installation. 
	 * In case of an error a IStatus with an status code of STATUS_ERROR is returned.
	 */
	public IStatus createAWWSFromLocation(IProcessContext context, Path physicalLocation) {
		assert context != null : "context != null";
		assert physicalLocation != null : "physicalLocation != null";

		IStatus status;
		// The handle is stored before it is validated, so it replaces any earlier one even when
		// this location is rejected.
		this.theAWWServer = new AWWS(physicalLocation);
		boolean validAWWSInstallation = this.theAWWServer.isValidAWWS();
		if (validAWWSInstallation) {
			// On success the payload is the AWWS handle itself.
			status = createStatusOKE(this.theAWWServer);
		} else {			
			status = createStatusError(context, AWWSImport.NO_VALID_LOCATION_ERRORCODE, "no_valid_location");
		}
		
		return status;
	}
	
	/**
	 * Import single or multiple archived site projects into the Bauhaus framework
	 * 
	 * @param context Process context - contains information about the client and
	 *        the execution environment
	 * @param backups to import
	 * 
	 * @return an IStatus frame with the imported IAWWSProjectBackup objects as payload
	 */
    public IStatus importAWWSProjectBackup(IProcessContext context, IAWWSProjectBackup[] backups) {
        assert context != null : "context != null";
        assert backups != null : "backups != null";

        IStatus status = new Status(AWWSControllerComponent.ID);

        // The calling user is read from the context attribute keyed by IUser's class name and
        // handed to the importer as the new project owner.
        final IUser newProjectOwner = getContextUser(context);
        assert newProjectOwner != null : "newProjectOwner != null";

        // Filled by the per-item callback only for backups that finish every step without an
        // exception, and it becomes the payload when the whole call is OK.
        final List importedProjects = new ArrayList(backups.length);

        // One importer, bound to the absolute AWWS DTD directory, is shared by all backups in this
        // call.
        final AWWSProjectImporter awwsProjectImporter = new AWWSProjectImporter(context, newProjectOwner, theAWWServer.getPathToDTDDirectory().getAbsoluteFile());

        // The base class runs executeItem for each element of backups and supplies the unit of
        // work for it.
        AbstractControllerCall call = new AbstractControllerCall(AWWSControllerComponent.getInstance(), context, backups) {
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException {
            	// Process queues are paused while a backup is imported and resumed in the finally
            	// block, even when the import throws; if the lookup returned null, both steps are
            	// skipped.
            	IQueueMgr queueManager = getQueueManager();
            	if (queueManager != null) {
            		queueManager.pauseQueues();
            	}

            	IStatus status = new Status(AWWSControllerComponent.ID);
            	IAWWSProjectBackup backup = (IAWWSProjectBackup) item;
        		AWWSProjectImport awwsProjectImport;

        		try {
					// The cast assumes the importer returns an AWWSProjectImport for a site backup
					// metadata file.
					awwsProjectImport =
						(AWWSProjectImport) awwsProjectImporter.execute(
								theAWWServer.getFileToSiteBackupMetaData(backup).getAbsoluteFile());
					
					assert awwsProjectImport != null : "awwsProjectImport != null";
					
            		IProject newProject = awwsProjectImport.getProject();
            		assert newProject != null : "newProject != null";

					// Site users are added only when the backup's include-assigned-user flag is
					// set.
					if (backup.getIncludeAssignedUser()) {
						List assignedSiteUser = awwsProjectImport.getAssignedUser();
						assignUserToProject(context, unitOfWork, assignedSiteUser, newProject);
					}

					// Content is copied only after the project tree exists. The visitor looks up
					// each asset's relative URI in the map built by the import and reads that file
					// from the backup content directory.
					newProject.accept(new CopyAWWSAssetVisitor(theAWWServer.getFileToBackupContent(backup), awwsProjectImport.getAssetToURIMap()));
					
					// Overwrites the name parsed from the metadata file name with the created
					// project's name, so the returned backups report that name.
					backup.setProjectName(awwsProjectImport.getProject().getName());

					// Reached only when every step above succeeded.
					importedProjects.add(backup);
					
				} catch (InvocationTargetException e) {
					// The visitor wraps IOException and ModelException in
					// InvocationTargetException, and here each cause is mapped to its own status.
					// Any other cause gets code 1000, with its message passed on as the
					// localization id.
					Throwable embeddedException = e.getTargetException();
					if (embeddedException instanceof IOException) {
						status = new Status(AWWSControllerComponent.ID, IStatus.ERROR, AWWSImport.COPY_BACKUP_FILE_CONTENT_ERROR_ERRORCODE, localize("copy_backup_file_content_error", new Object[]{embeddedException.getMessage()}));
						return status;						
					} else if (embeddedException instanceof ModelException) {
						// A model failure keeps the status that the exception carries.
						status = ((ModelException) embeddedException).getStatus();
						return status;						
					} else if (embeddedException instanceof PersistenceException) {
						status = new Status(AWWSControllerComponent.ID, IStatus.ERROR, AWWSImport.SAVE_BACKUP_FILE_CONTENT_ERROR_ERRORCODE, localize("save_backup_file_content_error", new Object[]{embeddedException.getMessage()}));
						return status;						
					} else {
						status = AWWSController.this.createStatusError(context, 1000, embeddedException.getMessage());
						return status;
					}
				} catch (ModelException e) {
					status = e.getStatus();
					return status;
				} catch (SAXException e) {
					status = new Status(AWWSControllerComponent.ID, IStatus.ERROR, AWWSImport.DIGESTER_METADATA_PARSING_PROBLEMS_ERRORCODE, localize("digester_metadata_parsing_problem"));
					return status;
				} catch (IOException e) {
					status = new Status(AWWSControllerComponent.ID, IStatus.ERROR, AWWSImport.DIGESTER_METADATA_FILE_PROBLEMS_ERRORCODE, localize("digester_metadata_file_problem", new String[]{e.getMessage()}));
					return status;
				} catch (SQLException e) {					
					// Here an SQLException comes from reading the AWWS users in
					// assignUserToProject.
					status = new Status(AWWSControllerComponent.ID, IStatus.ERROR, AWWSImport.READ_USER_FROM_AWWSDATABASE_ERRORCODE, localize("read_user_from_awwsdatabase_error"));
					return status;
				} finally {
					if (queueManager != null) {
						queueManager.resumeQueues();
					}
				}				
        		// On the normal path this returns the plain Status created at the start of
        		// executeItem.
        		return status;				
            }

            protected String requestItemToString(Object item) {
                return item.toString();
            }

            protected String getFunctionName() {
                return "Test AWWS;";
            }
        };

        // When the overall call is OK, its status is replaced by one carrying the imported backups
        // as an array; otherwise the call's own status is returned.
        status = call.execute();
        if (status.isOK()) {
        	status = createStatusOKE(importedProjects.toArray(new IAWWSProjectBackup[importedProjects.size()]));
        }
        return status;
    }

    /**
     * Adds each site-assigned login to the project's group. A login known to AWWS that has no
     * Bauhaus user yet gets one created; other logins are only matched against existing Bauhaus
     * users, and a login found nowhere is skipped.
     */
    private void assignUserToProject(IProcessContext context, IUnitOfWork unitOfWork, List assignedSiteUser, IProject newProject) throws ModelException, SQLException {
        assert context != null : "context != null";
        assert unitOfWork != null : "unitOfWork != null";
        assert assignedSiteUser != null : "assignedSiteUser != null";
        assert newProject != null : "newProject != null";

        // The AWWS user list is read again on every call, which means once per backup that
        // includes assigned users.
        Map awwsUserMap = getAWWSUserMap();

        List userToAssign = selectAWWSUserToAssign(assignedSiteUser, awwsUserMap);

        IGroup group = newProject.getGroup();

		Iterator iter = userToAssign.iterator();
		while (iter.hasNext()) {
			IAWWSUser awwsUser = (IAWWSUser) iter.next();

			IUser newBauhausUser = null;
			// addImportedAWWSUser returns null when the login already exists in Bauhaus, and that
			// case falls through to the lookup below.
			if (awwsUserMap.containsKey(awwsUser.getLoginName())) {
				newBauhausUser = addImportedAWWSUser(context, unitOfWork, awwsUser);
			}
			
			// a login that exists already is assigned as it is
			if (newBauhausUser == null) {
				newBauhausUser = UserFactory.findByName(context, awwsUser.getLoginName());
			}
			if (newBauhausUser != null) {
				group.addUser(newBauhausUser);
			}
		}
    }

    /**
     * Resolves each assigned login to its AWWS user record. A login without a record gets a
     * placeholder AWWSUser whose first two arguments are the login and whose other three are empty
     * strings, and the result keeps input order and duplicates.
     */
    protected List selectAWWSUserToAssign(List assignedSiteUser, Map awwsUserMap) {
        assert assignedSiteUser != null : "assignedSiteUser != null";
        assert awwsUserMap != null : "newProject != null";

        List userToAssign = new ArrayList();

        Iterator userIterator = assignedSiteUser.iterator();
        while (userIterator.hasNext()) {
        	SiteAssignedUser currentUser = (SiteAssignedUser)userIterator.next();
        	IAWWSUser user = (IAWWSUser)awwsUserMap.get(currentUser.getLoginName());
        	if (user == null) {
        		user = new AWWSUser(currentUser.getLoginName(), currentUser.getLoginName(), "", "", "");
        	}
        	userToAssign.add(user);
		}

        return userToAssign;
    }

    /**
     * Keyed by login name: if two AWWS users share a login, the later one in the array wins.
     */
    private Map getAWWSUserMap() throws SQLException {
		IAWWSUser[] awwsUser = this.theAWWServer.getAllUser();
		
		Map mapLoginnameToAWWSUser = new HashMap();

		for (int j = 0; j < awwsUser.length; j++) {
			IAWWSUser user = awwsUser[j];
			mapLoginnameToAWWSUser.put(user.getLoginName(), user);
		}

        return mapLoginnameToAWWSUser;
	}

	/**
	 * Import all Users into the Bauhaus framework.
	 * 
	 * @param context Process context - contains information about the client and
	 *        the execution environment
	 * @return import stati
	 */
    public IStatus importAllUser(IProcessContext context) {
        assert context != null : "context != null";

        IStatus status = null;

        IAWWSUser[] user = new IAWWSUser[0];
		try {
			user = this.theAWWServer.getAllUser();

			final List importedUser = new ArrayList();

			// Runs under the function right importAllUser, the same name that createFunctions
			// grants to every role, and it is not read-only because it creates users.
			AWWSControllerCall controllerCall = new AWWSControllerCall(context, user, "importAllUser", "fktname_importAWWSUser", false)  {
				public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException {
					IAWWSUser importedAWWSUser = (IAWWSUser)item;

					IUser newAddedAWWSUser = addImportedAWWSUser(getProcessContext(), unitOfWork, importedAWWSUser);
					// A login that already exists returns null and is left out of the payload,
					// while its item status is still OK.
					if (newAddedAWWSUser != null) {
						importedUser.add(newAddedAWWSUser);							
					}
					
					return createStatusOK(0, newAddedAWWSUser);
				}
			};
			
			status = controllerCall.execute();
			if (status.isOK()) {
				status = createStatusOKE(importedUser.toArray(new IUser[importedUser.size()]));
			}
			
		} catch (SQLException e) {
			// This specific vendor error code is reported as the AWWS-probably-running error; any
			// other SQL failure passes its own code and message through.
			if (e.getErrorCode() == -12663) {
				status = createStatusError(context, AWWSImport.AWWS_PROBABLY_RUNNING_ERRORCODE, "probably_running");
			}	else {
				status = new Status(AWWSControllerComponent.ID, IStatus.ERROR, e.getErrorCode(), e.getMessage());
			}
		}

        return status;
    }

	/**
	 * Creates a Bauhaus user with system role User only when no user with that login exists,
	 * copying display name, email, phone and password from the AWWS record. It returns the new
	 * user, or null when the login already exists.
	 */
	private IUser addImportedAWWSUser(IProcessContext processContext, IUnitOfWork unitOfWork, IAWWSUser importedAWWSUser) throws ModelException {
        assert processContext != null : "processContext != null";
        assert unitOfWork != null : "unitOfWork != null";
        assert importedAWWSUser != null : "importedAWWSUser != null";

        IUser bauhausUser = UserFactory.findByName(processContext, importedAWWSUser.getLoginName());
		IUser newBauhausUser = null;
		
		if (bauhausUser == null) {
			IRole userRole = RoleFactory.findByName("User");

			newBauhausUser = UserFactory.create(processContext, importedAWWSUser.getLoginName());
			newBauhausUser.setDisplayname(importedAWWSUser.getDisplayName());
			newBauhausUser.setEmail(importedAWWSUser.getEmailAddress());
			newBauhausUser.setPhone(importedAWWSUser.getPhone());
			newBauhausUser.setPassword(importedAWWSUser.getPassword());
			
			newBauhausUser.setSystemRole(userRole);
		}
		return newBauhausUser;
	}

	private String localize(IProcessContext context, String locid) {
		assert context != null : "context != null";		
		return localize(context, locid, null);
	}

	/**
	 * An empty id returns the empty string without a component lookup; otherwise the message is
	 * resolved for the client's locale with the given arguments.
	 */
	private String localize(IProcessContext context , String locid, Object[] arguments) {
		if (locid.length() == 0)
			return locid;
		
		String result =  getComponent().getLocMessage(context.getClientLocale(), locid, arguments);

		return result;
	}

	/**
	 * Creates a new OK Status with error code 0.
	 * 
	 * @param payLoad which should be return from controller call
	 * @return a new OK Status with error code 0 and payload
	 */
	protected IStatus createStatusOKE(Object payLoad) {
		assert payLoad != null : "payLoad != null";

		// Built as the concrete Status so it can be cast to attach the payload.
		IStatus status = new Status(AWWSControllerComponent.ID, IStatus.OK, 0, "");

		((Status) status).setPayload(payLoad);
		
		return status;
	}

    /**
	 * Creates a new error Status with a localized message.
	 * 
	 * @param context Process context - contains information about the client and the execution environment
	 * @param errorCode specific error code
	 * @param messageId id of the message describing the error which resulted in the status
	 * @return a new error Status
	 */
	protected IStatus createStatusError(IProcessContext context, int errorCode, String messageId) {
		assert context != null : "context != null";

		// messageId is localized for the client locale, and an empty id gives an empty message.
		IStatus status = new Status(AWWSControllerComponent.ID, IStatus.ERROR, errorCode,localize(context, messageId));
		
		return status;
	}

	protected AWWSControllerComponent getComponent() {
		return AWWSControllerComponent.getInstance();
	}

	/**
     * get the current context user
     *
     * @param context IProcessContext
     *
     * @return the current context user
     */
    protected IUser getContextUser(IProcessContext context) {
        // The IUser Class is loaded once and cached in userClass, and its fully qualified name is
        // the attribute key.
        return (IUser) context.getAttribute((userClass == null ? userClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser") : userClass).getName());
    }

	/**
	 * set or remove the asynchronous link parsing flag
	 */
	private void setAsyncLinkParsing(IProcessContext processContext, boolean parse) {
	
		// True adds the flag and false removes it; a null context changes nothing.
		if (processContext != null && parse) {
			processContext.addAttribute(ASYNC_LINK_FLAG, Boolean.TRUE);
		} else if (processContext != null) {
			processContext.removeAttribute(ASYNC_LINK_FLAG);
		}
	}
	
	/**
	 * refparse all linkcomponents of given type synchronous
	 * @param context IProcessContext
	 * @param queueManager IQueueMgr
	 * @return the status of the all refparser calls within one IStatus, even if some of them fail.
	 */
	private IStatus doRefparsing(IProcessContext context, IQueueMgr queueManager) {
	
		// Starts as the default status and becomes a WARNING, not an error, if synchronous queue
		// processing throws.
		IStatus refparserStatus = new Status(AWWSControllerComponent.ID);
	
		try {
			queueManager.processAllForTypeSync(context, 12);
		} catch (ProcessQueueException e) {
			refparserStatus =
				newStatus(
					context,
					IStatus.WARNING,
					AWWSImport.REFPARSER_ERROR_ERRORCODE,
					"error_during_refparsing_error",
					new Object[] {},
					e);
		}
	
		return refparserStatus;
	}

    /**
     * Looks up the queue manager extension, caching its Class in queueMgrClass. It returns null on
     * a ComponentException, and the import then runs without pausing queues.
     */
    public static IQueueMgr getQueueManager() {
		try {
			IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
			IQueueMgr queueMgr = (IQueueMgr) componentMgr.getExtension(queueMgrClass == null ? queueMgrClass = loadClass("com.adobe.bauhaus.processqueue.IQueueMgr") : queueMgrClass);
			return queueMgr;
		} catch (ComponentException e) {
			return null;
		}
    }

	IStatus newStatus(IProcessContext context, int severity, int code, String locid, Object[] args, Exception e) {
		String msg = getLocErrMessage(context, locid, args);
		return new Status(AWWSControllerComponent.ID, severity, code, msg, e);
	}

	private String getLocErrMessage(IProcessContext context, String locid, Object[] args) {
		return getComponent().getLocMessage(context.getClientLocale(), locid, args);
	}

	/**
	 * Class caches filled lazily by loadClass on first use and shared across instances.
	 */
	static Class awwsControllerClass, userClass, queueMgrClass;
	
	/**
	 * Turns a missing class into a NoClassDefFoundError so callers need not handle a checked
	 * exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * Walks the new project, accepting every container by returning true, and writes content only
     * into the head version of versioned assets.
     */
    private final class CopyAWWSAssetVisitor implements IAssetVisitor {
        private Map uriAssetToURIMapping;
        private final File pathToAWWSContentDirectory;

        private CopyAWWSAssetVisitor(File pathToAWWSContentDirectory, Map uriAssetToURIMapping) {
            this.pathToAWWSContentDirectory = pathToAWWSContentDirectory;
            this.uriAssetToURIMapping = uriAssetToURIMapping;
        }

        public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
            return true;
        }
        
        public void visitAsset(IAsset asset) throws InvocationTargetException {
            if (asset instanceof IVersionedAsset) {
                IVersionedAsset versionedAsset = (IVersionedAsset) asset;
                IAssetVersion assetVersion = versionedAsset.getHead();
                try {
                    // Each versioned asset needs an entry in the import's asset-to-URI map, and
                    // the URI is resolved relative to the backup content directory.
                    String uri = (String) uriAssetToURIMapping.get(asset);
                    assert uri != null : "uri != null";
                    File backupLocation = new File(pathToAWWSContentDirectory, uri);
                    InputStream contentStream = new FileInputStream(backupLocation);
                    try {
                        // The local file size is passed to saveContent along with the stream, and
                        // the stream is closed in finally even when saving fails.
                        Long dataSize = FileUtils.getLocalFileSize(backupLocation);
                        
                        assetVersion.saveContent(contentStream, dataSize);
                    } finally {
                        contentStream.close();
                    }
                } catch (IOException e) {
                    // Checked failures are wrapped because the visitor methods declare only
                    // InvocationTargetException, and importAWWSProjectBackup unwraps them by
                    // cause.
                    throw new InvocationTargetException(e);
                } catch (ModelException e) {
                    throw new InvocationTargetException(e);
                }
            }
        }
    }
}
