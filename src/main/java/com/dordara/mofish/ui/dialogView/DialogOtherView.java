/*
 * Builds the pop-up that DialogsFirstActivity shows for one task result. init inflates the layout,
 * picks one of six looks from the bean's prompt type, wires the confirm button and the book cover,
 * and registers the activity's nextOnClose as the dismiss listener. Types 1 to 4 show an icon and
 * an amount line, type 5 shows the book cover and title, and type 6 shows plain text. The amount
 * and title are styled with spans so the figure stands out in the common color and at a larger
 * size.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ActivityTaskBean;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.DialogsFirstActivity;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.PackageNameUtils;
import com.dordara.mofish.util.PicassoUtil;

/**
 * ResourceType is suppressed because init reads a color resource with getString, to pass its text
 * form to Color.parseColor.
 */
@SuppressLint("ResourceType")
public class DialogOtherView extends View {
    private DialogUtils dialogUtils;

    /**
     * Typed as DialogsFirstActivity because init reads its nextOnClose field.
     */
    private DialogsFirstActivity context;

    /**
     * ivImage holds the icon for types 1 to 4. iv_imageBook holds the book cover for type 5 and
     * opens the book when tapped.
     */
    private ImageView ivImage, iv_imageBook;
    private TextView tvMsg;
    private TextView tvConfirm, tv_content;

    /**
     * Supplies the prompt type, amount, title, cover, article id and text that init renders. Only
     * the first constructor sets it.
     */
    private ActivityTaskBean.DataBean data;

    public DialogOtherView(Context context, ActivityTaskBean.DataBean data) {
        super(context);
        // Throws ClassCastException for any other context. showNext() on close depends on this
        // type.
        this.context = (DialogsFirstActivity) context;
        this.data = data;
        init();
    }


