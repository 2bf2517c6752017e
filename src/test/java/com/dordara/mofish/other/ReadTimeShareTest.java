/*
 * Checks the picture share of the reading-time screen. The test records reading for a guest
 * through the server's URL, waits for the week's minutes, taps share, and then expects the share
 * sheet to be started with the type extra set and a non-empty picture file written at the path it
 * is given.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.ReadTimeActivity;
import com.dordara.mofish.ui.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Sharing my reading time as an image: the share card of the reading-time screen drawn into a picture. Native graphics,
 * because the legacy Bitmap stand-in hands back the view's drawing cache from Bitmap.createBitmap(Bitmap), which the
 * capture then recycles.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReadTimeShareTest {

    // Image share: the card is drawn into a JPEG that the share sheet gets as a picture to share
    @Test
    public void shareButtonHandsTheCardPictureToTheShareSheet() throws Exception {
        Steps.guest();
        // Calls the server's read-length endpoint for the guest and reads the whole reply, so the
        // read is recorded before the screen asks for the minutes.
        try (InputStream in = new URL(TestApp.SERVER.url() + "/chapter/updUserReadLength?userid=" + MyApp.user.getUserid()).openStream()) {
            in.readAllBytes();
        }
        ReadTimeActivity page = Robolectric.buildActivity(ReadTimeActivity.class).setup().get();
        TextView week = page.findViewById(R.id.tv_read_time_week);
        // Waits for the server's reply to reach the screen, shown as a week total ending in one
        // minute.
        Ui.await(() -> week.getText().toString().endsWith("1分钟"));
        // Any picture left from an earlier run is removed, so the later check proves that this tap
        // wrote a new one.
        new File(ShareActivity.SHARE_PATH_PIC_READ_TIME).delete();

        Steps.click(page.findViewById(R.id.iv_share));
        // The card's book title is filled in before the picture is drawn.
        Ui.await(() -> ((TextView) page.findViewById(R.id.tv_book_title)).length() > 0);
        // Gives the capture and the start of the sheet time to run.
        Ui.advance(500);

        Intent share = Steps.nextStartedScreen();
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The default 0 means a missing extra fails, and the sheet must get type 1.
        assertEquals(1, share.getIntExtra("SHARE_TYPE", 0));
        File picture = new File(share.getStringExtra("share_pic_path"));
        assertTrue(picture.isFile() && picture.length() > 0);
    }
}
