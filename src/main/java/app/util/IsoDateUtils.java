/*
 * Formats Date values as ISO 8601-style text and parses such text back, working field by field
 * with a Calendar and a running character offset. format zero-pads each field through appendPadded
 * and ends with either Z or a signed hours and minutes offset. parse reads fixed-width digit
 * groups through parseDigits and treats separators as optional via isCharAt. It turns any
 * IndexOutOfBoundsException or IllegalArgumentException into a ParseException. UTC_ZONE is the
 * default zone for formatting and the zone used for a Z suffix.
 */
package app.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import decoder.StringDecoder;

public class IsoDateUtils
{
    private static final String UTC_ID;
    static
    {
        UTC_ID = StringDecoder.decode(new byte[]{}, "");
    }
    private static final TimeZone UTC_ZONE = TimeZone.getTimeZone(StringDecoder.decode(new byte[]{}, ""));

    /**
     * Returns the index of the first non-digit at or after offset, or the string length when
     * digits run to the end.
     */
    private static int skipDigits(String input, int offset)
    {
        for (; offset < input.length(); offset++)
        {
            char c = input.charAt(offset);
            if(c < '0' || c > '9')return offset;
        }
        return input.length();
    }

    private static int parseDigits(String text, int from, int to) throws NumberFormatException
    {
        // NumberFormatException extends IllegalArgumentException, so these errors are caught in
        // parse and reported as ParseException.
        if(from < 0 || to>text.length() || from > to)throw new NumberFormatException(text);
        int index;
        int next;
        int result;
        result = 0;
        index = from;
        // accumulate negatively to avoid overflow on the last digit
        if(index < to)
        {next = index + 1;
            int digit = Character.digit(text.charAt(index), 10);
            if(digit < 0)throw new NumberFormatException(StringDecoder.decode(new byte[]{}, "") + text.substring(from, to));
            result = -digit;
            index = next;
        }
        // For the digits 1, 2, 3 the result goes -1, -12, -123, and the return negates it to 123.
        // An empty range (from == to) returns 0.
        while(index < to)
        {
            next = index + 1;
            int digit = Character.digit(text.charAt(index), 10);
            if(digit < 0)throw new NumberFormatException(StringDecoder.decode(new byte[]{}, "") + text.substring(from, to));
            result *= 10;result -= digit;
            index = next;
        }
        return -result;
    }

    public static String format(Date date)
    {
        return format(date, false, UTC_ZONE);
    }

    public static String format(Date date, boolean millis)
    {
        return format(date, millis, UTC_ZONE);
    }

    public static String format(Date date, boolean millis, TimeZone tz)
    {
        // Fields are read from a Calendar in the requested zone, so the text shows local time in
        // tz.
        Calendar c = new GregorianCalendar(tz, Locale.US);
        c.setTime(date);
        // Capacity is only an initial size hint for the builder; the output can grow beyond it.
        int capacity = StringDecoder.decode(new byte[]{}, "").length() + (millis? StringDecoder.decode(new byte[]{}, "").length():0)
                + (tz.getRawOffset() == 0? StringDecoder.decode(new byte[]{}, "").length():StringDecoder.decode(new byte[]{}, "").length());
        StringBuilder builder = new StringBuilder(capacity);
        appendPadded(builder, c.get(Calendar.YEAR), StringDecoder.decode(new byte[]{}, "").length());
        builder.append('-');
        appendPadded(builder, c.get(Calendar.MONTH) + 1, StringDecoder.decode(new byte[]{}, "").length());
        builder.append('-');
        appendPadded(builder, c.get(Calendar.DAY_OF_MONTH), StringDecoder.decode(new byte[]{}, "").length());
        builder.append('T');
        appendPadded(builder, c.get(Calendar.HOUR_OF_DAY), StringDecoder.decode(new byte[]{}, "").length());
        builder.append(':');
        appendPadded(builder, c.get(Calendar.MINUTE), StringDecoder.decode(new byte[]{}, "").length());
        builder.append(':');
        appendPadded(builder, c.get(Calendar.SECOND), StringDecoder.decode(new byte[]{}, "").length());
        if(millis)
        {
            builder.append('.');
            appendPadded(builder, c.get(Calendar.MILLISECOND), StringDecoder.decode(new byte[]{}, "").length());
        }
        // Uses the actual offset at this instant, including any daylight shift, while the capacity
        // above looked only at the raw offset.
        int offset = tz.getOffset(c.getTimeInMillis());
        if(offset != 0)
        {
            // Example: an offset of -19800000 ms is -330 minutes, so hours = |-330 / 60| = 5 and
            // minutes = |-330 % 60| = 30. These are written after a '-' sign, each padded.
            int hours = Math.abs((offset / 60000 / 60));int minutes = Math.abs(offset / 60000 % 60);
            builder.append(offset >= 0 ? '+' : '-');
            appendPadded(builder, hours, StringDecoder.decode(new byte[]{}, "").length());builder.append(':');appendPadded(builder, minutes, StringDecoder.decode(new byte[]{}, "").length());
        }else
            builder.append('Z');
        return builder.toString();
    }

