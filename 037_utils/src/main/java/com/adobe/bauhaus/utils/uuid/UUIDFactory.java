package com.adobe.bauhaus.utils.uuid;

import com.adobe.bauhaus.utils.UtilsComponent;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * This class is used to generate and check UUIDs. The class is a
 * singleton, therefore a single instance of the factory can only be
 * instantiated.
 * 
 */
public class UUIDFactory {

	/**
	 * Clock and node state is static and shared by all callers.
	 */
	private static UUIDFactory iFactory = null;
	private static int iUUIDsPerTick = 1024;
	private static int iUUIDsThisTick = 0;
	private static long iTimeLast = 0L;
	private static int iClockSequence = 0;
	private static Random iRand;
	private static byte[] iNodeId;
	private static boolean iNodeInited = false;
	private static boolean iTimeInited = false;
	private byte iClockSeqHiAndReserved;
	private byte iClockSeqLow;

    private static char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7',
                                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    private static final int UUID_SEGMENT_COUNT = 4;
    private static final int UUID_LEN = 36;
    /** Offset from 15 October 1582 (the UUID epoch) to 1 January 1970, in 100 ns units. */
    private static final long UUID_EPOCH_OFFSET = new BigInteger("01B21DD213814000", 16).longValue();

    /**
     * Restrict the ability to create a UUID Factory object.
     * The generator is a Singleton!
     */
    private UUIDFactory()
    {
        iNodeId = new byte[6];
    }

    public static synchronized UUIDFactory getInstance()
    {
        if (iFactory == null) {
            iFactory = new UUIDFactory();
            initState();
        }

        // Every call draws a new clock sequence, so UUIDs from separate getInstance calls differ
        // in that field.
        generateTrueRandom();
        return iFactory;
    }

    /* Initialize state: seed the random generator and
     * build the pseudo random node id.
     */
    private static void initState()
    {
        generateTrueRandom();
        generatePseudoRandomNodeId();
    }

    /*
     * Seeds the random generator once from the system time and
     * draws a new clock sequence on every call.
     */
    private static void generateTrueRandom()
    {
        if (!iNodeInited) {
            long timeNow = getSystemTime() / iUUIDsPerTick;

            // Seeded only once, from the time divided by iUUIDsPerTick.
            iRand = new Random((int) ((timeNow >> 32 ^ timeNow) & 0xffffffff));
            iTimeLast = timeNow;
            iNodeInited = true;
        }
        iClockSequence = iRand.nextInt();
    }

    private static void generatePseudoRandomNodeId()
    {
        // Get random information
        byte[] seed = getRandomInfo();

        // Set the high bit to mark this as a non-real MAC addr.
        seed[0] |= 0x80;

        System.arraycopy(seed, 0, iNodeId, 0, iNodeId.length);
    }

    private static byte[] getRandomInfo() {
        String hostname = "";
        MD5 md5 = new MD5();

        // Build a time of day value from the calendar fields
        GregorianCalendar cal = new GregorianCalendar();
        // Hours contribute h*3600 plus m*60 plus s plus ms; 1:02:03.004 gives 3727 + 4 = 3731.
        String timeOfDay = String.valueOf( ( ( ( ( cal.get(Calendar.HOUR_OF_DAY)  * 60)  * 60)
        + cal.get(Calendar.MINUTE) * 60) + cal.get(Calendar.SECOND)) + cal.get(Calendar.MILLISECOND));

        try {
            hostname = InetAddress.getLocalHost().toString();
        }
        catch (UnknownHostException uhe) {
            // On failure the hostname stays empty and only the time of day feeds the hash.
            UtilsComponent.getLog().error(iFactory, "Can not determine Host name. Assuming localhost", uhe);
        }

        // Add timeOfDay and hostname toghether
        String tmpdata = timeOfDay + hostname;

        // Create byte array using submitted data
        byte[] data = new byte[tmpdata.length()];
        for (int i = 0; i < data.length; i++)
        data[i] = (byte) tmpdata.charAt(i);

        // Generate the MD5 hash using submitted data
        md5.setData(data);
        // The 16-byte hash is longer than the node; only the first 6 bytes are copied.
        return md5.getHash();
    }

    /* Returns the system time plus a counter of the UUIDs generated
     * within the current tick.
     */
    private static synchronized long getCurrentTime()
    {
        long timeNow;

        // The first call fills the counter so a second call in the same tick spins until the time
        // changes.
        if (!iTimeInited) {
            iTimeInited  = true;
            timeNow = getSystemTime();
            iUUIDsThisTick = iUUIDsPerTick;
        }

        // Busy-waits while the tick is unchanged and already holds iUUIDsPerTick values.
        while (true) {
            timeNow = getSystemTime();

            // A new tick resets the counter, otherwise count up until the tick is exhausted
            if (iTimeLast !=  timeNow) {
                iUUIDsThisTick = 0;
                break;
            }
            if (iUUIDsThisTick < iUUIDsPerTick) {
                iUUIDsThisTick++;
                break;
            }
        }

        iTimeLast = timeNow;
        // Adds the in-tick counter so up to 1024 values can share one system time.
        return timeNow + iUUIDsThisTick;
    }

