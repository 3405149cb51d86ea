/*
 * Wraps a persisted group record, letting callers rename it and manage its members through
 * separate group-to-user link records. Each write first calls assertWriteInvariant, and membership
 * reads wrap each linked user row through WrapManager. addUser and removeUser look up links by a
 * key built from the group id and the user id, so adding a member twice or removing an absent one
 * leaves the links unchanged.
 */
package com.adobe.bauhaus.model.internal.accesscontrol;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.edgextend.BHGroup;
import com.adobe.bauhaus.edgextend.BHGroupToUser;
import com.adobe.bauhaus.edgextend.BHGroupToUserHome;
import com.adobe.bauhaus.edgextend.BHGroupToUserKey;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.internal.Helper;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Group extends ModelObject implements IGroup {
	public Group(PDO pdo) {
		super(pdo);
	}

	public Integer getId() {
		return new Integer(_getGroup().getId());
	}
	
	public void setName(String name) {
		assertWriteInvariant();
		// Names are stored Unicode-normalized, so equivalent spellings are saved in one form.
		_getGroup().setName(Unicode.normalized(name));
	}

	public String getName() {
		return _getGroup().getName();
	}
	
	public IUser[] getUsers() {
		Collection groupToUser = _getGroup().getGroupToUser();
		// Each link row holds one user, so the list is sized to the link count; an empty group
		// yields an empty array.
		ArrayList result = new ArrayList(groupToUser.size());
		
		for (Iterator it = groupToUser.iterator(); it.hasNext();) {
			BHGroupToUser pdo = (BHGroupToUser)it.next();
			result.add(WrapManager.getInstance().wrapObject(pdo.getUser()));
		}
		
		return (IUser[])result.toArray( new IUser[ result.size() ] );
	}
	
	public void addUser(IUser user) {
		assertWriteInvariant();
		
		try {
			BHGroupToUserKey key = new BHGroupToUserKey(getId(), user.getId());
			// Only the lookup's not-found exception leads to a new link; if the link already
			// exists, the call returns without change.
			BHGroupToUserHome.getInstance().findByPrimaryKey(key);
		}
		catch(PDOObjectNotFoundException e) {
			BHUser pdo = (BHUser)WrapManager.getInstance().unwrapObject(user);
			BHGroupToUserHome.getInstance().create(pdo, _getGroup());	
		}
	}
	
	public void removeUser(IUser user) {
		assertWriteInvariant();
		
		// A missing link raises not-found, which is caught and ignored, so removing a non-member
		// does nothing.
		try {
			BHGroupToUserKey key = new BHGroupToUserKey(getId(), user.getId());
			BHGroupToUser pdo = BHGroupToUserHome.getInstance().findByPrimaryKey(key);
		
			// Hooks are notified before the link row is deleted.
			HookManager.getInstance().onPreRemove( pdo );
		
			pdo.remove();
		}
		catch ( PDOObjectNotFoundException e ) {
		}	
	}

	public String toString() {
		StringWriter result = new StringWriter();
		PrintWriter writer = new PrintWriter(result);
		
		writer.print(Helper.getClassName(getClass()) + " { ");
		writer.print("Id = " + getId());
		writer.print(", Name = " + getName());
		writer.print(" }");
		
		return result.toString();
	}
	
	private BHGroup _getGroup() {
		return (BHGroup)_getPDO();
	}
}
