/*
 * Runs the search, save, create and delete requests for publish servers, each by wrapping one
 * input in a GLCtlCall whose executeItem body does the work. Each body first loads the stored web
 * site by id and then its project, returning error 1510 or 1530 when either lookup finds nothing.
 * It then calls checkPermission on that project. Save, create and delete signal the dirty map for
 * the site before handing off to the IPublishServerController component. Create also refuses a
 * name already used in the project (1570) and, on success, links the new server to the project.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.event.GLDirtyMapFactory;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.golive.visitors.Visitors;
import com.adobe.bauhaus.controller.publish.IPublishServerController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory;
import com.adobe.bauhaus.model.publish.PublishServerFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * Searches, saves, creates and removes the publish servers of a web site's project.
 * 
 * Saving and creating a publish server signal the dirty map first.
 **/
public class PublishServerCtl implements IPublishServerCtl
{
	/**
	 * A null site, or a site whose id is null, skips both lookups and leaves project null, so
	 * checkPermission and explorePublishServer then receive a null project.
	 */
	public IStatus search(IProcessContext ctx, IWebSite site)
	{
		// site may be null

		GLCtlCall glc = new GLCtlCall(ctx, new Object[] { site },
				"searchPublishServer", "fktname_searchpublishserver", true)
		{
			public IStatus executeItem(IUnitOfWork uow, Object item)
					throws AccessControlException, ModelException,
					BauhausException
			{
				IWebSite website = (IWebSite) item;
				IProject project = null;
				// a null website is allowed
				if (website != null && website.getId() != null)
				{
					// The caller's site object is used only for its id, and the site is read again
					// through WebSiteFactory.
					IWebSite mWebSite = WebSiteFactory.findById(
							this.getProcessContext(), website.getId());

					if (mWebSite == null)
					{
						return createStatus(
								IStatus.ERROR,
								1510,
								"website_not_found_for_id",
								new Object[]
								{ website.getId() }, new Object());
					}

					// Here the project comes from the site's own getProject. Save, create and
					// delete instead look the project up by the site's name.
					project = mWebSite.getProject();
					if (project == null)
					{
						return createStatus(
								IStatus.ERROR,
								1530,
								"project_not_found",
								new Object[]
								{ mWebSite.getName() }, new Object());
					}
				}
				// This also runs in the null-site case, with project still null.
				checkPermission(project);
				IPublishServerController ctl = (IPublishServerController) Util
						.getComponent(IPublishServerController.class);
				return ctl.explorePublishServer(this.getProcessContext(),
						project);

			}
		};
		return glc.execute();
	}

	/**
	 * The project is chosen by webSiteId, not by pserver. pserver is passed to savePublishServer
	 * as given, with a null third argument.
	 */
	public IStatus save(IProcessContext ctx, IPublishServer pserver, Integer webSiteId)
	{
		// ILLEGAL INPUT
		assert pserver != null : "pserver must not be null";
		assert webSiteId != null : "siteId must not be null";
		
		// Only pserver is the item, and webSiteId is captured from the enclosing method.
		GLCtlCall glc = new GLCtlCall(ctx, new Object[] { pserver },
				"savePublishServer", "fktname_savepublishserver")
		{
			public IStatus executeItem(IUnitOfWork uow, Object item)
					throws AccessControlException, ModelException,
					BauhausException
			{
				IProject project = null;
				
				IWebSite mWebSite = WebSiteFactory.findById(this.getProcessContext(), webSiteId);
				
				if (mWebSite == null)
				{
					return createStatus(IStatus.ERROR,
							1510,
							"website_not_found_for_id",
							new Object[]
							{ webSiteId }, new Object());
				}

				// The project is found by the site's name, so a site whose name matches no project
				// gets error 1530 even though the site exists.
				project = ProjectFactory.findByName(this
						.getProcessContext(),
						mWebSite.getName());

				if (project == null)
				{
					return createStatus(
							IStatus.ERROR,
							1530,
							"project_not_found",
							new Object[]
							{ mWebSite.getName() }, new Object());
				}
				// The dirty map is signalled after the permission check but before the save, so it
				// stays signalled even when savePublishServer returns an error.
				checkPermission(project);

				//signal dirty map
				PublishServerCtl.this.signalDirtyMap(mWebSite);

				IPublishServerController ctl = (IPublishServerController) Util
						.getComponent(IPublishServerController.class);
				return ctl.savePublishServer(this.getProcessContext(),
						pserver, null);
			}
		};



		return glc.execute();
	}

