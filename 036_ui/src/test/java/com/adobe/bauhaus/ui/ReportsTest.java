/*
 * Checks the admin report pages (lists, details paged, download, delete), the system information
 * and the server log, against a server booted once through AdvancedPages. Setup writes the five
 * FILES into work/tree, imports them as project Source, exports Source to work/export1 and
 * work/export2, creates a publish server on work/site, links Source to it and publishes all five
 * assets. This leaves one import report, two export reports and one publish report, each over five
 * files, which the tests read and delete. systemInfo and serverLog read logs/server.log under
 * root.
 */
package com.adobe.bauhaus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.controller.imprt.IImportController;
import com.adobe.bauhaus.controller.publish.IPublishController;
import com.adobe.bauhaus.controller.publish.IPublishServerController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOFileConnectionOptions;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;

/**
 * The reports of imports, exports and publishing (lists, details page by page, download, delete),
 * the system information and the server log. The runs that leave the reports are made through the
 * controllers: a project imported from a folder, exported twice to a folder and published to one.
 */
public class ReportsTest
{
    /**
     * Paths relative to the tree; two lie under docs, and the count of five is what every report
     * must show.
     */
    private static final String[] FILES = { "index.html", "a.txt", "b.txt", "docs/c.txt", "docs/d.txt" };
    private static File root;

