/*
 * Digester rule that, at the start of each element it matches, prints the current match path to
 * standard error and lets parsing continue.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class UnmatchedAssetRule extends Rule {
	public void begin( final String namespace, final String element, final Attributes attributes ) throws Exception {
		final String message = "Unmatched element: " + getDigester().getMatch();
		System.err.println( message );
	}
}
