/*
 * Creates and looks up web-site assets and the site root container in the persistence layer.
 * Creation draws a new asset id from SequenceManager, inserts a typed leaf record through
 * BHAssetLeafHome, wraps it into a model object through WrapManager, and marks it new with its
 * owner. The larger create method then attaches the site to a parent and adds its reference
 * children. Lookups build object-query expressions, run them as joins over BHAssetLeaf and wrap
 * the records back into model objects. Persistence errors surface as ModelException, except in
 * createSiteRootContainer, which logs the error and returns null.
 */
package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetLeaf;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ISiteRootContainer;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.generic.GenericAssetFactory;
import com.adobe.bauhaus.model.asset.generic.IGenericContainer;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.SiteRootContainer;
import com.adobe.bauhaus.model.internal.asset.WebSite;
import com.adobe.bauhaus.model.urlvalidation.ValidateOSURL;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.adobe.bauhaus.persistence.internal.expressions.Expression;
import com.adobe.bauhaus.persistence.internal.expressions.ExpressionBuilder;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

////
// WebSiteFactory
//
//
///////////////////////////////////////////////////////////////////////////////

public class WebSiteFactory implements com.adobe.bauhaus.model.asset.WebSiteFactory.IFactory
{
///////////////////////////////////////////////////////////////////////////////
// create() 
   
   public IWebSite create (IProcessContext context, String name, IUser owner) throws ModelException
   {
      assert name != null : "name != null";
      assert owner != null : "owner != null";
      
      // This runs before any id is drawn or any record is created, so if it rejects the name by
      // throwing, nothing has been persisted yet.
      ValidateOSURL.getInstance().validate( name );
      
      try
      {

         BHAsset pdo; 
         
         // Inserts the leaf record with a fresh id, the web-site type code and the given name. The
         // last two arguments are a short converted from false and the default access right, the
         // same values createSiteRootContainer passes.
         pdo = BHAssetLeafHome.getInstance().create
            (
              SequenceManager.getInstance().createAssetId(),
              ITypes.TYPE_WEB_SITE,
              name,
              ConversionManager.getInstance().booleanValueToShortValue(false),
              Asset.DEFAULT_ACCESS_RIGHT
            );
         
         // WrapManager chooses the model class for the record; the cast assumes that a web-site
         // type record wraps to WebSite.
         WebSite website = (WebSite)WrapManager.getInstance().wrapObject (pdo);

         // Marks the wrapper as newly created and assigns the owner before the object is returned.
         website.setIsNew (true);
         website.setOwner (owner);
         
         // A single zero-length array serves as the value of all five entries below.
         byte[] empty = new byte[0];
         
         // Seeds site-entry keys for the root and for the colors, fonts, externals and collections
         // folders, each with empty content.
         website.setPersistentProperty("CD|siteEntry://", empty);
         website.setPersistentProperty("CD|siteEntry://colors/", empty);
         website.setPersistentProperty("CD|siteEntry://fonts/", empty);
         website.setPersistentProperty("CD|siteEntry://externals/", empty);
         website.setPersistentProperty("CD|siteEntry://collections/", empty);
         
         return website;
      }
      catch (PDOException exp)
      {
         throw ModelException.wrap (exp);
      }
   }
   /**
    * Builds a complete site. It creates the site through the three-argument create, attaches it to
    * parent, then adds file-item references named web-content and web-data that point at content
    * and data. Last, it adds a generic-item reference named abstracthierarchy that points to a new
    * generic container made inside generic. content and data must implement IFileItem and generic
    * must implement IGenericContainer, or the casts throw ClassCastException.
    */
   public IWebSite create (IProcessContext context, IAssetContainer parent, IAssetContainer content, IAssetContainer data, IAssetContainer generic, String name, IUser owner) throws ModelException
   {
      assert name != null : "name != null";
      assert parent != null : "parent != null";
      assert content != null : "content != null";
      assert parent != null : "data != null";
      assert owner != null : "owner != null";
      
      WebSite website;
      
      try
      {
         website = (WebSite)this.create (context, name, owner);
   
         // The site joins parent before its children are added, so if a later step throws, the
         // site stays in parent without some of its references.
         parent.add (website);
      }
      catch (PDOException exp)
      {
         throw ModelException.wrap (exp);
      }
      
      website.add (com.adobe.bauhaus.model.asset.FileAssetFactory.createFileItemRef (null, "web-content", owner, (IFileItem)content));
      website.add (com.adobe.bauhaus.model.asset.FileAssetFactory.createFileItemRef (null, "web-data", owner, (IFileItem)data));
      
      // The new container is created under generic with the same name as the reference that will
      // point to it.
      IGenericContainer genericContainer = ((IGenericContainer)generic).newGenericContainer("abstracthierarchy", owner);

      website.add (GenericAssetFactory.createGenericItemRef (null, "abstracthierarchy", owner, genericContainer));
      return website;
   }
         
///////////////////////////////////////////////////////////////////////////////
// findByName() 

