/*
 * Acts as the GoLive publish plug-in that decides which asset versions get published, computes
 * each one's path on the server and rewrites links that lead to or from orphan files. Orphan files
 * are files outside the site's content folder that the resource-link controller lists as valid.
 * performStructureChange works in two passes. The first computes paths and fills one shared map
 * from link text to replacement text, and the second copies each affected file to a temp file and
 * lets the ref parser rewrite it there. The orphan map is cached in the process context and the
 * homepage reference set in the plug-in options, so every call within one context shares the same
 * results. Controllers are looked up through Class objects cached in static fields.
 */
package com.adobe.bauhaus.golive.publish;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.golive.IResourceLinkCtl;
import com.adobe.bauhaus.controller.golive.ISettingsCtl;
import com.adobe.bauhaus.controller.golive.settings.Settings;
import com.adobe.bauhaus.controller.golive.settings.UrlhandlingSettings;
import com.adobe.bauhaus.controller.golive.visitors.Visitors;
import com.adobe.bauhaus.controller.publish.plugin.IStructureProcessor;
import com.adobe.bauhaus.controller.publish.plugin.IStructureProcessorStatus;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.io.internal.IOFileHandler;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;
import com.adobe.bauhaus.model.link.LinkFactory;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.IPublishStateItem;
import com.adobe.bauhaus.refparser.IRefParserCtl;
import com.adobe.bauhaus.refparser.RefParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GLStructureProcessor implements IStructureProcessor {

  public static final String SIGNATURE = "golive_1.0";

  /**
   * Folder prefix for orphans on the server; the asset id follows it directly, then the file name,
   * so id 42 and "a.gif" give "other/42a.gif".
   */
  private static final String ORPHAN_FOLDERNAME = "other/";
  private static final String TEMPFILE_PRFX = "GL_StructureProc";
  /**
   * Second path segment of in-site files ("<project>/web-content/..."), also searched for in link
   * text.
   */
  private static final String CONTENT_STR = "web-content";
  /**
   * Searched for as "../web-data" in link text to spot links into the data folder.
   */
  private static final String DATA_STR = "web-data";
  private static final String DOCUMENTS_FOLDER_NAME = "documents";
  
  public String getSignature() {
    return SIGNATURE;
  }

  public String plugInOptionsNameSpace() {
    return null;
  }

  /**
   * Gathers the head versions of every non-deleted file under the site's content folder, plus the
   * head versions of all orphans, as the set to label. A ModelException stops the gathering
   * silently, and whatever was collected until then is returned.
   */
  public IAssetVersion[] getLabelElements(IProcessContext context,
      IProject project, HashMap pluginOptions) {
    List headRevisions = new ArrayList();
    try {

      IWebSite site = WebSiteFactory.findByName(null, project, project.getName());
      IFileItemRef refContent = site.getContent();
      gatherHeadRevisions(refContent.getReferencedAsset(),headRevisions);
      // The orphan map's values are head versions (see getOrphanIdsOfWebsite), so they can be
      // added as they are.
      Map orphans = getOrphansFromContext(context,project);
      headRevisions.addAll(orphans.values());
    } catch (ModelException e) {}
    return (IAssetVersion[]) headRevisions.toArray(new IAssetVersion[headRevisions.size()]);
 }

  /**
   * Depth-first walk: a deleted asset is skipped together with its whole subtree, a container adds
   * only its children, and a leaf is added only when it is versioned and has a non-null head.
   */
  private void gatherHeadRevisions(IAsset asset,List headRevisions) {
    if (!asset.isDeleted()) {
      if(asset.isContainer()) {
        IAsset[] childs = ((IAssetContainer)asset).assets();
        for(int i=0;i<childs.length;i++){
          gatherHeadRevisions(childs[i],headRevisions);
        }
        return;
      }
      if(asset instanceof IVersionedAsset) {
        IAssetVersion headRev = ((IVersionedAsset)asset).getHead();
        if(headRev != null) headRevisions.add(headRev);
      }
    }
  }
  
  /**
   * The second loop relies on the first being complete, because the link map and the set of files
   * to rewrite must hold every item's links before any file is parsed. On any exception no deploy
   * states are returned, only an error status.
   */
  public IStructureProcessorStatus performStructureChange(
      IProcessContext context, IPublishExecution publishExecutor,
      IPublishStateItem[] items, HashMap plugInOptions) {

    assert items!=null: "items must not be null";
    assert plugInOptions!=null : "plugInOptions must not be null";
    
    IRefParserCtl refParserCtl = null;
    ISettingsCtl settingsCtl = null;
    // Ids of versions whose content must be rewritten; filled from both outgoing and incoming
    // links.
    Set assetsToLinkupdateSet = new HashSet();
    // One map for all items, keyed by link text as written in the file; the same text in two files
    // gets the same replacement, and a later entry overwrites an earlier one.
    Map linkUpdateMap = new HashMap();
    // Parallel to items: entry i is the deploy state for items[i].
    GLFileDeployState[] fDStates = new GLFileDeployState[items.length];
    Set tempFileSet = new HashSet();
    
    try {
      
      // Controllers are resolved by interface Class, and the Class is loaded once and kept in a
      // static field.
      IComponentMgr mgr = ComponentMgrFactory.getInstance();
  
      //create subcomponents
      refParserCtl = (IRefParserCtl) mgr.getExtension(
          refParserCtlClass == null ? refParserCtlClass = classForName("com.adobe.bauhaus.refparser.IRefParserCtl")
                                    : refParserCtlClass );
      settingsCtl = (ISettingsCtl) mgr.getExtension(
          settingsCtlClass == null ? settingsCtlClass = classForName("com.adobe.bauhaus.controller.golive.ISettingsCtl") 
                                    : settingsCtlClass);

      // Charset and escaping rules from the site's urlhandling settings, which the ref parser
      // needs when it writes new links.
      URIEncoding uriEnc = getUriEncodingForSite(context, publishExecutor, settingsCtl);
      
     //first fill all outlinks and correct uris
      IProject project = publishExecutor.getProjectPublishServer().getProject();
      Map validOrphanIdMap = getOrphansFromContext(context,project);
      for (int i = 0; i < items.length; i++) {
        IAssetVersion av = items[i].getAssetVersion();
        // An orphan's id is a key of the orphan map; that map is never null here (see
        // getOrphansFromContext).
        boolean isOrphan = validOrphanIdMap!=null?validOrphanIdMap.containsKey(av.getId()):false;
        Path oldPath = av.getURI().getPath();
        String newUrl = createPathOnServer (oldPath,isOrphan,av);
        ILink[] outLinks = getOutgoingLinksForAsset(context, av.getAsset());
        // Passing null makes each outgoing link use its own destination id; true means this file
        // contains at least one link to rewrite.
        boolean referencingOrphan = calculateLinkMaps(linkUpdateMap, validOrphanIdMap, null, outLinks);
        if (referencingOrphan){
          assetsToLinkupdateSet.add(av.getId());
        }
        
        // calculate all missing references from incoming orphan links
        ILink[] inLinks = getIncommingLinksForAsset(context, av.getAsset());
        // For incoming links the current item's id is used as the destination id for every link.
        referencingOrphan = calculateLinkMaps(linkUpdateMap, validOrphanIdMap, av.getId(), inLinks);
        if (referencingOrphan){
          // When the target is an orphan every linking source is marked, otherwise only sources
          // that are themselves orphans; a marked source is rewritten only if it is also among
          // items.
          boolean destIsOrphan = validOrphanIdMap.containsKey(av.getAsset().getId());
          for (int j = 0; j < inLinks.length; j++) {
            if (inLinks[j] instanceof IURILink){
              Integer sourceId = inLinks[j].getSourceId();
              if (destIsOrphan || validOrphanIdMap.containsKey(sourceId))
                assetsToLinkupdateSet.add(sourceId);
            }
          }
        }
        
        fDStates[i] = new GLFileDeployState(newUrl, items[i]);
      }

      //then update all incoming refs
      for (int i = 0; i < fDStates.length; i++) {
        // Only items marked in the first pass are parsed; the others keep their stored content.
        IAssetVersion av = fDStates[i].getAssetVersion();
        if (assetsToLinkupdateSet.contains(av.getId())){
          assert av.getAsset() instanceof IFile:"assetversion must be a file";
          // The rewrite works on a copy, so the stored version stays unchanged; the deploy state
          // is then pointed at the copy.
          String tempPath = copyContentToTempFile(av);
          IMimeType mimeType = ((IFile)av.getAsset()).getMimeType();
          refParserCtl.updateRefs(tempPath, av.getURI(), mimeType, uriEnc, linkUpdateMap);
          fDStates[i].setDeployFileContentPath(tempPath);
          tempFileSet.add(tempPath);
        }
      }
    } catch (ComponentException e) {
      // Each exception type maps to its own code in IGLPublishCodes, and anything not caught more
      // narrowly becomes 1105.
      return new GLStructureProcessorStatus(
          "com.adobe.bauhaus.golive.publish",
          IStatus.ERROR, IGLPublishCodes.StructureProcessor.COMPONENT_ERROR_CODE, IGLPublishCodes.StructureProcessor.COMPONENT_ERROR_MSG, e);
    }catch (RefParserException e) {
      return new GLStructureProcessorStatus(
          "com.adobe.bauhaus.golive.publish",
          IStatus.ERROR, IGLPublishCodes.StructureProcessor.REFPARSER_ERROR_CODE, IGLPublishCodes.StructureProcessor.REFPARSER_ERROR_MSG, e);
    } catch (IOException e) {
      return new GLStructureProcessorStatus(
          "com.adobe.bauhaus.golive.publish",
          IStatus.ERROR, IGLPublishCodes.StructureProcessor.IO_ERROR_CODE, IGLPublishCodes.StructureProcessor.IO_ERROR_MSG, e);
    } catch (Exception e) {
      return new GLStructureProcessorStatus(
          "com.adobe.bauhaus.golive.publish",
          IStatus.ERROR, IGLPublishCodes.StructureProcessor.INTERNAL_ERROR_CODE, IGLPublishCodes.StructureProcessor.INTERNAL_ERROR_MSG, e);
    }
    
    // Success status carrying one deploy state per item, with a rewritten-content path only for
    // the rewritten ones.
    return new GLStructureProcessorStatus("com.adobe.bauhaus.golive.publish",fDStates);
  }

  /**
   * Fills linkUpdateMap with a replacement for each URI link that generateNewLink rewrites; other
   * kinds of links are ignored. The id passed on is avId when given, otherwise the link's
   * destination id. Returns true if at least one entry was added.
   */
  private boolean calculateLinkMaps(Map linkUpdateMap, Map validOrphanIdMap, Integer avId, ILink[] links) {
    boolean referencingOrphan = false;
    for (int k = 0; k < links.length; k++) {
      ILink link = links[k];
      if (link instanceof IURILink){
        Integer id = avId!=null?avId:link.getDestinationId();
        String newLink = generateNewLink((IURILink)link,id,validOrphanIdMap.keySet());
        if (newLink!=null){
          linkUpdateMap.put(((IURILink)link).getUriInFile(), newLink);
          referencingOrphan = true;
        }
      }
    }
    return referencingOrphan;
  }
  
  /**
   * Checks run in this order: unmodified gives false, an out-of-site file that is not a listed
   * orphan gives false, then the optional homepage-reference check, then the publishstate property
   * of the asset and its ancestors. A publishstate property, when present, replaces the earlier
   * result.
   */
  public boolean determineWillPublish(IProcessContext context,
                                      IPublishExecution publishExecution,
                                      IAssetVersion assetVersion, 
                                      HashMap plugInOptions, 
                                      boolean isModified ) 
  {
    
    if(!isModified)
      return false;
    if (isInvalidOrphanRef(context,assetVersion, plugInOptions, publishExecution)) return false;
    IAsset assetToCheck = null;
    boolean returnVal = true;
    Boolean isReferenced = null;
    Boolean checkHPP;
     
    if(plugInOptions.get("publishOnlyReferenced")!=null && 
                          plugInOptions.get("publishOnlyReferenced").equals(Boolean.TRUE))
    {
      //Check whether page is referenced by the homepage of the website
      isReferenced = checkForPublishIsReferenced(context,publishExecution,assetVersion,plugInOptions);
      returnVal = isReferenced.booleanValue();
    }
    
    if(assetVersion instanceof IAssetVersion)
    {
      checkHPP = (Boolean)plugInOptions.get("honorPublishPages");
      if( checkHPP != null && checkHPP.equals(Boolean.TRUE))
      {
        assetToCheck = assetVersion.getAsset();
      }
    }
    else if(assetVersion instanceof IAssetContainer)
    {
      Boolean checkHPG = (Boolean)plugInOptions.get("honorPublishGroups");
      if (checkHPG!=null && checkHPG.equals(Boolean.TRUE))
        assetToCheck = (IAssetContainer)assetVersion;
    }
    
    if(assetToCheck!=null)
    {
      IAssetProperty prop = assetToCheck.getPersistentProperty("http://ns.adobe.com/GoLive/WG/1.0/publishstate");
      if(prop != null)
      {
        // A "never" state on the asset or any ancestor blocks publishing.
        returnVal = checkForPublishStatusNever(assetToCheck)?false:true;
        // A missing value counts as "always"; only the if-referenced state changes the result
        // further.
        int propVal = prop.getValue() !=null?((Integer)prop.getValue()).intValue():IGLPublishConstants.Publish.PUBLISH_STATUS_ALLWAYS;
        switch(propVal)
        {
          case IGLPublishConstants.Publish.PUBLISH_STATUS_IF_REFERENCED:
            if( returnVal  == true)
            {
              // An empty or asset-less container has nothing to publish.
              if(assetToCheck instanceof IAssetContainer)
              {
                IAsset[] assets = ((IAssetContainer)assetToCheck).assets();
                if(assets == null || assets.length == 0)
                  returnVal= false;                
              }
              else
              { 
                // The homepage check runs here only if the publishOnlyReferenced branch has not
                // already run it.
                if(isReferenced == null)
                {
                  //Check whether page is referenced by the homepage of the website
                  isReferenced = checkForPublishIsReferenced(context,publishExecution,assetToCheck,plugInOptions);
                  returnVal = isReferenced.booleanValue();
                }
              }
            }
            break;
        }
      }
      else
      {
        // Without the property the asset is published unless an ancestor is marked never.
        returnVal = checkForPublishStatusNever(assetToCheck)?false:true;
      }
    }
    return returnVal;
  }

  /**
   * Returns true for a version that lies outside "<project>/web-content" and is not in the orphan
   * map. For example "Proj/web-data/a.gif" shares only "Proj" with "Proj/web-content", which is 1
   * segment, so the orphan map decides.
   */
  private boolean isInvalidOrphanRef(IProcessContext context, IAssetVersion assetVersion, HashMap plugInOptions, IPublishExecution publishExecution) {
    Path webContentPath = Path.newInstance(new StringBuffer(assetVersion.getProject().getName())
                                                               .append('/')
                                                               .append(CONTENT_STR)
                                                               .toString());
    int match = assetVersion.getURI().getPath().matchingFirstSegments(webContentPath);
    if(match<2)  {
      IProject project = publishExecution.getProjectPublishServer().getProject();
      Map validOrphanIdMap = getOrphansFromContext(context,project);
      if(validOrphanIdMap==null || validOrphanIdMap.get(assetVersion.getId())==null)
        return true;
    }
    return false;
  }

  /**
   * Cached under this class's name in the context, so the orphan lookup runs once per context. On
   * failure it logs and caches an empty map, which means it is not retried and the result is never
   * null. Keys are file ids and values are head versions.
   */
  private Map getOrphansFromContext(IProcessContext context,IProject project) {
    String contextID = this.getClass().getName();
    Map validOrphanMap = (Map)context.getAttribute(contextID);
    if(validOrphanMap == null){
      try {
        validOrphanMap = getOrphanIdsOfWebsite(context, project,getResourceLinkCtl());
        context.addAttribute(contextID, validOrphanMap);
      } catch (Exception e) {
        GLPublishComponent.getInstance().getLog().error(this,"error retrieving orphan files");
        validOrphanMap = new HashMap();
        context.addAttribute(contextID, validOrphanMap);
      }
    }
    return validOrphanMap;
  }

  /**
   * Resolved on the first call and reused for the life of this processor instance.
   */
  private IResourceLinkCtl resLnkCtl;
  private IResourceLinkCtl getResourceLinkCtl() throws ComponentException  {
    if(resLnkCtl == null)
      resLnkCtl = (IResourceLinkCtl)ComponentMgrFactory.getInstance().getExtension( 
        resourceLinkCtlClass==null?resourceLinkCtlClass=classForName("com.adobe.bauhaus.controller.golive.IResourceLinkCtl")
                                  :resourceLinkCtlClass );
    return resLnkCtl;
  }

  
  /**
   * Walks up through the parents and returns true at the first asset whose publishstate is
   * "never". It stops with false at the root container, whose own property is never read.
   */
  private boolean checkForPublishStatusNever(IAsset assetToCheck) {
    if(assetToCheck instanceof IRootContainer)
      return false;
    IAssetProperty prop = assetToCheck.getPersistentProperty("http://ns.adobe.com/GoLive/WG/1.0/publishstate");
    Integer value= prop!=null?(Integer)prop.getValue():null;
    if( value!=null && value.intValue() == IGLPublishConstants.Publish.PUBLISH_STATUS_NEVER)
      return true;
    return checkForPublishStatusNever(assetToCheck.getParent());
  }
  
  /**
   * Builds the set of URIs of all assets reachable from the site homepage, with unlimited depth,
   * and reports whether assetToCheck's URI is in it. The set is stored in plugInOptions only when
   * a homepage exists, so without one it is rebuilt as empty on each call. Component or model
   * errors leave an empty or partial set, which yields FALSE.
   */
  private Boolean checkForPublishIsReferenced(IProcessContext context,
      IPublishExecution publishExecution, IAsset assetToCheck,
      HashMap plugInOptions) {
    
    String homepageReferenceStructur = "homepagereferencelist";
    
    Set refSet = (Set)plugInOptions.get(homepageReferenceStructur);
    if(refSet == null)
    {
      IProjectToPublishServer toPublishServer = publishExecution.getProjectPublishServer();
      IProject project = toPublishServer.getProject();

      try {
        IWebSite site = WebSiteFactory.findByName(context, project,project.getName());
      
        refSet =  new HashSet();
        if(site!=null){
          IFile homepage = site.getHomepage();
          if(homepage!=null){
            IResourceLinkCtl rCtl = (IResourceLinkCtl) ComponentMgrFactory.getInstance().getExtension(
                resourceLinkCtlClass==null? resourceLinkCtlClass = classForName("com.adobe.bauhaus.controller.golive.IResourceLinkCtl")
                                          : resourceLinkCtlClass);
            
            IStatus status = rCtl.getReferencedAssets(context, homepage,Integer.MAX_VALUE);
            
            // The anonymous visitor can only capture a final local, hence this alias for refSet.
            final Set temp = refSet;
            
            IStatusVisitor visitor = new StatusVisitorAdapter()
                    {
                      public void visitStatus(IStatus status) 
                      {
                        ModelObjectPayload payload = 
                          (ModelObjectPayload)status.getPayload();
                
                        IAsset assets[] = (IAsset[])payload.getObjects();
                  
                        if(assets!=null) {
                          for(int i=0; i<assets.length; i++) 
                            temp.add(assets[i].getURI());
                        }
                      }   
                    };
                    
            // The wrapping visitor forwards only statuses whose payload is a ModelObjectPayload,
            // which makes the cast in visitStatus hold.
            status.accept(  new PayloadTypeStatusVisitor(modelObjectPayloadClass==null?modelObjectPayloadClass=classForName("com.adobe.bauhaus.model.ModelObjectPayload")
                                                       :modelObjectPayloadClass,visitor));
              
              plugInOptions.put(homepageReferenceStructur,refSet);
          }
          
        }
      } catch (ComponentException e) {
      }
      catch (ModelException e) {
      }
    }
    
    if(refSet != null && refSet.contains(assetToCheck.getURI()))
      return Boolean.TRUE;
    
    return Boolean.FALSE;
  }

  public void cleanUp(IPublishExecution publishExecution, Map plugInOptions) {
  }

  /**
   * A normal file drops its first two segments, so "Proj/web-content/pages/a.html" becomes
   * "pages/a.html". An orphan is flattened into the orphan folder, so id 42 with "img/a.gif" gives
   * "other/42a.gif".
   */
  private String createPathOnServer(Path path,boolean isOrphan,IAssetVersion av) {
    
    if(!isOrphan){
      path = path.removeFirstSegments(2);
      return path.toString();
    }
    else {
      String fileName = path.lastSegment();
      return new StringBuffer().append(ORPHAN_FOLDERNAME)
                               .append(av.getId().intValue())
                               .append(fileName).toString();
    }
  }
  
  /**
   * Tries four patterns in order and returns the first rewrite, or null to leave the link
   * unchanged.
   */
  private String generateNewLink(IURILink link, Integer avId,Set orphanIdSet) {
    String oldLinkStr = link.getUriInFile();
    StringBuffer oldLinkSb = new StringBuffer(oldLinkStr);
    // Everything up to and including "web-content" becomes "..", so
    // "../../web-content/pages/x.html" becomes "../pages/x.html".
    int start = oldLinkStr.indexOf(CONTENT_STR); 
    if(start>-1){
      int end = start+CONTENT_STR.length();
      return oldLinkSb.replace(0,end,"..").toString();
    }
    // The span from "../web-data" through the last "/" becomes "other/<id>", so
    // "../web-data/img/a.gif" with id 42 becomes "other/42a.gif", which matches
    // createPathOnServer.
    start = oldLinkStr.indexOf("../"+DATA_STR);
    if (start >-1){
      String replStr = new StringBuffer().append(ORPHAN_FOLDERNAME).append(avId).toString();
      int end = oldLinkStr.lastIndexOf("/")+1;
      return oldLinkSb.replace(start,end, replStr).toString();
    }
     start = oldLinkStr.indexOf("../"+DOCUMENTS_FOLDER_NAME);
    if (start >-1){
      String replStr = new StringBuffer().append(ORPHAN_FOLDERNAME).append(avId).toString();
      int end = oldLinkStr.lastIndexOf("/")+1;
      return oldLinkSb.replace(start,end, replStr).toString();
    } else if (orphanIdSet.contains(link.getDestinationId())&& orphanIdSet.contains(link.getSourceId())){
      int end = oldLinkStr.lastIndexOf("/")+1;
      return new StringBuffer().append(avId).append(oldLinkSb.delete(0,end).toString()).toString();
    }
    return null;
  }
  
  /**
   * Copies the version's content to a new temp file, which gets the default ".tmp" suffix because
   * the suffix is null, and returns its absolute path. The cast fails if the content is not a
   * FileInputStream.
   */
  private String copyContentToTempFile(IAssetVersion av) throws IOException {
    InputStream content = av.getContent();
    assert content instanceof FileInputStream : "content instanceof FileInputStream";
    
    File tempFile = File.createTempFile(TEMPFILE_PRFX, null);
    IOFileHandler.copyFile(
        (FileInputStream)content, 
        new FileOutputStream(tempFile));
    return tempFile.getAbsolutePath();
  }
  
  private ILink[] getIncommingLinksForAsset(IProcessContext context, IAsset asset) throws ModelException {
    return LinkFactory.getIncomingLinks(context, asset);
  }
  
  private ILink[] getOutgoingLinksForAsset(IProcessContext context, IAsset asset) throws ModelException {
    return LinkFactory.getOutgoingLinks(context, asset);
  }

  /**
   * Reads the site's "urlhandling" settings section: the charset name and whether %HH escaping is
   * on.
   */
  URIEncoding getUriEncodingForSite(IProcessContext context, IPublishExecution publishExecutor, ISettingsCtl settingsCtl)
    throws ModelException, BauhausException, UnsupportedEncodingException 
  {
    
    IProject project =publishExecutor.getProjectPublishServer().getProject();
    IWebSite site = WebSiteFactory.findByName(
                      context, project, project.getName());
  
    IStatus status = settingsCtl.getSettings(
                        context, site, new String[] {"urlhandling"});
  
    UrlhandlingSettings urlSettings = (UrlhandlingSettings)Settings.get(Visitors.getSettingsSection(status));
    
    String encStr = urlSettings.getEncoding();
    boolean isPercentEscaped = urlSettings.getPercentHHEscaping();
    
    return new URIEncoding(encStr,isPercentEscaped);
  }  
  
  /**
   * Maps file id to head version for every IFile that the resource-link controller reports as a
   * valid orphan; other model objects are skipped.
   */
  private Map getOrphanIdsOfWebsite(IProcessContext context,
      IProject project, IResourceLinkCtl resLnkCtl) throws ModelException {

    IWebSite webSite = WebSiteFactory.findByName(context, project, project.getName());

    IStatus status = resLnkCtl.getValidOrphanRefs(context,webSite,true);

    final Map assets = new HashMap();
    IStatusVisitor visitor = new StatusVisitorAdapter() {
      public void visitStatus(IStatus status) {

        ModelObjectPayload payload = (ModelObjectPayload)status.getPayload();

        IModelObject[] objects = payload.getObjects();

        for (int i = 0; i < objects.length; i++) {
          if (objects[i] instanceof IFile) {
            IFile file = (IFile) objects[i];
            assets.put(file.getId(),file.getHead()); 
          }
        }
      }
      
    };
    status.accept(new PayloadTypeStatusVisitor(
        modelObjectPayloadClass==null?modelObjectPayloadClass=classForName("com.adobe.bauhaus.model.ModelObjectPayload"):modelObjectPayloadClass, visitor));
    return assets;
  }
  
  static Class structureProcessorClass ;
  /**
   * Filled on first use by the ternaries at each lookup and shared by all instances.
   */
  static Class refParserCtlClass ;
  static Class settingsCtlClass ;
  static Class resourceLinkCtlClass ;
  static Class modelObjectPayloadClass ;
  
  static private final String ORPHAN_ID_SET_KEY = "GLProcessor_orphanIdSet";
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so callers need not declare or catch a
   * checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  } 
}
