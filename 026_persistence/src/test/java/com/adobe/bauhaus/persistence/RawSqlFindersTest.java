/*
 * Boots the server with the core, utils, model and persistence modules and runs the finders that
 * send the project's own SQL fragments against data each test makes. Each test builds its users,
 * projects, files and related objects through the model's factories inside one unit of work and
 * returns them in an array. It then queries them in a second unit of work, so every finder reads
 * what the first one made. file gives a file one checked-in version, files finds a project's files
 * root, and ids turns asset results into sorted id arrays so comparisons ignore the order finders
 * return. Names differ per test because all tests share one database.
 */
package com.adobe.bauhaus.persistence;

import static com.adobe.bauhaus.persistence.UnitOfWorkSupport.inUnitOfWork;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.IQueryOperators;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.ISiteRootContainer;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.colors.ColorFactory;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.asset.colors.IMasterColorRootContainer;
import com.adobe.bauhaus.model.backup.BackupExecutionFactory;
import com.adobe.bauhaus.model.backup.BackupFactory;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.model.backup.IBackupLog;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.LinkFactory;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.model.performance.IAssetDetail;
import com.adobe.bauhaus.model.performance.IAssetDetail2;
import com.adobe.bauhaus.model.performance.Prefetcher;
import com.adobe.bauhaus.model.processing.FileTransferExecutionFactory;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.processing.IFileTransferLog;
import com.adobe.bauhaus.model.processing.ProcessLogFactory;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.model.processqueue.PQFactory;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.IPublishLog;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory;
import com.adobe.bauhaus.model.publish.PublishExecutionFactory;
import com.adobe.bauhaus.model.publish.PublishServerFactory;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockFactory;
import com.adobe.bauhaus.model.metadata.MetadataFactory;

/**
 * The finders that send the project's own SQL fragments, grouped by family, each on data it makes
 * through the model's factories.
 */
