package com.adobe.bauhaus.controller.awwsimport.internal.importer.ruleset;

import com.adobe.bauhaus.controller.awwsimport.internal.importer.AWWSProjectImport;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.utils.component.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreationFactory;
import org.xml.sax.Attributes;

/**
 * This object creation factory creates a new project for the imported site,
 * using the site name of the import root, made unique if a project with
 * that name already exists.
 * 
 */
public class ProjectCreationFactory implements ObjectCreationFactory {

   private Digester digester;
   private final IProcessContext context;

   /**
    * Constructor creates a new instance of ProjectCreationFactory.
    * 
    * @param digester the digester whose root holds the project import.
    * @param context the process context used to create the project.
    */
   public ProjectCreationFactory(
      Digester digester,
      IProcessContext context) {
      this.digester = digester;
      this.context = context;
   }

   /**
    * This factory method creates a new project through the project controller
    * and returns the first model object delivered in the resulting status.
    */
   public Object createObject(Attributes attrs) throws Exception {
                       
      // Reads the site name from the digester root, which must already hold the import object.
      AWWSProjectImport projectImport = (AWWSProjectImport)digester.getRoot();
      String projectName = projectImport.getSitename();
    
       IProjectController projectController = (IProjectController)Utils.getComponent("com.adobe.bauhaus.controller.project.IProjectController");      
       // The unique name is checked before creation, so another project created between the two
       // calls can still clash.
       String uniqueProjectName = checkProjectName(projectName);
      IStatus status =
         projectController.createProject(
            context,
            uniqueProjectName, 
            "Site imported from AWWS",
            true,
            null);
      // Collects every model object from the ModelObjectPayload statuses of the result.
      final List projects = new ArrayList();
      IStatusVisitor visitor = new StatusVisitorAdapter() {
         public void visitStatus(IStatus status) {
            ModelObjectPayload payload =
               (ModelObjectPayload) status.getPayload();
            final IModelObject[] project = payload.getObjects();
            projects.addAll(Arrays.asList(project));
         }

      };
      
      status.accept(
         new PayloadTypeStatusVisitor(ModelObjectPayload.class, visitor));     
      
      // Throws IndexOutOfBoundsException if the status carried no model object.
      return projects.get(0);
      
   }

   /**
    * Appends "#1", "#2" and so on until the name is free. For "Site", with "Site" and "Site#1"
    * taken, the result is "Site#2". A free name is returned unchanged.
    */
   private String checkProjectName(String projectName) throws ModelException
   {
      final String PROJECT_NAME_DELIMITER = "#";
      boolean exist = true;
      String newProjectName= projectName;
      int currentNumber = 1;
      exist = ProjectFactory.exists(context, newProjectName);
      while (exist)
      {
         newProjectName = projectName +PROJECT_NAME_DELIMITER+ currentNumber; 
         currentNumber++;
         exist = ProjectFactory.exists(context, newProjectName);
      }
      
      return newProjectName;
   }
   
   /**
    * Method getDigester returns the digester.
    * @return Digester
    */
   public Digester getDigester() {
      return digester;
   }

   /**
    * Method setDigester sets the digester.
    * @param digester The digester to set
    */
   public void setDigester(Digester digester) {
      this.digester = digester;
   }

}