   public IWebSite findByName (IProcessContext context, IProject project, String name) throws ModelException
   {
      assert name != null : "name != null";
      
      try
      {
         // The query keeps web sites with exactly this name, not deleted, whose project is not
         // deleted.
         Expression expression = queryWebSiteByName (name);
         ExpressionBuilder builder = expression.getBuilder();
      
         // The builder supplies the class name and from clause and the expression supplies the
         // where clause; the second argument is passed empty.
         Collection result = BHAssetLeafHome.getInstance().findByJoin (builder.getClassName(), "", builder.getFromClause(), expression.getWhereClause());
   
         Iterator iter = result.iterator ();
   
         // Only the first record is used. If two sites share the name, which one is returned
         // depends on the result order. With no match the method returns null instead of throwing.
         if (iter.hasNext ())
         {
            PDO pdo = (PDO)iter.next();
   
            return (IWebSite)WrapManager.getInstance().wrapObject(pdo);
         }
         else
         {
            return null;
         }
      } 
      catch (PDOException exp)
      {
         throw ModelException.wrap (exp);
      }
   }

   public IWebSite[] findByNameLike (IProcessContext context, IProject project, String name) throws ModelException
   {
      assert name != null : "name != null";
      // With assertions enabled, the pattern must already contain a wildcard. A plain name like
      // home is rejected, while home% matches every site whose name starts with home.
      assert name.indexOf ('%') != -1 : "name.indexOf('%') != -1";
      
      try
      {
         Expression expression = queryWebSiteByNameLike (name);
         ExpressionBuilder builder = expression.getBuilder();

         Collection collectionPDOs = BHAssetLeafHome.getInstance().findByJoin (builder.getClassName(), "", builder.getFromClause(), expression.getWhereClause());
         
         // A null project returns every match across all projects; otherwise the matches are
         // filtered in memory after the query.
         if (project == null)
         {
            Collection result = WrapManager.getInstance().wrapCollection (collectionPDOs);
            
            return (IWebSite[])result.toArray (new IWebSite[result.size()]);
         }
         else
         {
            // Keep only the sites that belong to the given project
            List list = new ArrayList ();
            
            Iterator it = collectionPDOs.iterator ();
            while (it.hasNext ())
            {
               BHAssetLeaf pdo = (BHAssetLeaf)it.next ();

               // The ids are compared with equals. For example, with project id 7, a record from
               // project 9 is dropped even though its name matched the pattern.
               if (pdo.getProjectId().equals(project.getId()))
               {
                  list.add (WrapManager.getInstance().wrapObject(pdo));
               }
            }
            
            return (IWebSite[])list.toArray (new IWebSite[list.size()]);
         }
      } 
      catch (PDOException exp)
      {
         throw ModelException.wrap (exp);
      }
   }
   
///////////////////////////////////////////////////////////////////////////////
// findById()
      
