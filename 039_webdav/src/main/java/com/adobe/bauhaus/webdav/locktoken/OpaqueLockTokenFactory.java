package com.adobe.bauhaus.webdav.locktoken;

import com.adobe.bauhaus.webdav.exception.WebDavException;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 *
 * This class generates opaquelocktoken tokens in the form of a version 1 style UUID
 * as described in <a href="http://ietf.org/rfc/rfc2518.txt">RFC 2518</a>.
 * <BR>
 * The node id is not taken from a network adapter; it is a pseudo random value
 * derived from an MD5 hash of the current time of day, the local host name and
 * random bytes.
 * The clock sequence is taken from a cryptographically strong random number generator.
 */
public class OpaqueLockTokenFactory {

    /**
     * Created lazily in getInstance(), which is synchronized; all generator state below is static
     * and shared.
     */
    private static OpaqueLockTokenFactory iFactory = null;

    /**
     * maximum number of lock tokens per clock tick
     */
    private static final int UUIDS_PER_TICK = 1024;
    
    /**
     * global vars to keep track of state:
     */
    private static int iUuidsThisTick  = 0;  //# of UUIDs this tick
    /**
     * Last tick seen by getCurrentTime(); it is seeded in generateTrueRandom() from
     * getSystemTime() divided by UUIDS_PER_TICK.
     */
    private static long iTimeLast       = 0;      //last tick time */

    /**
     * the clock sequence
     */
    private static int iClockSequence   = 0;

    /**
     * the random number generator for the clock sequence.
     */
    private static Random iRand;
    /**
     * Pseudo random node id (48 bits)
     * 
     */
    private static byte[] iNodeId;
    private static boolean iNodeInited = false;
    private static boolean iTimeInited = false;
    
