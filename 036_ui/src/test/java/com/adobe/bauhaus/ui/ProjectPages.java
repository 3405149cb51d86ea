package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.imprt.IImportController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.ui.utils.StatusVisitors;

/**
 * What the project tests share: the server with the parts the project pages reach (import and
 * export, WebDAV), the progress page followed as a browser follows it, the rows of the lists.
 */
final class ProjectPages
{
    static File boot() throws Exception
    {
        // Boots one server with Tomcat and these modules. The directory it returns is where tests
        // put their work.
        return TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "005_asset",
            "012_project", "007_backup", "010_imprt", "014_server", "015_userexport", "003_catalina",
            "038_webapp", "039_webdav", "036_ui");
    }

    /**
     * The answer to a lasting action is the progress page, which asks again every second until
     * the job has ended and then moves to the job's result: followed here the same way.
     */
    static Browser await(Browser b) throws Exception
    {
        // At most 1200 hops. Only the progress page waits 100 ms, so the sleeping adds up to about
        // 120 s at most before the job counts as hung.
        for (int i = 0; i < 1200; i++)
        {
            // A page without a refresh meta is the end: the result, or a page with errors.
            String next = b.find("http-equiv=\"refresh\" content=\"\\d+; url=([^\"]+)\"");
            if (next == null)
            {
                return b;
            }
            // Only the progress page is polled with a pause. Any other refresh target is followed
            // at once.
            if (next.endsWith("/candybar.do"))
            {
                Thread.sleep(100);
            }
            // The URL comes from HTML, where & is written &amp;.
            b.get(next.replace("&amp;", "&"));
        }
        throw new AssertionError("the job did not end: " + b.body);
    }

    /** the projects of the list page: name -> {row index, project id} */
    static Map<String, String[]> rows(Browser b)
    {
        Map<String, String[]> rows = new LinkedHashMap<>();
        // Group 1 is the row index of the checkbox, group 2 the project id from edit=, and group 3
        // the name. A LinkedHashMap keeps page order, which the sort checks rely on. A repeated
        // name keeps its last row.
        Matcher m = Pattern.compile("name=\"formProject\\[(\\d+)\\]\\.checked\"[^>]*>\\s*</td>\\s*"
            + "<td><a href=\"[^\"]*edit=(\\d+)\">([^<]+)</a>").matcher(b.body);
        while (m.find())
        {
            rows.put(m.group(3), new String[] { m.group(1), m.group(2) });
        }
        return rows;
    }

    /**
     * the list page's form: its hidden fields, the action and "formProject[i].checked" = "on" for
     * the named projects
     */
    static String[] tick(Browser b, String action, String... names)
    {
        Map<String, String[]> rows = rows(b);
        // Six entries for the three fixed pairs, plus two per name. For example, two names give
        // ten.
        String[] form = new String[names.length * 2 + 6];
        String[] fields = { "bookmark", "projectExport", "pageid", "projects_list_f", "action", action };
        System.arraycopy(fields, 0, form, 0, fields.length);
        for (int i = 0; i < names.length; i++)
        {
            // An unknown name fails the test and lists the names the page shows.
            assertNotNull(names[i] + " in " + rows.keySet(), rows.get(names[i]));
            // The checkbox is named by row index, not by project id.
            form[2 * i + 6] = "formProject[" + rows.get(names[i])[0] + "].checked";
            form[2 * i + 7] = "on";
        }
        return form;
    }

    static Object extension(Class<?> c) throws Exception
    {
        return ComponentMgrFactory.getInstance().getExtension(c);
    }

    static IProcessContext context() throws Exception
    {
        IUserController users = (IUserController) extension(IUserController.class);
        // Each call makes a new context for system in English. Callers deregister it when done.
        return ContextFactory.create(users.getUser(null, "system"), Locale.ENGLISH);
    }

    /** the project of that name as the controller finds it now, or null */
    static IProject project(String name) throws Exception
    {
        IProcessContext context = context();
        try
        {
            IStatus status = ((IProjectController) extension(IProjectController.class)).findProjectByName(context, name);
            return (IProject) StatusVisitors.createFirstResultFromStatus(status, IProject.class);
        }
        finally
        {
            // Deregistered in finally, so a failed lookup does not leave the context registered.
            EventTransaction.deregister(context);
        }
    }

    /** a project made by an import of a folder with three files: index.html, docs/a.txt, docs/deep/b.txt */
    static void importProject(String name, File work) throws Exception
    {
        File tree = new File(work, "tree-" + name);
        write(new File(tree, "index.html"), "<html>home</html>");
        write(new File(tree, "docs/a.txt"), "alpha");
        write(new File(tree, "docs/deep/b.txt"), "beta");
        IProcessContext context = context();
        try
        {
            IStatus status = ((IImportController) extension(IImportController.class)).createProjectAndImport(context, 0,
                name, new ServerConnection("file:///" + tree.getAbsolutePath(), null), null);
            assertTrue(status.toString(), status.isOK());
        }
        finally
        {
            EventTransaction.deregister(context);
        }
    }

    static void write(File f, String text) throws Exception
    {
        // Makes docs/ and docs/deep/ before the file is written.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }

    static void createProject(String name, String info) throws Exception
    {
        IProcessContext context = context();
        try
        {
            IStatus status = ((IProjectController) extension(IProjectController.class))
                .createProject(context, name, info, true, null);
            assertTrue(status.toString(), status.isOK());
        }
        finally
        {
            EventTransaction.deregister(context);
        }
    }
}
