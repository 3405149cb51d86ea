/*
 * Creates and looks up projects through BHProjectHome and wraps each persistent object via
 * WrapManager into the model's IProject. Lookups by name, pattern or listing filter on the deleted
 * flag set to the short form of false unless deleted projects are requested. Not-found cases
 * return null or an empty array, while other PDOExceptions are rethrown as ModelException. create
 * relies on exists, which in turn relies on findByName, so every name lookup shares that single
 * query path.
 */
package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHProjectHome;
import com.adobe.bauhaus.edgextend.BHProjectKey;
import com.adobe.bauhaus.edgextend.BHProjectSize;
import com.adobe.bauhaus.edgextend.BHProjectSizeHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Project;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Iterator;

/**
 * This is the implementation of the IFactory interface for IProject.
 * 
 */
public class ProjectFactory implements com.adobe.bauhaus.model.asset.ProjectFactory.IFactory
{
    public ProjectFactory()
    {
        super();
    }

    public IProject create(IProcessContext context, String name, IUser owner) throws ModelException
    {
        // This duplicate-name check runs only when assertions are enabled; otherwise create does
        // not look up the name at all.
        assert (!exists(context, name)) : "!exists(name)";

        try
        {
            int id = SequenceManager.getInstance().createProjectId();
            // New projects are created not deleted, with the project type code and the default
            // project access right.
            BHProject pdo = BHProjectHome.getInstance().create(id, ITypes.TYPE_PROJECT, name,
                    ConversionManager.getInstance().booleanValueToShortValue(false), Project.DEFAULTPROJECT_ACCESS_RIGHT);

            Project result = (Project) WrapManager.getInstance().wrapObject(pdo);
            // The wrapped project is flagged as new before its owner and root containers are set
            // up for that owner.
            result.setIsNew(true);
            result.setOwner(owner);
            result.addRootContainers(owner);
            return result;
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    public IProject findByName(IProcessContext context, String name) throws ModelException
    {
        assert (name != null) : "name != null";
        IProject result = null;
        try
        {
            Short deleted = new Short(ConversionManager.getInstance().booleanValueToShortValue(false));
            BHProjectHome home = BHProjectHome.getInstance();
            // first try the limited lookup, if it finds nothing
            // fall back to the unlimited one
            Collection listOfProject = home.findByNameDeleted(name, name, deleted, deleted, 1);
            Iterator it = listOfProject.iterator();

            // The call with the trailing 1 is tried first; only when it yields nothing is the same
            // query repeated without that argument, and null is returned if both are empty.
            if (! it.hasNext())
            {
                listOfProject = home.findByNameDeleted(name, name, deleted, deleted);
                it = listOfProject.iterator();
                if (! it.hasNext())
                {
                    return null;
                }
            }

            // Only the first matching project is wrapped; any further matches are ignored.
            result = (IProject)WrapManager.getInstance().wrapObject((PDO)it.next());
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }

        return result;

    }

    public IProject[] findByNameLike(IProcessContext context, String name) throws ModelException
    {
        assert (name != null) : "name != null";
        name = name.trim();
        // A trailing % is added unless the trimmed name already ends with one, so "abc" becomes
        // "abc%" and "%abc" becomes "%abc%", while "abc%" is kept as is.
        if ( name.lastIndexOf('%') != (name.length()-1))
        {
            name = name + '%';
        }
        try
        {
            String whereClause = queryProjectByNameLike(name);
            Collection result = BHProjectHome.getInstance().findBySQLWhere(whereClause);
            result = WrapManager.getInstance().wrapCollection(result);
            return (IProject[])result.toArray(new IProject[result.size()]);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    public IProject findById(IProcessContext context, int projectId) throws ModelException
    {
        // Callers must pass a positive id; findByExample checks this before delegating here.
        assert (projectId > 0) :"projectId > 0";
        try
        {
            BHProjectKey key = new BHProjectKey(projectId);
            BHProject project = BHProjectHome.getInstance().findByPrimaryKey(key);
            return (IProject)WrapManager.getInstance().wrapObject(project);
        }
        catch (PDOObjectNotFoundException pdoNotFound)
        {
            // not found: fall through and return null
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
        // Reached only when the primary-key lookup raised PDOObjectNotFoundException.
        return null;
    }

    public IProject findByExample(IProcessContext context, IProject example) throws ModelException
    {
        assert (example != null) : "example != null";
        Integer id = example.getId();
        // A positive id takes priority over the name; an example with neither a positive id nor a
        // name yields null.
        if (id != null && id.intValue() > 0)
            return findById(context, id);
        else if (example.getName() != null)
            return findByName(context, example.getName());
        return null;
    }

    public boolean exists(IProcessContext context, String name) throws ModelException
    {
        // findByName asserts a non-null name, so a null name is rejected here when assertions are
        // enabled.
        return (findByName(context, name)) != null;
    }

    public IProject[] projects(IProcessContext context) throws ModelException
    {
        return projects(context, false);
    }

    public IProject[] projects(IProcessContext context, boolean includeDeleted) throws ModelException
    {
        try
        {
            Collection tempResult;
            if (includeDeleted)
            {
                // With deleted projects included, every project instance is returned without
                // filtering on the deleted flag.
                tempResult = BHProjectHome.getInstance().findAllInstances(0);
            }
            else
            {
                Short deleted = new Short(ConversionManager.getInstance().booleanValueToShortValue(false));
                tempResult = BHProjectHome.getInstance().findByDeleted(deleted, deleted);
            }
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            return (IProject[])tempResult.toArray(new IProject[tempResult.size()]);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    public long getContentSize(IProcessContext context, IProject project) throws ModelException
    {
        assert (project != null) :"project != null";
        try
        {
            Integer id = project.getId();
            BHProjectSizeHome home = BHProjectSizeHome.getInstance();
             
            // Call the stored procedure that returns the collection of PDOs
            Collection result = home.findByStoredProcedure("getProjectSize (" + id + ")");
            Iterator it = result.iterator();
            if (! it.hasNext())
                return 0L;
            BHProjectSize pdo = (BHProjectSize) it.next();
            return pdo.getContentSize();

        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    private String queryProjectByNameLike(String projectName)
    {
        StringBuffer result = new StringBuffer();
        // quotes are doubled so the name stays inside the SQL string literal
        result.append("name like '").append(projectName.replace("'", "''")).append("'");
        result.append(" and ");
        // Only projects whose deleted column holds the short form of false match the pattern.
        result.append(" deleted = ").append(ConversionManager.getInstance().booleanValueToShortValue(false));
        return result.toString();
    }

    static Class projectFactoryClass;
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
     * block and a missing class surfaces as an error.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

   
}