    private int timeLow;
    private short timeMid;
    private short imeHiAndVersion;
    private byte clockSeqHiAndReserved;
    private byte clockSeqLow;
    
    
    /**
     *The digits of HexaDecimal Values
     */
    private static final char[] DIGEST = {'0', '1', '2', '3', '4', '5', '6', '7',
                              '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * creates the single instance of this class
     */
    private OpaqueLockTokenFactory() {
        // The node id is 6 bytes (48 bits), which gives the twelve hex digits of the last token
        // segment.
        iNodeId = new byte[6];
    }

    /**
     * Returns the single instance of this class. The initial state of the
     * lock id generator is initialized with pseudo random data.
     *
     * @return single instance of this class
     */
    public synchronized static OpaqueLockTokenFactory getInstance() {
        // State is initialised only once; later calls only draw a fresh clock sequence.
        if (iFactory == null) {
            iFactory = new OpaqueLockTokenFactory();
            // initialize state
            initState();
        }

        // re-generate pseudo-random clockSeq
        generateTrueRandom();

        return iFactory;
    }

   /**
    * Initializes the state of the lock id generator
    */
    private static void initState() {

        // generate initial clockSeq an node id
        generateTrueRandom();

        // mixin pseudo random node identifier
        generatePseudoRandomNodeid();
    }

    /**
     * Generates random number for clock sequence.
     * Creates the generator on the first call.
     *
     */
    private static void generateTrueRandom() {
        // get initial seed from system
        if (!iNodeInited) {
            long time = getSystemTime() / UUIDS_PER_TICK;
            // Created once and reused for the clock sequence and the random bytes in
            // getRandomInfo().
            iRand = new SecureRandom();
            iTimeLast = time;
            iNodeInited = true;
        }
        // Only 14 bits of this value are used later, in formatUUIDV1.
        iClockSequence = iRand.nextInt();
    }


    /**
     * Creates a Pseudo Random Node Id. A real IEEE 802.3 id could be generated
     * if there was a plattform indepent method to do this here. We have
     * to create a pseudo random id. We use the host name and the current time
     * to make it unlikely that two Nodes share the same nodeId.
     */
    private static void generatePseudoRandomNodeid() {
        // This is at least 16 bytes when MD5 is available; the arraycopy below needs at least 6.
        byte[] randomInfo = getRandomInfo();
        // toggle first bit to get a pseudo random ID
        // (instead of a real ID taken from a network adapter)
        randomInfo[0] |= 0x80;
        // Only the first 6 bytes of the hash become the node id.
        System.arraycopy(randomInfo, 0, iNodeId, 0, 6);
    }


    /**
     * Creates some pseudo random information which will be used to compute
     * a unique node id. To get some more variability the following will be used
     * <UL> <LI>the current time of day </LI>
     *      <LI>the host name </LI>
     *      <LI>random bytes </LI>
     * </UL>
     * @return the pseudo random data
     */
    private static byte[] getRandomInfo() {
        String hostname = "";
        GregorianCalendar gregCalendar = new GregorianCalendar();
        // The milliseconds are added without scaling, so different times can give the same value;
        // it is only used as extra input to the hash.
        String dayTimeInSeconds = String.valueOf(gregCalendar.get(GregorianCalendar.HOUR_OF_DAY) * 60 * 60+
        										 gregCalendar.get(GregorianCalendar.MINUTE) * 60+
        								  	     gregCalendar.get(GregorianCalendar.SECOND)+
						                         gregCalendar.get(GregorianCalendar.MILLISECOND));
        try {
            // If the host cannot be resolved, the name stays empty and only time and random bytes
            // feed the hash.
            hostname = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException uhe) {
             WebDavComponent.log(null,"Can not determine Host name. Assuming localhost",WebDavComponent.LOG_FATAL);
        }

        // some randomness
        String pseudoRandom = dayTimeInSeconds + hostname;

        byte[] randomBytes = new byte[16];
        iRand.nextBytes(randomBytes);

        byte[] b = new byte[pseudoRandom.length() + randomBytes.length];
        for (int i = 0; i < pseudoRandom.length(); i++) {
            // The cast keeps only the low 8 bits of each character.
            b[i] = (byte) pseudoRandom.charAt(i);
        }
        System.arraycopy(randomBytes, 0, b, pseudoRandom.length(), randomBytes.length);

        // take an MD5 Hash to really hash things up
        return getMD5(b);
    }


    /**
     * computes the MD5 of this specified byte array.
     *
     * @param in
     * @return The MD5 as byte Array, or the input if no MD5 provider is available.
     */
    private static byte[] getMD5(byte[] in) {
        // get MD5 MessageDigest
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // compute MD5
            md.update(in);
            // get resulting digest
            return md.digest();
        } catch (NoSuchAlgorithmException nsae) {
            // No MD5
             WebDavComponent.log(null,"No suitable MD5 Provider found!",WebDavComponent.LOG_FATAL);
             // Without MD5 the raw bytes are returned; the node id then starts with the time
             // string digits.
             return in;
        }
    }

    /**
     * Returns current system time + a counter of the tokens created in this tick.
     * Up to UUIDS_PER_TICK tokens may share one tick; if more are requested,
     * this method busy-waits until the system time changes.
     *
     * @return the system time plus the number of tokens already created in this tick.
     */
    private static long getCurrentTime() {
        long currentTime;
        // On the first call the counter starts full, so the first token waits for the time to move
        // away from the value seeded in iTimeLast.
        if (!iTimeInited) {
            iTimeInited = true;
            currentTime = getSystemTime();
            iUuidsThisTick = UUIDS_PER_TICK; //toggle first time    
        }
        // Busy-waits while the counter is exhausted within one tick; the lock on buildLockToken is
        // held meanwhile.
        while (true) {
            currentTime = getSystemTime();
            // a new tick !
            if (iTimeLast != currentTime) {
                iUuidsThisTick = 0;
                break;
            }
            // still in the same tick, count up while the limit is not reached
            if (iUuidsThisTick < UUIDS_PER_TICK) {
                ++iUuidsThisTick;
                break;
            }
        }
        iTimeLast = currentTime;
        // Adding the counter can make tokens from adjacent ticks share a time value.
        return currentTime + iUuidsThisTick;
    }


    /**
     * Computes a time value from the seconds and milliseconds of the
     * current time and the UUID time offset.
     *
     * @return the computed time value
     */
    private static long getSystemTime() {
    	GregorianCalendar currentTime = new GregorianCalendar();
        int refSeconds = currentTime.get(GregorianCalendar.SECOND);
        int refMillisecond = currentTime.get(GregorianCalendar.MILLISECOND);
        BigInteger refRoundSum = new BigInteger("01B21DD213814000", 16);
        // The result depends only on seconds and milliseconds within the current minute and
        // repeats every minute; the product may overflow a long.
        return (refSeconds  + refMillisecond * refRoundSum.longValue() * refSeconds);
    }


