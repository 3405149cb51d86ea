package com.adobe.bauhaus.utils.uuid;

/**
 * This class is used to hold the individual data of a UUID.
 * 
 * A UUID looks like this  -  "bfd522cb-306a-42cb-bb81-77d7b6cdcc87"
 *
 * But internally the UUID-String is split up into these 6 parts:
 * 
 * <br>
 * <code>
 * int time low                  4 bytes<br>
 * short time mid                2 bytes<br>
 * short time high and version   2 bytes<br>
 * byte clock seq hi and reserve 1 byte<br>
 * byte clock seq low            1 byte<br>
 * byte node[]                   6 bytes<br>
 * </code>
 * 
 * <br>
 * <br>
 * This means that a UUID has a size of (4+2+2+1+1+6) 16 bytes.<br>
 * By using the internal representation, we don't need to handle strings any longer
 * and can use them on a binary level.
 */
public class UUID {

    // Internal representation of a UUID
    private int timeLow;    
    /**
     * Fields stay unset when the UUID was built from a string; uuidString is then the only value
     * held.
     */
    private short timeMid;    
    private short timeHiAndVersion;    
    private byte cockSeqHiAndReserved;    
    private byte clockSeqLow;    
    private byte[] nodeId;
    private String uuidString;

    /*
     * Hidden so that the way a UUID is stored internally stays hidden.
     */
    private UUID() {
    }

    /**  
     * This constructor should only be used internally.
     *  
     * @param timeLowValue
     * @param timeMidValue
     * @param timeHiAndVersionValue
     * @param clockSeqHi
     * @param clockSeqLowValue
     * @param node
     */
    public UUID(int timeLowValue, short timeMidValue, short timeHiAndVersionValue, byte clockSeqHi,
            byte clockSeqLowValue, byte[] node) {
        // The node array is kept, not copied, so later changes by the caller show in this UUID.
        assert node != null : "node must not be null";
        if (node.length != 6) {
            throw new IllegalArgumentException("Node length must be 6. Got " + node.length);
        }

        this.timeLow = timeLowValue;
        this.timeMid = timeMidValue;
        this.timeHiAndVersion = timeHiAndVersionValue;
        this.cockSeqHiAndReserved = clockSeqHi;
        this.clockSeqLow = clockSeqLowValue;
        this.nodeId = node;
    }

    /**
     * This constructor takes a String object with a string representation of a UUID
     * and keeps it after checking its format.
     * 
     * @param uuidStr a String object with a string representation of a UUID.
     * @throws IllegalUUIDFormatException if param <i>uuidStr</i> does not have
     *         the correct format of a UUID based string.
     */
    public UUID(String uuidStr) throws IllegalUUIDFormatException {

        // Check if the UUID has the correct format
        if (UUIDFactory.getInstance().checkFormat(uuidStr)) {
            uuidString = uuidStr;
        } else {
            throw new IllegalUUIDFormatException("UUID doesn't have the appropiate Format");
        }
    }

    /**
     * Returns a new representation of the uuid as a readable string!
     * 
     * @return uuid as a human readable string representation
     */
    public String getUUIDString() {
        // Built lazily on first use and cached.
        if (uuidString == null) {
            uuidString = UUIDFactory.getInstance().toString(timeLow, timeMid, timeHiAndVersion,
                    cockSeqHiAndReserved, clockSeqLow, nodeId);
        }
        return uuidString;
    }

    /**
     * Returns a new representation of the uuid as a string. Does the same as
     * <i>getUUIDString()</i>.
     * 
     * @return uuid as a human readable string representation
     */
    public String toString() {
        return getUUIDString();
    }
}
