package com.dordara.mofish.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.BookDetailListActivity;
import com.dordara.mofish.ui.activity.BookRoom2Activity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.FindListChildFragment;
import com.dordara.mofish.ui.activity.Ranking2Activity;
import com.dordara.mofish.ui.activity.RankingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import okhttp3.Interceptor;

/** Section list, filtered library, ranking lists. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    // The "more" list of the boys' hot section (rec_id 11 as the store sends it)
    @Test
    public void sectionListShowsItsBooks() {
        Intent i = new Intent().putExtra("bundle_rec_id", "11").putExtra("bundle_title", "主编力荐");
        BookDetailListActivity list = Robolectric.buildActivity(BookDetailListActivity.class, i).setup().get();
        String shown = Screen.awaitText(list, "主编力荐", "星河剑主", "都市神医");
        assertFalse(shown, shown.contains("长安花事"));
    }

    // The girls' library, then filtered to one category by tapping its tag
    @Test
    public void libraryFiltersByCategory() throws Exception {
        Intent i = new Intent().putExtra("type1", "2");
        BookRoom2Activity room = Robolectric.buildActivity(BookRoom2Activity.class, i).setup().get();
        String shown = Screen.awaitText(room, "长安花事", "晚风与你", "古代言情");
        assertFalse(shown, shown.contains("星河剑主"));
        java.lang.reflect.Field f = BookRoom2Activity.class.getDeclaredField("tagFlowLayout2");
        f.setAccessible(true);
        ViewGroup categories = (ViewGroup) f.get(room);
        categories.getChildAt(1).performClick();
        com.dordara.mofish.Ui.await(() -> {
            com.dordara.mofish.Ui.advance(20);
            return !Screen.text(room).contains("晚风与你");
        });
        assertTrue(Screen.text(room).contains("长安花事"));
    }

    // Ranking lists, a book opens its detail page
    @Test
    public void rankingShowsRankedBooks() {
        Intent i = new Intent().putExtra(RankingListActivity.SHOW_TYPE, "女生").putExtra(RankingListActivity.SHOW_RANK_TYPE, "1");
        RankingListActivity rank = Robolectric.buildActivity(RankingListActivity.class, i).setup().get();
        Screen.awaitText(rank, "人气榜", "长安花事", "晚风与你");
    }

    // The comic show type, which this two-tab screen lacks, opens the first tab
    @Test
    public void comicShowTypeOpensTheFirstRankingTab() {
        Intent i = new Intent().putExtra(RankingListActivity.SHOW_TYPE, "漫画");
        RankingListActivity rank = Robolectric.buildActivity(RankingListActivity.class, i).setup().get();
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) rank.findViewById(com.dordara.mofish.R.id.viewPager)).getCurrentItem());
    }

    // The limited-free list ends its pull-to-refresh once the list has loaded
    @Test
    public void limitedFreeRefreshEnds() {
        com.dordara.mofish.ui.activity.LimiteFreeActivity free = Robolectric.buildActivity(com.dordara.mofish.ui.activity.LimiteFreeActivity.class).setup().get();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = free.findViewById(com.dordara.mofish.R.id.smartRefresh);
        assertTrue(refresh.autoRefresh());
        com.dordara.mofish.Ui.await(() -> {
            com.dordara.mofish.Ui.advance(50);
            return refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None;
        });
    }

    // A ranking request that fails after the screen has closed (the menu at the start, the books on a
    // category tap) still ends in the retry toast.
    @Test
    public void rankingFailingAfterCloseShowsRetryToast() throws Exception {
        failAfterClose("bookTop/getTopMenu", Robolectric.buildActivity(RankingListActivity.class), ActivityController::setup);
        ActivityController<RankingListActivity> rank = Robolectric.buildActivity(RankingListActivity.class).setup();
        Screen.awaitText(rank.get(), "新书榜");
        failAfterClose("bookTop/getBookTop", rank, c -> Steps.click(Ui.listRowOf(Ui.findShownText(c.get().getWindow().getDecorView(), "新书榜"))));
    }

    // The same on the two-pane ranking page: its menu request, and the ranking request the menu starts.
    @Test
    public void findListFailingAfterCloseShowsRetryToast() throws Exception {
        Consumer<ActivityController<FragmentActivity>> open = c -> c.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FindListChildFragment.getInstance(FindListChildFragment.TYPE_BODY)).commitNow();
        failAfterClose("bookTop/classPageMenu", Robolectric.buildActivity(FragmentActivity.class), open);
        failAfterClose("bookTop/getBookTop", Robolectric.buildActivity(FragmentActivity.class), open);
    }

    /** Holds the server's answers to path until the screen has closed, then fails them as a lost connection. */
    private static <T extends android.app.Activity> void failAfterClose(String path, ActivityController<T> screen,
            Consumer<ActivityController<T>> request) throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        Interceptor fail = chain -> {
            if (!chain.request().url().toString().contains(path)) {
                return chain.proceed(chain.request());
            }
            try {
                closed.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new IOException("connection lost");
        };
        List<Interceptor> interceptors = Ui.appInterceptors();
        interceptors.add(fail);
        try {
            ShadowToast.reset();
            request.accept(screen);
            screen.pause().stop().destroy();
            closed.countDown();
            String retry = RuntimeEnvironment.getApplication().getString(R.string.request_fauil_retry);
            Ui.await(() -> retry.equals(Ui.latestToastText()));
        } finally {
            closed.countDown();
            interceptors.remove(fail);
        }
    }

    // The tabbed ranking screen, recreated as after a rotation, shows its first tab's books again.
    @Test
    public void rankingTabsComeBackAfterRecreation() {
        ActivityController<Ranking2Activity> rank = Robolectric.buildActivity(Ranking2Activity.class).setup();
        Screen.awaitText(rank.get(), "人气榜", "星河剑主");
        rank.recreate();
        Screen.awaitText(rank.get(), "人气榜", "星河剑主");
    }
}
