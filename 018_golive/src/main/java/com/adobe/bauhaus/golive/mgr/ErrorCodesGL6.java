package com.adobe.bauhaus.golive.mgr;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to store old error codes and maps current
 * error codes to them.
 */
public class ErrorCodesGL6
{
    /**
     * Maps current numeric error codes to the older codes clients expect. It is filled once in the
     * static block and only read after that.
     */
    private static final Map MAP = new HashMap();

    static
    {
        // Several current codes may map to the same old code, as 435 and 1520 both do here.
        MAP.put(new Integer(435),new Integer(OldErrorCodes.fErrResNotExist));
        MAP.put(new Integer(1520),new Integer(OldErrorCodes.fErrResNotExist));
        MAP.put(new Integer(415),new Integer(OldErrorCodes.fErrResWithUriExists_name));
        MAP.put(new Integer(436),new Integer(OldErrorCodes.fErrResNoParent));
        MAP.put(new Integer(450),new Integer(OldErrorCodes.fSameSourceAndDest));
        MAP.put(new Integer(475),new Integer(OldErrorCodes.fNoRight));
        MAP.put(new Integer(806),new Integer(OldErrorCodes.fDuplicateName_name));
        MAP.put(new Integer(1200),new Integer(OldErrorCodes.fErrSharedLockNotSupported));
        MAP.put(new Integer(1210),new Integer(OldErrorCodes.fErrResDestLockedConflict));
        MAP.put(new Integer(465),new Integer(OldErrorCodes.fErrResChildLockedConflict));
        MAP.put(new Integer(1215),new Integer(OldErrorCodes.fErrResChildLockedConflict));
        MAP.put(new Integer(1205),new Integer(OldErrorCodes.fErrResDestLockedConflict));
        // 99 is put twice with the same value, so the second put changes nothing.
        MAP.put(new Integer(99),new Integer(OldErrorCodes.fErrInternServerErr));
        MAP.put(new Integer(1220),new Integer(OldErrorCodes.fErrInternServerErr));
        MAP.put(new Integer(1225),new Integer(OldErrorCodes.fErrLocktokenNotExist));
        // Putting an existing key again overwrites it, so a later entry for a duplicate key wins.
        MAP.put(new Integer(99),new Integer(OldErrorCodes.fErrInternServerErr));
        MAP.put(new Integer(1500),new Integer(OldErrorCodes.fIdentifierNameMustNotEmpty));
        MAP.put(new Integer(1505),new Integer(OldErrorCodes.fOperateOnNonExistingRec_id));
        MAP.put(new Integer(1510),new Integer(OldErrorCodes.fSiteForIdNotExist_id));
        MAP.put(new Integer(1515),new Integer(OldErrorCodes.fSiteForNameNotExist_name));
        MAP.put(new Integer(1525),new Integer(OldErrorCodes.fHomepageMustBeFile_name));
        MAP.put(new Integer(1530),new Integer(OldErrorCodes.fSiteForNameNotExist_name));
        MAP.put(new Integer(1535),new Integer(OldErrorCodes.fErrResHeadRevisionNo));
        MAP.put(new Integer(1540),new Integer(OldErrorCodes.fUserForIdNotExist_id));
        MAP.put(new Integer(1545),new Integer(OldErrorCodes.fPublishServerForIdNotExist_id));
        MAP.put(new Integer(1550),new Integer(OldErrorCodes.Fatal.fSettingsSectionIsEmpty));
        MAP.put(new Integer(1551),new Integer(OldErrorCodes.Fatal.fSettingsVersionIsEmpty));
        MAP.put(new Integer(1552),new Integer(OldErrorCodes.Fatal.fSettingsParsingNotSuccessful));
        MAP.put(new Integer(1553),new Integer(OldErrorCodes.Fatal.fSettingsSectionDoesNotMap));
        MAP.put(new Integer(1554),new Integer(OldErrorCodes.Fatal.fSettingsAttrNotFound));
        MAP.put(new Integer(1555),new Integer(OldErrorCodes.Fatal.fSettingsWrongAttrFormat));
        MAP.put(new Integer(1556),new Integer(OldErrorCodes.Fatal.fSettingsObjectNotFound));
        MAP.put(new Integer(1557),new Integer(OldErrorCodes.Fatal.fSettingsDuplicateObject));
        MAP.put(new Integer(1558),new Integer(OldErrorCodes.Fatal.fSettingsListNotFound));
        MAP.put(new Integer(1560),new Integer(OldErrorCodes.Fatal.fSettingsIndexOutOfBounds));
        MAP.put(new Integer(1561),new Integer(OldErrorCodes.Fatal.fSettingsSetNotAllowed));
        MAP.put(new Integer(1562),new Integer(OldErrorCodes.Fatal.fFilenamerulesNoRulesObject));
        // 1575 is also the pending code that GoliveJobMgr sets, so a pending job reports 9500 once
        // mapped.
        MAP.put(new Integer(1575),new Integer(OldErrorCodes.fSOAPActionPending));
    }

