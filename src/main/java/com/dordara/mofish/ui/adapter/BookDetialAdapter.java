/*
 * Builds a book detail screen as one RecyclerView whose rows are DetailItem entries. Each row's
 * type picks one of five holders: book intro, comments, recommendation grid, first-chapter preview
 * and bottom statement. The owning screen pushes shared state through setters (book id, title,
 * comment total, the user's grade and whether they graded) and replaces rows through boundData.
 * onBindViewHolder reads that state when it fills each row. The nested comment adapter, its header
 * view and the grid adapter are built on the first bind of their row and only refreshed after
 * that. Clicks go to listeners set from outside, to activities started directly, and to analytics
 * points reported under "bookdetail".
 */
package com.dordara.mofish.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.Comment;
import com.dordara.mofish.models.bean.DetailItem;
import com.dordara.mofish.models.intel.DetailChoiceClickListener;
import com.dordara.mofish.models.intel.JumpToReadListener;
import com.dordara.mofish.models.intel.RewardClickListener;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.EvaluateBookActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.SearchResultActivity;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.ui.view.MyTextViewMore;
import com.dordara.mofish.ui.view.MyTextViewPostImage;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.PackageNameUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReportPointUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click handler for the "all comments" link in the comment header, in addition to
 * hosting the row holders and the grid adapter below.
 */
