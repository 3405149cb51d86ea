package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import org.apache.commons.digester.Rule;

/**
 * A No-Op rule for digester elements that are ignored.
 */
public class NoOpRule extends Rule {
}
