package com.adobe.bauhaus.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ISO8601DateTime {

    /** time for day/month/year-seperator */
    final private static String DATEDELIMITER = "-";//$NON-NLS-1$

    /** time for date/time/timezone-seperator */
    final private static String DATETIMEDELIMITER = "T";//$NON-NLS-1$

    /** time for hour/minute/second-seperator */
    final private static String TIMEDELIMITER = ":";//$NON-NLS-1$

    /** time for milliseconds */
    final private static String MSDELIMITER = ".";//$NON-NLS-1$

    /** value for GMT time */
    final private static char TIMEZONE_GMT = 'Z';//$NON-NLS-1$

    /** factor for convertion ms to minutes */
    final private static int MS_OF_MINUTE = 1000 * 60;

    /** factor for convertion ms to hours */
    final private static int MS_OF_HOUR = MS_OF_MINUTE * 60;

    /**
     * Eagerly created single instance; the class holds no mutable state, so it can be shared
     * across threads.
     */
    private static ISO8601DateTime sDc = new ISO8601DateTime();

    /**
     * This constructor is private (the class is a singleton that should be
     * accessed via {@link #getInst()}).
     */
    private ISO8601DateTime() {
        // nothing to do
    }

    public static ISO8601DateTime getInst() {
        return sDc;
    }

    /**
     * Converts a Calendar or Date object to the format
     * yyyy-MM-dd'T'HH:mm:ss.SSSTZ. The fractional part of the time is only
     * written if it isn't 000. Date objects are interpreted in GMT.
     */
    public String toString(Object inValue) throws ClassCastException {

        if (inValue == null) {
            throw new IllegalArgumentException(
                    "value to convert must not be null");
        }

        //a) take the passed Object as Calendar
        Calendar c = null;
        // A Calendar keeps its own time zone; only Date values below are forced to GMT, and they
        // always end in "Z".
        if (inValue instanceof Calendar) {
            c = (Calendar) inValue;
        }

        //b) convert Date types via a GMT calendar
        if (inValue instanceof Date || inValue instanceof java.sql.Date
                || inValue instanceof Time
                || inValue instanceof Timestamp) {
            c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));//$NON-NLS-1$
            // Clears all fields so that none keeps a value from the current time before setTime.
            c.clear();
            c.setTime((Date) inValue);
        }

        //c) Everything else is an error
        if (c == null) {
            throw new ClassCastException("Can't convert "//$NON-NLS-1$
                    + inValue.getClass().getName() + " to Calendar.");//$NON-NLS-1$  
        }

        StringBuffer iStrBuff = new StringBuffer();

        //serialize year
        int t = c.get(Calendar.YEAR);
        iStrBuff.append(String.valueOf(t));
        iStrBuff.append(DATEDELIMITER);

        //serialize month
        t = c.get(Calendar.MONTH) + 1;
        if (t < 10) {
            iStrBuff.append("0");//$NON-NLS-1$
        }
        iStrBuff.append(String.valueOf(t));
        iStrBuff.append(DATEDELIMITER);

        //serialize day
        t = c.get(Calendar.DAY_OF_MONTH);
        if (t < 10) {
            iStrBuff.append("0");//$NON-NLS-1$
        }
        iStrBuff.append(String.valueOf(t));
        iStrBuff.append(DATETIMEDELIMITER);

        //serialize hour
        t = c.get(Calendar.HOUR_OF_DAY);
        if (t < 10) {
            iStrBuff.append("0");//$NON-NLS-1$
        }
        iStrBuff.append(String.valueOf(t));
        iStrBuff.append(TIMEDELIMITER);

        //serialize minute
        t = c.get(Calendar.MINUTE);
        if (t < 10) {
            iStrBuff.append("0");//$NON-NLS-1$
        }
        iStrBuff.append(String.valueOf(t));
        iStrBuff.append(TIMEDELIMITER);

        //serialize seconds
        t = c.get(Calendar.SECOND);
        if (t < 10) {
            iStrBuff.append("0");//$NON-NLS-1$
        }
        iStrBuff.append(String.valueOf(t));

        //serialize ms (only if milliseconds unequal zero)
        t = c.get(Calendar.MILLISECOND);
        if (t != 0) {
            iStrBuff.append(MSDELIMITER);
            // The millisecond value is zero-padded to three digits, so 5 ms prints as ".005".
            if (t < 100) {
                iStrBuff.append("0");//$NON-NLS-1$
            }
            if (t < 10) {
                iStrBuff.append("0");//$NON-NLS-1$
            }
            iStrBuff.append(String.valueOf(t));
        }

        //serialize Timezone-offset
        t = c.get(Calendar.ZONE_OFFSET);
        if (t == 0) {       // GMT
            iStrBuff.append(TIMEZONE_GMT);
        } else {

            // Example: +5:30 is 19800000 ms, giving tmpH 5 and tmpMin 30, printed "+05:30".
            int tmpH = t / MS_OF_HOUR;
            int tmpMin = (t % MS_OF_HOUR) / MS_OF_MINUTE;
            // A zone with an hour part of zero but a non-zero minute part takes this else branch,
            // so +00:30 is printed with a minus sign.
            if (tmpH > 0) {
                iStrBuff.append("+"); //$NON-NLS-1$
            } else {
                iStrBuff.append("-"); //$NON-NLS-1$
                tmpH *= -1;
                tmpMin *= -1;
            }

            if (tmpH < 10) {
                iStrBuff.append("0"); //$NON-NLS-1$
            }
            iStrBuff.append(String.valueOf(tmpH));
            iStrBuff.append(TIMEDELIMITER);

            if (tmpMin < 10) {
                iStrBuff.append("0"); //$NON-NLS-1$
            }
            iStrBuff.append(String.valueOf(tmpMin));
        }

        return iStrBuff.toString();
    }

    public static String toString(Timestamp ts) throws ClassCastException {
        // The Timestamp is shown in GMT, so the result always ends in "Z".
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));//$NON-NLS-1$
        calendar.setTime(ts);
        ISO8601DateTime tsc = ISO8601DateTime.getInst();
        return tsc.toString(calendar);
    }

    /**
     * Expects fixed positions "yyyy-MM-ddTHH:mm:ss" in the first 19 characters; shorter input
     * throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    public Object toNative(String dateValue) {
        if (dateValue == null) {
            throw new IllegalArgumentException("dateValue must not be null");
        }

        int zoneFkt = 1;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));//$NON-NLS-1$
        c.clear();

        //deserialize year
        int t;
        t = Integer.parseInt(dateValue.substring(0, 4));
        c.set(Calendar.YEAR, t);

        //deserialize month
        t = Integer.parseInt(dateValue.substring(5, 7));
        c.set(Calendar.MONTH, t - 1);

        //deserialize day
        t = Integer.parseInt(dateValue.substring(8, 10));
        c.set(Calendar.DAY_OF_MONTH, t);

        //deserialize hour
        t = Integer.parseInt(dateValue.substring(11, 13));
        c.set(Calendar.HOUR_OF_DAY, t);

        //deserialize minute
        t = Integer.parseInt(dateValue.substring(14, 16));
        c.set(Calendar.MINUTE, t);

        //deserialize seconds
        t = Integer.parseInt(dateValue.substring(17, 19));
        c.set(Calendar.SECOND, t);

        //dateValue muss fuer die folgenden Operationen hintern dem
        // T-seperator abgeschnitten werden; e.g.
        // 2001-12-11T12:05:03.456+02:00 ->
        // T12:05:03.456+02:00

        dateValue = dateValue.substring(dateValue.indexOf(DATETIMEDELIMITER));//$NON-NLS-1$

        // deserialize Timezone-Info
        int ixZone = dateValue.indexOf("+");   // Index for Timezone info //$NON-NLS-1$
        // With no "+", a "-" after the T means a negative offset; the date part has been cut off,
        // so its hyphens are not found.
        if (ixZone < 0) {
            ixZone = dateValue.indexOf("-"); //$NON-NLS-1$
            zoneFkt = -1;

            if (ixZone < 0) {
                ixZone = dateValue.indexOf(TIMEZONE_GMT);
            }
        }

        // deserialize seconds of fraction
        int ixSecFrac = dateValue.indexOf(".");     //Index of seconds of fraction //$NON-NLS-1$
        if (ixSecFrac > 0) {
            // there is s.o.fract.
            String frac;
            if (ixZone > 0) {
                // The first three digits give the milliseconds; shorter fractions are padded
                // with zeros, so ".456" gives 456 ms and ".5" gives 500 ms.
                frac = dateValue.substring(ixSecFrac + 1,
                        ixZone);
            } else {
                frac = dateValue.substring(ixSecFrac + 1);
            }
            t = Integer.parseInt((frac + "00").substring(0, 3));//$NON-NLS-1$
            c.set(Calendar.MILLISECOND, t);
        }

        if (ixZone > 0 && dateValue.charAt(ixZone) != TIMEZONE_GMT) {
            //not Format "Z" (GMT)
            int th = Integer.parseInt(dateValue.substring(ixZone + 1,
                    ixZone + 3));
            // Expects "hh:mm" right after the sign; example "+02:00" gives (2*60+0)*60000 =
            // 7200000 ms.
            int tm = Integer.parseInt(dateValue.substring(ixZone + 4,
                    ixZone + 6));
            c.set(Calendar.ZONE_OFFSET, ((th * 60 + tm) * MS_OF_MINUTE)
                    * zoneFkt);
        }
        return c;
    }

    /**
     * The Calendar returned by toNative is turned into an instant, with any parsed zone offset
     * applied.
     */
    public static Timestamp toTimestamp(String timeStr) {
        ISO8601DateTime tsc = ISO8601DateTime.getInst();
        Calendar cal = (Calendar) tsc.toNative(timeStr);
        Timestamp ts = new Timestamp(cal.getTime().getTime());
        return ts;
    }

}
