/*
 * Checks through the ContentResolver that the streak provider keeps daily rows addressed by their
 * date and takes its collection type and authority from StreakContract. It checks that rows
 * lacking any of the four columns, inserts on a date URI and unknown paths are all refused.
 */
package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.assertRowLifecycle;
import static com.valmerix.sqlite.ProviderAsserts.values;
import static com.valmerix.sqlite.ProviderAsserts.assertUnknownPathRefused;
import static com.valmerix.sqlite.ProviderAsserts.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.valmerix.sqlite.StreakContract.DailyStreaksTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreakProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void streakDaysLiveByDate() {
        // values turns the numbers into strings, so the duration changed to 900 is read back as
        // the text 900.
        assertRowLifecycle(resolver, DailyStreaksTable.CONTENT_URI_DIR,
                values(DailyStreaksTable.COL_DATE, "2026-12-12", DailyStreaksTable.COL_DURATION, 600,
                        DailyStreaksTable.COL_STREAK_COUNT, 3, DailyStreaksTable.COL_LONGEST_STREAK, 5),
                "2026-12-12", DailyStreaksTable.COL_DURATION, "900");
    }

    @Test
    public void typesComeFromTheContract() {
        // The collection type must equal the contract's TYPE_DIR, which keeps the provider and the
        // contract from drifting apart.
        assertEquals(DailyStreaksTable.TYPE_DIR, resolver.getType(DailyStreaksTable.CONTENT_URI_DIR));
        assertEquals("vnd.android.cursor.item/com.valmerix.cacpt_streak_data/daily_streaks",
                resolver.getType(Uri.withAppendedPath(DailyStreaksTable.CONTENT_URI_DIR, "2026-12-12")));
    }

    @Test
    public void streakRulesHold() {
        Uri streaks = DailyStreaksTable.CONTENT_URI_DIR;
        String[] columns = {DailyStreaksTable.COL_DATE, DailyStreaksTable.COL_DURATION,
                DailyStreaksTable.COL_STREAK_COUNT, DailyStreaksTable.COL_LONGEST_STREAK};
        // Each of the four columns is first left out and then set to null, and both inserts must
        // be refused.
        for (String column : columns) {
            ContentValues day = day("2026-12-12");
            day.remove(column);
            assertThrows(column, IllegalArgumentException.class, () -> resolver.insert(streaks, day));
            day.putNull(column);
            assertThrows(column, IllegalArgumentException.class, () -> resolver.insert(streaks, day));
        }
        Uri date = Uri.withAppendedPath(streaks, "2026-12-12");
        // Inserts are allowed only on the collection; a date URI is refused even with a complete
        // day.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(date, day("2026-12-12")));
        // None of the refused inserts may have stored a row.
        assertEquals(0, count(resolver, streaks, null));

        resolver.insert(streaks, day("2026-12-12"));
        resolver.insert(streaks, day("2026-12-13"));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.update(date, values(DailyStreaksTable.COL_DURATION, null), null, null));
        // With two days stored, the date URI must still return exactly one row and disregard the
        // selection that matches nothing.
        assertEquals(1, count(resolver, date, "1=0"));
        assertUnknownPathRefused(resolver, StreakContract.CONTENT_AUTHORITY);
    }

    private static ContentValues day(String date) {
        return values(DailyStreaksTable.COL_DATE, date, DailyStreaksTable.COL_DURATION, 600,
                DailyStreaksTable.COL_STREAK_COUNT, 3, DailyStreaksTable.COL_LONGEST_STREAK, 5);
    }
}