    /**
     * Boxes the int so the map lookup uses Integer equality.
     */
    public static int getMappingCode(int code)
    {
        return getMappingCode(new Integer(code));
    }

    public static int getMappingCode(Integer code)
    {
        // A code with no mapping is returned unchanged, e.g. 1600 stays 1600. A null Integer finds
        // no entry and then throws when it is unboxed.
        Integer rcode = (Integer)MAP.get(code);
        if (rcode != null)
        {
            return (int)rcode;
        }
        return code;
    }

    /**
     * Error codes for classes in the corefacade API
     */
    public static class OldErrorCodes {

        /**
         * status OK
         */
        public static final int fOk = 0;

        /**
         * Internal Server Error, internal processing error
         */
        public static final int fErrInternServerErr = 1000;

        /**
         * Error check for a child in a List but it's either
         * locked or changed by another session
         */
        public static final int fErrResChildLockedConflict = 1100;

        /**
         * Destination resource is locked
         */
        public static final int fErrResDestLockedConflict = 1102;

       /**
         * locktoken does not exist
         */
        public static final int fErrLocktokenNotExist = 1103;

        /**
         * Shared locks are not supported.
         */
        public static final int fErrSharedLockNotSupported = 1104;

        /**
         * Source and destination are same (Copy/Move not allowed)
         */
        public static final int fSameSourceAndDest = 1150;

        /**
         * No proper rights to do this operation
         */
        public static final int fNoRight = 1152;

        /**
         * Duplicate name for object.
         */
        public static final int fDuplicateName_name = 1161;

        /**
         * Operation of nonexisting data record.
         */
        public static final int fOperateOnNonExistingRec_id = 1162;

        /**
         * IdentifierName must not be Empty
         */
        public static final int fIdentifierNameMustNotEmpty = 1164;

        /**
         * Resource does not exist
         */
        public static final int fErrResNotExist = 1200;

        /**
         * A resource with that URI does already exist in the parent directory
         */
        public static final int fErrResWithUriExists_name = 1203;

        /**
         * succesor of that revison already exist, because different
         * versions were locked and then unlocked
         */
        public static final int fErrResHeadRevisionNo = 1210;

        /**
         * Resource has no parent collection
         */
        public static final int fErrResNoParent = 1213;

        /**
         * Site does not exist for given ID
         */
        public static final int fSiteForIdNotExist_id = 1300;

        /**
         * Site does not exist for given name
         */
        public static final int fSiteForNameNotExist_name = 1301;

        /**
         * Homepage must be a file
         */
        public static final int fHomepageMustBeFile_name = 1321;

        /**
         * Server does not exist for given ID
         */
        public static final int fPublishServerForIdNotExist_id =
                                                                      1400;

        /**
         * User does not exist for given ID
         */
        public static final int fUserForIdNotExist_id = 1500;

        /**
         * SOAP action is still pending
         */
        public static final int fSOAPActionPending = 9500;

        /**
         * Fatal error codes
         */
        public static final class Fatal {
            /**
             * Start of the fatal error numbers
             */
            public static final int fFatalStartErrorNumber = 10000;

            /**
             * Settings section is unknown or empty
             */
            public static final int fSettingsSectionIsEmpty = 10621;

            /**
             * No Version attribute
             */
            public static final int fSettingsVersionIsEmpty = 10622;

            /**
             * Parsing the settings string was not successful
             */
            public static final int fSettingsParsingNotSuccessful = 10620;

            /**
             * Settings Section does not map to Model
             */
            public static final int fSettingsSectionDoesNotMap = 10623;

            /**
             * NoSuchAttribute
             */
            public static final int fSettingsAttrNotFound = 10610;

            /**
             * AttributeFormat
             */
            public static final int fSettingsWrongAttrFormat = 10611;

            /**
             * ObjectNotFound
             */
            public static final int fSettingsObjectNotFound = 10612;

            /**
             * UniqueElement
             */
            public static final int fSettingsDuplicateObject = 10613;

            /**
             * NotEmptyElement
             */
            public static final int fSettingsListNotFound = 10614;

            /**
             * IndexOutOfBounds
             */
            public static final int fSettingsIndexOutOfBounds = 10616;

            /**
             * Set is not allowed for the attribute
             */
            public static final int fSettingsSetNotAllowed = 10650;

            /**
             * RulesNoRules
             */
            public static final int fFilenamerulesNoRulesObject = 10652;
        }
    }
}
