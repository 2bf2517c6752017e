/*
 * Robolectric tests for what appears around login and start-up: the starter-books screen, the
 * version-update dialog and the start banner dialog on MainActivity. Globals changed here
 * (MyApp.user, MyApp.version) are restored in finally blocks or in the @After hook. Each launched
 * activity controller is torn down so its work does not leak into later tests.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.models.bean.BannerNewsBean;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.LinkViewDialogActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Screens that pop up after login: the starter books. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    /**
     * Kept in a field so close() can tear the screen down even when an assertion fails partway
     * through.
     */
    private ActivityController<LinkViewDialogActivity> starter;

    @After
    public void close() {
        // The field is null when a test didn't build the starter screen.
        if (starter != null) {
            starter.pause().stop().destroy();
        }
        // Clears the signed-in user so the next test starts as a visitor.
        MyApp.user = null;
    }

    // The starter screen lists the server's recommended books; confirm keeps them and opens the shelf.
    @Test
    public void starterBooksAreShownAndConfirmKeepsThem() {
        MyApp.user = null;
        starter = Robolectric.buildActivity(LinkViewDialogActivity.class, new Intent()).setup();
        LinkViewDialogActivity page = starter.get();
        View screen = page.getWindow().getDecorView();
        Ui.await(() -> Ui.texts(screen).contains("星河剑主"));
        // The name is read and thrown away so that the next read sees only the start made by the
        // confirm button.
        Steps.nextStartedScreenName();
        Steps.click(page.findViewById(R.id.email_sign_in_button));
        // Confirm stores the books under the OneShouchang key; the list is read back untyped, only
        // to check that it is not empty.
        List<?> kept = SpUtil.getInstance().getObject("OneShouchang", List.class);
        assertFalse(kept.isEmpty());
        Intent next = Steps.nextStartedScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shujia", next.getStringExtra("shujia"));
    }

    // The main screen offers the update when the server's version is newer by a two-digit part (1.10.0 over 1.9.0).
    @Test
    public void newerTwoDigitVersionOffersTheUpdate() {
        // The real version is saved and put back in finally because MyApp.version is global to the
        // app.
        String installed = MyApp.version;
        MyApp.version = "1.9.0";
        // 1.10.0 is newer than 1.9.0 numerically (10 > 9) but older if the parts are compared as
        // text ('1' < '9'), so this case tells the two comparisons apart.
        SpUtil.getInstance().putString("latest_version", "1.10.0");
        ActivityController<MainActivity> main = Steps.mainScreenOnTab("1");
        try {
            Ui.await(() -> {
                // Scans every dialog shown so far and passes once a showing one contains the
                // update title for 1.10.0.
                for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && Ui.texts(d.getWindow().getDecorView()).contains("1.10.0新版本更新内容")) return true;
                }
                return false;
            });
        } finally {
            main.pause().stop().destroy();
            MyApp.version = installed;
        }
    }

    // A banner answer with an image shows the start dialog once the image has loaded (a new address, not in Picasso's memory cache).
    @Test
    public void bannerImageShowsTheStartDialogOnceLoaded() {
        ActivityController<MainActivity> main = Steps.mainScreenOnTab("1");
        try {
            // The nanoTime query makes the image address new, so the image has to be fetched
            // before the dialog can show it.
            String json = "{\"code\":200,\"data\":{\"image\":\"" + TestApp.SERVER.url() + "/img/cover/101.png?" + System.nanoTime()
                    + "\",\"position\":\"detail\",\"articleid\":\"101\",\"link\":\"\"}}";
            // The parsed banner answer is passed straight to the activity's handler, as the server
            // response would be.
            main.get().getBannerImg(new com.google.gson.Gson().fromJson(json, BannerNewsBean.class));
            Ui.await(() -> {
                Ui.advance(200); // Picasso's dispatcher batches its deliveries on a 200 ms timer
                for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                    ImageView image = d.findViewById(R.id.startMax_ivAll);
                    // A bitmap 160 high counts as the loaded cover rather than the placeholder;
                    // the dialog must be showing with that image.
                    if (d.isShowing() && image != null && image.getDrawable() instanceof BitmapDrawable
                            && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 160) return true;
                }
                return false;
            });
        } finally {
            main.pause().stop().destroy();
        }
    }
}
