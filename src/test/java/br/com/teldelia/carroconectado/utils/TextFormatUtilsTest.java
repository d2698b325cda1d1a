/*
 * Calls the TextFormatUtils helpers directly with fixed inputs and compares the exact strings,
 * leading spaces included. local() builds a Date for a local clock time some days back, so the
 * Hoje and Ontem cases hold on any day and in any zone.
 */
package br.com.teldelia.carroconectado.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The formats the score, trips and details screens show. */
@RunWith(RobolectricTestRunner.class)
public class TextFormatUtilsTest {

    private static Date local(int daysAgo, int hour, int minute) {
        return Date.from(LocalDate.now().minusDays(daysAgo).atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    public void distancesAndSpeedsKeepTheirUnits() {
        assertEquals("0 m", TextFormatUtils.formattedDistance(null, false));
        // The boolean selects miles; null and zero both read as zero in the selected unit.
        assertEquals("0 mi", TextFormatUtils.formattedDistance(0.0, true));
        // Below 1000 m metres are cut off rather than rounded, so 999.9 reads 999; from 1000 m it
        // switches to km with one decimal.
        assertEquals("999 m", TextFormatUtils.formattedDistance(999.9, false));
        assertEquals("1.0 km", TextFormatUtils.formattedDistance(1000.0, false));
        assertEquals("92.2 km", TextFormatUtils.formattedDistance(92200.0, false));
        // With miles selected the value is read as kilometres, not metres: 10 km is about 6.21 mi,
        // shown as 6.2.
        assertEquals("6.2 mi", TextFormatUtils.formattedDistance(10.0, true));
        assertEquals("0 km/h", TextFormatUtils.formattedSpeed(null, false));
        assertEquals("36 km/h", TextFormatUtils.formattedSpeed(36.4, false));
        // Speeds round half up, 36.4 to 36 and 36.5 to 37; 100 km/h is about 62.1 mph, shown as
        // 62.
        assertEquals("37 km/h", TextFormatUtils.formattedSpeed(36.5, false));
        assertEquals("62 mph", TextFormatUtils.formattedSpeed(100.0, true));
    }

    @Test
    public void timesShowHoursOnlyFromOneHour() {
        assertEquals("0 min", TextFormatUtils.formattedTime(null));
        // Under an hour the minutes are padded to two characters, so 59 s gives " 0 min", while
        // null gives "0 min" with no padding.
        assertEquals(" 0 min", TextFormatUtils.formattedTime(59L));
        // 3599 s is 59.98 minutes, cut to 59.
        assertEquals("59 min", TextFormatUtils.formattedTime(3599L));
        // From 3600 s, hours and minutes are each padded to two characters; 9120 s is 2 h and 1920
        // s, giving " 2h32min".
        assertEquals(" 1h 0min", TextFormatUtils.formattedTime(3600L));
        assertEquals(" 2h32min", TextFormatUtils.formattedTime(9120L));
    }

    @Test
    public void dateRangesNameTodayAndYesterday() {
        // A null end gives an empty string.
        assertEquals("", TextFormatUtils.convertDateStartDateEnd(local(0, 7, 30), null));
        assertEquals("Hoje 07:30 - 07:55", TextFormatUtils.convertDateStartDateEnd(local(0, 7, 30), local(0, 7, 55)));
        assertEquals("Ontem 18:10 - 18:55", TextFormatUtils.convertDateStartDateEnd(local(1, 18, 10), local(1, 18, 55)));
        // Across midnight each end names its own day.
        assertEquals("Ontem 23:50 - Hoje 00:20", TextFormatUtils.convertDateStartDateEnd(local(1, 23, 50), local(0, 0, 20)));
        String older = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // Two days back has no day name, so the start shows its date.
        assertEquals(older + " 23:20 - Ontem 00:20", TextFormatUtils.convertDateStartDateEnd(local(2, 23, 20), local(1, 0, 20)));
    }
}