public class BookDetialAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The adapter keeps its own list: the constructor and boundData copy entries in, so later
     * changes to the caller's list show only after boundData is called again.
     */
    private List<DetailItem> detailItems = new ArrayList<>();
    private Context context;
    public RewardClickListener rewardClickListener;
    private JumpToReadListener jumpToReadListener;
    /**
     * Created on the first comment-row bind and reused after that. Because the field has the same
     * name as its class, a bare CommentDetailRvAdapter in an expression here means this field, not
     * the type.
     */
    private CommentDetailRvAdapter CommentDetailRvAdapter;
    private RecommandGridViewAdapter recommandGridViewAdapter;
    /**
     * Inflated together with the nested comment adapter. Every later comment bind looks up its
     * rating bar, evaluation text and total text again to refresh them.
     */
    private View headerViewComments;
    /**
     * Shown in the comment header after a middle dot. setTotalComment strips double quotes before
     * storing it.
     */
    private String totalComment = "";
    private String bookid = "";
    /**
     * Numeric string parsed in the comment bind to set the rating bar and choose an evaluation
     * description; also forwarded to the all-comments screen.
     */
    private String user_gradenum;

    /**
     * Holds what the nested comment adapter gets on its first bind: at most the first three
     * comments. For longer lists it becomes a subList view of the row's commentList.
     */
    List<Comment> comments = new ArrayList<>();
    /**
     * The value "0" makes the comment header show the prompt with zero stars. The value is also
     * passed on as an extra to the evaluation and all-comments screens.
     */
    private String isGrade;
    public void setJumpToReadListener(JumpToReadListener JumpToReadListener){
        jumpToReadListener = JumpToReadListener;

    }

    public void setRewardClickListener(RewardClickListener rewardClickListener){
        this.rewardClickListener = rewardClickListener;
    }

    public void setChoiceClickListener(DetailChoiceClickListener detailChoiceClickListener){
        this.detailChoiceClickListener = detailChoiceClickListener;
    }

    public void setIsGrade(String isGrade){
        this.isGrade = isGrade;
    }

    public BookDetialAdapter(List<DetailItem> detailItems, Context context) {
        this.detailItems.addAll(detailItems);
        this.context = context;
    }

    /**
     * Replaces every row and redraws the whole list. The nested adapters are kept, so a comment
     * row refreshes through its adapter's boundData and the grid only gets notifyDataSetChanged.
     */
    public void boundData(List<DetailItem> detailItems){
        this.detailItems.clear();
        this.detailItems.addAll(detailItems);
        notifyDataSetChanged();

    }

    /**
     * Set from the constructor of the most recently created intro holder. It stays null until an
     * intro row has been created, and until then setStarAnimator does nothing.
     */
    private TextView vote_month_tv_num;
    private AnimatorSet set;
    @SuppressLint("WrongConstant")
    public void  setStarAnimator(String starNum){

        if(vote_month_tv_num!=null){
            vote_month_tv_num.setVisibility(View.VISIBLE);
            vote_month_tv_num.setText("+" + starNum);
            ObjectAnimator sX =  ObjectAnimator.ofFloat(vote_month_tv_num, "alpha", 0f, 1f);
            ObjectAnimator sY =  ObjectAnimator.ofFloat(vote_month_tv_num, "scaleY", 0.4f, 1f);
            ObjectAnimator sY2 =  ObjectAnimator.ofFloat(vote_month_tv_num, "scaleX", 0.4f, 1f);
            ObjectAnimator alpha =  ObjectAnimator.ofFloat(vote_month_tv_num, "alpha", 1f, 0f);
            set = new AnimatorSet();
            // The two scale animators and the fade-in start together, and before(alpha) starts the
            // fade-out only after that group has finished.
            set.play(sY).with(sY2).with(sX).before(alpha);
            // AnimatorSet.setDuration applies to every child animator, so the grow-in and the
            // fade-out each take 1000 ms, about two seconds in total.
            set.setDuration(1000);
            set.start();

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
            if(viewType == 0){
                // The intro layout is inflated without a parent, so layout params declared on its
                // root in the XML are not applied. The parent is handed to the holder as mParent
                // instead.
                View view2 = LayoutInflater.from(context).inflate(R.layout.detial_book_brief, null);
                viewHolder = new InTroViewHolder(view2,parent);
            }else if(viewType == 1){
                // The other rows inflate against the parent without attaching, because
                // RecyclerView attaches holder views itself.
                View view =  LayoutInflater.from(context).inflate(R.layout.detail_comm_item,parent,false);
                viewHolder =  new CommentViewHolder(view);
            }else if(viewType == 2){
                View view =  LayoutInflater.from(context).inflate(R.layout.detail_recommand_item,parent,false);
                viewHolder =  new RecommandViewHolder(view);
            }else if(viewType == 3){
                View view =  LayoutInflater.from(context).inflate(R.layout.detail_chapter_content_item,parent,false);

                viewHolder =  new ChapterContent1(view);
            }else if(viewType == 4){
                View view =  LayoutInflater.from(context).inflate(R.layout.detail_statement_bottom_item,parent,false);
                viewHolder =  new StatementViewHold(view);
            }

        return viewHolder;
    }

    /**
     * Rebuilds the tag chips inside the intro's FlowLayout. It clears the old chips first so that
     * rebinding a reused holder does not stack them, then adds at most three: five keywords give
     * chips for the first three only.
     */
    private void updateUi(List<String> keyword, InTroViewHolder inTroViewHolder){
        inTroViewHolder.flowLayout.removeAllViews();
        if(keyword != null && keyword.size() != 0){
            int size = keyword.size();
            if(size > 3){
                size = 3;
            }
            for (int i = 0; i < size; i++){
                String str = keyword.get(i);
                TextView view = new TextView(context);
                view.setText(str);
                view.setTextSize(12);
                LinearLayout.LayoutParams ff = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(ff);
                // The margins are set after setLayoutParams, but this works because the same
                // params object is changed before the view is laid out.
                ff.setMargins(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(15));
                view.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                view.setTextColor(ContextCompat.getColor(context, R.color.black_99));
                view.setBackgroundResource(R.drawable.red_sold_round);
                inTroViewHolder.flowLayout.addView(view);
                // A tap on a chip counts the event, opens the search results screen with that
                // chip's text as "keyword", then reports analytics.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseAppActivity) context).addCounter("bookdetail_bookTag");
                        Intent intent = new Intent();
                        intent.setClass(context, SearchResultActivity.class);
                        intent.putExtra("keyword", str);
                        context.startActivity(intent);

                        // Scans the whole keyword list, not just the three shown, and reports one
                        // point for each index whose text equals the tapped tag. With
                        // ["a","b","a"], tapping "a" reports index 0 and index 2.
                        for(int j = 0; j < keyword.size(); j++){
                            if(keyword.get(j).equals(str)){
                                HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                                objectObjectHashMap.put("item_type", "book_tag");
                                objectObjectHashMap.put("index", j);
                                objectObjectHashMap.put("business_value", str);
                                ReportPointUtils.umPoint("bookdetail", objectObjectHashMap);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Read by the comment header when the comment row binds, and passed to the all-comments
     * screen.
     */
    public void setUserEvaluationStart(String user_gradenum){
        this.user_gradenum = user_gradenum;

    }

    /**
     * Used only as the "book_name" extra when the all-comments screen opens.
     */
    public void setBookName(String bookTitle){

        this.bookTitle = bookTitle;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final DetailItem item = detailItems.get(position);
        //书籍信息
        if(viewHolder instanceof InTroViewHolder){
            InTroViewHolder inTroViewHolder = (InTroViewHolder) viewHolder;
            // Builds a two-line block: the grade as a large bold number followed by "分", then a
            // smaller grey label on the next line. The reader count and word count below use the
            // same layout.
            SpanUtils.with(inTroViewHolder.tv_eveluation)
                    .append(item.book_intor.getGrade() + "")
                    .setFontSize(20, true)
                    .setBold()
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_33))
                    .append("分\n")
                    .setFontSize(13, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_33))
                    .append("书籍评分")
                    .setFontSize(12, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_99))
                    .create();

            // A null reader count is shown as an empty number, not the text "null".
            String read_users = item.book_intor.getRead_users() == null ? "" : item.book_intor.getRead_users();
            SpanUtils.with(inTroViewHolder.tv_read_user_num)
                    .append(read_users)
                    .setFontSize(20, true)
                    .setBold()
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_33))
                    .append("人\n")
                    .setFontSize(13, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_33))
                    .append("正在阅读")
                    .setFontSize(12, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_99))
                    .create();

            String word1 = "";
            String word2 = "";
            //大于1万
            if(item.book_intor.getWordtotal() > 10000){
                // Counts above 10000 are shown in units of ten thousand with one truncated
                // decimal: 123456 gives 12 and (3456 / 1000) = 3, so "12.3" with the million_words
                // string. A count of exactly 10000 takes the else branch and shows "10000" with
                // the words string.
                word1 = item.book_intor.getWordtotal() / 10000 + "." + (item.book_intor.getWordtotal() % 10000 / 1000);
                word2 = MyApp.appContext.getString(R.string.million_words);
            }else{
                word1 = item.book_intor.getWordtotal() + "";
                word2 = MyApp.appContext.getString(R.string.words);
            }

            SpanUtils.with(inTroViewHolder.tv_words)
                    .append(word1 + "")
                    .setFontSize(20, true)
                    .setBold()
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_33))
                    .append(word2+"\n")
                    .setFontSize(13, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_33))
                    .append(MyApp.appContext.getString(R.string.word_count))
                    .setFontSize(12, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.black_99))
                    .create();
            // While the "more" indicator is visible, a tap switches the intro between 3 and 150
            // lines, swaps the arrow icon and reports expand or close. The intro text is then
            // rebuilt so it lays out again under the new line limit.
            inTroViewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(inTroViewHolder.tv_content_more.getVisibility() == View.VISIBLE){
                        if(inTroViewHolder.tv_content.getMaxLines() == 3){
                            inTroViewHolder.tv_content_more.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_up_preview,0);
                            inTroViewHolder.tv_content.setMaxLines(150);
                            HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                            objectObjectHashMap.put("item_type", "btn_expanded");
                            ReportPointUtils.umPoint("bookdetail", objectObjectHashMap);
                        }else {
                            inTroViewHolder.tv_content_more.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_down_preview,0);
                            inTroViewHolder.tv_content.setMaxLines(3);
                            HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                            objectObjectHashMap.put("item_type", "btn_close");
                            ReportPointUtils.umPoint("bookdetail", objectObjectHashMap);
                        }
                        SpanUtils.with(inTroViewHolder.tv_content)
                                .append("简介：")
                                .setBold()
                                .append(item.book_intor.getDescription())
                                .create();

                    }


                }
            });


            // Does the same toggle as tapping the text itself, but reports no analytics.
            inTroViewHolder.tv_content_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(inTroViewHolder.tv_content_more.getVisibility() == View.VISIBLE){
                        if(inTroViewHolder.tv_content.getMaxLines() == 3){
                            inTroViewHolder.tv_content_more.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_up_preview,0);
                            inTroViewHolder.tv_content.setMaxLines(150);
                        }else {
                            inTroViewHolder.tv_content_more.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_down_preview,0);
                            inTroViewHolder.tv_content.setMaxLines(3);
                        }
                        SpanUtils.with(inTroViewHolder.tv_content)
                                .append("简介：")
                                .setBold()
                                .append(item.book_intor.getDescription())
                                .create();

                    }


                }
            });

            // Sets the intro text on bind. The line limit stays at whatever the layout or a
            // previous toggle left it.
            SpanUtils.with(inTroViewHolder.tv_content)
                    .append("简介：")
                    .setBold()
                    .append(item.book_intor.getDescription())
                    .create();

            // Runs on every draw pass, so the "more" indicator follows the current line limit: it
            // shows only while isTextMore reports text that does not fit.
            inTroViewHolder.tv_content.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    if(inTroViewHolder.tv_content.isTextMore()){
                        inTroViewHolder.tv_content_more.setVisibility(View.VISIBLE);
                    }else{
                        inTroViewHolder.tv_content_more.setVisibility(View.GONE);
                    }
                }
            });

            // The monthly-vote count uses the public star field directly, not a getter.
            inTroViewHolder.month_vector.setText(item.book_intor.star + "枚");

            inTroViewHolder.chapter_detail.setText("最新章节:" + item.book_intor.getSubhead());

            inTroViewHolder.update_time_tv.setText("更新于" + item.book_intor.getUpdate_time());

            inTroViewHolder.tv_remmend_num.setText(item.book_intor.getVoters() + "票");

            inTroViewHolder.tv_reward_num.setText(item.book_intor.getReceive() + "人打赏");

            // The related-book banner and its divider are shown only when the related book has a
            // non-empty article id. Otherwise both are hidden and the banner's click does nothing.
            if(TextUtils.isEmpty(item.book_intor.getRelatebook().getArticleid())){
                inTroViewHolder.bannerRl.setVisibility(View.GONE);
                inTroViewHolder.bannerView.setVisibility(View.GONE);
            }else {
                inTroViewHolder.bannerRl.setVisibility(View.VISIBLE);
                inTroViewHolder.bannerView.setVisibility(View.VISIBLE);
                inTroViewHolder.bannerContent.setText("更新至：" + item.book_intor.getRelatebook().getSubhead());
                // Book type 1 gets the same-name comic label; any other type gets the same-name
                // novel label.
                if(item.book_intor.getBookType() == 1) {
                    inTroViewHolder.bannerNameRight.setText("(同名漫画)");
                }else{
                    inTroViewHolder.bannerNameRight.setText("(同名小说)");
                }
                inTroViewHolder.bannerName.setText(item.book_intor.getRelatebook().getTitle());
                PicassoUtil.setPiscassoLoadImage(context, item.book_intor.getRelatebook().getImagefname(), R.mipmap.ic_def,inTroViewHolder.bannerIcon);

                // Applies the downloaded bitmap as the banner background. If the download fails, a
                // bundled image is used instead.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        inTroViewHolder.bannerRl.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        inTroViewHolder.bannerRl.setBackgroundResource(R.mipmap.adapter_bookdetails_img);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };

                // The background is requested only for a non-empty URL. Without one, the banner
                // keeps its current background, which on a reused holder may come from an earlier
                // bind.
                if(!TextUtils.isEmpty(item.book_intor.getRelatebook().getBackground())) {
                    Picasso.with(context).load(item.book_intor.getRelatebook().getBackground()).into(target);
                }


            }


            // Checks the article id again at tap time, counts the event under a comic or a novel
            // key depending on book type, then opens that related book's detail.
            inTroViewHolder.bannerRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(item.book_intor.getRelatebook().getArticleid())){
                        if(item.book_intor.getBookType() == 1){
                            ((BaseAppActivity)context).addCounter("bookdetail_samecomic_bannerguidance");
                        }else{
                            ((BaseAppActivity)context).addCounter("bookdetail_samebook_bannerguidance");
                        }
                        ((BaseAppActivity)context).goDetilsBookAll(item.book_intor.getRelatebook().getArticleid()+"");
                    }
                }
            });


            //动态添加颜色item

            updateUi(item.book_intor.getKeyword(), inTroViewHolder);


        }else if(viewHolder instanceof CommentViewHolder){
            CommentViewHolder commentViewHolder =(CommentViewHolder)viewHolder;

            // The first comment bind builds the nested adapter, the header and the list setup.
            // Later binds only hand new data to the existing adapter and update the placeholder.
            if(CommentDetailRvAdapter== null){

                // On the first bind the empty placeholder is only made visible here. Whether it
                // starts hidden depends on the layout.
                if(item.commentList.size()==0){
                    commentViewHolder.tv_no_comment.setVisibility(View.VISIBLE);
                }
                comments.clear();

                // With more than three comments, the list becomes a view of the first three
                // elements of item.commentList; the clear() above acted on the previous list. For
                // example, five comments show three.
                if(item.commentList.size()>3){
                    comments  = item.commentList.subList(0,3);

                }else {
                    comments.addAll(item.commentList);
                }


                // The book id is copied into the nested adapter at this moment, so setBookId must
                // be called before the first comment row binds.
                CommentDetailRvAdapter = new CommentDetailRvAdapter(comments,context,commentViewHolder.listview);
                CommentDetailRvAdapter.setBookid(bookid);
                headerViewComments = LayoutInflater.from(context).inflate(R.layout.comment_detail_lv_header,null);
                LayoutInflater.from(context).inflate(R.layout.comment_footview,null);

                View tv_all_evalution = headerViewComments.findViewById(R.id.tv_all_evalution);

                // Handled by this adapter's own onClick, which opens the all-comments screen.
                tv_all_evalution.setOnClickListener(this);
                View rl_evalution = headerViewComments.findViewById(R.id.rl_evalution);

                // A logged-in user goes to the evaluation screen with the grade flag and book id;
                // anyone else goes to login. The analytics point is reported in both cases.
                rl_evalution.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(MyApp.user != null){

                            Intent intent = new Intent(context, EvaluateBookActivity.class);
                            intent.putExtra("is_grade", isGrade);
                            intent.putExtra("articleid", bookid + "");
                            context.startActivity(intent);
                        }else{
                            goLogin();
                        }


                        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                        objectObjectHashMap.put("item_type", "btn_comments_send");
                        ReportPointUtils.umPoint("bookdetail", objectObjectHashMap);

                    }
                });

                // The header is added only once because this block runs only once. Nested
                // scrolling is turned off so the outer list does the scrolling.
                commentViewHolder.listview.addHeaderView(headerViewComments);
                commentViewHolder.listview.setNestedScrollingEnabled(false);
                commentViewHolder.listview.setLayoutManager(new LinearLayoutManager(context));
                commentViewHolder.listview.setAdapter(CommentDetailRvAdapter);

            }else{

                if(item.commentList.size()==0){
                    commentViewHolder.tv_no_comment.setVisibility(View.VISIBLE);
                }else {
                    commentViewHolder.tv_no_comment.setVisibility(View.GONE);
                }

                // Later binds hand over the full commentList, without the three-comment cap of the
                // first bind.
                CommentDetailRvAdapter.boundData(item.commentList);
                CommentDetailRvAdapter.notifyDataSetChanged();



            }

            // Runs on every comment bind, so header rating, evaluation text and total follow the
            // latest setter values.
            final TextView tv_evalution = (TextView) headerViewComments.findViewById(R.id.tv_evalution);
            final RatingBar ratingBar = (RatingBar) headerViewComments.findViewById(R.id.ratingBar);
            // Consuming every touch makes the rating bar display only.
            ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // A grade string such as "4" sets four stars and, when evaluation_str has more than
            // four entries, shows entry 4 after the already-comment text. A non-numeric string
            // makes Integer.parseInt throw NumberFormatException.
            if("0".equals(isGrade)){
                tv_evalution.setText(MyApp.appContext.getString(R.string.click_comment));
                ratingBar.setRating(0);
            }else{
                if(!TextUtils.isEmpty(user_gradenum)){
                    int evaluation_int = Integer.parseInt(user_gradenum);
                    ratingBar.setRating(evaluation_int);
                    // When the index is past the end of the array, the description is left
                    // unchanged.
                    if(EvaluateBookActivity.evaluation_str.length > evaluation_int){
                        String evaluation_desc = EvaluateBookActivity.evaluation_str[evaluation_int];
                        tv_evalution.setText(MyApp.appContext.getString(R.string.already_comment) + "·" + evaluation_desc);
                    }
                }else {
                    tv_evalution.setText(MyApp.appContext.getString(R.string.click_comment));
                    ratingBar.setRating(0);
                }
            }

            TextView comment_total_tv = (TextView) headerViewComments.findViewById(R.id.comment_total_tv);


            // A total of "12" is shown as "·12" followed by the tiao string.
            comment_total_tv.setText("·" + totalComment + MyApp.appContext.getString(R.string.tiao));

        }else if(viewHolder instanceof RecommandViewHolder){
            RecommandViewHolder recommandViewHolder = (RecommandViewHolder) viewHolder;

            // The grid adapter is built once from the first bound row's recommandList, and the
            // grid height is sized then. Later binds only notify, so the adapter keeps that
            // original list object.
            if(recommandGridViewAdapter == null){
                recommandGridViewAdapter = new RecommandGridViewAdapter(item.recommandList);
                recommandViewHolder.gridview.setAdapter(recommandGridViewAdapter);
                if(recommandViewHolder.gridview !=null && item.recommandList != null)
                {
                    // Any exception while measuring is printed and ignored, which leaves the grid
                    // at the height from its layout.
                    try {
                        setListViewHeightBasedOnChildren(recommandViewHolder.gridview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                recommandGridViewAdapter.notifyDataSetChanged();

            }



        } else if(viewHolder instanceof ChapterContent1){
            final ChapterContent1 contentViewHolder1= (ChapterContent1) viewHolder;
            // The preview is filled only when first-chapter data is present, and starts limited to
            // 10 lines.
            if(item.book_1chapter != null){
                contentViewHolder1.tv_title.setText(item.book_1chapter.getFirst_chapter_title());
                contentViewHolder1.tv_more_content.setText(MyApp.appContext.getString(R.string.continu_read));
                contentViewHolder1.tv_content.setMaxLines(10);

                contentViewHolder1.tv_content.setText(item.book_1chapter.getFirst_chapter_content());

                // The first tap, while still at 10 lines, expands the text to 1000 lines and
                // relabels the button for the next chapter. A later tap saves reading progress for
                // the book and opens the reader. Each tap reports its own analytics point.
                contentViewHolder1.tv_more_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(contentViewHolder1.tv_content.getMaxLines() == 10) {
                            contentViewHolder1.tv_content.setMaxLines(1000);

                            contentViewHolder1.tv_content.setText(item.book_1chapter.getFirst_chapter_content());
                            contentViewHolder1.tv_more_content.setText(MyApp.appContext.getString(R.string.continue_next_chapter));
                            contentViewHolder1.tv_more_content.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_detail_right,0);
                            HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                            objectObjectHashMap.put("item_type", "btn_continue");
                            ReportPointUtils.umPoint("bookdetail", objectObjectHashMap);

                        }else{
                            SettingManager.getInstance().saveReadProgress(item.book_1chapter.getArticleid() + "", 2, 0, 0);
                            ((BaseAppActivity)context).goReadBookAll(item.book_1chapter.getArticleid() + "");
                            HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                            objectObjectHashMap.put("item_type", "btn_nextchapter");

                            ReportPointUtils.umPoint("bookdetail", objectObjectHashMap);

                        }

                    }
                });

            }



        }else if(viewHolder instanceof StatementViewHold){

            StatementViewHold statementViewHold = (StatementViewHold) viewHolder;
            // The statement text is set only when the intro, its description text and the content
            // are all present. Otherwise the view keeps its previous or layout text.
            if(item.book_intor != null){
                if(item.book_intor.getDesc_text() != null){
                    if(!TextUtils.isEmpty(item.book_intor.getDesc_text().getDesc_content())){
                        statementViewHold.tv_statement.setText(item.book_intor.getDesc_text().getDesc_content());

                    }

                }
            }

        }

    }

    /**
     * Used when an unlogged user taps the rating row in the comment header.
     */
    public void goLogin(){
        Intent intent = new Intent();
        intent.setClass(context,LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * Sizes the grid to show all rows without scrolling. It measures one item per group of four,
     * so it assumes four columns: ten books measure items 0, 4 and 8, giving three rows. It then
     * adds 80 px, sets width to match parent and sets pixel margins. A ClassCastException from the
     * cast reaches the caller's try block.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        if (listView == null) return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i+=4) // listAdapter.getCount()返回数据项的数目
        {
            View listItem = listAdapter.getView(i, null, listView);
            if(listItem !=null){
                // measure(0, 0) passes unspecified specs, so each item reports its natural size.
                listItem.measure(0, 0); //计算子项View 的宽高

                totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
            }

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        totalHeight = totalHeight + 80;
        params.height = totalHeight;

        params.width= ViewGroup.LayoutParams.MATCH_PARENT;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        marginParams.setMargins(40,10,10,40);
        listView.setLayoutParams(params);

    }


    @Override
    public int getItemViewType(int position) {
        // Returns the DetailItem type field, which onCreateViewHolder maps to a holder.
        return detailItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return detailItems.size();
    }

    public void setTotalComment(String totalComment){

        // Removes every double quote, so the JSON-style "\"25\"" is stored as 25.
        this.totalComment = totalComment.replaceAll("\"","");
    }

    @Override
    public void onClick(View v) {
        Intent intent =  new Intent();
        intent.setClass(context, AllCommentActivity.class);
        intent.putExtra("bookid",bookid+"");
        intent.putExtra("book_name", bookTitle);
        intent.putExtra("user_gradenum", user_gradenum);
        intent.putExtra("isGrade", isGrade);
        context.startActivity(intent);
        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("item_type", "btn_comments_all");
        ReportPointUtils.umPoint("bookdetail", objectObjectHashMap);

    }

    public void setBookId(String bookId){
        this.bookid = bookId;

    }


    private String bookTitle;

    /**
     * The constructor finds every view, sends four tap targets to this holder's onClick and writes
     * the adapter's vote_month_tv_num. Three counters are shown or hidden according to
     * PackageNameUtils.getPackageNames.
     */
    class InTroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ExpandableTextView introduction_brief_ext;
        private final MyTextViewPostImage tv_content;
        private final TextView tv_content_more;
        public TextView chapter_detail;
        public TextView tv_eveluation;
        public TextView tv_read_user_num;
        public TextView tv_words;
        public TextView reward_rl;
        public TextView month_vector;
        public TextView vote_month_tv;
        public TextView tv_remmend_num;
        public TextView tv_reammend;
        public TextView tv_reward_num;
        public RelativeLayout detail_chapter_rl;
        public FlowLayout flowLayout;
        public TextView update_time_tv;
        private final View bannerView;
        private final RelativeLayout bannerRl;
        private final ImageView bannerIcon;
        private final TextView bannerName;
        private final TextView bannerNameRight;
        private final TextView bannerContent;
        public View mParent;

        @SuppressLint("WrongConstant")
        public InTroViewHolder(View itemView,View mParent) {
            super(itemView);
            this.mParent = mParent;
            introduction_brief_ext = (ExpandableTextView) itemView.findViewById(R.id.introduction_brief_ext);
            tv_content = (MyTextViewPostImage) itemView.findViewById(R.id.tv_content);
            tv_content_more = (TextView) itemView.findViewById(R.id.tv_content_more);
            chapter_detail = (TextView) itemView.findViewById(R.id.chapter_detail);
            tv_eveluation = (TextView) itemView.findViewById(R.id.tv_eveluation);
            tv_read_user_num = (TextView) itemView.findViewById(R.id.tv_read_user_num);
            tv_words = (TextView) itemView.findViewById(R.id.tv_words);
            reward_rl = (TextView) itemView.findViewById(R.id.reward_rl);
            reward_rl.setOnClickListener(this);
            month_vector = (TextView)itemView.findViewById(R.id.month_vector);
            if(PackageNameUtils.getPackageNames(context )) {
                month_vector.setVisibility(View.VISIBLE);
            }else{
                month_vector.setVisibility(View.GONE);
            }
            vote_month_tv = (TextView) itemView.findViewById(R.id.vote_month_tv);
            vote_month_tv.setText("投" + context.getString(R.string.vote_month));
            vote_month_tv.setOnClickListener(this);
            tv_remmend_num = (TextView) itemView.findViewById(R.id.tv_remmend_num);
            if(PackageNameUtils.getPackageNames(context )) {
                tv_remmend_num.setVisibility(View.VISIBLE);
            }else{
                tv_remmend_num.setVisibility(View.GONE);
            }
            tv_reammend = (TextView) itemView.findViewById(R.id.tv_reammend);
            tv_reammend.setOnClickListener(this);

            tv_reward_num = (TextView) itemView.findViewById(R.id.tv_reward_num);
            if(PackageNameUtils.getPackageNames(context )) {
                tv_reward_num.setVisibility(View.VISIBLE);
            }else{
                tv_reward_num.setVisibility(View.GONE);
            }

            detail_chapter_rl = (RelativeLayout) itemView.findViewById(R.id.detail_chapter_rl);
            detail_chapter_rl.setOnClickListener(this);

            flowLayout = (FlowLayout) itemView.findViewById(R.id.fl);
            update_time_tv = (TextView) itemView.findViewById(R.id.update_time_tv);
            // This writes the outer adapter field, so the intro holder created last becomes the
            // target of setStarAnimator.
            vote_month_tv_num = (TextView) itemView.findViewById(R.id.vote_month_tv_Num);

            bannerView = itemView.findViewById(R.id.detial_book_brief_bannerView);
            bannerRl = (RelativeLayout) itemView.findViewById(R.id.detial_book_brief_banner);
            bannerIcon = (ImageView) itemView.findViewById(R.id.detial_book_brief_img_icon);
            bannerName = (TextView) itemView.findViewById(R.id.detial_book_brief_img_bookName);
            bannerNameRight = (TextView) itemView.findViewById(R.id.detial_book_brief_img_bookName_right);
            bannerContent = (TextView) itemView.findViewById(R.id.detial_book_brief_img_content);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == reward_rl.getId()){
                if (rewardClickListener != null) {
                    rewardClickListener.rewardClick();
                }
            }else if(v.getId() == detail_chapter_rl.getId()){
                if(jumpToReadListener != null){
                    jumpToReadListener.jumpToRead();
                }

            }else if(v.getId() == tv_reammend.getId()){
                if(jumpToReadListener != null){
                    jumpToReadListener.addPaArticlerate();
                }
            }else if(v.getId() == vote_month_tv.getId()){
                if(jumpToReadListener != null){
                    jumpToReadListener.voteMonth();
                }
            }

        }
    }

    /**
     * Holds the nested comment list and the placeholder shown when there are no comments.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
         public XCRecyclerView  listview;
        public LinearLayout tv_no_comment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            listview = (XCRecyclerView) itemView.findViewById(R.id.comment_recyview);
            tv_no_comment = (LinearLayout)itemView.findViewById(R.id.tv_no_comment);
        }
    }


    /**
     * Holds the recommendation grid, which is sized to its content on first bind.
     */
    class RecommandViewHolder extends RecyclerView.ViewHolder {

        private GridView gridview;
        public RecommandViewHolder(View itemView) {
            super(itemView);
            gridview = (GridView) itemView.findViewById(R.id.gridview);
        }
    }


    /**
     * Holds the first chapter's title, text and expand-or-continue button.
     */
    class ChapterContent1 extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final MyTextViewMore tv_content;
        private final TextView tv_more_content;
        private final RelativeLayout rl_more_content;

        public ChapterContent1(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (MyTextViewMore) itemView.findViewById(R.id.tv_content);
            tv_more_content =(TextView)itemView.findViewById(R.id.tv_more_content);
            rl_more_content = (RelativeLayout)itemView.findViewById(R.id.rl_more_content);

        }
    }

    /**
     * Holds the single text view for the bottom statement row.
     */
    class StatementViewHold extends RecyclerView.ViewHolder{
        private final TextView tv_statement;

        public StatementViewHold(View itemView) {
            super(itemView);
            tv_statement = (TextView)itemView.findViewById(R.id.tv_statement);

        }
    }






    /**
     * Backs the recommendation grid. getView inflates a new view on every call and ignores
     * convertView, while getItem returns null and getItemId returns 0.
     */
    public class RecommandGridViewAdapter extends BaseAdapter{
        private List<Book> bookList;

        public RecommandGridViewAdapter(List<Book> bookList){
            this.bookList = bookList;
        }

        @Override
        public int getCount() {
            return bookList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.boutique_gridview_item, null);
            ImageView iv_book_photo = (ImageView) view.findViewById(R.id.iv_book_photo);
            TextView tv_book_name = (TextView) view.findViewById(R.id.tv_book_name);

            final Book book = bookList.get(position);

            ImageView baoyue = (ImageView)view.findViewById(R.id.baoyue_icon);
            // The badge is hidden when the book mark is "1". Because each view is newly inflated,
            // nothing has to be reset for other books.
            if(book.getBookMark().equals("1")){
                baoyue.setVisibility(View.GONE);
            }


            PicassoUtil.setPiscassoLoadImage(context,book.getImagefname(),
                    R.mipmap.ic_def,iv_book_photo);

            tv_book_name.setText(book.getTitle());

            // The tap opens the tapped book's detail screen, but only when a
            // DetailChoiceClickListener has been set. The listener itself is never called here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailChoiceClickListener != null) {
                        Intent intent = new Intent();
                        intent.putExtra("articleid",book.getArticleid()+"");
                        intent.setClass(context, DetailActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

            return view;
        }



    }

    /**
     * Only checked for null by the grid items, which decides whether their taps do anything.
     */
    public DetailChoiceClickListener detailChoiceClickListener;







}