   public IWebSite findById (IProcessContext context, int webSiteId) throws ModelException
   {
      // Non-positive ids are caught only when assertions are enabled.
      assert webSiteId > 0 : "webSiteId > 0";
   
      Asset asset = (Asset)com.adobe.bauhaus.model.asset.AssetFactory.findById (context, webSiteId);
   
      // Delegates to the generic asset lookup. It returns null both when nothing is found and when
      // the id belongs to an asset of another type, so callers cannot tell the two cases apart.
      if ((asset == null) || (asset.getType().intValue() != ITypes.TYPE_WEB_SITE))
      {
         return null;
      }
   
      return (IWebSite)asset;
   }

///////////////////////////////////////////////////////////////////////////////
// findAll() -- find all the websites in the system

   public IWebSite[] findAll (IProcessContext context) throws ModelException
   {
      try
      {
         // This filters by a raw SQL condition on the type column instead of an expression. Unlike
         // the name queries, it does not exclude deleted sites or sites in deleted projects.
         Collection result = BHAssetLeafHome.getInstance().findBySQLWhere("type = 11");
         
         result = WrapManager.getInstance().wrapCollection (result);
         
         return (IWebSite[])result.toArray (new IWebSite[result.size()]);
      } 
      catch (PDOException exp)
      {
         throw ModelException.wrap (exp);
      }
   }
   
   /**
    * Creates a container named sites through the same id, insert, wrap, mark-new and owner steps
    * as create, but with the site-root-container type.
    */
   public ISiteRootContainer createSiteRootContainer (IProcessContext context, IUser owner)
   {
      assert owner != null : "owner != null";
      
      try
      {
         BHAsset pdo; 
         
         pdo = BHAssetLeafHome.getInstance().create
            (
              SequenceManager.getInstance().createAssetId(),
              ITypes.TYPE_SITE_ROOT_CONTAINER,
              "sites",
              ConversionManager.getInstance().booleanValueToShortValue(false),
              Asset.DEFAULT_ACCESS_RIGHT
            );
         
         SiteRootContainer result = (SiteRootContainer)WrapManager.getInstance().wrapObject (pdo);
   
         result.setIsNew (true);
         result.setOwner (owner);
   
         return result;
      }
      catch (PDOException exp)
      {
         // Unlike the other methods, a persistence failure here is logged and null is returned, so
         // callers must check the result for null.
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error (this, "WebSiteFactory.createSiteRootContainer() failed.", exp);                  
         return null;
      }
   }

   //------------------------------------------------------------------------------
   
   private Expression queryWebSiteByName (String siteName)
   {
      // Websites with exactly this name, not deleted, in a project that is not deleted
      ExpressionBuilder builder = new ExpressionBuilder(bhAssetLeafClass==null? (bhAssetLeafClass = classForName("com.adobe.bauhaus.edgextend.BHAssetLeaf")): bhAssetLeafClass);
      Expression        expression;

      // Each condition is and-ed onto the previous one; the last condition follows the record's
      // project relation to test that project's deleted flag.
      expression = builder.getField("type").equal(ITypes.TYPE_WEB_SITE);
      expression = expression.and (builder.getField("name").equal(siteName));
      expression = expression.and (builder.getField("deleted").equal(false));
      expression = expression.and (builder.get("project").getField("deleted").equal(false));
      
      return expression;
   }
   private Expression queryWebSiteByNameLike (String siteName)
   {
      // Websites whose name matches the LIKE pattern, not deleted, in a project that is not deleted
      ExpressionBuilder builder = new ExpressionBuilder(bhAssetLeafClass==null? (bhAssetLeafClass = classForName("com.adobe.bauhaus.edgextend.BHAssetLeaf")): bhAssetLeafClass);
      Expression        expression;

      expression = builder.getField("type").equal(ITypes.TYPE_WEB_SITE);
      // Uses like instead of equal, so any % wildcards in siteName act as patterns in the query.
      expression = expression.and (builder.getField("name").like(siteName));
      expression = expression.and (builder.getField("deleted").equal(false));
      expression = expression.and (builder.get("project").getField("deleted").equal(false));
      
      return expression;
   }
   // Helper
   static Class classForName(String className){ try{ return Class.forName(className); }catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); } }
   
   //------------------------------------------------------------------------------
   
   static private Class bhAssetLeafClass;
   
   
}