    /**
     * Generates a new OpaqueLockToken.
     *
     * @return The new OpaqueLockToken, or null if it could not be created.
     */
    public synchronized OpaqueLockToken buildLockToken() {
    	OpaqueLockToken result = null;
        // Fills the static tick state before formatUUIDV1 reads it.
        long time = getCurrentTime();
        try{
            // Writes the instance fields that formatUUIDAssString reads, so both must run under
            // this method's lock.
            formatUUIDV1(time);
            // Parsing the generated string again checks that it has the 8-4-4-4-12 layout.
            result =  new OpaqueLockToken(formatUUIDAssString());
        } catch(WebDavException ilfe) {
             WebDavComponent.log(this,"Cannot generate locktoken:"+ ilfe.getMessage(),WebDavComponent.LOG_DEBUG);
        }
        return result;
    }
    
    
    /**
    * Splits the time stamp and the clock sequence into the UUID fields:
    *<BR>
    * &lt;time low&gt;<B>-</B>&lt;time mid&gt;<B>-</B>&lt;time hi and version&gt;
    * <B>-</B>&lt;clock seq hi and reserved&gt;&lt;clock seq low&gt;<B>-</B>&lt;node &gt;
    *<BR>
    *
    * @param ts the time stamp
    */
    private void formatUUIDV1(long ts) {
    	// Low 32 bits of the time value, e.g. 0x123456789ABC gives 0x56789ABC.
    	timeLow = (int) (ts & 0x00000000ffffffffL);
        timeMid = (short) ((int)(ts >> 32) & 0x00000000ffff);
        // The upper 4 bits are masked off and replaced by the version nibble 1.
        imeHiAndVersion = (short) ((int)(ts >> 48) & 0x00000000000fff);
        imeHiAndVersion |= 0x00001000; //set version 1
        clockSeqLow = (byte) (iClockSequence &  0x0000000000ff);
        // Takes bits 8 to 13 of the clock sequence; the top bit is then forced to 1.
        clockSeqHiAndReserved = (byte) ((iClockSequence & 
        		                         0x0000000000003f00) >> 8);
        clockSeqHiAndReserved |= 0x00000080;  //toggle first bit
    }
    
   /**
    * The formated UUID as string:
    * <BR>
    * &lt;time low&gt;<B>-</B>&lt;time mid&gt;<B>-</B>&lt;time hi&gt;
    * <B>-</B>&lt;clock seq hi and reserved&gt;&lt;clock seq low&gt;<B>-</B>&lt;node &gt;
    *<BR>
    * @return String representing the UUID
    */
    private String formatUUIDAssString() {
       // Always 36 characters long, because every field is padded to its full hex width.
       StringBuffer sb = new StringBuffer(36);
       sb.append(int2Hex(timeLow));
       sb.append("-");
       sb.append(short2Hex(timeMid));
       sb.append("-");
       sb.append(short2Hex(imeHiAndVersion));
       sb.append("-");
       sb.append(byte2Hex(clockSeqHiAndReserved));
       sb.append(byte2Hex(clockSeqLow));
       sb.append("-");
       for (int i = 0; i < iNodeId.length; i++) {
           sb.append(byte2Hex(iNodeId[i]));
       }
       return sb.toString();
    }


    /**
     * Returns the hexadecimal representation of the value.
     *
     * @param val value to transform
     * @param size size of the value to transform in bytes
     * @return the hexadecimal string, two characters per byte.
     */
    private String dez2hex(long val, int size) {
        // A fixed width keeps leading zeros, e.g. byte 0x0a gives "0a", not "a".
        char[] buf = new char[size * 2];
        int charPos = size * 2 - 1;
        do {
            // Negative inputs are sign-extended, but only the low size*2 nibbles are written, so
            // byte -1 gives "ff".
            buf[charPos--] = DIGEST[(int) (val & 0x000000000000000f)];
            val >>>= 4;
        } while (charPos >= 0);

        return new String(buf, 0, buf.length);
    }
    
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------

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
