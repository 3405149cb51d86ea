/*
 * Registers Apache Commons Digester rules for any element whose name is the WebSite class's fully
 * qualified name. A web site is created for the given project, its access right and deleted flag
 * are set from child elements, and it is passed to the parent object's add method.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rulesets;

import com.adobe.bauhaus.controller.backup.internal.restore.rules.CreateWebSiteRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.bauhaus.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class WebSiteRuleSet implements RuleSet {

    public WebSiteRuleSet(String projectName) {
        this.projectName = projectName;
    }

    public void addRuleInstances(Digester digester) {
        assert digester != null : "digester != null";
        String pattern = getPattern();
        assert pattern != null : "pattern != null";
        digester.addRule(pattern, new CreateWebSiteRule(projectName));
        digester.addRule(pattern + "/" + "accessRight", new SetIntegerRule("setAccessRight"));
        digester.addRule(pattern + "/" + "deleted", new SetBooleanRule("setDeleted"));
        // This is registered after the create rule for the same pattern, and Digester runs end
        // handlers in reverse order, so the set-next step fires before the create rule's end
        // handler.
        addSetNextRuleInstance(digester);
    }

    void addSetNextRuleInstance(Digester digester) {
        assert digester != null : "digester != null";

        String pattern = getPattern();
        assert pattern != null : "pattern != null";
        digester.addSetNext(pattern, "add");
    }

    protected String getPattern() {
        // matches the element named after the WebSite class at any depth
        return "*/" + (webSiteClass == null ? (webSiteClass = loadClass("com.adobe.bauhaus.model.internal.asset.WebSite")) : webSiteClass).getName()
                ;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers such as getPattern need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Passed to the CreateWebSiteRule that addRuleInstances registers.
     */
    private final String projectName;

    static Class ruleSetClass;

    static Class webSiteClass;

    public String getNamespaceURI() {

        return null;
    }


}
