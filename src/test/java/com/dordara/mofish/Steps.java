/*
 * Shared steps that drive the app's own screens and server calls, so area tests start from states
 * the app itself creates. Sign-in goes through LoginCodeActivity and SmsCodeActivity, with the
 * code read back from TestApp.SERVER. Guest accounts and shelf entries go through HttpManager via
 * awaitSuccess. Started screens are read from the application's queue of started intents. Every
 * wait runs on Ui.await, which idles the main looper while the background threads answer. Most
 * steps read or set the static MyApp.user, so they assume one signed-in user at a time.
 */
package com.dordara.mofish;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.SmsCodeActivity;
import com.dordara.mofish.ui.fragment.BookShelfFragmentNew;
import com.dordara.mofish.ui.view.PhoneCode;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Steps the area tests share: a signed-in guest or SMS user as the app signs them in, taps, the screens the app
 * starts, the main screen and its shelf, coins from the cashier page, and what the server holds for the user.
 */
public final class Steps {
    /**
     * The seed is 13000000000 plus the nanoTime remainder of up to 899999999, which gives 11-digit
     * numbers. A fresh seed per JVM makes clashes with numbers left on a longer-lived server
     * unlikely.
     */
    private static final AtomicLong NEXT_PHONE = new AtomicLong(13000000000L + (System.nanoTime() % 900000000L));

    private Steps() {
    }

    /**
     * A fresh guest account from the server, kept as the app's guest login keeps it (SettingActivity.touristLogin:
     * user type 1, the user table holding only this user, MyApp.user).
     */
    public static User guest() {
        // anonymousLogin is sent with an empty parameter map; awaitSuccess fails after 15 seconds
        // if no success arrives.
        User user = awaitSuccess((DialogObserver<User> observer) -> HttpManager.getInstance().anonymousLogin(new HashMap<>(), observer));
        user.setUserType(1);
        UserTable table = new UserTable(RuntimeEnvironment.getApplication());
        table.open();
        // Passing null selection arguments deletes every row, so after insertUser the table holds
        // only this user.
        table.delete("user_table", null, null);
        // MyApp.user is set before the insert, in the same order as the app's own guest login.
        MyApp.user = user;
        table.insertUser(user);
        return user;
    }

    /** A phone number no test has used yet in this JVM (the server's accounts live as long as it). */
    public static String newPhone() {
        // incrementAndGet makes numbers unique across threads; the first number is the seed plus
        // one.
        return String.valueOf(NEXT_PHONE.incrementAndGet());
    }

    /** Types the number on the phone-login screen, ticks the agreement and asks for a code; returns the code screen. */
    public static SmsCodeActivity requestSmsCode(String phone) {
        return requestSmsCode(Robolectric.buildActivity(LoginCodeActivity.class).setup().get(), phone);
    }