	public IStatus create(IProcessContext ctx,
			IPublishServer pserver, Integer webSiteId)
	{
		assert pserver != null : "pserver must not be null";
		assert pserver.getName() != null : "pserver.getName() must not be null";

		assert webSiteId != null : "siteId must not be null";
		GLCtlCall glc = new GLCtlCall(ctx, new Object[] { pserver },
				"createPublishServer", "fktname_createpublishserver")
		{

			// Unlike save, these lookup errors carry a null status object.
			public IStatus executeItem(IUnitOfWork uow, Object item)
					throws AccessControlException, ModelException,
					BauhausException
			{

				//get the webSite first
				IWebSite mWebSite = WebSiteFactory.findById(
						this.getProcessContext(), webSiteId);
				if (mWebSite == null)
				{
					return createStatus(IStatus.ERROR,
							1510,
							"website_not_found_for_id",
							new Object[]
							{ webSiteId }, null);
				}
				
				IProject project = ProjectFactory.findByName(this.getProcessContext(),
						mWebSite.getName());
				
				//return an error if project can't be found
				if (project == null)
				{
					return createStatus(IStatus.ERROR,
							1530,
							"project_not_found",
							new Object[]
							{ mWebSite.getName() }, null);
				}
				checkPermission(project);

				// check if a pserver with same name exists in the project
				IProjectToPublishServer[] existP2PServer = project.getProjectToPublishServer();
				
				assert existP2PServer != null : "existP2PServer must not be null";

				// Names are compared with equals, so the check is case-sensitive. For example, an
				// existing "Live" does not block a new "live". Links whose publish server is null
				// are skipped.
				for (int i = 0; i < existP2PServer.length; i++)			
				{
					IPublishServer existPServer = existP2PServer[i].getPublishServer();
					
					// make sure existPServer is not null
					if(existPServer != null)
					{
						if (pserver.getName().equals(existPServer.getName()))
						{
							// This error returns pserver as its status object so the caller gets
							// back the rejected server.
							return createStatus(
									IStatus.ERROR,
									1570,
									"pservername_exists",
									new Object[]
									{ pserver.getName(),
											mWebSite.getName() }, pserver);
						}
					}
				}

				//signal dirty map
				PublishServerCtl.this.signalDirtyMap(mWebSite);

				IPublishServerController ctl = (IPublishServerController) Util
				.getComponent(IPublishServerController.class);
				
				// Only pserver's fields are passed, not pserver itself. The server that gets
				// linked below is the one read back from the returned status.
				IStatus status = ctl.createPublishServer(this.getProcessContext(),
						pserver.getName(), pserver.getInfo(),
						pserver.getIsDefault(), pserver.getConnectionURL(),
						pserver.getConnectionUserName(),
						pserver.getConnectionUserPassword(),
						pserver.getConnectionPath(),
						pserver.getConnectionOptions());

				// The project link is made only when creation succeeds. A failed status is
				// returned unchanged and nothing is linked.
				if (status.isOK())
				{
					// assumes the status holds exactly one new publish server
					//create IProjectToPublishServer object
					IPublishServer newPServer =
							Visitors.getPublishServerFromStatus(status)[0];
					// The new server is tied to the project found by site name, with a null last
					// argument.
					ProjectToPublishServerFactory.create(this.getProcessContext(),
							project, newPServer, null);
				}

				return status;
			}
		};
		return glc.execute();
	}

	public IStatus delete(IProcessContext ctx, final IPublishServer pserver, final IWebSite site)
	{
		assert pserver  != null :  "pserver must not be null";
		assert site  != null :  "site must not be null";
		
		GLCtlCall glc = new GLCtlCall(ctx,
				new Object[]
					{ pserver },
				"createPublishServer",
				"fktname_createpublishserver")
		{

			public IStatus executeItem(IUnitOfWork uow, Object item)
			throws AccessControlException, ModelException,
			BauhausException
			{
				
				// Only site.getId() is used from the caller's site.
				IWebSite mWebSite = WebSiteFactory.findById(this.getProcessContext(),site.getId());

				if (mWebSite == null)
				{
					return createStatus(IStatus.ERROR,
							1510,
							"website_not_found_for_id",
							new Object[]
							{ site.getId() }, null);
				}

				IProject mProject = ProjectFactory.findByName(this.getProcessContext(),
						mWebSite.getName());
				
				if (mProject == null)
				{
					return createStatus(IStatus.ERROR,
							1530,
							"project_not_found",
							new Object[]
							{ mWebSite.getName()}, null);
				}
				checkPermission(mProject);

				//signal dirty map
				PublishServerCtl.this.signalDirtyMap(mWebSite);
				
				// The dirty map has already been signalled at this point, so a server id that
				// finds no record (error 1505) still leaves the site marked dirty.
				IPublishServer mPServer = PublishServerFactory.findById(this.getProcessContext(),pserver.getId());
				
				if(mPServer == null)
				{
					return createStatus(IStatus.ERROR,
							1505,
							"record_not_found_for_id",
							new Object[] { pserver.getId() }, null);
				}
				
				IPublishServerController ctl = (IPublishServerController) Util
						.getComponent(IPublishServerController.class);
				// The stored server and project from the lookups are passed, not the caller's
				// objects.
				return ctl.removePublishServerFromProject(this
						.getProcessContext(), mPServer, mProject);
			}
		};

		return glc.execute();
	}

	/**
	 * This helper is package-private and is called by save, create and delete with the stored
	 * site, tagged "pubserv".
	 */
	void signalDirtyMap(IWebSite webSite)
	{
		GLDirtyMapFactory.getInstance().signal(webSite,
				"pubserv");
	}

}