    public DialogOtherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = (DialogsFirstActivity) context;
        init();
    }


    public DialogOtherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (DialogsFirstActivity) context;
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        // Only a null context or null data stops here. dialogUtils then stays null, so show and
        // dismiss do nothing.
        if (context == null || data == null) {
            return;
        }
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_other, null);
        ivImage = view.findViewById(R.id.iv_image);
        iv_imageBook = view.findViewById(R.id.iv_imageBook);
        tv_content = view.findViewById(R.id.tv_content);
        //书籍点击进入
        iv_imageBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getArticleid())) {
                    Intent intent = new Intent();
                    intent.putExtra("articleid", data.getArticleid());
                    intent.setClass(context, DetailActivity.class);
                    context.startActivity(intent);
                    disDialog();
                }
            }
        });
        tvMsg = view.findViewById(R.id.tv_msg);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        // Stays empty for any prompt type other than "1" to "6", which sends the second switch to
        // its default branch.
        String status = "";
        // An empty prompt type skips both switches and leaves the layout's own visibility and
        // text.
        if (!data.getPrompt_type().equals("")) {
            switch (data.getPrompt_type()) {
                case "1":
                    status = "1";
                    break;
                case "2":
                    status = "2";
                    break;
                case "3":
                    status = "3";
                    break;
                case "4":
                    status = "4";
                    break;
                case "5":
                    status = "5";
                    break;
                case "6":
                    status = "6";
                    break;
            }
            switch (status) {
                case "1"://书券
                    tvMsg.setVisibility(VISIBLE);
                    tv_content.setVisibility(GONE);
                    ivImage.setImageResource(R.mipmap.dialog_other_shuquan);
                    iv_imageBook.setVisibility(GONE);
                    ivImage.setVisibility(VISIBLE);
                    // The label is four characters, so the space sits at index 4, the x at 5 and
                    // the number starts at 6. For num 5 the color span covers " x5" and the size
                    // span covers only "5".
                    String get_bookCoupon = "获得书券" + " x" + data.getNum();
                    // AbsoluteSizeSpan with a plain int is in pixels, so the number's size does
                    // not scale with screen density.
                    AbsoluteSizeSpan bookCoupon = new AbsoluteSizeSpan((int) 50);
                    // parseColor throws IllegalArgumentException if the color resource's text is
                    // not a color string it can read.
                    ForegroundColorSpan bookCoupons = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                    SpannableString bookCoups = new SpannableString(get_bookCoupon);
                    bookCoups.setSpan(bookCoupons, 4, get_bookCoupon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bookCoups.setSpan(bookCoupon, 6, get_bookCoupon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(bookCoups);
                    break;
                case "2"://积分
                    tvMsg.setVisibility(VISIBLE);
                    tv_content.setVisibility(GONE);
                    ivImage.setImageResource(R.mipmap.dialog_other_jifen);
                    iv_imageBook.setVisibility(GONE);
                    ivImage.setVisibility(VISIBLE);
                    // Same shape as type 1: a four-character label, so the spans start at 4 and 6.
                    String get_score = "获得积分" + " x" + data.getNum();
                    AbsoluteSizeSpan score = new AbsoluteSizeSpan((int) 50);
                    ForegroundColorSpan scores = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                    SpannableString scoress = new SpannableString(get_score);
                    scoress.setSpan(scores, 4, get_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scoress.setSpan(score, 6, get_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(scoress);
                    break;
                case "3"://月票/星钻
                    tvMsg.setVisibility(VISIBLE);
                    tv_content.setVisibility(GONE);
                    iv_imageBook.setVisibility(GONE);
                    ivImage.setVisibility(VISIBLE);
                    String get_moonTicket;
                    // The result of getPackageNames picks between two icon and label pairs. Both
                    // labels are four characters, so the span offsets below fit either.
                    if (!PackageNameUtils.getPackageNames(context)) {
                        ivImage.setImageResource(R.mipmap.dialog_other_yuepiao);
                        tvMsg.setText("获得月票" + " x" + 2);
                        get_moonTicket = "获得月票" + " x" + data.getNum();
                    } else {
                        ivImage.setImageResource(R.mipmap.dialog_other_xingzuan);
                        get_moonTicket = "获得星钻" + " x" + data.getNum();
                    }
                    AbsoluteSizeSpan moonTicket = new AbsoluteSizeSpan((int) 50);
                    ForegroundColorSpan moonTickets = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                    SpannableString moonTicketss = new SpannableString(get_moonTicket);
                    moonTicketss.setSpan(moonTickets, 4, get_moonTicket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    moonTicketss.setSpan(moonTicket, 6, get_moonTicket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(moonTicketss);
                    break;
                case "4"://推荐票
                    tvMsg.setVisibility(VISIBLE);
                    tv_content.setVisibility(GONE);
                    iv_imageBook.setVisibility(GONE);
                    ivImage.setVisibility(VISIBLE);
                    ivImage.setImageResource(R.mipmap.dialog_other_tuijianpiao);
                    // This label has five characters, so each offset moves up by one: color from 5
                    // (the space) and size from 7 (the number). For num 3 the size span covers
                    // only "3".
                    String get_recommendTicket = "获取推荐票" + " x" + data.getNum();
                    AbsoluteSizeSpan recommendTicket = new AbsoluteSizeSpan((int) 50);
                    ForegroundColorSpan recommendTickets = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                    SpannableString gettuijianpiao = new SpannableString(get_recommendTicket);
                    gettuijianpiao.setSpan(recommendTickets, 5, get_recommendTicket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    gettuijianpiao.setSpan(recommendTicket, 7, get_recommendTicket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(gettuijianpiao);
                    break;
                case "5"://书
                    tvMsg.setVisibility(VISIBLE);
                    tv_content.setVisibility(GONE);
                    iv_imageBook.setVisibility(VISIBLE);
                    ivImage.setVisibility(GONE);
                    PicassoUtil.setPiscassoLoadImage(context, data.getImagefname(), R.mipmap.ic_def, iv_imageBook);
                    // Index 4 is the opening bracket, so both spans cover the bracketed title, at
                    // 45 px rather than 50.
                    String get_book = "获得书籍《" + data.getTitle() + "》";
                    AbsoluteSizeSpan book = new AbsoluteSizeSpan((int) 45);
                    ForegroundColorSpan books = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                    SpannableString bookss = new SpannableString(get_book);
                    bookss.setSpan(books, 4, get_book.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bookss.setSpan(book, 4, get_book.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(bookss);
                    break;
                case "6"://含有链接的展示
                    tvMsg.setVisibility(GONE);
                    tv_content.setVisibility(VISIBLE);
                    // Type 6 shows the bean's text in tv_content and hides the message, icon and
                    // cover.
                    tv_content.setText(data.getContent_text());
                    iv_imageBook.setVisibility(GONE);
                    ivImage.setVisibility(GONE);
                    break;
                default:
                    disDialog();
                    break;
            }
        }
        // Confirm dismisses the popup; the host then shows its next pop-up or finishes.
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });
        // The layout is handed over only after every branch has set visibility and text, so the
        // pop-up opens fully configured.
        dialogUtils.displayDialogOther(context, view, Gravity.CENTER, true, false);
        // However the popup closes (confirm, back, the book tap), the host shows its next pop-up,
        // or finishes after the last one, so that activity does not stay behind.
        dialogUtils.dialogShowDismissListener(context.nextOnClose);
    }

    /**
     * Does nothing when init returned early, and does not reopen a pop-up that is already on
     * screen.
     */
    public void showDialog() {
        if (dialogUtils != null) {
            if (!dialogUtils.isShowing()) {
                dialogUtils.showDialog();
            }
        }
    }

    /**
     * A dismiss through here also fires the nextOnClose listener registered in init, as any other
     * close does.
     */
    public void disDialog() {
        if (dialogUtils != null) {
            if (dialogUtils.isShowing()) {
                dialogUtils.dismissDialog();
            }
        }
    }


}