    /** The same on a phone-login screen already open (e.g. with an area code picked). */
    public static SmsCodeActivity requestSmsCode(LoginCodeActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone_login)).setText(phone);
        // The agreement box must be ticked first, otherwise tv_to_smscode is not expected to start
        // the code screen.
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.tv_to_smscode));
        // Screens started before SmsCodeActivity are passed over; the built activity gets the
        // app's own intent and its extras.
        return Robolectric.buildActivity(SmsCodeActivity.class, awaitStartedScreen(SmsCodeActivity.class)).setup().get();
    }

    /** Types the code into the code boxes (their hidden input field). */
    public static void typeSmsCode(SmsCodeActivity sms, String code) {
        PhoneCode boxes = sms.findViewById(R.id.phone_code);
        // Only the first EditText child gets the whole code; the boxes are filled from that one
        // field.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(code);
                return;
            }
        }
        throw new AssertionError("no input field in the code boxes");
    }

    /** Signs the user of this phone number in through the app's own SMS login screens; returns the user id. */
    public static int signInWithSmsCode(String phone) {
        // -1 when nobody is signed in, so any real user id counts as a change.
        int before = MyApp.user == null ? -1 : MyApp.user.getUserid();
        SmsCodeActivity sms = requestSmsCode(phone);
        typeSmsCode(sms, TestApp.SERVER.smsCode(phone));
        // Waiting for a different user id, not just a non-null user, keeps an earlier signed-in
        // user from ending the wait too soon.
        Ui.await(() -> MyApp.user != null && MyApp.user.getUserid() != before);
        return MyApp.user.getUserid();
    }

    /** Signs a new user in through the app's own SMS login screens; returns the user id. */
    public static int signInWithSmsCode() {
        return signInWithSmsCode(newPhone());
    }

    /** Runs what is due on the main looper (ButterKnife re-enables clicks there after each click). */
    public static void settle() {
        // idle runs only what is due now on the main looper; it does not move the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then what it leaves due on the main looper. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** The next screen the app started, or null (requests without a component, e.g. permission requests, are skipped). */
    public static Intent nextStartedScreen() {
        Intent intent;
        do {
            // Intents with no component are taken off the queue and dropped, so they are lost to
            // later callers.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits until the app starts a screen of this class; screens started before it are passed over. */
    public static Intent awaitStartedScreen(Class<?> screen) {
        final Intent[] got = {null};
        Ui.await(() -> {
            // Each poll drains the queue until a match is found or the queue is empty; screens of
            // other classes are taken off and dropped.
            for (Intent intent; got[0] == null && (intent = nextStartedScreen()) != null; ) {
                if (screen.getName().equals(intent.getComponent().getClassName())) {
                    got[0] = intent;
                }
            }
            return got[0] != null;
        });
        return got[0];
    }

    /** The class name of the next screen the app started, or null. */
    public static String nextStartedScreenName() {
        Intent intent = nextStartedScreen();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The main screen opened on the tab the "intentActivity" extra names (0 shelf … 4 ranks). */
    public static ActivityController<MainActivity> mainScreenOnTab(String tab) {
        // The tab is passed as a string extra, and setup runs create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intentActivity", tab)).setup();
    }

    /** A main screen a test opens on a tab (a rule): it is paused, stopped and destroyed when the test ends. */
    public static final class MainScreen extends ExternalResource {
        /**
         * The controller stays null until open, so get before open throws NullPointerException.
         */
        private ActivityController<MainActivity> controller;

        public MainActivity open(String tab) {
            controller = mainScreenOnTab(tab);
            return controller.get();
        }

        public MainActivity get() {
            return controller.get();
        }

        @Override
        protected void after() {
            // Nothing is torn down when the test never opened a screen.
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The shelf page of a main screen opened on the shelf tab, once it is shown. */
    public static View shelfPage(MainActivity main) {
        // Waits until the fragment under the tag bookShelfFragment exists and is a
        // BookShelfFragmentNew. Its view may still be null if the fragment has not created it yet.
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("bookShelfFragment") instanceof BookShelfFragmentNew);
        return main.getSupportFragmentManager().findFragmentByTag("bookShelfFragment").getView();
    }

    /** Puts a book on the signed-in user's shelf through the app's own call. */
    public static void addToShelf(String articleid) {
        awaitSuccess((DialogObserver<Object> observer) -> HttpManager.getInstance().addBookShelf(articleid, observer));
    }

    /** Runs one of the app's own server calls (HttpManager) with a quiet observer, waits for its success, returns the data. */
    private static <T> T awaitSuccess(Consumer<DialogObserver<T>> call) {
        final List<T> answer = new ArrayList<>();
        // The observer is given null and its start, complete and failure hooks are empty, so no
        // dialog or message is shown. A failure is only seen as await timing out.
        call.accept(new DialogObserver<T>(null) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(T result, String msg) {
                // The list is filled from whatever thread delivers the answer and read by await on
                // the test thread.
                answer.add(result);
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onFailMessage(int code, String msg) {
            }
        });
        Ui.await(() -> !answer.isEmpty());
        // Only the first answer is returned, even if the call succeeds more than once.
        return answer.get(0);
    }

    /** A number of the signed-in user's account as the server holds it (remain, remain2...). */
    public static int accountNumberOnServer(String field) {
        // get returns null for a field the account lacks, and getAsInt then throws
        // NullPointerException; MyApp.user must be signed in.
        return TestApp.SERVER.account(MyApp.user.getUserid()).get(field).getAsInt();
    }

    /** A field of the signed-in user's account as the server holds it, as text. */
    public static String accountTextOnServer(String field) {
        return TestApp.SERVER.account(MyApp.user.getUserid()).get(field).getAsString();
    }

    /**
     * What the recharge H5 page does when the signed-in user picks an amount: it opens pay/wappay, which creates
     * the order (the web page itself does not run under Robolectric). Returns the new order's id.
     */
    public static String orderFromCashierPage(int yuan) {
        try {
            // For example, user 7 paying 30 yuan calls UrlConstant.URL +
            // "/pay/wappay?userid=7&money=30".
            URL url = new URL(UrlConstant.URL + "/pay/wappay?userid=" + MyApp.user.getUserid() + "&money=" + yuan);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The body is read in full so the request has finished, and the order exists, before
            // latestOrderId runs.
            connection.getInputStream().readAllBytes();
            connection.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return latestOrderId();
    }

    /** The id of the order the server created last. */
    public static String latestOrderId() {
        List<String> ids = TestApp.SERVER.orderIds();
        // This assumes the server lists orders in the order they were created; an empty list
        // throws IndexOutOfBoundsException.
        return ids.get(ids.size() - 1);
    }

    /** A recharge from the cashier page that the payment provider has paid, on the server only. */
    public static void paidRechargeFromCashierPage(int yuan) {
        TestApp.SERVER.markOrderPaid(orderFromCashierPage(yuan));
    }

    /** A user with coins: a paid recharge from the cashier page, and the user's info refreshed by the host screen's own call. */
    public static void rechargeCoins(BaseAppActivity host, int yuan) {
        paidRechargeFromCashierPage(yuan);
        // The host screen's own call refreshes MyApp.user from the server.
        host.getMyInfo("" + MyApp.user.getUserid());
        // The local remain is parsed as a double and cut to an int, so "30.0" matches 30 on the
        // server.
        Ui.await(() -> MyApp.user.getRemain() != null && (int) Double.parseDouble(MyApp.user.getRemain()) == accountNumberOnServer("remain"));
    }
}
