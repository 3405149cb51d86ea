/*
 * Boots the server with the core and native communication modules and takes a process pool factory
 * from the component manager to build a one-helper pool over XMPPacketScannerLib below the boot
 * root. scan sends scanPackets with a file name and a time-out through that pool. helperPid finds
 * the helper among this process's children by the text nativehelper in its command line. The tests
 * check a normal scan, recovery after the helper dies or overruns its time-out, and a pool whose
 * library does not exist.
 */
package com.adobe.bauhaus.nativecomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.TestServer;

/** The helper processes of a pool started by the running server: answers, relaunch, time-out. */
public class HelperProcessTest
{
    private static File root;
    private static IProcessPool pool;

    @BeforeClass
    public static void boot() throws Exception
    {
        root = TestServer.boot("016_core", "025_nativecomm");
        IProcessPoolFactory factory = (IProcessPoolFactory) ComponentMgrFactory.getInstance()
            .getExtension(IProcessPoolFactory.class);
        // Pool size 1, so the first matching child in helperPid is this pool's only helper.
        pool = factory.createProcessPool("XMPPacketScannerLib", 1,
            new File(root, "com.adobe.bauhaus.metadata/res/XMPPacketScannerLib").getPath(), null);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        pool.release();
        TestServer.stop();
    }

    private static IDictionary scan(File file, int timeout) throws NativeCommException
    {
        IDictionary args = pool.createDictionary();
        args.put("filename", file.getPath());
        // The tests pass 0 for ordinary calls and 20 to force an overrun.
        return pool.execute("scanPackets", args, timeout);
    }

    private static long helperPid()
    {
        return ProcessHandle.current().children()
            .filter(p -> p.info().commandLine().orElse("").contains("nativehelper"))
            .findFirst().orElseThrow().pid();
    }

    @Test
    public void deadHelperIsRelaunchedAndTimeOutIsAnExecutionError() throws Exception
    {
        File file = new File(root, "packet.txt");
        String packet = "<?xpacket begin='\uFEFF' id='W5M0MpCehiHzreSzNTczkc9d'?><x:xmpmeta xmlns:x='adobe:ns:meta/'/>"
            + "<?xpacket end='w'?>";
        Files.write(file.toPath(), ("head " + packet + " tail").getBytes(StandardCharsets.UTF_8));
        IDictionary packets = scan(file, 0).getArrayValue("packets").get(0).getDictionaryValue();
        // The packet follows the five characters of "head ", hence offset 5.
        assertEquals(5, packets.getIntegerValue("offset"));
        assertEquals(packet, new String(packets.getByteBufferValue("metaData"), StandardCharsets.UTF_8));
        // The access value is compared with the character code of w taken from the end marker.
        assertEquals('w', packets.getIntegerValue("access"));

        // the helper dies: the next call fails as an execution error, the one after runs on a new helper
        long pid = helperPid();
        ProcessHandle helper = ProcessHandle.of(pid).orElseThrow();
        helper.destroyForcibly();
        // Waits for the exit, so the next call meets a dead helper.
        helper.onExit().get();
        try
        {
            scan(file, 0);
            fail("call on a dead helper");
        }
        catch (NativeCommException e)
        {
            assertEquals(IProcessPool.STATUS_EXCEUTION_ERROR, e.getStatus().getCode());
        }
        assertEquals(1, scan(file, 0).getArrayValue("packets").size());
        // The call that succeeded ran on a newly started helper with another pid.
        assertNotEquals(pid, helperPid());

        // a call past its time-out kills the helper and is reported as an execution error, then relaunched
        File big = new File(root, "big.bin");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw"))
        {
            // 64L << 20 is 67,108,864 bytes, enough that scanning overruns the time-out of 20
            // passed below.
            f.setLength(64L << 20);
        }
        try
        {
            scan(big, 20);
            fail("no time-out");
        }
        catch (NativeCommException e)
        {
            assertEquals(IProcessPool.STATUS_EXCEUTION_ERROR, e.getStatus().getCode());
        }
        // After the overrun the pool again runs a scan successfully on a relaunched helper.
        assertEquals(1, scan(file, 0).getArrayValue("packets").size());
    }

    /**
     * The 120000 ms limit fails the test if starting the helper hangs.
     */
    @Test(timeout = 120000)
    public void poolWhoseHelperCannotStartFails() throws Exception
    {
        IProcessPool dead = ((IProcessPoolFactory) ComponentMgrFactory.getInstance().getExtension(
            IProcessPoolFactory.class)).createProcessPool("NoSuchLib", 1, new File(root, "NoSuchLib").getPath(), null);
        try
        {
            // The overload without a time-out is used; on a library that does not exist it fails
            // with a startup error, not an execution error.
            dead.execute("scanPackets", dead.createDictionary());
            fail("call on a pool whose helper cannot start");
        }
        catch (NativeCommException e)
        {
            assertEquals(IProcessPool.STATUS_STARTUP_ERROR, e.getStatus().getCode());
        }
        finally
        {
            // Released in finally so the pool is freed whether or not the call failed.
            dead.release();
        }
    }
}
