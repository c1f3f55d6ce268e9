/*
 * Pins down DateUtils.isOverDuration(start, now, minutes): the result turns true once the elapsed
 * time reaches the limit. START is any fixed millisecond instant, and every case is an offset from
 * it.
 */
package com.bravonor.adsdk.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long START = 1700000000000L;

    @Test
    public void overOnceTheMinutesAreReached() {
        // 29:59 is under 30 minutes and exactly 30:00 is over, so reaching the limit counts as
        // over.
        assertFalse(DateUtils.isOverDuration(START, START + 30 * MINUTE - 1000, 30));
        assertTrue(DateUtils.isOverDuration(START, START + 30 * MINUTE, 30));
        // Milliseconds are dropped on both sides: 29:59.999 is still under 30 minutes.
        assertFalse(DateUtils.isOverDuration(START, START + 30 * MINUTE - 1, 30));
    }

    @Test
    public void wholeHoursAndDaysCountAsMinutes() {
        // 61 minutes is under 90, 91 minutes is over and a full day is over, so whole hours and
        // days are added in, not just the minute field.
        assertFalse(DateUtils.isOverDuration(START, START + 61 * MINUTE, 90));
        assertTrue(DateUtils.isOverDuration(START, START + 91 * MINUTE, 90));
        assertTrue(DateUtils.isOverDuration(START, START + 24 * 60 * MINUTE, 90));
    }
}
