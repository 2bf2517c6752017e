/*
 * Tests the reading-time screen and the share sheet. Reading time is checked before and after some
 * reading, its share button is checked to refuse sharing while nothing has been read, a book's
 * link is copied through the sheet, and a picture share opens with the share apps turned off in
 * the config. tapEntry finds sheet entries by their visible label.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.ReadTimeActivity;
import com.dordara.mofish.ui.activity.ShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My reading time and sharing it, sharing through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ReadShareTest {

    @After
    public void settle() {
        // Runs tasks still queued after the test.
        Ui.advance(100);
    }

    /** Taps the share sheet's entry with this label. */
    static void tapEntry(ShareActivity sheet, String label) {
        // Only entries that are laid out are children of the list, so the label must be on screen.
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Trimmed because Ui.texts ends each text with a newline.
            if (Ui.texts(item).trim().equals(label)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no share entry " + label);
    }

    // Nothing read yet cannot be shared; after reading, the week's and the total time show
    @Test
    public void readTimeShowsTheMinutesRead() throws Exception {
        Steps.signInWithSmsCode();
        ReadTimeActivity empty = Robolectric.buildActivity(ReadTimeActivity.class).setup().get();
        TextView week = empty.findViewById(R.id.tv_read_time_week);
        // A new account's week reads 0 minutes once the server has answered.
        Ui.await(() -> week.getText().toString().equals("本周阅读：0分钟"));
        empty.findViewById(R.id.iv_share).performClick();
        // With nothing read, sharing shows a toast and opens no sheet.
        assertEquals(empty.getString(R.string.noyet_read_book), Ui.latestToastText());
        // Lets the toast's tasks run before the reading starts.
        Ui.advance(100);

        // The 75 passed here shows up as 1 hour 15 minutes (75 = 60 + 15) in both the week and the
        // total below.
        WelfareTest.read(75);
        ReadTimeActivity page = Robolectric.buildActivity(ReadTimeActivity.class).setup().get();
        TextView week2 = page.findViewById(R.id.tv_read_time_week);
        Ui.await(() -> week2.getText().toString().equals("本周阅读：1小时15分钟"));
        assertEquals("累计阅读：1小时15分钟", ((TextView) page.findViewById(R.id.tv_read_time_all)).getText().toString());
    }

    // Copying a book's share link puts the server's link on the clipboard and closes the sheet
    @Test
    public void copyLinkPutsTheBookLinkOnTheClipboard() {
        Steps.signInWithSmsCode();
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("bookId", "101")).setup().get();
        tapEntry(sheet, sheet.getString(R.string.copy_link));
        // The sheet closes once the copy is done, and only then are the toast and the clipboard
        // read.
        Ui.await(sheet::isFinishing);
        assertEquals(sheet.getString(R.string.copy_suc), Ui.latestToastText());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the server's link, which contains the book id 101.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("101"));
    }

    // A picture share opens when the config hides WeChat, Moments and QQ (copy link never applies to a picture)
    @Test
    public void pictureShareOpensWithTheAppsHidden() {
        // The share config lives on the app object and outlives the test, so its three switches
        // are saved here and put back in the finally block.
        com.dordara.mofish.common.http.retrofit.BusinessBean.ShareBean.ShareChildBean child =
                com.dordara.mofish.app.MyApp.getBusiness().getShare().getChild();
        int wx = child.getWxshare(), friends = child.getWx_friend_share(), qq = child.getQqshare();
        // All three are set to 2, the setting under which the picture sheet is expected to list no
        // entries.
        child.setWxshare(2);
        child.setWx_friend_share(2);
        child.setQqshare(2);
        try {
            Intent i = new Intent().putExtra(ShareActivity.SHARE_TYPE, ShareActivity.SHARE_TYPE_IMG);
            ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
            // An empty list with no crash shows the sheet still opens.
            assertEquals(0, ((RecyclerView) sheet.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            child.setWxshare(wx);
            child.setWx_friend_share(friends);
            child.setQqshare(qq);
        }
    }
}
