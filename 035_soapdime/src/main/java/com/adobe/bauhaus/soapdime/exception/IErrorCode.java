package com.adobe.bauhaus.soapdime.exception;

/**
 * Nested interfaces for error-codes that are used within the SoapDime
 * component.
 */
public interface IErrorCode {
    /**
     * An undefined IO Error
     */
    interface UndefIOError {
        /**
         * Codes are grouped: 90 and 95 for IO conditions, 1300 and up for call errors.
         */
        int CODE_ERR = 90;

        /**
         * LOC_ID is a key passed for localization, not message text.
         */
        String LOC_ID = "UNDEF_IO_ERROR";
    }

    /**
     * Low disk space
     */
    interface LowDiskSpaceError {
        int CODE_ERR = 95;

        String LOC_ID = "LOW_DISKSPACE_ERROR";
    }

    /**
     * Skeleton for generic exceptions
     */
    interface General {
        /**
         * General and MethodCallNotExist have no LOC_ID, so they can only be used with literal
         * error text.
         */
        int CODE_ERR = 1300;
    }

    /**
     * Method calls which do not exist are refused. Check if other methods with
     * the same name exist.
     */
    interface MethodCallNotExist {
        int CODE_ERR = 1305;
    }

    /**
     * Invalid parameters are used which may contains e.g. incompatible data
     * objects.
     */
    interface InvalidParameterCall {
        int CODE_ERR = 1310;

        String LOC_ID = "INVALID_PARAMETER_CALL";
    }
}
