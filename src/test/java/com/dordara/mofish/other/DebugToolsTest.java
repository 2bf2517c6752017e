/*
 * Checks the developer tools that appear once the app is marked debuggable: the settings debug
 * entry, the privacy and area-code buttons of the developer screen, and the idiom game reached by
 * a long press. The Robolectric activities are built by hand from the intents that each tap
 * starts, and Steps and Ui drive taps, waits and the scheduler's clock between them.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.DebugActivity;
import com.dordara.mofish.ui.activity.GameHomeActivity;
import com.dordara.mofish.ui.activity.PlayGameActivity;
import com.dordara.mofish.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The developer tools of debug builds. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @Before
    public void debugBuild() {
        // Runs before every test and sets the debuggable flag on the running application, so code
        // that reads this flag treats the run as a debug build.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    // The settings debug entry opens the developer screen; its privacy button fetches the privacy text and shows the consent dialog
    @Test
    public void debugEntryOpensDeveloperScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Drains the start that the settings screen makes by itself, so the next call returns the
        // screen that the tap opens.
        Steps.nextStartedScreen();
        Steps.click(settings.findViewById(R.id.tv_debug));
        Intent next = Steps.nextStartedScreen();
        assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());
        // The developer screen is built from the captured intent, so it gets the same extras the
        // app sent.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        Steps.click(debug.findViewById(R.id.bt_yinsi));
        // The privacy text is fetched before the dialog shows, so the test polls until a dialog
        // exists and is showing instead of reading it at once.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shown = Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(debug.getString(R.string.agree_continue)));
    }

    // The developer screen's area-code button lists the countries of the app's area-code file
    @Test
    public void areaCodePickerListsCountries() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        Steps.click(debug.findViewById(R.id.bt_guohao));
        // The dialog is found through its bar_list view, which tells the area-code picker apart
        // from any other dialog that may be the latest.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bar_list) != null);
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Ui.texts ends every text with a newline, so this string fixes both the five countries
        // and the order the list shows them in.
        assertEquals("澳大利亚\n美国\n日本\n英国\n中国\n", Ui.texts(list));
    }

    // A long press on the debug entry opens the idiom game; filling in level 1 from the app's assets passes it
    @Test
    public void longPressOpensIdiomGame() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Steps.nextStartedScreen();
        // A long click, not a tap, is what leads to the game instead of the developer screen.
        settings.findViewById(R.id.tv_debug).performLongClick();
        Intent next = Steps.nextStartedScreen();
        assertEquals(GameHomeActivity.class.getName(), next.getComponent().getClassName());
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, next).setup().get();
        assertEquals("第1关", ((TextView) home.findViewById(R.id.bt_game)).getText().toString());
        Steps.click(home.findViewById(R.id.bt_game));
        next = Steps.nextStartedScreen();
        assertEquals(PlayGameActivity.class.getName(), next.getComponent().getClassName());
        PlayGameActivity game = Robolectric.buildActivity(PlayGameActivity.class, next).setup().get();
        // Lets the level load from the assets before the grid is read.
        Steps.settle();
        assertEquals("一\n选择\n一\n", Ui.texts(game.findViewById(R.id.recyclerView)));
        ViewGroup choices = game.findViewById(R.id.rv_word);
        tapChoice(choices, "心");
        tapChoice(choices, "意");
        TextView nextLevel = game.findViewById(R.id.tv_game_level);
        // Each round advances the scheduler by 100 ms and sleeps 20 ms of real time, for at most
        // 300 rounds (30 s of scheduler time and about 6 s real), and it stops as soon as the
        // level label reads level 2.
        for (int i = 0; i < 300 && !"第2关".equals(nextLevel.getText().toString()); i++) {
            Ui.advance(100); // the pass animation runs on timers
            Thread.sleep(20);
        }
        // The grid's texts are the failure message, so a failed pass shows what was filled in.
        assertEquals(Ui.texts(game.findViewById(R.id.recyclerView)), "第2关", nextLevel.getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_game_result).getVisibility());
    }

    /** Taps the candidate character showing this text. */
    private static void tapChoice(ViewGroup choices, String word) {
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Trimmed because Ui.texts ends each text with a newline.
            if (Ui.texts(choices.getChildAt(i)).trim().equals(word)) {
                Steps.click(choices.getChildAt(i));
                return;
            }
        }
        // Lists every choice on screen so a failure shows which characters were offered.
        throw new AssertionError("no choice " + word + " in " + Ui.texts(choices));
    }
}
