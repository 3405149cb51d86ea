/*
 * Digester rule that aborts the restore by throwing a BauhausException with an error status when a
 * ServerVersion element holds any text other than exactly "1.0"; all other elements pass without
 * any action.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

import org.apache.commons.digester.Rule;

public class CheckServerVersionRule extends Rule
{
	public void body(String desc, String name, String body) throws Exception
	{
		if (name.equals("ServerVersion"))
		{
			if (!body.equals("1.0"))
			{
				Status status = new Status(
						"com.adobe.bauhaus.controller.backup",
						IStatus.ERROR,
						-1,
						"Unsupported version of backup file.");

				throw new BauhausException(status);
			}
		}
	}
}
