/*
 * Drives the book comment screens under Robolectric: posting a comment, refusing empty or
 * unaffordable ones, liking and replying in a thread, rating a book, chapter comments, the chapter
 * header's cover background and the review square. Most tests start with Steps.guest(), build
 * AllCommentActivity for a book id, and follow navigation by taking the intent the current
 * activity recorded and building the next activity from it by hand, because Robolectric only
 * records started activities. The helpers postComment and send share the dialog flow: open the
 * sheet, fill the latest dialog's text field, tap send, then poll the list's text until the post
 * appears. Each text carries System.nanoTime() so it is unique per run.
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.FindNewCommentBean;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.ui.activity.AllCommentReplyActivity;
import com.dordara.mofish.ui.activity.BookCommentSquareActivity;
import com.dordara.mofish.ui.activity.ChapterCommentActivity;
import com.dordara.mofish.ui.activity.EvaluateBookActivity;
import com.dordara.mofish.ui.adapter.ViewPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments, replies, likes, ratings and the review square. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /** ButterKnife's click guard re-enables clicks from a message on the main looper: let it run before the next test. */
    @After
    public void settle() {
        Steps.settle();
    }

    /**
     * Passes the book id under the "bookid" extra and runs setup(), so onCreate through onResume
     * have run and the views exist before the test looks them up.
     */
    private static AllCommentActivity allComments(String bookId) {
        Intent intent = new Intent().putExtra("bookid", bookId);
        return Robolectric.buildActivity(AllCommentActivity.class, intent).setup().get();
    }

    /** Writes text into the open comment dialog and sends it. */
    private static void send(String text) {
        // Uses the most recently shown dialog, which is the comment sheet only if the click that
        // opened it was the last thing to show a dialog; the assertion fails at once if the sheet
        // is not open, instead of typing into a dismissed dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.comment_content_edit)).setText(text);
        Steps.click(dialog.findViewById(R.id.send_comment));
    }

    /**
     * getNextStartedActivity hands back and removes the oldest recorded start, so calling this
     * twice expects two starts; the null check turns a missing navigation into an assertion
     * failure instead of a NullPointerException when the intent is built into an activity.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    /**
     * Returns the posted text so callers can find its row later; the nanoTime suffix keeps the
     * wait below from matching an older comment with the same words.
     */
    private static String postComment(AllCommentActivity screen) {
        Steps.click(screen.findViewById(R.id.rl_edit_comment));
        String text = "好看的书 " + System.nanoTime();
        send(text);
        // Polls rather than asserting at once because the post and the list refresh finish
        // asynchronously.
        Ui.await(() -> Ui.texts(screen.findViewById(R.id.all_comment_lv)).contains(text));
        return text;
    }

    @Test
    public void postedCommentShowsInTheList() {
        Steps.guest();
        AllCommentActivity screen = allComments("103");
        postComment(screen);
        // postComment has already waited for the list, so the latest toast belongs to this post.
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    // A tip above the balance is refused before anything is sent
    @Test
    public void tipAboveBalanceIsRefused() {
        Steps.guest();
        AllCommentActivity screen = allComments("103");
        Steps.click(screen.findViewById(R.id.rl_edit_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no recharge in this test, tapping the gift button puts 10 into the amount field,
        // the amount the balance check must refuse.
        Steps.click(dialog.findViewById(R.id.etit_comment_zeng));
        assertEquals("10", ((EditText) dialog.findViewById(R.id.editText)).getText().toString());
        send("打赏一下");
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.sorry_insufficient_balance)));
        // The sheet still being open shows the refusal came before the sheet was closed or
        // anything sent.
        assertTrue(dialog.isShowing());
    }

    // An empty comment is refused and not sent (sending closes the sheet first)
    @Test
    public void emptyCommentIsRefused() {
        Steps.guest();
        AllCommentActivity screen = allComments("103");
        Steps.click(screen.findViewById(R.id.rl_edit_comment));
        // Two spaces are treated like an empty comment, so the input is trimmed before the
        // emptiness check.
        send("  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void threadTakesLikeAndReply() {
        Steps.guest();
        AllCommentActivity screen = allComments("102");
        String text = postComment(screen);
        // Opens the thread by tapping the row that holds the unique text, which records a start of
        // AllCommentReplyActivity.
        Steps.click(Pay.row(screen.findViewById(R.id.all_comment_lv), text));
        AllCommentReplyActivity thread = Robolectric.buildActivity(AllCommentReplyActivity.class, next(screen)).setup().get();
        Ui.await(() -> Ui.texts(thread.getWindow().getDecorView()).contains(text));

        // The comment is new, so one like must take its count from nothing to "1"; contentEquals
        // compares against the CharSequence that getText returns.
        Steps.click(thread.findViewById(R.id.replt_zan));
        Ui.await(() -> "1".contentEquals(((android.widget.TextView) thread.findViewById(R.id.replt_zanNum)).getText()));

        Steps.click(thread.findViewById(R.id.rl_edit_comment));
        String reply = "同意 " + System.nanoTime();
        send(reply);
        // the header (the comment) fills the screen: the reply is the list's second item
        Ui.await(() -> Ui.texts(thread.findViewById(R.id.reply_nums)).endsWith("·1\n"));
        androidx.recyclerview.widget.RecyclerView replies = thread.findViewById(R.id.all_comment_reply_lv);
        // Two adapter items: the comment header at position 0 and the one reply at position 1.
        // Scrolling to 1 binds the reply's row, since only bound rows have text to read.
        assertEquals(2, replies.getAdapter().getItemCount());
        replies.scrollToPosition(1);
        Ui.await(() -> Ui.texts(replies).contains(reply));
    }

    @Test
    public void ratingAndReviewShowInTheComments() {
        Steps.guest();
        AllCommentActivity screen = allComments("201");
        // Waits for book 201's title so the screen has loaded before the rating screen is opened
        // from it.
        Ui.await(() -> Ui.texts(screen.findViewById(R.id.tv_title)).contains("长安花事"));
        Steps.click(screen.findViewById(R.id.rl_evalution));
        EvaluateBookActivity rate = Robolectric.buildActivity(EvaluateBookActivity.class, next(screen)).setup().get();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        String text = "四星推荐 " + System.nanoTime();
        ((EditText) rate.findViewById(R.id.evaluteBookMsg)).setText(text);
        Steps.click(rate.findViewById(R.id.evaluateSend));
        // The rating screen must finish on success; afterwards the comments screen's own RatingBar
        // must read exactly 4, with a delta of 0.
        Ui.await(rate::isFinishing);
        Ui.await(() -> Ui.texts(screen.findViewById(R.id.all_comment_lv)).contains(text));
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    // The send button stays off until there is text
    @Test
    public void reviewNeedsText() {
        Steps.guest();
        Intent intent = new Intent().putExtra("articleid", "201").putExtra("is_grade", "0");
        EvaluateBookActivity rate = Robolectric.buildActivity(EvaluateBookActivity.class, intent).setup().get();
        // The message field is left empty, so the send tap must show the write-comments toast and
        // keep the screen open.
        Steps.click(rate.findViewById(R.id.evaluateSend));
        assertEquals(rate.getString(R.string.write_comments_info), ShadowToast.getTextOfLatestToast());
        assertTrue(!rate.isFinishing());
    }

    @Test
    public void chapterCommentShowsOnTheChapter() {
        Steps.guest();
        Intent intent = new Intent().putExtra("articleid", "101").putExtra("chapterid", "2").putExtra("title", "星河剑主");
        ChapterCommentActivity chapter = Robolectric.buildActivity(ChapterCommentActivity.class, intent).setup().get();
        // Waits for the comment count text so the chapter's list has loaded before a new comment
        // is written.
        Ui.await(() -> Ui.texts(chapter.getWindow().getDecorView()).contains("条评论)"));
        // Unlike the book screen, the chapter's edit bar starts EvaluateBookActivity rather than
        // opening a dialog, so the comment is written there.
        Steps.click(chapter.findViewById(R.id.rl_edit_comment));
        EvaluateBookActivity rate = Robolectric.buildActivity(EvaluateBookActivity.class, next(chapter)).setup().get();
        String text = "这章精彩 " + System.nanoTime();
        ((EditText) rate.findViewById(R.id.evaluteBookMsg)).setText(text);
        Steps.click(rate.findViewById(R.id.evaluateSend));
        Ui.await(() -> Ui.texts(chapter.findViewById(R.id.all_comment_lv)).contains(text));
    }

    // The header's background is the blurred cover (120 x 160 at the stand-in), not the placeholder shown while it loads;
    // the address is new, so Picasso's memory cache cannot give the cover at once
    @Test
    public void chapterCommentHeaderBlursTheCover() {
        // No guest session is needed; the cover address carries a nanoTime query so each run asks
        // for a picture Picasso has not cached.
        Intent intent = new Intent().putExtra("articleid", "101").putExtra("chapterid", "2")
                .putExtra("bookUrl", TestApp.SERVER.url() + "/img/cover/101.png?" + System.nanoTime());
        ChapterCommentActivity chapter = Robolectric.buildActivity(ChapterCommentActivity.class, intent).setup().get();
        View header = chapter.findViewById(R.id.bg_imagview);
        Ui.await(() -> {
            Ui.advance(200); // Picasso's dispatcher batches its deliveries on a 200 ms timer
            // Checking the bitmap height as well as the type keeps the loop waiting past any
            // drawable that is not the 160-pixel-high blurred cover.
            return header.getBackground() instanceof BitmapDrawable
                    && ((BitmapDrawable) header.getBackground()).getBitmap().getHeight() == 160;
        });
    }

    @Test
    public void squareShowsReviewsAndTakesLikeAndReply() {
        Steps.guest();
        AllCommentActivity screen = allComments("202");
        String text = postComment(screen);
        // The square lists reviews across books, so the comment just posted on book 202 must show
        // up there, and its unique text picks out its row.
        BookCommentSquareActivity square = Robolectric.buildActivity(BookCommentSquareActivity.class).setup().get();
        ViewGroup list = square.findViewById(R.id.xcRecyclerView);
        Ui.await(() -> Ui.texts(list).contains(text));
        View row = Pay.row(list, text);
        // Like on the book screen, one like on a new comment must bring the count to "1".
        Steps.click(row.findViewById(R.id.like_num));
        Ui.await(() -> "1".contentEquals(((android.widget.TextView) row.findViewById(R.id.like_num)).getText()));

        Steps.click(row.findViewById(R.id.reply));
        // Kept so the test can wait for this reply sheet to close; send() reads the same latest
        // dialog.
        Dialog replyDialog = ShadowDialog.getLatestDialog();
        String reply = "说得好 " + System.nanoTime();
        send(reply);
        // the reply sheet closes on the server's answer; only a refused reply leaves a toast (the latest is still "评论成功")
        Ui.await(() -> !replyDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("成功"));
        // the row opens its replies with the comment's author as the poster
        Steps.click(row.findViewById(R.id.ll));
        // The comment was posted by this session's user, so the "puid" extra must equal
        // MyApp.user's id.
        assertEquals(String.valueOf(MyApp.user.getUserid()), next(square).getStringExtra("puid"));
    }

    // A featured comment card opens the reply screen with the comment's author as its poster
    @Test
    public void commentCardOpensTheRepliesWithItsAuthor() {
        // No guest is needed: only the card's tap and the intent it starts are checked.
        BookCommentSquareActivity host = Robolectric.buildActivity(BookCommentSquareActivity.class).setup().get();
        // Parses one comment with Gson, the way a server answer would be read; authorid 7 is what
        // must come back as "puid".
        String json = "{\"data\":[{\"pid\":\"5\",\"articleid\":\"101\",\"authorid\":\"7\",\"title\":\"星河剑主\",\"grade\":\"4\",\"message\":\"好看\"}]}";
        FindNewCommentBean bean = new com.google.gson.Gson().fromJson(json, FindNewCommentBean.class);
        // instantiateItem on a throwaway FrameLayout builds the card for position 0 without a
        // ViewPager.
        View card = (View) new ViewPagerAdapter(host, bean.getData()).instantiateItem(new FrameLayout(host), 0);
        Steps.click(card.findViewById(R.id.rl));
        Intent reply = next(host);
        assertEquals(AllCommentReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("7", reply.getStringExtra("puid"));
    }
}
