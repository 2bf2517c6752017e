/*
 * Robolectric tests for the bookshelf page of MainActivity and for its presenter. Most tests
 * prepare state first: a guest user, books added through Steps, progress posted straight to the
 * test server, or a local book stored under the OneShouchang preference. They then open the main
 * screen on tab 0, wait with Ui.await for the rows, tap, and read the next started screen. The
 * last test skips the UI. It records view calls through a dynamic proxy and, only for that call,
 * adds an OkHttp interceptor to the app's list that returns a refusal.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.MultipleItemBean;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.intel.IBookSelfListView;
import com.dordara.mofish.models.presenter.BookShelfFragmentPresenter;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.RecentReadActivity;
import com.dordara.mofish.ui.activity.SearchActivity;
import com.dordara.mofish.ui.fragment.BookShelfFragment;
import com.dordara.mofish.ui.fragment.CarfullyChoiceNewsFragment;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The shelf: opening a book where the reader left it, list/grid, the shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {
    /**
     * The rule launches MainActivity; shelf() opens it with "0" and takes the shelf page view.
     */
    @Rule
    public final Steps.MainScreen mainScreen = new Steps.MainScreen();

    private View shelf() {
        return Steps.shelfPage(mainScreen.open("0"));
    }

    /** The reading the reader reports to the server (chapter/addRecentlyRead), as another device would have sent it. */
    private static void readOnServer(User user, String articleid, int chapter) throws Exception {
        // The query carries user, book and chapter, the same fields the reader reports.
        URL url = new URL(TestApp.SERVER.url() + "/chapter/addRecentlyRead?userid=" + user.getUserid() + "&articleid=" + articleid + "&chapterid=" + chapter);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // Reading the whole body makes the request complete before the test goes on, so the server
        // already holds the progress when the shelf loads.
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }

    // A shelf book read to chapter 3 on the server shows so, and a tap opens the reader there.
    @Test
    public void tapOnShelfBookOpensReaderAtServerProgress() throws Exception {
        User user = Steps.guest();
        Steps.addToShelf("102");
        // Progress is posted after the book is shelved and before the shelf opens, so the shelf's
        // first load already sees chapter 3.
        readOnServer(user, "102", 3);
        View page = shelf();
        // The wait covers both the title and the progress text, which shows 3 of 5 chapters.
        Ui.await(() -> Ui.findShownText(page, "都市神医") != null && Ui.texts(page).contains("已读3章/5章"));
        // Discards any start made while opening the screen.
        Steps.nextStartedScreen();
        Steps.click(Ui.listRowOf(Ui.findShownText(page, "都市神医")));
        Intent read = Steps.nextStartedScreen();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("102", read.getStringExtra("articleid"));
        // The reader's saved progress for book 102 holds chapter 3 at index 0, so the tap carried
        // the server's progress into local settings.
        assertEquals(3, SettingManager.getInstance().getReadProgress("102")[0]);
    }

    // A visitor's local file book on the shelf (kept under "OneShouchang") opens the reader from the list mode's row.
    @Test
    public void localBookRowInListModeOpensReader() {
        // With no user, the shelf's books come from the locally stored list.
        MyApp.user = null;
        Book local = new Book();
        local.setArticleid(900001);
        local.setTitle("本地小说");
        local.setLoacl(true);
        local.setLocalFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "本地小说.txt"));
        // The book is stored as an ArrayList under the same key the starter screen writes.
        SpUtil.getInstance().putObject("OneShouchang", new ArrayList<>(Arrays.asList(local)));
        MainActivity main = mainScreen.open("0");
        BookShelfFragment shelf = new BookShelfFragment();
        // commitNow attaches the new fragment at once, so its view exists on the next line and it
        // reads the list just stored.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        View page = shelf.getView();
        Ui.await(() -> Ui.findShownText(page, "本地小说") != null);
        Steps.click(page.findViewById(R.id.iv_switch_list));
        // The more button opens a popup, and its list_model entry toggles the layout.
        Steps.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_model));
        // The test waits again because switching the mode rebinds the rows.
        Ui.await(() -> Ui.findShownText(page, "本地小说") != null);
        Steps.nextStartedScreen();
        // The click goes to the row's item child, where the list-mode row takes taps.
        Steps.click(Ui.listRowOf(Ui.findShownText(page, "本地小说")).findViewById(R.id.item));
        Intent read = Steps.nextStartedScreen();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("900001", read.getStringExtra("articleid"));
    }

    // The more menu's list/cover entry turns the shelf into a grid and back.
    @Test
    public void modeEntrySwitchesListAndGrid() {
        Steps.guest();
        Steps.addToShelf("101");
        View page = shelf();
        Ui.await(() -> Ui.findShownText(page, "星河剑主") != null);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The shelf starts in list mode, meaning its layout manager is not a grid.
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        Steps.click(page.findViewById(R.id.iv_switch_list));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Steps.click(more.getContentView().findViewById(R.id.list_model));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // After the switch to grid, the menu entry's label changes as well.
        assertEquals("封面模式", ((TextView) more.getContentView().findViewById(R.id.list_model_tv)).getText().toString());
        Ui.await(() -> Ui.findShownText(page, "星河剑主") != null);
        Steps.click(page.findViewById(R.id.iv_switch_list));
        // The same popup's content view is reused for the switch back.
        Steps.click(more.getContentView().findViewById(R.id.list_model));
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
    }

    // Search, history, the recommended card and "add more" for a user; login for a visitor.
    @Test
    public void shortcutsOpenTheirScreens() {
        Steps.guest();
        View page = shelf();
        Steps.nextStartedScreen();
        Steps.click(page.findViewById(R.id.iv_search));
        assertEquals(SearchActivity.class.getName(), Steps.nextStartedScreenName());
        Steps.click(page.findViewById(R.id.tv_history));
        assertEquals(RecentReadActivity.class.getName(), Steps.nextStartedScreenName());
        // The test waits for the recommended card's title to load before tapping the card.
        Ui.await(() -> ((TextView) page.findViewById(R.id.tv_name)).length() > 0);
        Steps.click(page.findViewById(R.id.rl_book_top));
        assertEquals(DetailActivity.class.getName(), Steps.nextStartedScreenName());
        MainActivity main = mainScreen.get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Ui.await(() -> rows.getData().size() > 1);
        // An adapter position is the header count plus the data index, and the add-more row is the
        // last data item (type 2). For example, 1 header and 4 items put it at position 4.
        int addMore = rows.getHeaderLayoutCount() + rows.getData().size() - 1;
        assertEquals(2, ((MultipleItemBean) rows.getData().get(rows.getData().size() - 1)).getItemType());
        list.scrollToPosition(addMore);
        // The condition is always true; the call is used only to let the layout queued by the
        // scroll run, so the row's view exists.
        Ui.await(() -> true);
        Steps.click(list.getLayoutManager().findViewByPosition(addMore));
        // Add-more must switch MainActivity to the market fragment and leave it shown, not hidden.
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("carfullyChoiceFragment") instanceof CarfullyChoiceNewsFragment
                && !main.getSupportFragmentManager().findFragmentByTag("carfullyChoiceFragment").isHidden());
    }

    // A visitor's login bar and history button both lead to login.
    @Test
    public void visitorShortcutsLeadToLogin() {
        MyApp.user = null;
        View page = shelf();
        Steps.nextStartedScreen();
        // A visitor sees the login bar.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_login).getVisibility());
        Steps.click(page.findViewById(R.id.rl_login));
        assertEquals(LoginActivity.class.getName(), Steps.nextStartedScreenName());
        Steps.click(page.findViewById(R.id.tv_history));
        assertEquals(LoginActivity.class.getName(), Steps.nextStartedScreenName());
    }

    // The shelf presenter's recommendation request, refused by the server (code 500, data null), passes the server's
    // msg to the view.
    @Test
    public void refusedRecommendationPassesServerMsg() throws Exception {
        List<String> calls = new ArrayList<>();
        // The proxy records each call as the method name plus its first argument, and returns
        // null.
        IBookSelfListView view = (IBookSelfListView) Proxy.newProxyInstance(IBookSelfListView.class.getClassLoader(),
                new Class<?>[]{IBookSelfListView.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + ":" + args[0]);
                    return null;
                });
        // The transport answers 200 OK while the JSON body says code 500 with null data, so only
        // the app-level check can refuse.
        Interceptor refuse = chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":500,\"msg\":\"书架维护中\",\"data\":null}")).build();
        List<Interceptor> interceptors = Ui.appInterceptors();
        // The interceptor is added to the list Ui.appInterceptors returns and removed in finally,
        // so later tests get real server answers.
        interceptors.add(refuse);
        try {
            new BookShelfFragmentPresenter(view).getRecommend();
            // The request completes later, so the test waits until exactly one view call has been
            // recorded.
            Ui.await(() -> calls.size() == 1);
        } finally {
            interceptors.remove(refuse);
        }
        // The only call must be getRecommendFul, carrying the server's msg.
        assertEquals("[getRecommendFul:书架维护中]", calls.toString());
    }
}
