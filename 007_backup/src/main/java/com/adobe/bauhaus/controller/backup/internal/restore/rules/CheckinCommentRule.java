package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.controller.backup.internal.ProjectImport;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Rule;

/**
 * This rule handles the checkin comment for an asset version that is 
 * currently processed.
 */
public class CheckinCommentRule extends Rule
{
	private IUser changelistOwner;
	
	/**
	 * One changelist per distinct comment text: versions with an identical comment share a
	 * changelist for the lifetime of this rule instance.
	 */
	private final Map commentToChangelistMap = new HashMap();
	
	/**
	 * Constructor.
	 * 
	 * @param creationUser
	 *            The user who owns the changelist that gets associated with the
	 *            imported asset version.
	 */
	public CheckinCommentRule(IUser creationUser)
	{
		super();

		changelistOwner = creationUser;
	}// end CheckinCommentRule(IUser)

	public void body(String namespace, String name, String body)
			throws Exception
	{
		assert namespace != null : "namespace != null";
		assert name != null : "element != null";
		assert body != null : "comment != null";

		// Matching is by exact string, so comments that differ only in whitespace produce separate
		// changelists.
		IChangelist changelist = (IChangelist) commentToChangelistMap.get(body);
		if (changelist == null)
		{
			// The changelist starts empty, with changelistOwner as its owner; versions are
			// attached later through the active changelist on the ProjectImport root.
			changelist = ChangelistFactory.create(
					body, changelistOwner, new IAssetVersion[]
					{});
			commentToChangelistMap.put(body, changelist);
		}

		((ProjectImport) getDigester().getRoot()).setActiveChangelist(changelist);
	}// end body(String, String, String)
	
	/*
	 * Resolves a class by name; equivalent to the code emitted for
	 * class literals.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
	
	static Class checkinCommentRuleClass;
	
}//end CheckinCommentRule
