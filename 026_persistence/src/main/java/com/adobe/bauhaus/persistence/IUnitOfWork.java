/*
 * Extends a session with object tracking for a transaction. Model objects are registered as new or
 * existing, merged, loaded, deleted or unregistered. Commits either release the unit or resume
 * with it, optionally under a given transaction mode.
 */
package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.model.IModelObject;

/**
 * Because it extends ISession, a unit of work can itself acquire units of work, run queries and
 * take event listeners, and getParent exposes the enclosing session.
 */
public interface IUnitOfWork extends ISession {
    public ISession getParent();
    
    public void commitAndRelease() throws PersistenceException;
    
    public void commitAndResume() throws PersistenceException;
    
    public void commitAndResume(TransactionMode mode) throws PersistenceException;
    
    public IModelObject registerNewObject(IModelObject modelObject);
    
    public IModelObject registerExistingObject(IModelObject modelObject);
    
    public IModelObject registerObject(IModelObject modelObject);
    
    public IModelObject[] registerAllObject(IModelObject[] modelObject);
    
    public void loadObject(IModelObject modelObject) throws PersistenceException;
    
    public IModelObject deleteObject(IModelObject modelObject);
    
    public void deleteAllObjects(IModelObject[] modelObject);
    
    public void unregisterObject(IModelObject modelObject);
    
    public void assignSequenceNumber(IModelObject modelObject);
    
    public boolean isObjectRegistered(IModelObject modelObject);
    
    public boolean isObjectNew(IModelObject object);
    
    public IModelObject registerOrMergeObject(IModelObject modelObject);
    
    public IModelObject mergeClone(IModelObject modelClone);
    
    public void addReadOnlyClasses(Class[] readOnlyClasses);
    
    public void validateObjectSpace() throws PersistenceException;
    
    public void printRegisteredObjects();
}