    private static long getSystemTime() {
        long msec = System.currentTimeMillis();
        // Milliseconds since 1970 converted to 100 ns units and shifted to the 15 October 1582 epoch.
        long result = (msec * 10000L) + UUID_EPOCH_OFFSET;
        return result;
    }

    public UUID generateUUID()
    {
        int timeLow;
        short timeMid;
        short timeHiAndVersion;

        long ts = getCurrentTime();

        // The int cast keeps the low 32 bits of ts.
        timeLow = (int) (ts & 0xffffffff);
        timeMid = (short) ((ts >> 32) & 0xffff);
        // Only 12 bits are kept so the version nibble can be placed in the top 4.
        timeHiAndVersion = (short) ((ts >> 48) & 0x0FFF);

        // Set the version field to 1
        timeHiAndVersion |= (1 << 12);

        // Block other threads
        synchronized (this) {
            // Assign new clockseq
            iClockSeqLow = (byte) (iClockSequence & 0xFF);
            // Takes 6 bits of the sequence; with the high bit set below, the byte reads 10xxxxxx.
            iClockSeqHiAndReserved = (byte) ( (iClockSequence & 0x3F00) >> 8);

            // Set the high bit of the reserved byte
            iClockSeqHiAndReserved |= 0x80;
        }
        return new UUID(timeLow, timeMid, timeHiAndVersion,
                iClockSeqHiAndReserved,
                iClockSeqLow,
                iNodeId);
    }

    public String toString(int timeLow, short timeMid, short timeHiAndVersion,
                               byte  clockSeqHiAndReserved,
                               byte clockSeqLow, byte[] node) {
        StringBuffer sb = new StringBuffer(UUID_LEN);
        // Fields are emitted at 8-4-4-4-12 hex digits, giving the 36 characters checkFormat
        // expects.
        sb.append(int2Hex(timeLow));
        sb.append("-");
        sb.append(short2Hex(timeMid));
        sb.append("-");
        sb.append(short2Hex(timeHiAndVersion));
        sb.append("-");
        sb.append(byte2Hex(clockSeqHiAndReserved));
        sb.append(byte2Hex(clockSeqLow));
        sb.append("-");

        for (int i = 0; i < node.length; i++)
        {
            sb.append(byte2Hex(node[i]));
        }
        return sb.toString();
    }

    /**
     * Checks if an uuid string has the format displayed below
     * "bfd522cb-306a-42cb-bb81-77d7b6cdcc87"
     * (8-4-4-4-12).
     * 
     * @return 
     *  true uuiid passed has the correct format.
     *  false uuuid passed has the _not_!! correct format.
     */
    protected boolean checkFormat(String pUuid) {

        boolean ret = true;
        int delimCnt = 0, i = 1;
        int uuidLen = pUuid.length();

        // Starting at 1 means a dash at index 0 is not counted; after the loop i equals the string
        // length.
        for (i = 1; i < uuidLen; i++) {
            // Check if the valid positions of the uuid string schould contain a
            // delimiter.
            if (pUuid.charAt(i) == '-') {
                delimCnt++;

                // A dash is accepted only at 8, 13, 18 or 23, and exactly four are required.
                ret = ret && (i == 8 || i == 13 || i == 18 || i == 23);
            }
        }

        // The uuid is only valid when the count of delimiters and the
        // positions
        // of the delimiters are correct.
        ret = UUID_SEGMENT_COUNT == delimCnt && ret && UUID_LEN == i;
        return ret;
    }

    /**
     * Writes exactly size*2 low-order hex digits; an unsigned shift keeps negative values at fixed
     * width.
     */
    private String dez2hex(long val, int size) {
        char[] buf = new char[size*2];
        for (int i = buf.length - 1; i >= 0; i--) {
            buf[i] = digits[ (int)  (val  & 0x0F) ];
            val >>>= 4;
        }
        return new String(buf, 0, buf.length);
    }

    private String byte2Hex(byte byteVal) {
        return dez2hex(byteVal, 1);
    }

    private String short2Hex(short shortVal) {
        return dez2hex(shortVal, 2);
    }

    private String int2Hex(int intVal) {
        return dez2hex(intVal, 4);
    }


}
