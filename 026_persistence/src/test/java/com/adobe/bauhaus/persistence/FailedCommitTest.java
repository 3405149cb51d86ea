package com.adobe.bauhaus.persistence;

import static com.adobe.bauhaus.persistence.RawSqlFindersTest.files;
import static com.adobe.bauhaus.persistence.UnitOfWorkSupport.inUnitOfWork;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.ProjectFactory;

/**
 * A commit that the model's validation rejects reaches the caller as that validation failure, after
 * the rollback hooks ran on the objects the transaction had created.
 */
public class FailedCommitTest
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

    @Test
    public void fileWithoutContentFailsWithTheValidationError() throws Exception
    {
        // Stays null if the commit succeeds, and String.valueOf then makes the assertion message
        // read "null".
        Throwable failure = null;
        try
        {
            inUnitOfWork(uow -> {
                IUser owner = UserFactory.create(null, "emptyOwner");
                // The file gets no working copy and no checked-in version, which is the state the
                // commit's validation rejects.
                return files(ProjectFactory.create(null, "Empty", owner)).newFile("empty.txt", owner);
            });
        }
        catch (Throwable e)
        {
            failure = e;
        }
        // With assertions on, getHead's own assert rejects the file before validate() throws.
        assertTrue(String.valueOf(failure), failure instanceof ValidationException
            || failure instanceof AssertionError && "pdo != null".equals(failure.getMessage()));
        // A fresh unit of work shows the rollback: the project created beside the rejected file
        // must not exist.
        inUnitOfWork(uow -> {
            assertNull(ProjectFactory.findByName(null, "Empty"));
            return null;
        });
    }
}
