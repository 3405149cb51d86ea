/*
 * Reloads configuration whenever server globals change.
 */
package com.adobe.bauhaus.model.server.events;

import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.boot.IBootConfiguration;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.StartupManager;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.model.Model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ServerGlobalsListener implements IServerGlobalsListener {

	public void globalsChanged( IProcessContext ctx, IServerGlobalsEvent event ) {
		
		// We need to reload the properties
		IBootConfiguration config = BootManager.getConfiguration();
		// Reads the file VersionCue.settings under the boot configuration path, then
		// re-initializes ConfigProperties from it and refreshes the LogService through
		// StartupManager. The event's contents are not used.
		File pathToProperties = new File(config.getConfigurationPath(), "VersionCue.settings");
		
		try {
			// The LogService refresh runs only after init succeeds. Either failure is only logged,
			// and the change still counts as handled.
			ConfigProperties.init(new FileInputStream(pathToProperties));
			
			// Make sure to refresh the LogService instance
			StartupManager.invoke( "AdobeFramework:name=LogService,type=internal", "refresh" );
		}
		catch( FileNotFoundException e ) {
			Model.getInstance().getLog().error( this, "Failed to reload 'VersionCue.settings'", e );			
		}
		catch( IOException e ) {
			Model.getInstance().getLog().error( this, "Failed to reload 'VersionCue.settings'", e );
		}
	}
}
