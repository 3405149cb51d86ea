package com.adobe.bauhaus.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class takes care of the date/time representation conformant with
 * RFC822.
 */
public class RFC822DateTime {

    /** Format for dates */
    private final static String DTFORMAT = "EEE, dd MMM yyyy HH:mm:ss";//$NON-NLS-1$

    /** time for date/time/timezone-seperator */
    final private static String DATETIMEDELIMITER = "T";//$NON-NLS-1$

    /** value for GMT time */
    final private static char TIMEZONE_GMT = 'Z';//$NON-NLS-1$

    /** factor for convertion ms to minutes */
    final private static int MS_OF_MINUTE = 1000 * 60;

    /** the single instance of this class */
    private static RFC822DateTime instance = new RFC822DateTime();

    /** SimpleDateFormat for formatting dates */
    private SimpleDateFormat formatter;

    /**
     * This constructor is private (the class is a singleton that should be
     * accessed via {@link #getInstance()}).
     */
    private RFC822DateTime() {
        // Locale.US keeps day and month names in English whatever the default locale is.
        formatter = new SimpleDateFormat(DTFORMAT, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));//$NON-NLS-1$
    }

    /**
     * @return the single instance of this class
     */
    public static RFC822DateTime getInstance() {
        return instance;
    }

    public String toString(Object value) {
        // Only enforced with assertions enabled; a non-date value returns an empty string.
        assert (value != null) : "inValue != null";//$NON-NLS-1$

        String dateString = new String();

        if (value instanceof Date
                || value instanceof java.sql.Date
                || value instanceof Time
                || value instanceof Timestamp) {

            // A GMT calendar always has ZONE_OFFSET 0, so the shift below never runs and the
            // instant is formatted unchanged.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));//$NON-NLS-1$
            Date d = (Date) value;
            c.setTime(d);

            int t = c.get(Calendar.ZONE_OFFSET);

            if (t != 0) {
                t = t / MS_OF_MINUTE;
                c.add(Calendar.MINUTE, -(t));
                value = c.getTime();
            }
            // SimpleDateFormat is not thread-safe and this one instance is shared, so every format
            // call is synchronized.
            synchronized (formatter) {
                dateString = formatter.format(value) + " " + "GMT";//$NON-NLS-1$
            }
        }

        return dateString;
    }

    /**
     * Parses the ISO 8601 layout "yyyy-MM-ddTHH:mm:ss[.f][Z|±hh:mm]", not the RFC 822 text that
     * toString produces.
     */
    public Object toNative(String inValue) {
        assert (inValue != null) : "inValue != null";//$NON-NLS-1$

        int zoneFkt = 1;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));//$NON-NLS-1$
        String dateValue = inValue;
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
        int ixZone = dateValue.indexOf('+');   // Index for Timezone info
        if (ixZone < 0) {
            ixZone = dateValue.indexOf('-');
            zoneFkt = -1;

            if (ixZone < 0) {
                ixZone = dateValue.indexOf(TIMEZONE_GMT);
            }
        }

        // deserialize seconds of fraction
        int ixSecFrac = dateValue.indexOf('.');     //Index of seconds of
        // fraction
        if (ixSecFrac > 0) {
            // there is s.o.fract.
            if (ixZone > 0) {
                t = Integer.parseInt(dateValue.substring(ixSecFrac + 1,
                        ixZone));
            } else {
                // As in the ISO parser, ".5" is read as 5 ms, not 500.
                t = Integer.parseInt(dateValue.substring(ixSecFrac + 1));
            }
            c.set(Calendar.MILLISECOND, t);
        }

        if (ixZone > 0 && dateValue.charAt(ixZone) != TIMEZONE_GMT) {
            //not Format "Z" (GMT)
            int th = Integer.parseInt(dateValue.substring(ixZone + 1,
                    ixZone + 3));
            int tm = Integer.parseInt(dateValue.substring(ixZone + 4,
                    ixZone + 6));
            // Example: "-05:30" gives (5*60+30)*60000*-1 = -19800000 ms.
            c.set(Calendar.ZONE_OFFSET, ((th * 60) + tm) * MS_OF_MINUTE
                    * zoneFkt);
        }
        return c;
    }

}
