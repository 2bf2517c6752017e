package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.activity.BookDetailListActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.ReadMatchActivity;
import com.dordara.mofish.ui.adapter.BannerBookAdapter;
import com.dordara.mofish.ui.fragment.CarfullyChoiceNewsFragment;
import com.dordara.mofish.ui.view.tagcloudlib.view.TagCloudView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

/** The market tab's child pages and its reading planet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MarketTest {
    @Rule
    public final Steps.MainScreen mainScreen = new Steps.MainScreen();

    private ViewPager pager() {
        MainActivity main = mainScreen.open("1");
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("carfullyChoiceFragment") instanceof CarfullyChoiceNewsFragment);
        return main.getSupportFragmentManager().findFragmentByTag("carfullyChoiceFragment").getView().findViewById(R.id.jingxuan_viewPager);
    }

    /** The view of the pager's page at this index (new user, recommend, boy, girl, planet). */
    private static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    // A banner page's background is its book's blurred cover (120 x 160 at the stand-in), not the placeholder shown while it
    // loads; the address is new, so Picasso's memory cache cannot give the cover at once.
    @Test
    public void bannerBookPageBlursTheCover() {
        Book book = new Book();
        book.setImagefname(TestApp.SERVER.url() + "/img/cover/101.png?" + System.nanoTime());
        BannerBookAdapter adapter = new BannerBookAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(book));
        View page = (View) adapter.instantiateItem(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        View background = page.findViewById(R.id.adapter_curfullt_bannerbook_rl);
        Ui.await(() -> {
            Ui.advance(200); // Picasso's dispatcher batches its deliveries on a 200 ms timer
            return background.getBackground() instanceof BitmapDrawable
                    && ((BitmapDrawable) background.getBackground()).getBitmap().getHeight() == 160;
        });
    }

    // Boy, girl and recommend pages show their channel's books; a book opens its page, "more" its list.
    @Test
    public void childPagesShowBooksAndOpenDetailAndMore() {
        MyApp.user = null;
        ViewPager pager = pager();
        assertEquals(2, pager.getCurrentItem());
        Ui.await(() -> Ui.findShownText(page(pager, 2), "星河剑主") != null);
        pager.setCurrentItem(3, false);
        View girl = page(pager, 3);
        Ui.await(() -> Ui.findShownText(girl, "长安花事") != null && Ui.findShownText(girl, "更多") != null);
        pager.setCurrentItem(1, false);
        View recommend = page(pager, 1);
        Ui.await(() -> Ui.findShownText(recommend, "星河剑主") != null && Ui.findShownText(recommend, "长安花事") != null);

        Steps.nextStartedScreen();
        Steps.click(Ui.listRowOf(Ui.findShownText(girl, "长安花事")));
        Intent detail = Steps.nextStartedScreen();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("articleid"));
        Steps.click(Ui.findShownText(girl, "更多"));
        Intent more = Steps.nextStartedScreen();
        assertEquals(BookDetailListActivity.class.getName(), more.getComponent().getClassName());
        assertNotNull(more.getStringExtra("bundle_rec_id"));
    }

    // The planet page shows the server's books in its cloud and today's matches; a match opens a book.
    @Test
    public void planetShowsCloudAndSoulMatchOpensBook() {
        Steps.guest();
        ViewPager pager = pager();
        // The cloud turns on every frame while on screen, which never lets the looper rest: the page is
        // told it is shown (as the pager tells it) while it stays beside the boys' page, and its data read without drawing.
        Fragment planetPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        planetPage.setUserVisibleHint(true);
        View planet = planetPage.getView();
        TextView matches = planet.findViewById(R.id.tv_match_num);
        Ui.await(() -> "今日还可匹配3次".contentEquals(matches.getText()));
        TagCloudView cloud = planet.findViewById(R.id.tagCloudView);
        assertTrue(cloud.getChildCount() > 0);
        assertTrue(Ui.texts(cloud).contains("星河剑主"));

        Steps.nextStartedScreen();
        Steps.click(planet.findViewById(R.id.rl_match_root));
        Intent match = Steps.nextStartedScreen();
        assertEquals(ReadMatchActivity.class.getName(), match.getComponent().getClassName());
        ActivityController<ReadMatchActivity> matching = Robolectric.buildActivity(ReadMatchActivity.class, match).setup();
        Ui.advance(2100);
        Ui.await(() -> matching.get().isFinishing());
        assertEquals(DetailActivity.class.getName(), Steps.nextStartedScreenName());
        Ui.await(() -> "今日还可匹配2次".contentEquals(matches.getText()));
        matching.pause().stop().destroy();
    }

    // A finger held still after a drag holds the cloud still: the frames don't keep turning it by the last move.
    @Test
    public void heldDragHoldsTheCloud() {
        ViewPager pager = pager();
        pager.setCurrentItem(4, false);
        TagCloudView cloud = page(pager, 4).findViewById(R.id.tagCloudView);
        Ui.await(() -> cloud.getChildCount() > 0);
        // Robolectric draws nothing; a device draws the shown page, which starts the cloud's frames. Paused,
        // the frames come only as the clock moves on, so the looper can rest.
        ShadowChoreographer.setPaused(true);
        cloud.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        cloud.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int x : new int[] {60, 110}) {
            cloud.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        Ui.advance(20);
        int left = cloud.getChildAt(cloud.getChildCount() / 2).getLeft();
        Ui.advance(200);
        assertEquals(left, cloud.getChildAt(cloud.getChildCount() / 2).getLeft());
    }

    // A visitor's planet asks to log in, and the match button leads to login.
    @Test
    public void visitorPlanetMatchLeadsToLogin() {
        MyApp.user = null;
        ViewPager pager = pager();
        Fragment planetPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        planetPage.setUserVisibleHint(true);
        TextView matches = planetPage.getView().findViewById(R.id.tv_match_num);
        Ui.await(() -> ((TagCloudView) planetPage.getView().findViewById(R.id.tagCloudView)).getChildCount() > 0);
        assertEquals(MyApp.appContext.getString(R.string.please_login), matches.getText().toString());
        Steps.nextStartedScreen();
        Steps.click(planetPage.getView().findViewById(R.id.rl_match_root));
        assertEquals(LoginActivity.class.getName(), Steps.nextStartedScreenName());
    }
}