public class RawSqlFindersTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        TestServer.boot("016_core", "037_utils", "024_model", "026_persistence");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** A file with one checked-in version of the given content and comment. */
    static IFile file(IFileContainer folder, String name, IUser owner, String content, String comment) throws Exception
    {
        // The version stays a working copy until the changelist checks it in with the comment,
        // which findFileItemsByCheckinComment searches and the detail prefetch returns as checkin
        // comment.
        IFile file = folder.newFile(name, owner);
        IAssetVersion version = file.createWorkingCopy();
        // The byte length is passed explicitly; for the ASCII contents used here it equals the
        // text length, so "12345" gives 5.
        byte[] bytes = content.getBytes("UTF-8");
        version.saveContent(new ByteArrayInputStream(bytes), Long.valueOf(bytes.length));
        ChangelistFactory.create(comment, owner, new IAssetVersion[] { version });
        return file;
    }

    static IFileContainer files(IProject project)
    {
        // Every file and folder these tests make lives under this root container.
        return (IFileContainer) project.getRootContainer("files");
    }

    static int[] ids(IModelObject[] objects)
    {
        // Each result is read as an asset, so the helper fits only finders that answer assets.
        int[] ids = new int[objects.length];
        for (int i = 0; i < objects.length; i++)
        {
            ids[i] = ((IAsset) objects[i]).getId().intValue();
        }
        // Sorting makes results equal whatever order the finder used: ids 12 and 9 both give {9,
        // 12}.
        Arrays.sort(ids);
        return ids;
    }

    static int[] ids(IAsset... assets)
    {
        // The varargs form lets expected ids be written as ids(made[2], made[3]) and passes them
        // to the array form.
        return ids((IModelObject[]) assets);
    }

    /** Names and comments: LOWER for tolower(), backslashes in compared literals, IN lists. */
    @Test
    public void assetFindersByNameCommentAndIds() throws Exception
    {
        // The first unit of work makes and returns the objects; the second one below only reads
        // them.
        final IAsset[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "assetOwner");
            IProject project = ProjectFactory.create(null, "Assets1", owner);
            IFileContainer docs = files(project).newFileContainer("Docs", owner);
            // Mixed case in the name and in the comment tests matching that ignores case.
            IFile report = file(docs, "Annual Report.txt", owner, "report", "First DRAFT of it");
            // The Java literal is the name a\b.txt with one backslash, which the compared literals
            // must carry through unchanged.
            IFile back = file(docs, "a\\b.txt", owner, "slash", "another comment");
            return new IAsset[] { project, docs, report, back };
        });
        final IProject project = (IProject) made[0];
        inUnitOfWork(uow -> {
            // REPORT has no wildcard yet finds "Annual Report.txt", so the fragment matches
            // anywhere in the name, case ignored.
            assertArrayEquals(ids(made[2]), ids(FileAssetFactory.findFileItemsByNameLike(null, project, "REPORT")));
            // An empty fragment matches every file item in the project: the Docs folder and both
            // files, but not the project itself.
            assertArrayEquals(ids(made[1], made[2], made[3]), ids(FileAssetFactory.findFileItemsByNameLike(null, project, "")));
            // "draft" finds the report through its checkin comment "First DRAFT of it".
            assertArrayEquals(ids(made[2]), ids(FileAssetFactory.findFileItemsByCheckinComment(null, project, "draft")));
            assertArrayEquals(ids(made[2], made[3]), ids(AssetFactory.findByIds(null, ids(made[2], made[3]))));
            // The head version id of a\b.txt finds exactly one version.
            assertEquals(1, AssetFactory.findVersionsByIds(null,
                new int[] { ((IFile) made[3]).getHead().getVersionId().intValue() }).length);
            // The equality operator with a backslash in the literal finds exactly that file.
            assertArrayEquals(ids(made[3]), ids(AssetFactory.findByNameByOperator(null, project, "a\\b.txt", IQueryOperators.OPERATOR_EQUAL)));
            // Under the comparison used, "Annual Report.txt" falls below B while Docs and a\b.txt
            // do not.
            assertArrayEquals(ids(made[2]), ids(AssetFactory.findByNameByOperator(null, project, "B", IQueryOperators.OPERATOR_LESSTHAN)));
            // The project finder matches the fragment Assets inside Assets1 in the same way.
            assertArrayEquals(ids(made[0]), ids(ProjectFactory.findByNameLike(null, "Assets")));
            return null;
        });
    }

    /** Web sites: the join with the project table needs the site's own columns qualified. */
    @Test
    public void webSiteFinders() throws Exception
    {
        final IAsset[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "siteOwner");
            IProject project = ProjectFactory.create(null, "Sites1", owner);
            // The site root container is made apart from the project and added to it before the
            // two sites go into the container.
            ISiteRootContainer sites = WebSiteFactory.createSiteRootContainer(null, owner);
            project.add(sites);
            IWebSite home = WebSiteFactory.create(null, "home-site", owner);
            IWebSite shop = WebSiteFactory.create(null, "shop-site", owner);
            sites.add(home);
            sites.add(shop);
            return new IAsset[] { project, home, shop };
        });
        inUnitOfWork(uow -> {
            // With a null project the exact name still finds the site.
            assertEquals(made[1].getId(), WebSiteFactory.findByName(null, null, "home-site").getId());
            // The lookup is exact: home is only a prefix of home-site and finds nothing.
            assertNull(WebSiteFactory.findByName(null, null, "home"));
            // This pattern carries its own %, and the project narrows the result to that project's
            // sites through the join.
            assertArrayEquals(ids(made[1], made[2]), ids(WebSiteFactory.findByNameLike(null, (IProject) made[0], "%-site")));
            assertArrayEquals(ids(made[2]), ids(WebSiteFactory.findByNameLike(null, null, "shop%")));
            // findAll must answer exactly the two sites made here.
            assertArrayEquals(ids(made[1], made[2]), ids(WebSiteFactory.findAll(null)));
            return null;
        });
    }

    /** Locks by URL (hash and path, prefix or exact), by owner and project, and by owner name. */
    @Test
    public void lockFinders() throws Exception
    {
        final Object[] made = inUnitOfWork(uow -> {
            IUser anna = UserFactory.create(null, "anna");
            IUser bert = UserFactory.create(null, "bert");
            IProject project = ProjectFactory.create(null, "Locks1", anna);
            IFileContainer docs = files(project).newFileContainer("docs", anna);
            IFile a = file(docs, "a.txt", anna, "a", "a");
            IFile b = file(files(project), "b.txt", bert, "b", "b");
            // Both locks are shared with depth self and timeout 60000; a lies in docs, b directly
            // in the files root.
            ILock lockA = LockFactory.newLock("opaquelocktoken:a", anna, ILock.SCOPE_SHARED, ILock.DEPTH_SELF, 60000, "mine");
            ILock lockB = LockFactory.newLock("opaquelocktoken:b", bert, ILock.SCOPE_SHARED, ILock.DEPTH_SELF, 60000, "his");
            a.setLock(lockA);
            b.setLock(lockB);
            return new Object[] { project, docs, a, b, anna, bert };
        });
        final IProject project = (IProject) made[0];
        inUnitOfWork(uow -> {
            // Searching from the docs folder's URI finds the lock of a inside it but not that of b
            // outside it.
            ILock[] inDocs = LockFactory.findURLMatchingChildren(((IAsset) made[1]).getURI());
            assertEquals(1, inDocs.length);
            assertEquals(((IAsset) made[2]).getId(), inDocs[0].getAsset().getId());
            // The exact URI of b finds b's own lock.
            ILock[] onB = LockFactory.findURLMatchingChildren(((IAsset) made[3]).getURI());
            assertEquals(1, onB.length);
            assertEquals(((IAsset) made[3]).getId(), onB[0].getAsset().getId());
            // A null owner gives both locks of the project; bert gives only his lock on b.
            assertEquals(2, LockFactory.findByOwnerAndProject(null, project).length);
            assertEquals(1, LockFactory.findByOwnerAndProject((IUser) made[5], project).length);
            // The owner name anna finds only the asset she locked.
            assertArrayEquals(ids((IAsset) made[2]), ids(MetadataFactory.findAssetLocksByOwnerName(project, "anna")));
            return null;
        });
    }

    /** Locked assets by owner name are those of the given project only. */
    @Test
    public void assetLocksByOwnerNameStayInTheirProject() throws Exception
    {
        final Object[] made = inUnitOfWork(uow -> {
            IUser clara = UserFactory.create(null, "clara");
            IProject first = ProjectFactory.create(null, "Locks2", clara);
            IProject second = ProjectFactory.create(null, "Locks3", clara);
            // Both files are locked by clara but lie in different projects, so the search in first
            // must leave b out.
            IFile a = file(files(first), "a.txt", clara, "a", "a");
            IFile b = file(files(second), "b.txt", clara, "b", "b");
            a.setLock(LockFactory.newLock("opaquelocktoken:c2", clara, ILock.SCOPE_SHARED, ILock.DEPTH_SELF, 60000, "c2"));
            b.setLock(LockFactory.newLock("opaquelocktoken:c3", clara, ILock.SCOPE_SHARED, ILock.DEPTH_SELF, 60000, "c3"));
            return new Object[] { first, a };
        });
        inUnitOfWork(uow -> {
            assertArrayEquals(ids((IAsset) made[1]),
                ids(MetadataFactory.findAssetLocksByOwnerName((IProject) made[0], "clara")));
            return null;
        });
    }

    /**
     * Links: broken links (a union of three selects), the incoming link count and the referenced
     * colors (a derived table with INTERSECT), and a color found by the MD5 of its value.
     */
    @Test
    public void linkAndReferenceFinders() throws Exception
    {
        final IModelObject[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "linkOwner");
            IProject project = ProjectFactory.create(null, "Links1", owner);
            IFileContainer root = files(project);
            IFile page = file(root, "page.html", owner, "<a>", "page");
            IFile target = file(root, "target.txt", owner, "t", "target");
            IFile gone = file(root, "gone.txt", owner, "g", "gone");
            // A phantom file item named missing.gif goes into the root like a file.
            IFileItem phantom = FileAssetFactory.createFileItemPhantom(null, "missing.gif", owner);
            root.add(phantom);
            // The project's masterColors child holds the colors; red and blue are made by value.
            IMasterColorRootContainer colors = (IMasterColorRootContainer) project.getChildByName("masterColors");
            IColor red = colors.newColor("ff0000", owner);
            IColor blue = colors.newColor("0000ff", owner);
            // This link reaches a live file, so target counts it as incoming and it is not broken.
            LinkFactory.createLink(1, page, target, "target.txt", null);
            // The next three links must come back as broken: one to the phantom, one to a file
            // deleted below, one with no target, one for each select of the union.
            ILink toPhantom = LinkFactory.createLink(1, page, phantom, "missing.gif", null);
            ILink toGone = LinkFactory.createLink(1, page, gone, "gone.txt", null);
            ILink toNothing = LinkFactory.createLink(1, page, null, "nowhere.txt", null);
            // Only red is linked, so only red counts as referenced.
            LinkFactory.createLink(1, page, red, "red", null);
            // Deleting gone after linking to it is what makes toGone broken.
            gone.delete();
            return new IModelObject[] { project, page, target, red, blue, toPhantom, toGone, toNothing };
        });
        inUnitOfWork(uow -> {
            ILink[] broken = LinkFactory.getBrokenLinks(null, (IAsset) made[1]);
            // Broken links are compared by their own sorted ids, since ids() reads only assets.
            int[] brokenIds = new int[broken.length];
            for (int i = 0; i < broken.length; i++)
            {
                brokenIds[i] = broken[i].getId().intValue();
            }
            Arrays.sort(brokenIds);
            int[] expected = { made[5].getId().intValue(), made[6].getId().intValue(), made[7].getId().intValue() };
            Arrays.sort(expected);
            assertArrayEquals(expected, brokenIds);
            // target has the one incoming link from page; page has none.
            assertEquals(1, LinkFactory.getIncomingLinkCount(null, (IAsset) made[2]));
            assertEquals(0, LinkFactory.getIncomingLinkCount(null, (IAsset) made[1]));
            assertArrayEquals(ids((IAsset) made[3]), ids(ColorFactory.findReferenced(null, (IProject) made[0])));
            WrapManager.getInstance().flushSharedWrappers();
            // blue is found by its value through the MD5 comparison; a value no color has gives
            // null.
            assertEquals(made[4].getId(), ColorFactory.findByValue(null, (IProject) made[0], "0000ff").getId());
            assertNull(ColorFactory.findByValue(null, (IProject) made[0], "00ff00"));
            return null;
        });
    }

    /** Keywords of the head revision's metadata: the old dialect's words() match. */
    @Test
    public void assetsByKeyword() throws Exception
    {
        final IAsset[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "keywordOwner");
            IProject project = ProjectFactory.create(null, "Keywords1", owner);
            IFile beach = file(files(project), "beach.jpg", owner, "b", "b");
            IFile city = file(files(project), "city.jpg", owner, "c", "c");
            IXMPMetadata md = MetadataFactory.newMetadata();
            md.setMetadata("<x:xmpmeta xmlns:x='adobe:ns:meta/'/>");
            // The keyword text mixes commas, spaces and a repeated word, and the finder matches
            // whole words.
            md.setKeywords("subject sunset, beach subject sea ");
            beach.getHead().setMetadata(md);
            return new IAsset[] { project, beach, city };
        });
        inUnitOfWork(uow -> {
            IProject project = (IProject) made[0];
            // Sunset finds sunset, so case is ignored; city has no metadata and is not found.
            assertArrayEquals(ids(made[1]), ids(MetadataFactory.findAssetsByKeyword(project, "Sunset")));
            assertArrayEquals(ids(made[1]), ids(MetadataFactory.findAssetsByKeyword(project, "beach")));
            // sun is only part of sunset, so word matching finds nothing.
            assertEquals(0, MetadataFactory.findAssetsByKeyword(project, "sun").length);
            return null;
        });
    }

    /** Process queue entries by version and type (INTERSECT and '=='), and dispatchable ones in id order. */
    @Test
    public void processQueueFinders() throws Exception
    {
        final Object[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "queueOwner");
            IProject project = ProjectFactory.create(null, "Queue1", owner);
            IAssetVersion v1 = file(files(project), "one.txt", owner, "1", "1").getHead();
            IAssetVersion v2 = file(files(project), "two.txt", owner, "2", "2").getHead();
            // e1 and e2 are type 301 on different versions; e3 is type 302 on v2.
            IPQEntry e1 = PQFactory.create(v1, 301, "thumbnail", 1, "queueOwner");
            IPQEntry e2 = PQFactory.create(v2, 301, "thumbnail", 1, "queueOwner");
            IPQEntry e3 = PQFactory.create(v2, 302, "metadata", 1, "queueOwner");
            return new Object[] { v1, v2, e1, e2, e3 };
        });
        inUnitOfWork(uow -> {
            IAssetVersion[] versions = { (IAssetVersion) made[0], (IAssetVersion) made[1] };
            // Both versions and both types give all three entries, with the 302 entry first.
            IPQEntry[] found = PQFactory.findByAssetAndType(versions, new int[] { 302, 301 });
            assertEquals(3, found.length);
            assertEquals(((IPQEntry) made[4]).getId(), found[0].getId());
            // One version and one type narrow the result to e1.
            assertEquals(1, PQFactory.findByAssetAndType(new IAssetVersion[] { versions[0] }, new int[] { 301 }).length);
            int first = ((IPQEntry) made[2]).getId().intValue();
            // Entries of type 301 with ids above the bound, in id order: if e1 had id 40, the
            // bound 39 gives e1 and e2 and the bound 40 below gives only e2; e3 is of another type
            // and is left out.
            IPQEntry[] dispatchable = PQFactory.findDispatchable(301, null, new BigDecimal(first - 1));
            assertEquals(2, dispatchable.length);
            assertEquals(((IPQEntry) made[2]).getId(), dispatchable[0].getId());
            assertEquals(((IPQEntry) made[3]).getId(), dispatchable[1].getId());
            assertEquals(1, PQFactory.findDispatchable(301, null, new BigDecimal(first)).length);
            return null;
        });
    }

    /** Publish servers by name, project-server links by both ids, executions by project and dates. */
    @Test
    public void publishFinders() throws Exception
    {
        // A minute before the start dates set below, so those dates fall after it.
        final Timestamp before = new Timestamp(System.currentTimeMillis() - 60000);
        final Object[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "publishOwner");
            IProject project = ProjectFactory.create(null, "Publish1", owner);
            IProject other = ProjectFactory.create(null, "Publish2", owner);
            // The apostrophe in O'Server tests quoting inside the literal; Server must not match
            // it.
            IPublishServer server = PublishServerFactory.create(null, "O'Server", "info", owner, Boolean.FALSE,
                "ftp://127.0.0.1/", "/", "user", "secret", null);
            IProjectToPublishServer link = ProjectToPublishServerFactory.create(null, project, server, "site");
            IProjectToPublishServer otherLink = ProjectToPublishServerFactory.create(null, other, server, "other");
            IPublishLog log = (IPublishLog) ProcessLogFactory.newProcessLog(null, IPublishLog.class.getName());
            // run belongs to the first project and is started but not finished; otherRun belongs
            // to the second project and is finished.
            IPublishExecution run = PublishExecutionFactory.create(null, link, null, log, owner, new HashMap());
            run.setStartDate(new java.util.Date());
            IPublishLog log2 = (IPublishLog) ProcessLogFactory.newProcessLog(null, IPublishLog.class.getName());
            IPublishExecution otherRun = PublishExecutionFactory.create(null, otherLink, null, log2, owner, new HashMap());
            otherRun.setStartDate(new java.util.Date());
            otherRun.setFinished();
            return new Object[] { project, server, run, otherRun };
        });
        inUnitOfWork(uow -> {
            IProject project = (IProject) made[0];
            IPublishServer server = (IPublishServer) made[1];
            assertEquals(server.getId(), PublishServerFactory.findByName(null, "O'Server").getId());
            assertNull(PublishServerFactory.findByName(null, "Server"));
            assertTrue(ProjectToPublishServerFactory.exists(null, project.getId(), server.getId()));
            assertFalse(ProjectToPublishServerFactory.exists(null, project.getId(), Integer.valueOf(-1)));
            // With only the project id, the finder answers run alone, not the other project's
            // otherRun.
            IPublishExecution[] runs = PublishExecutionFactory.find(null, project.getId(), null, null);
            assertEquals(1, runs.length);
            assertEquals(((IPublishExecution) made[2]).getId(), runs[0].getId());
            Timestamp later = new Timestamp(System.currentTimeMillis() + 60000);
            assertEquals(1, PublishExecutionFactory.find(null, project.getId(), before, null).length);
            // A lower bound a minute ahead leaves out run.
            assertEquals(0, PublishExecutionFactory.find(null, project.getId(), later, null).length);
            // With no project and both bounds, only the finished otherRun comes back, run being
            // unfinished.
            IPublishExecution[] finished = PublishExecutionFactory.find(null, null, before, later);
            assertEquals(1, finished.length);
            assertEquals(((IPublishExecution) made[3]).getId(), finished[0].getId());
            // findNotFinished answers run alone.
            IPublishExecution[] pending = PublishExecutionFactory.findNotFinished(null);
            assertEquals(1, pending.length);
            assertEquals(((IPublishExecution) made[2]).getId(), pending[0].getId());
            return null;
        });
    }

    /**
     * Backups by type, project and name; backup executions by backup, id and project (a join over
     * the backup), and by project and dates; file transfer executions by project, type and dates.
     */
    @Test
    public void backupAndTransferFinders() throws Exception
    {
        final Timestamp before = new Timestamp(System.currentTimeMillis() - 60000);
        final Object[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "backupOwner");
            IProject project = ProjectFactory.create(null, "Backup1", owner);
            Map<String, Object> settings = new HashMap<>();
            // The name setting nightly is what findBackupByName finds; weekly matches nothing.
            settings.put("name", "nightly");
            // Type 1 and then bound to the project; the second backup is type 2 with no settings
            // and no project.
            IBackup backup = BackupFactory.createBackup(null, 1, settings);
            ((com.adobe.bauhaus.model.internal.backup.Backup) backup).setProject(project);
            IBackup other = BackupFactory.createBackup(null, 2, new HashMap());
            IBackupLog log = (IBackupLog) ProcessLogFactory.newProcessLog(null, IBackupLog.class.getName());
            IBackupExecution run = BackupExecutionFactory.create(new ClientContext(), owner, log);
            // The execution is bound to the backup, and through it to the project, which
            // findBackupExecutionByProject joins over.
            run.setBackup(backup);
            IFileTransferLog tlog = (IFileTransferLog) ProcessLogFactory.newProcessLog(null, IFileTransferLog.class.getName());
            // The transfer is type 1 for the project, which the type filter below must match.
            IFileTransferExecution transfer = FileTransferExecutionFactory.create(null, project, Integer.valueOf(1),
                "ftp://127.0.0.1/", "", tlog, owner);
            return new Object[] { project, backup, other, run, transfer };
        });
        inUnitOfWork(uow -> {
            Integer projectId = ((IProject) made[0]).getId();
            IBackup backup = (IBackup) made[1];
            IBackupExecution run = (IBackupExecution) made[3];
            assertEquals(backup.getId(), BackupFactory.findBackupByName(null, "nightly").getId());
            assertNull(BackupFactory.findBackupByName(null, "weekly"));
            // Type 1 is found under the project's id, and type 2, which has no project, under
            // project id 0.
            assertEquals(1, BackupFactory.findBackupByType(null, 1, projectId.intValue()).length);
            assertEquals(1, BackupFactory.findBackupByType(null, 2, 0).length);
            assertEquals(run.getId(), BackupFactory.findBackupExecutionByBackup(null, backup.getId().intValue())[0].getId());
            assertEquals(run.getId(), BackupFactory.findBackupExecutionById(null, run.getId().intValue()).getId());
            assertEquals(run.getId(), BackupFactory.findBackupExecutionByProject(null, projectId.intValue())[0].getId());
            Timestamp later = new Timestamp(System.currentTimeMillis() + 60000);
            assertEquals(run.getId(), BackupExecutionFactory.find(null, projectId, before, null)[0].getId());
            // A lower bound a minute ahead gives no executions.
            assertEquals(0, BackupExecutionFactory.find(null, projectId, later, null).length);
            // no filter at all: every execution
            assertEquals(run.getId(), BackupExecutionFactory.find(null, null, null, null)[0].getId());
            IFileTransferExecution transfer = (IFileTransferExecution) made[4];
            assertEquals(transfer.getId(), FileTransferExecutionFactory.find(null, Integer.valueOf(1), projectId, before, null)[0].getId());
            // Type 2 matches no transfer, and a lower bound a minute ahead leaves none either.
            assertEquals(0, FileTransferExecutionFactory.find(null, Integer.valueOf(2), projectId, null, null).length);
            assertEquals(0, FileTransferExecutionFactory.find(null, null, projectId, later, null).length);
            // With every filter null the transfer is the first result.
            assertEquals(transfer.getId(), FileTransferExecutionFactory.find(null, null, null, null, null)[0].getId());
            return null;
        });
    }

    /**
     * The prefetch procedures (head revision and lock, asset details) with the queries beside them,
     * and the project size procedure.
     */
    @Test
    public void prefetchAndSizeProcedures() throws Exception
    {
        final IAsset[] made = inUnitOfWork(uow -> {
            IUser owner = UserFactory.create(null, "prefetchOwner");
            IProject project = ProjectFactory.create(null, "Prefetch1", owner);
            IFile a = file(files(project), "a.txt", owner, "12345", "first of a");
            IFile b = file(files(project), "b.txt", owner, "123", "first of b");
            // a gets two properties and a lock; b links to a and also to a target that does not
            // exist.
            a.setPersistentProperty("color", "red");
            a.setPersistentProperty("size", "big");
            a.setLock(LockFactory.newLock("opaquelocktoken:pa", owner, ILock.SCOPE_SHARED, ILock.DEPTH_SELF, 60000, "pa"));
            LinkFactory.createLink(1, b, a, "a.txt", null);
            LinkFactory.createLink(1, b, null, "lost.txt", null);
            return new IAsset[] { project, a, b };
        });
        inUnitOfWork(uow -> {
            IFile a = (IFile) made[1];
            IFile b = (IFile) made[2];
            IAsset[] assets = { a, b };
            // The set drops repeated objects, and the null entry is removed before counting.
            Set<Object> heads = new HashSet<>(Arrays.asList(
                Prefetcher.getInstance().prefetchAssets(assets, Prefetcher.HEAD_LOCK_PROPERTIES)));
            heads.remove(null);
            assertEquals("2 assets, 2 head revisions, 1 lock, 2 properties", 7, heads.size());

            IAssetDetail[] details = (IAssetDetail[]) Prefetcher.getInstance().prefetchAssets(assets, Prefetcher.ASSET_DETAIL);
            assertEquals(2, details.length);
            // Details come in no fixed order, so a's is picked by id.
            IAssetDetail da = details[0].getId().equals(a.getId()) ? details[0] : details[1];
            assertEquals("first of a", da.getCheckinComment());
            // The content "12345" is five bytes.
            assertEquals(Integer.valueOf(5), da.getContentSize());
            assertEquals(a.getHead().getVersionId(), da.getHeadID());
            assertEquals(Integer.valueOf(a.getHead().getVersionGeneration()), da.getHeadGeneration());
            // The detail carries the sum of the ids of a's properties; here the same sum is added
            // up from the properties themselves.
            int sum = 0;
            for (int i = 0; i < a.getPersistentProperties().length; i++)
            {
                sum += a.getPersistentProperties()[i].getId().intValue();
            }
            assertEquals(Integer.valueOf(sum), da.getSumOfAssetPropertyId());
            assertEquals(a.getLock().getId(), da.getLockId());
            // No metadata was set on a's head, so its metadata id is null.
            assertNull(da.getHeadMetadataId());
            assertEquals(a.getPersistentProperties().length, da.getAssetProperties().length);

            IAssetDetail2[] details2 = (IAssetDetail2[]) Prefetcher.getInstance().prefetchAssets(assets, Prefetcher.ASSET_DETAIL_2);
            IAssetDetail2 a2 = details2[0].getId().equals(a.getId()) ? details2[0] : details2[1];
            IAssetDetail2 b2 = details2[0].getId().equals(a.getId()) ? details2[1] : details2[0];
            // a has one incoming link, from b; b's link with no target makes it report broken
            // links.
            assertEquals(Integer.valueOf(1), a2.getIncomingLinkCount());
            assertFalse(a2.hasBrokenLinks());
            assertTrue(b2.hasBrokenLinks());
            assertEquals("first of b", b2.getCheckinComment());
            // b's head content "123" is three bytes.
            assertEquals(Integer.valueOf(3), b2.getHeadContentSize());
            assertNotNull(a2.getLock());

            // The project size 8 is the 5 bytes of a plus the 3 of b.
            assertEquals(8, ProjectFactory.getContentSize(null, (IProject) made[0]));
            return null;
        });
    }
}
