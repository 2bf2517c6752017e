/*
 * Checks that the reader's day/night button writes the "isNight" preference and that a newly
 * opened reader picks it up. The test starts in day, turns night on in one reader, opens a second
 * reader to confirm ReaderThemeManager reports night, then turns it off there.
 */
package com.dordara.mofish.reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's day/night switch (it recreates every open screen, so it runs on its own). */
@RunWith(RobolectricTestRunner.class)
public class ReaderNightTest {

    /**
     * Reuses ReaderTest's shared static OPEN list, so readers opened here through ReaderTest.open
     * are paused, stopped and destroyed after the test.
     */
    @org.junit.After
    public void close() {
        new ReaderTest().closeReaders();
    }

    @Test
    public void dayNightSwitchStays() {
        // Starting from day makes the first click a switch to night, so the first assertion does
        // not depend on a preference left by an earlier test.
        SpUtil.getInstance().putBoolean("isNight", false);
        ReadActivity read = ReaderTest.open("202", null);
        read.findViewById(R.id.tvBookReadMode).performClick();
        assertTrue(SpUtil.getInstance().getBoolean("isNight", false));
        ReadActivity again = ReaderTest.open("202", null);
        assertTrue(ReaderThemeManager.getInstance().isNight());
        again.findViewById(R.id.tvBookReadMode).performClick();
        assertFalse(SpUtil.getInstance().getBoolean("isNight", true));
    }

}