    @BeforeClass
    public static void start() throws Exception
    {
        // root is the folder the server booted in; work and logs are resolved under it.
        root = AdvancedPages.boot();
        File tree = new File(root, "work/tree");
        for (String name : FILES)
        {
            // Creates docs for the nested names; for the others the parent is the tree itself.
            new File(tree, name).getParentFile().mkdirs();
            // Each file holds its own path as text, e.g. docs/c.txt holds "docs/c.txt".
            Files.writeString(new File(tree, name).toPath(), name);
        }
        IImportController imports = (IImportController) ProjectPages.extension(IImportController.class);
        IProcessContext context = ProjectPages.context();
        try
        {
            ok(imports.createProjectAndImport(context, 0, "Source",
                new ServerConnection("file:///" + tree.getAbsolutePath(), null), null));
            for (String folder : new String[] { "export1", "export2" })
            {
                // A new options object is fetched for each export, and setCreateRootPath(true) is
                // set on it because export1 and export2 are not made by the test.
                IIOConnectionOptions options = (IIOConnectionOptions) ProjectPages.extension(IIOFileConnectionOptions.class);
                options.setCreateRootPath(true);
                ok(imports.exportProject(context, "Source", new ServerConnection(
                    "file:///" + new File(root, "work/" + folder).getAbsolutePath(), null, "", "", options)));
            }
            IPublishServerController servers =
                (IPublishServerController) ProjectPages.extension(IPublishServerController.class);
            // The site folder is made before the publish server is created on it.
            new File(root, "work/site").mkdirs();
            IStatus status = servers.createPublishServer(context, "Folder", "", Boolean.FALSE, "file:///", "", "",
                new File(root, "work/site").getAbsolutePath(), null);
            ok(status);
            // The new server is the first object in the payload of the status's first child.
            IPublishServer server = (IPublishServer) ((ModelObjectPayload) status.getChildren()[0].getPayload()).getObjects()[0];
            IProject source = ProjectFactory.findByName(context, "Source");
            IAsset[] files = new IAsset[FILES.length];
            for (int i = 0; i < FILES.length; i++)
            {
                // Each file asset is found in Source's "files" container by the same relative path
                // it had in the tree.
                files[i] = source.getRootContainer("files").find(FILES[i]);
            }
            // The project-to-server link is made inside a unit of work that is committed before
            // publish looks the link up by the two ids.
            ISession session = PersistenceComponent.getSessionManager().getSession();
            IUnitOfWork uow = session.acquireUnitOfWork();
            ProjectToPublishServerFactory.create(context, source, server, null);
            uow.commitAndRelease();
            session.release();
            // Publishes all five assets under the label "golive_1.0", which produces the single
            // publish report.
            ok(((IPublishController) ProjectPages.extension(IPublishController.class)).publish(context,
                ProjectToPublishServerFactory.findById(context, source.getId(), server.getId()), "golive_1.0",
                new String[0], files, false, false, new HashMap()));
        }
        finally
        {
            // Deregisters the context in finally so setup failures still release its event
            // transaction.
            EventTransaction.deregister(context);
        }
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /**
     * Fails with the status text as the message, so a failing controller call shows why.
     */
    private static void ok(IStatus status)
    {
        assertTrue(status.toString(), status.isOK());
    }

    /** the reports of the list page: row index -> project */
    private static Map<String, String> reports(Browser b)
    {
        Map<String, String> rows = new LinkedHashMap<>();
        // Key is the detailIndex of the link, value its text; LinkedHashMap keeps page order, so
        // the first key is the first row.
        Matcher m = Pattern.compile("detailIndex=(\\d+)\">([^<]+)</a>").matcher(b.body);
        while (m.find())
        {
            rows.put(m.group(1), m.group(2));
        }
        return rows;
    }

    /** the files of a details page */
    private static List<String> files(Browser b)
    {
        List<String> files = new ArrayList<>();
        // A file row is a name cell followed by an OK or Failed cell; group 1 is the name.
        Matcher m = Pattern.compile("<tr>\\s*<td>([^<]+)</td>\\s*<td>(OK|Failed)</td>").matcher(b.body);
        while (m.find())
        {
            files.add(m.group(1));
        }
        return files;
    }

    @Test
    public void importReportPagedDownloadedDeleted() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/advanced/advanced_do_f.do");
        b.get("/admin/reports/actionList.do?action=show&reportType=report_import");
        assertTrue(b.body, b.body.contains("<h1>Import reports</h1>"));
        Map<String, String> reports = reports(b);
        assertEquals(b.body, 1, reports.size());
        // The single row shows the signing user's display name and the counts 5, 5 and 0 after the
        // five-file import.
        assertTrue(b.body, b.body.matches("(?s).*<td>System Administrator</td>\\s*<td>5</td>\\s*<td>5</td>\\s*<td>0</td>.*"));

        // details: all five files, then two per page
        b.get("/admin/reports/actionList.do?action=detail&detailIndex=" + reports.keySet().iterator().next());
        assertTrue(b.body, b.body.contains("id=\"summary\"") && b.body.contains("Rows 1 - 5"));
        assertEquals(5, files(b).size());
        // With rowNumber 2 the five files split into pages 1 - 2, 3 - 4 and 5 - 5, and only the
        // last has no continue button.
        b.post(b.action(), "action", "rownumber", "rowNumber", "2", "detailFilter", "1");
        assertTrue(b.body, b.body.contains("Rows 1 - 2") && b.body.contains("value=\"continue\""));
        List<String> seen = new ArrayList<>(files(b));
        b.post(b.action(), "action", "continue", "rowNumber", "2", "detailFilter", "1");
        assertTrue(b.body, b.body.contains("Rows 3 - 4"));
        seen.addAll(files(b));
        b.post(b.action(), "action", "continue", "rowNumber", "2", "detailFilter", "1");
        assertTrue(b.body, b.body.contains("Rows 5 - 5") && !b.body.contains("value=\"continue\""));
        seen.addAll(files(b));
        // Five distinct names across the three pages: paging neither repeats nor skips a file.
        assertEquals(5, new java.util.HashSet<>(seen).size());
        b.post(b.action(), "action", "reset", "rowNumber", "2", "detailFilter", "1");
        // reset goes back to the first page, which shows the same two files as before.
        assertEquals(seen.subList(0, 2), files(b));
        // only the failed files: none; the summary folded away and back
        b.post(b.action(), "action", "filter", "rowNumber", "0", "detailFilter", "3");
        // With nothing to show, the range reads 0 - 0.
        assertTrue(b.body, b.body.contains("Rows 0 - 0") && files(b).isEmpty());
        b.get("/admin/reports/actionDetails.do?action=fold&fold=showSummary");
        assertFalse(b.body, b.body.contains("id=\"summary\""));
        b.get("/admin/reports/actionDetails.do?action=fold&fold=showSummary");
        assertTrue(b.body, b.body.contains("id=\"summary\""));

        // download: the whole report as a file
        b.post(b.action(), "action", "save", "rowNumber", "2", "detailFilter", "1");
        // The header value prints inside brackets, a list of one value; the file name joins the
        // report type and the project.
        assertEquals("[attachment; filename=import_Source.html]", String.valueOf(b.headers.get("Content-Disposition")));
        for (String file : seen)
        {
            // The download contains every file seen while paging.
            assertTrue(b.body, b.body.contains("<td>" + file + "</td>"));
        }

        // delete from the details page, after the confirmation
        b.get("/admin/reports/actionList.do?action=detail&detailIndex=0");
        b.post(b.action(), "action", "delete");
        assertTrue(b.body, b.body.contains("Delete the report of <b>Source</b>"));
        // The confirmation form is posted with a "delete" field, not "action", and returns to the
        // import list.
        b.post(b.action(), "delete", "delete", "bookmark", "reportsDeleteConfirm", "pageid", "report_import_delete_f");
        assertTrue(b.body, b.body.contains("<h1>Import reports</h1>"));
        assertTrue(b.body, reports(b).isEmpty());
    }

