/*
 * Advertises this server over SLP once the component framework has started it. init records the
 * single instance and points the OSX server agent's working directory at the component's res
 * folder. postStartup reads the server globals as the system user and builds an awws service URL
 * from the name, version and GUID. It registers that URL with a new agent only when project
 * sharing is on, but keeps the URL either way, so SLPUDPHandler can still answer with it. shutdown
 * stops the agent only if postStartup created one.
 */
package com.adobe.bauhaus.slp;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.controller.server.IServerGlobalsCtl;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.slp.internal.ISLPServerAgent;
import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPFactory;
import com.adobe.bauhaus.slp.internal.SLPServerAgentOSX;
import com.adobe.bauhaus.slp.internal.msg.SLPService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SLPComponent extends AbstractComponent {

	public static final String ID = "com.adobe.bauhaus.slp";

	private static final String PROTOCOL = "awws://";
	// resources dir (${componentPath}/res)
	private static final String RESOURCES_DIR = "res";

	private ISLPServerAgent agent;
	private SLPService service;
	/**
	 * Set by the first init; a later init throws, so getInstance returns this first component, or
	 * null before any init.
	 */
	private static SLPComponent instance;

	public static SLPComponent getInstance() {
		return instance;
	}

	public void init(IComponentDesc desc) throws ComponentException {
		super.init(desc);
		// Locking on the class makes the null check and the assignment of instance one step, so
		// two concurrent inits cannot both pass the check.
		synchronized (SLPComponent.class) {
			if (instance != null) {
				throw new ComponentException(
						"SLPComponent already initialised.", null);
			}
			instance = this;
			// set working directory of the OSX server agent
			setComponentPath(desc.getPath());
		}
	}

	/**
	 * Set component path, setting the working dir of the OSX server agent.
	 * 
	 * @param path
	 *            the component path
	 */
	void setComponentPath(String path) {
		assert path != null : "Path must not be null.";
		SLPServerAgentOSX.setWorkingDir(new File(path, RESOURCES_DIR));
	}

	public void postStartup() throws ComponentException {
		super.postStartup();
		try {
			IServerGlobalsCtl serverCtl = (IServerGlobalsCtl)ComponentMgrFactory.getInstance().getExtension(IServerGlobalsCtl.class);
			IUser owner = UserFactory.findByName(null,"system");
			IProcessContext context = ContextFactory.create(owner,null);
			IStatus status = serverCtl.getServerGlobals(context);
			EventTransaction.deregister(context);

			// Gathers the objects of the status payloads the visitor is given. Each payload is
			// cast to ModelObjectPayload, and only the first object is read as the server globals.
			final ArrayList globalsList = new ArrayList();
			IStatusVisitor visitor = new StatusVisitorAdapter() { 
				public void visitStatus(IStatus globStatus) {
					globalsList.addAll(Arrays.asList(((ModelObjectPayload)globStatus.getPayload()).getObjects()));
				}
			};
			status.accept(new PayloadTypeStatusVisitor(ModelObjectPayload.class,visitor));

			String serverName = "";
			String serverVers = "";
			String serverUUID = "";
			boolean shareProjects = false;
			// Port comes from the server.dataPort property, falling back to
			// IServerGlobals.DEFAULT_SERVERPORT.
			int port = ConfigProperties.getPropertyAsInt("server.dataPort",IServerGlobals.DEFAULT_SERVERPORT);
			// With no globals, the name, version and GUID stay empty and sharing stays false, so
			// the URL is built but never registered.
			if (globalsList.size() > 0) {
				IServerGlobals globals= (IServerGlobals)globalsList.get(0);
				serverName = globals.getName();
				serverVers = globals.getVersion();
				serverUUID = globals.getUuid();
				shareProjects = globals.isShareProjects();
			}
			// construct url
			StringBuffer buf = new StringBuffer(PROTOCOL).append(
					ISLPServerAgent.IP_ADDRESS_TOKEN).append(':')
					.append(port);
			buf.append("?name=").append(
					Unicode.getUTF8PercentEncoded(serverName));
			// The version and GUID parameters are appended only when the globals returned non-null
			// values. The name is always appended.
			if (serverVers != null) {
				buf.append("&version=").append(
						Unicode.getUTF8PercentEncoded(serverVers));
			}
			if (serverUUID != null) {
				buf.append("&guid=").append(
						Unicode.getUTF8PercentEncoded(serverUUID));
			}

			// create
			service = new SLPService("*", buf.toString());
			// service is assigned before this branch, so getSLPService returns it even when
			// sharing is off and no agent exists.
			if (shareProjects) {
				// register
				agent = SLPFactory.createServerAgent();
				agent.registerService(service);
			} else {
				getLog().debug(this, "Projects not shared. Deactivated SLP");
			}
		} catch (IOException ioe) {
			// Each checked failure is logged at debug level and rethrown as a ComponentException,
			// so postStartup fails rather than leaving the component half set up.
			getLog().debug(this, "I/O error initializing SLPServerAgent", ioe);
			throw new ComponentException("Error initializing SLPServerAgent",
					ioe);
		} catch (SLPException slpe) {
			getLog().debug(this, "Error initializing SLPServerAgent", slpe);
			throw new ComponentException("Error initializing SLPServerAgent",
					slpe);
		}
		catch (ModelException me) {
			getLog().debug(this, "Error initializing SLPServerAgent", me);
			throw new ComponentException("Error initializing SLPServerAgent",me);
		}
	}

	public SLPService getSLPService() {
		return service;
	}

	public void shutdown() throws ComponentException {
		// agent is null when sharing was off or postStartup threw before creating it.
		if (agent != null) {
			agent.shutdown();
		}
		super.shutdown();
	}
}