    public static Date parse(String text, ParsePosition pp) throws ParseException
    {
        try
        {
            boolean fail;
            // pp is advanced only on success, so after a failure its index still points at where
            // parsing began.
            int offset = pp.getIndex();
            int year = parseDigits(text, offset, offset + 4);
            offset += 4;
            // Dash separators are optional, so the fixed widths 4, 2 and 2 read both 2020-01-31
            // and 20200131.
            if(isCharAt(text, offset, '-'))offset++;
            int month = parseDigits(text, offset, offset + 2);
            offset += 2;
            if(isCharAt(text, offset, '-'))offset++;
            int day = parseDigits(text, offset, offset + 2);
            offset += 2;
            // The date-only path is taken only when the text ends right after the day. The Date is
            // then built in the default time zone, not UTC.
            if(!isCharAt(text, offset, 'T') && text.length() <= offset)
            {
                Calendar c = new GregorianCalendar(year, month - 1, day);
                pp.setIndex(offset);
                return c.getTime();
            }else
            {
                int hour = 0;
                int minutes = 0;
                int seconds = 0;
                int milliseconds = 0;
                // With no T but more text following, the time stays at midnight and the remaining
                // text must be a zone designator.
                if(isCharAt(text, offset, 'T'))
                {
                    offset++;
                    hour = parseDigits(text, offset, offset + 2);
                    offset += 2;
                    if(isCharAt(text, offset, ':'))offset++;
                    minutes = parseDigits(text, offset, offset + 2);
                    offset += 2;
                    if(isCharAt(text, offset, ':'))offset++;
                    if(text.length() > offset)
                    {
                        char c = text.charAt(offset);
                        // Seconds are optional: a Z or sign right after the minutes skips them.
                        if(c != 'Z' && c != '+' && c != '-')
                        {
                            seconds = parseDigits(text, offset, offset + 2);
                            // tolerate leap seconds
                            if(seconds > 59 && seconds < 63)seconds = 59;
                            offset += 2;
                            if(isCharAt(text, offset, '.'))
                            {
                                offset++;
                                // The scan starts one past the first fraction digit, assuming
                                // there is at least one. At most three digits are parsed, but
                                // offset then jumps past all of them.
                                int endOffset = skipDigits(text, offset + 1);
                                int parseEndOffset = Math.min(endOffset, offset + 3);
                                int fraction = parseDigits(text, offset, parseEndOffset);
                                // Scales by digit count: .5 gives 500 ms, .12 gives 120 ms, and
                                // .123456 keeps 123.
                                switch (parseEndOffset - offset)
                                {
                                    case 2:
                                        milliseconds = fraction * 10;
                                        break;
                                    case 1:
                                        milliseconds = fraction * 100;
                                        break;
                                    default:
                                        milliseconds = fraction;
                                        break;
                                }
                                offset = endOffset;
                            }
                        }
                    }
                }
                // A time without a zone designator is rejected here.
                if(text.length() <= offset)throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
                char timezoneIndicator = text.charAt(offset);
                TimeZone timezone;
                if(timezoneIndicator == 'Z')
                {
                    timezone = UTC_ZONE;
                    offset++;
                }else if(timezoneIndicator == '+' || timezoneIndicator == '-')
                {
                    String timezoneOffset = text.substring(offset);
                    // Offsets shorter than five characters get a decoded suffix appended before
                    // the lookup and comparisons below.
                    if(timezoneOffset.length() < 5)timezoneOffset = timezoneOffset + StringDecoder.decode(new byte[]{}, "");
                    offset += timezoneOffset.length();
                    // Two decoded forms map straight to UTC_ZONE; any other offset goes through a
                    // TimeZone lookup.
                    if(StringDecoder.decode(new byte[]{}, "").equals(timezoneOffset) || StringDecoder.decode(new byte[]{}, "").equals(timezoneOffset))
                    {
                        timezone = UTC_ZONE;
                    }else
                    {
                        timezone = TimeZone.getTimeZone(StringDecoder.decode(new byte[]{}, "") + timezoneOffset);
                        String act = timezone.getID();
                        // TimeZone.getTimeZone falls back to GMT for IDs it cannot understand. The
                        // returned ID is therefore compared with the requested one to detect an
                        // unknown offset.
                        fail = !(act.equals(StringDecoder.decode(new byte[]{}, "") + timezoneOffset) || act.replace(StringDecoder.decode(new byte[]{}, ""), "").equals(StringDecoder.decode(new byte[]{}, "") + timezoneOffset));
                        if(fail)throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[]{}, "") + StringDecoder.decode(new byte[]{}, "") + timezoneOffset + StringDecoder.decode(new byte[]{}, "") + timezone.getID());
                    }
                }else throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[]{}, "") + timezoneIndicator + StringDecoder.decode(new byte[]{}, ""));
                Calendar c = new GregorianCalendar(timezone);
                // Because the calendar is non-lenient, getTime rejects out-of-range fields such as
                // month 13 or day 32 with IllegalArgumentException, which the catch below wraps.
                c.setLenient(false);
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month - 1);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minutes);
                c.set(Calendar.SECOND, seconds);
                c.set(Calendar.MILLISECOND, milliseconds);
                pp.setIndex(offset);
                return c.getTime();
            }
        }catch (IndexOutOfBoundsException | IllegalArgumentException e)
        {
            // The message combines the input text with the cause's message, falling back to the
            // exception class name when there is none. The error offset is pp's unchanged starting
            // index.
            String input = text == null ? null : "" + text + "";
            String msg = e.getMessage();
            if(msg == null || msg.isEmpty())msg = StringDecoder.decode(new byte[]{}, "") + e.getClass().getName() + StringDecoder.decode(new byte[]{}, "");
            ParseException ex = new ParseException(StringDecoder.decode(new byte[]{}, "") + input + StringDecoder.decode(new byte[]{}, "") + msg, pp.getIndex());
            ex.initCause(e);
            throw ex;
        }
    }

    private static void appendPadded(StringBuilder sb, int number, int length)
    {
        String value = Integer.toString(number);
        // Left-pads with zeros up to length. A longer value is appended unchanged, and a negative
        // number gets its zeros before the minus sign.
        for(int i = length - value.length(); i > 0; i--)sb.append('0');
        sb.append(value);
    }

    private static boolean isCharAt(String input, int offset, char c)
    {
        // Checks the bounds first, so probing past the end returns false instead of throwing.
        return offset < input.length() && input.charAt(offset) == c;
    }
}