    @Test
    public void exportAndPublishReports() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/reports/actionList.do?action=show&reportType=report_publish");
        assertTrue(b.body, b.body.contains("<h1>Publish reports</h1>"));
        assertEquals(b.body, 1, reports(b).size());
        b.get("/admin/reports/actionList.do?action=detail&detailIndex=0");
        assertTrue(b.body, b.body.contains("Rows 1 - 5") && files(b).size() == 5);

        b.get("/admin/reports/actionList.do?action=show&reportType=report_export");
        Map<String, String> reports = reports(b);
        assertEquals(b.body, 2, reports.size());
        // the list of one project: the project filter
        String id = b.find("<option value=\"(\\d+)\">Source</option>");
        // Both export reports belong to Source, so filtering by its id keeps both.
        b.post(b.action(), "action", "filter", "projectFilter", id);
        assertEquals(b.body, 2, reports(b).size());
        // delete: nothing ticked, then both after the confirmation
        b.post(b.action(), "action", "delete");
        assertTrue(b.body, b.body.contains("Please tick the reports to delete."));
        List<String> form = new ArrayList<>(List.of("action", "delete", "bookmark", "reportsDelete", "pageid",
            "report_export_list_f"));
        for (String row : reports(b).keySet())
        {
            // Ticks every listed report by its row index.
            form.addAll(List.of("formReport[" + row + "].checked", "on"));
        }
        b.post(b.action(), form.toArray(new String[0]));
        assertTrue(b.body, b.body.contains("Delete these reports?"));
        b.post(b.action(), "delete", "delete", "bookmark", "reportsDeleteConfirm", "pageid", "report_export_group_delete_f");
        assertTrue(b.body, b.body.contains("<h1>Export reports</h1>") && reports(b).isEmpty());
    }

    @Test
    public void systemInfo() throws Exception
    {
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/reports/actionList.do?action=show&reportType=report_system_info");
        assertTrue(b.body, b.body.contains("<h1>System information</h1>"));
        // The server runs in the test's JVM, so the page must show this process's java.version.
        assertTrue(b.body, b.body.contains("<td>" + System.getProperty("java.version") + "</td>"));
        assertTrue(b.body, b.body.contains("<td>Back end</td>") && b.body.matches("(?s).*<td>\\d\\d:\\d\\d:\\d\\d</td>.*"));
        // The page names the server log under root, the same file serverLog reads.
        assertTrue(b.body, b.body.contains(new File(root, "logs/server.log").getPath()));
        assertTrue(b.get("/admin/help/help.do").url, b.url.endsWith("/admin/help/en/reports.html"));
    }

    @Test
    public void serverLog() throws Exception
    {
        List<String> log = Files.readAllLines(new File(root, "logs/server.log").toPath());
        Browser b = Admin.signIn("system", "system");
        b.get("/admin/reports/actionList.do?action=show&report=report_system_list");
        assertTrue(b.body, b.body.contains("<h1>Server log</h1>") && b.body.contains("Rows 1 - 10"));
        assertTrue(b.body, b.body.contains(log.get(0).substring(0, 40)));
        b.post(b.action(), "action", "continue", "rowNumber", "10");
        assertTrue(b.body, b.body.contains("Rows 11 - 20") && b.body.contains(log.get(10).substring(0, 40)));
        b.post(b.action(), "action", "previous", "rowNumber", "10");
        assertTrue(b.body, b.body.contains("Rows 1 - 10"));
        b.post(b.action(), "action", "end", "rowNumber", "10");
        // end shows the last page; requests made since reading the file can add lines, so last is
        // at least the line count read, and the page shows ten rows ending there, e.g. last 137
        // gives "Rows 128 - 137".
        int last = Integer.parseInt(b.find("Rows \\d+ - (\\d+)"));
        assertTrue(b.body, last >= log.size() && b.body.contains("Rows " + (last - 9) + " - " + last));
        // Changing rowNumber to 25 goes back to the start with 25 rows per page.
        b.post(b.action(), "action", "rownumber", "rowNumber", "25");
        assertTrue(b.body, b.body.contains("Rows 1 - 25"));
    }
}
