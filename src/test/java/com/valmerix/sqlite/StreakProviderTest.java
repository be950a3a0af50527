package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.assertRowLifecycle;
import static com.valmerix.sqlite.ProviderAsserts.values;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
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
        assertRowLifecycle(resolver, DailyStreaksTable.CONTENT_URI_DIR,
                values(DailyStreaksTable.COL_DATE, "2026-12-12", DailyStreaksTable.COL_DURATION, 600,
                        DailyStreaksTable.COL_STREAK_COUNT, 3, DailyStreaksTable.COL_LONGEST_STREAK, 5),
                "2026-12-12", DailyStreaksTable.COL_DURATION, "900");
    }

    @Test
    public void typesComeFromTheContract() {
        assertEquals(DailyStreaksTable.TYPE_DIR, resolver.getType(DailyStreaksTable.CONTENT_URI_DIR));
        assertEquals("vnd.android.cursor.item/com.valmerix.cacpt_streak_data/daily_streaks",
                resolver.getType(Uri.withAppendedPath(DailyStreaksTable.CONTENT_URI_DIR, "2026-12-12")));
    }
}
