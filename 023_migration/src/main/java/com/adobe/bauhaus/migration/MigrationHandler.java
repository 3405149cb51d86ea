/*
 * Serves a migration endpoint that answers only loopback callers: it lists projects or users as
 * UTF-8 XML, streams one project's backup as a zip attachment, and exports chosen users with their
 * full metadata. The service method checks the caller address and a protocol parameter, then
 * dispatches on the path info to the list, project, users or check branch. All XML output goes
 * through a SAX TransformerHandler writing to a 64 KB buffered response stream, with appendNode
 * writing one text element per value and skipping null values. The backup controller is created on
 * the first project export and kept in a field for later ones.
 */
package com.adobe.bauhaus.migration;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.io.IDiskSpaceChecker;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.migration.internal.BackupControllerComponent;
import com.adobe.bauhaus.migration.internal.BackupCtl;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IMappingDelegate;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.internal.asset.SystemContentHandler;
import com.adobe.bauhaus.utils.component.Utils;
import com.adobe.bauhaus.utils.uuid.SimpleEncryption;
import com.adobe.bauhaus.webapp.IRequestHandler;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The only state an instance holds is the lazily created backup controller; every other method
 * works only on the context, request and response passed in.
 */
public class MigrationHandler implements IRequestHandler
  {
  /**
   * The context path this {@link IRequestHandler} will be registered under.
   * 
   */
  private static final String BASE_PATH = "/migrate";
  
  /**
   * The loopback address for requests.
   * 
   */
  private static final String LOOPBACK_ADDR = "127.0.0.1";
    
  /**
   * The {@link BackupCtl} instance
   * 
   */
  private BackupCtl backupCtl;

  
  /**
   * Creates a new {@link MigrationHandler} instance.
   * 
   */
  public MigrationHandler()
    {
    super();
    }

  
  /**
   * {@inheritDoc}
   * 
   * The returned value of this method is constant, i.e. {@link MigrationHandler#BASE_PATH}.
   * 
   * @return {@inheritDoc}
   */
  public Path getRegisteredPath()
    {
    return Path.newInstance(BASE_PATH);
    }

  
  /**
   * {@inheritDoc}
   * 
   * All methods are supported by the handler.
   * 
   * @return {@inheritDoc}
   */
  public boolean isMethodSupported(String httpMethodName)
    {
    return true;
    }

  
  /**
   * {@inheritDoc}
   * 
   * Requests from the loopback address will be forwarded to the appropriate
   * handler method according to the request path.
   * 
   * @param ctx {@inheritDoc}
   * @param request {@link HttpServletRequest}
   * @param response {@link HttpServletResponse}
   */
  public void service(IProcessContext ctx, HttpServletRequest request, HttpServletResponse response)
    {
    try
      {
      if (!request.getRemoteAddr().startsWith(LOOPBACK_ADDR))
        {
        response.sendError(HttpServletResponse.SC_FORBIDDEN, "Remote Access Forbidden");
        return;
        }
      
      String protocol = request.getParameter("protocol");
      // The protocol parameter must be exactly "1"; a missing value or any other text, such as
      // "01" or "2", yields 400 before the path is examined.
      if (protocol == null || !protocol.equals("1"))
        {
        response.sendError(HttpServletResponse.SC_BAD_REQUEST);
        return;
        }
      
      // The path info is compared with the full string including the base path, e.g.
      // "/migrate/list"; a trailing slash or extra segment falls through to the 404 branch.
      String path = request.getPathInfo();
      if (path.equals(BASE_PATH+"/list"))
        {
        list(ctx,request,response);
        }
      else if (path.equals(BASE_PATH+"/project"))
        {
        exportProject(ctx,request,response);
        }
      else if (path.equals(BASE_PATH+"/users"))
        {
        exportUsers(ctx,request,response);
        }
      else if (path.equals(BASE_PATH+"/check"))
        {
        // An empty 200 here means the address and protocol checks both passed.
        response.setStatus(HttpServletResponse.SC_OK);
        response.setContentLength(0);
        }
      else
        {
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
      }
    catch (IOException e)
      {
      // IOExceptions from every branch end here and are only logged; no further response is
      // attempted, even if the body was partly written.
      getLog().error(this,"service()",e);
      }
    }
  
  
  /**
   * Lists either projects or users, depending on the "type" parameter.
   * 
   * @param ctx
   * @param request
   * @param response
   * @throws IOException
   */
  private void list(IProcessContext ctx, HttpServletRequest request, HttpServletResponse response)
    throws IOException
    {
    // The type must be exactly "projects" or "users"; the comparison is case-sensitive, so
    // "Projects" gets the 400 for an invalid type.
    String type = request.getParameter("type");
    if (type == null)
      {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST,"Missing Type Parameter");
      return;
      }
    
    if (type.equals("projects"))
      {
      try
        {
        listProjects(ctx,request,response);
        }
      catch (SAXException e)
        {
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
        getLog().error(this,"listProject()",e);
        return;
        }
      catch (TransformerConfigurationException e)
        {
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
        getLog().error(this,"listProjects()",e);
        return;
        }
      } 
    else if (type.equals("users"))
      {
      listUsers(ctx,request,response);
      } 
    else
      {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST,"Invalid Type: "+type);
      }
    }
  
  
  /**
   * Writes the metadata of all projects as XML to the response.
   * 
   * @param ctx
   * @param request
   * @param response
   * @throws IOException
   * @throws SAXException 
   * @throws TransformerConfigurationException 
   */
  private void listProjects(IProcessContext ctx, HttpServletRequest request, HttpServletResponse response)
    throws IOException, SAXException, TransformerConfigurationException
    {
    List projects;
    try
      {
      // A model failure answers 500 before any content type is set or any body byte is written.
      projects = Arrays.asList(ProjectFactory.projects(ctx));
      }
    catch (ModelException e)
      {
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());      
      return;
      }
    
    response.setContentType("text/xml; charset=UTF-8");
    
    // Create a TransformerHandler that serializes the XML output
    SAXTransformerFactory tf = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
    TransformerHandler handler = tf.newTransformerHandler();
    // Set the encoding to UTF-8
    Transformer serializer = handler.getTransformer();
    serializer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
    serializer.setOutputProperty(OutputKeys.METHOD,"xml");

    BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream(),65536);
    StreamResult result = new StreamResult(bos);
    // One empty attribute set is shared by every element, so no element in the output carries
    // attributes.
    AttributesImpl attrs = new AttributesImpl();  // empty Attributes to pass
    
    handler.setResult(result);
    handler.startDocument();
    handler.startElement("","","projects",attrs); // open the <projects> tag

    // Metadata for each project
    for (Iterator iter = projects.iterator(); iter.hasNext();)
      {
      IProject project = (IProject) iter.next();
      
      handler.startElement("","","project",attrs); // open the <project> tag
      
      // Each project becomes a project element with one child per value; a null value, such as an
      // unset lock_protection setting, is left out entirely rather than written as an empty
      // element.
      appendNode(handler,"id",project.getId().toString(),attrs);
      appendNode(handler,"name",project.getName(),attrs);
      appendNode(handler,"lockProtection",project.getSettingsSectionValue("lock_protection"),attrs);
      // Size comes from getDiskUsage, so a project whose usage the checker reports as -1 is
      // written as 0.
      appendNode(handler,"size",getDiskUsage(project).toString(),attrs);
      appendNode(handler,"shared",Boolean.toString(project.isShared()),attrs);
      if (project.getCreationDate() != null)
        {
        // Dates are written as the numeric value of getTime, not as formatted text.
        appendNode(handler,"creationDate",Long.toString(project.getCreationDate().getTime()),attrs);
        }
      if (project.getOwner() != null)
        {
        appendNode(handler,"creationUser",project.getOwner().getName(),attrs);
        appendNode(handler,"creationUserDisplayname",project.getOwner().getDisplayname(),attrs);
        }
      
      handler.endElement("","","project");
      }

    handler.endElement("","","projects");
    handler.endDocument();
    }
  
  
  /**
   * Writes a backup of the project given by the "id" parameter as zip to the response.
   * 
   * @param ctx
   * @param request
   * @param response
   * @throws IOException
   */
  private void exportProject(IProcessContext ctx, HttpServletRequest request, HttpServletResponse response)
    throws IOException
    {
    int id;
    try
      {
      // A missing id reaches parseInt as null, which also throws NumberFormatException, so absent
      // and non-numeric ids both get 400.
      id = Integer.parseInt(request.getParameter("id"));
      }
    catch (NumberFormatException e)
      {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST,"Invalid Project ID");
      return;
      }
    
    try
      {
      IProject project = ProjectFactory.findById(ctx,id); 
      if (project == null)
        {
        response.sendError(HttpServletResponse.SC_NOT_FOUND,"Project Not Found");
        return;
        }     
    
      // Set the content type
      response.setContentType("application/zip");

      // Make sure that we are presented with a 'save as' dialog
      StringBuffer sb = new StringBuffer("attachment; filename=\"");
      // The file name is only the current time in milliseconds followed by ".zip"; the project's
      // name or id is not part of it.
      sb.append(System.currentTimeMillis());
      sb.append(".zip\"");
      response.setHeader("Content-Disposition",sb.toString());
      // Flushing commits the status and headers before the backup writes to the stream, so later
      // failures can no longer change the status code, and the catch blocks below only log.
      response.flushBuffer();
    
      // Fetch servlet out stream
      OutputStream os = response.getOutputStream();        

      // Put stream in the context
      ctx.addAttribute(OutputStream.class.getName(),os);        

      // Put special system user in context
      ctx.addAttribute(IUser.class.getName(),UserFactory.findByName(ctx,"system"));        
    
      // Back up the project
      IStatus status = this.getBackupCtl().backup(ctx,project);
      // A non-OK status is only logged; the client keeps whatever the backup already wrote under
      // the 200 committed earlier.
      if (!status.isOK())
        { 
        getLog().error(this,"Migration failed: "+status.toString());
        }
      }
    catch (ModelException e)
      {
      getLog().error(this,"exportProject()",e);
      return;
      }
    catch (Exception e)
      {
      getLog().error(this,"exportProject()",e);
      return;
      }
    }
  
  
  /**
   * Writes the users assigned to the selected projects (or all users) as XML to the response.
   * 
   * @param ctx
   * @param request
   * @param response
   * @throws IOException
   */
  private void listUsers(IProcessContext ctx, HttpServletRequest request, HttpServletResponse response)
    throws IOException
    {
    // The select value is either "all" or a comma-separated list of project ids, e.g. "3,7".
    String select = request.getParameter("select");
    if (select == null)
      {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST,"No Users Selected");
      return;
      }
    
    IUser[] users = null;
    try
      {
      if (select.equals("all"))
        {
        // Fetch all users
        users = UserFactory.getUsers(ctx,true);
        }
      else
        {
        // "3,7" splits into "3" and "7"; a space as in "3, 7" makes parseInt fail and the request
        // gets 400 with the exception message.
        String[] idsArray = select.split(",");
        
        Set projectsSet = new HashSet();
        for (int i=0; i < idsArray.length; i++)
          {
          int id = Integer.parseInt(idsArray[i]);
          IProject project = ProjectFactory.findById(ctx,id);
          // One unknown id aborts the whole request with 400, even when earlier ids were found.
          if (project == null)
            {
              response.sendError(HttpServletResponse.SC_BAD_REQUEST,"Invalid Project ID: "+id);
            return;
            }
          projectsSet.add(project);
          }
        
        // Users are collected in a set so a user assigned to several selected projects is written
        // once; this relies on the users' equals and hashCode.
        Set usersSet = new HashSet();
        for (Iterator iter = projectsSet.iterator(); iter.hasNext();)
          {
          IProject project = (IProject) iter.next();
          usersSet.addAll(Arrays.asList(project.getAssignedUsers()));
          }
        
        users = (IUser[]) usersSet.toArray(new IUser[0]);
        }
      }
    catch (NumberFormatException e)
      {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST,e.getMessage());
      return;
      }
    catch (ModelException e)
      {
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
      return;
      }
    
    try
      {
      // Full metadata is requested here as well, so this listing carries the same fields as the
      // user export.
      this.serializeUsers(users,response,true);
      }
    catch (SAXException e)
      {
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
      getLog().error(this,"serializeUsers()",e);
      return;
      }
    catch (TransformerConfigurationException e)
      {
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
      getLog().error(this,"serializeUsers()",e);
      return;
      }
    }
    

  /**
   * Writes the selected users (or all users) as XML to the response.
   * 
   * @param ctx
   * @param request
   * @param response
   * @throws IOException
   */
  private void exportUsers(IProcessContext ctx, HttpServletRequest request, HttpServletResponse response)
    throws IOException
    {
    String select = request.getParameter("select");
    if (select == null)
      {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST,"No Users Selected");
      return;
      }
    
    IUser[] users = null;
    try
      {
      if (select.equals("all"))
        {
        // Fetch all users
        users = UserFactory.getUsers(ctx,true);
        }
      else
        {
        // Here the ids are user ids, not project ids, e.g. "2,5" selects the users with id 2 and
        // 5.
        String[] idsArray = select.split(",");
        
        // Repeating an id, as in "2,2", still yields one entry as far as the returned users
        // compare equal.
        Set userSet = new HashSet();
        for (int i=0; i < idsArray.length; i++)
          {
          int id = Integer.parseInt(idsArray[i]);
          IUser user = UserFactory.findById(ctx,id);
          if (user == null)
            {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST,"Invalid User ID: "+id);
            return;
            }
          userSet.add(user);
          }
        
        users = (IUser[]) userSet.toArray(new IUser[0]);
        }
      }
    catch (NumberFormatException e)
      {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST,e.getMessage());
      return;
      }
    catch (ModelException e)
      {
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
      getLog().error(this,"exportUsers()",e);
      return;
      }
    
    try
      {
      this.serializeUsers(users,response,true);
      }
    catch (SAXException e)
      {
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
      getLog().error(this,"serializeUsers()",e);
      return;
      }
    catch (TransformerConfigurationException e)
      {
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
      getLog().error(this,"serializeUsers()",e);
      return;
      }
    }
    

  /**
   * Writes the given users, sorted by id, as XML to the response.
   * 
   * @param users
   * @param response
   * @param isFullMetadata
   * @throws IOException
   * @throws SAXException
   * @throws TransformerConfigurationException
   */
  private void serializeUsers(IUser[] users, HttpServletResponse response, boolean isFullMetadata)
    throws IOException, SAXException, TransformerConfigurationException
    {
    // Sorting happens in place on the array passed in, ascending by numeric id, e.g. ids 5, 2, 9
    // are written as 2, 5, 9.
    Arrays.sort(users,new Comparator()
      {
      public int compare(Object o1, Object o2)
        {
        IUser u1 = (IUser) o1;
        IUser u2 = (IUser) o2;

        return u1.getId().intValue() - u2.getId().intValue();
        }
      });
    
    response.setContentType("text/xml; charset=UTF-8");
    
    // Create a TransformerHandler that serializes the XML output
    SAXTransformerFactory tf = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
    TransformerHandler handler = tf.newTransformerHandler();
    // Set the encoding to UTF-8
    Transformer serializer = handler.getTransformer();
    serializer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
    serializer.setOutputProperty(OutputKeys.METHOD,"xml");

    BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream(),65536);
    StreamResult result = new StreamResult(bos);
    AttributesImpl attrs = new AttributesImpl();  // empty Attributes to pass
    
    handler.setResult(result);
    handler.startDocument();
    handler.startElement("","","users",attrs); // open the <users> tag
    
    for (int i=0; i < users.length; i++)
      {
      IUser user = users[i];
      String userName = user.getName();
      // Users named "system" and "exploreProjects" are skipped after sorting, so they never appear
      // in the output, whether selected by id, through a project or by "all".
      if (userName.equals("system") || userName.equals("exploreProjects"))
        {
        continue;
        }
      
      handler.startElement("","","user",attrs); // open the <user> tag
      
      appendNode(handler,"id",user.getId().toString(),attrs);
      appendNode(handler,"name",user.getName(),attrs);
      appendNode(handler,"displayname",user.getDisplayname(),attrs);
      appendNode(handler,"email",user.getEmail(),attrs);
      if (user.getSystemRole() != null)
        {
        appendNode(handler,"systemRole",user.getSystemRole().getName(),attrs);
        }
      if (user.getModificationDate() != null)
        {
        appendNode(handler,"modificationDate",Long.toString(user.getModificationDate().getTime()),attrs);
        }
      if (user.getModificationUser() != null)
        {
        appendNode(handler,"modificationUser",user.getModificationUser().getName(),attrs);
        appendNode(handler,"modificationUserDisplayname",user.getModificationUser().getDisplayname(),attrs);
        }
      
      // Every caller in this class passes true, so this block always runs; with false, output
      // would stop at id, names, email, system role and modification fields.
      if (isFullMetadata)
        {
        // Append additional information
        
        if (user.getCreationDate() != null)
          {
          appendNode(handler,"creationDate",Long.toString(user.getCreationDate().getTime()),attrs);
          }
        if (user.getCreationUser() != null)
          {
          appendNode(handler,"creationUser",user.getCreationUser().getName(),attrs);
          appendNode(handler,"creationUserDisplayname",user.getCreationUser().getDisplayname(),attrs);
          }
        if (user.getExpirationDate() != null)
          {
          appendNode(handler,"expirationDate",Long.toString(user.getExpirationDate().getTime()),attrs);
          }
        appendNode(handler,"info",user.getInfo(),attrs);
        // Encrypt the password before output
        appendNode(handler,"password",SimpleEncryption.encrypt(user.getPassword(),user.getName()),attrs);
        appendNode(handler,"phone",user.getPhone(),attrs);
        appendNode(handler,"enabled",Boolean.toString(user.isEnabled()),attrs);
        appendNode(handler,"visible",Boolean.toString(user.isVisible()),attrs);
        }
      
      handler.endElement("","","user");
      }
    
    handler.endElement("","","users");
    handler.endDocument();
    }

  
  /**
   * Writes one element holding the text as character data; null text writes nothing, while an
   * empty string still yields an empty element.
   */
  private void appendNode(TransformerHandler handler, String tag, String text, Attributes attrs)
    throws SAXException
    {
    if (text == null)
      {
      return;
      }
    
    handler.startElement(null,null,tag,attrs); // open the element
    handler.characters(text.toCharArray(),0,text.length());
    handler.endElement(null,null,tag);
    }

  
  private Long getDiskUsage(IProject project)
    {
    // Builds the project's location by appending the path the system content mapping delegate
    // generates for it to the configured "contentpath" property, then asks the disk space checker
    // component for the space used there.
    IDiskSpaceChecker dsc = (IDiskSpaceChecker) Utils.getComponent(IDiskSpaceChecker.class);
    IMappingDelegate delegate = SystemContentHandler.getInstance().getMappingDelegate();        
    long val = dsc.usedDiskSpace(Path.newInstance(ConfigProperties.getPropertyAsString("contentpath")).append(delegate.generatePath(project)));
    // The checker's -1 result is turned into 0, so e.g. -1 becomes 0 and 4096 stays 4096.
    return val != -1 ? new Long(val) : new Long(0);
    }
  
  
  /**
   * Created on the first project export and reused by later exports through the same handler
   * instance.
   */
  private BackupCtl getBackupCtl()
    {
    if (this.backupCtl == null)
      {
      this.backupCtl = new BackupCtl();
      }
    
    return this.backupCtl;
    }
  
  private ILog getLog()
    {
    // Every error logged by this handler goes to the log of the backup controller component's
    // shared instance.
    return BackupControllerComponent.getInstance().getLog();
    }
  }
