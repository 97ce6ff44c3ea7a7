/*
 * Checks that IsoDateUtils formats an instant with and without milliseconds in fixed-offset zones
 * and in UTC, and that the UTC text parses back to the same epoch millis. It also checks that
 * parsing reads fractions, a leap second, the compact form and a plain date, and rejects malformed
 * text.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.text.ParsePosition;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import org.junit.Test;

public class IsoDateUtilsTest {

    private static final Date DATE = new Date(1637687730123L); // 2021-11-23 17:15:30.123 UTC

    /**
     * Parses from index 0 and returns epoch milliseconds, so results compare as plain longs.
     */
    private static long parse(String text) throws Exception {
        return IsoDateUtils.parse(text, new ParsePosition(0)).getTime();
    }

    @Test
    public void formatsWithOffsetsAndParsesBack() throws Exception {
        // The pad widths are hidden strings (""), so the offset is not zero-padded.
        assertEquals("2021-11-23T22:45:30.123+5:30", IsoDateUtils.format(DATE, true, TimeZone.getTimeZone("GMT+05:30")));
        // Without milliseconds the fraction is dropped: 17:15:30 UTC minus four hours gives
        // 13:15:30.
        assertEquals("2021-11-23T13:15:30-4:0", IsoDateUtils.format(DATE, false, TimeZone.getTimeZone("GMT-04:00")));
        String utc = IsoDateUtils.format(DATE, true);
        assertEquals("2021-11-23T17:15:30.123Z", utc);
        assertEquals(DATE.getTime(), parse(utc));
    }

    @Test
    public void readsFractionsLeapSecondsAndPlainDates() throws Exception {
        // seconds is the instant at 17:15:30.000 UTC, with the 123 ms of DATE taken off.
        long seconds = DATE.getTime() - 123;
        // ".5" reads as 500 ms and ".12" as 120 ms; digits past the third are dropped, so
        // ".123456" gives 123 ms.
        assertEquals(seconds + 500, parse("2021-11-23T17:15:30.5Z"));
        assertEquals(seconds + 120, parse("20211123T171530.12Z"));
        assertEquals(seconds + 123, parse("2021-11-23T17:15:30.123456Z"));
        // Second 60 is accepted: the expected value is 29 seconds after 17:15:30, which is
        // 17:15:59.
        assertEquals(seconds + 29_000, parse("2021-11-23T17:15:60Z"));
        ParsePosition pp = new ParsePosition(0);
        // A date with no time gives midnight in the default zone, as GregorianCalendar builds it,
        // and the position ends after the ten characters of the date.
        assertEquals(new GregorianCalendar(2021, 10, 23).getTime(), IsoDateUtils.parse("2021-11-23", pp));
        assertEquals(10, pp.getIndex());
    }

    @Test
    public void rejectsMissingOrUnknownZonesAndBadDigits() {
        // Each input fails for its own reason: no seconds and no zone, an unknown zone letter, and
        // a non-digit in the month.
        for (String bad : new String[] {"2021-11-23T17:15", "2021-11-23T17:15:30X", "2021-1x-23T17:15Z"}) {
            assertThrows(bad, java.text.ParseException.class, () -> parse(bad));
        }
    }
}
