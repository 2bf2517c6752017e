/*
 * Shows book comments in a RecyclerView, one row per entry of contentList, each row bound by an
 * inner holder that reads its entry by position on every bind and keeps it for click handling.
 * Rows show avatar, cover, rating, level and VIP badges, a like icon and count, and reveal a
 * details link once the message is cut off. Clicks open the book page, the full reply screen or a
 * reply dialog, and the like control calls praiseBook, which sends a signed like request and flips
 * the row's like state and count when the server answers with code 200.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BookCommentSquareBean;
import com.dordara.mofish.models.bean.BookCommentSquareBean.DataBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.AllCommentReplyActivity;
import com.dordara.mofish.ui.dialogView.DialogCommentView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The context is cast to BaseAppActivity in onClick, so it must be one.
 */
@SuppressLint("WrongConstant")
public class BookCommentSquareAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Held by reference, not copied; it must be non-null since getItemCount calls size on it.
     */
    private List<DataBean> contentList;

    public BookCommentSquareAdapter(Context context,List<DataBean> content){
        this.context=context;
        contentList=content;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the item keeps its layout params and
        // RecyclerView adds it itself.
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_activity_bookcommentsquare_content,parent,false);

        BookCommentSquareHolder bookCommentSquareHolder=new BookCommentSquareHolder(view);

        return bookCommentSquareHolder;

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookCommentSquareHolder bookCommentSquareHolder= (BookCommentSquareHolder) holder;
        // The holder reads its own entry from contentList, so only the position is passed.
        bookCommentSquareHolder.setData(position);
    }

    @Override
    public int getItemCount() {


        return contentList.size();
    }

    /**
     * Swaps in a new list and rebinds every visible row; no item-level change events are sent.
     */
    public void boundData(List<DataBean> contentBeans){
        contentList =contentBeans;
        notifyDataSetChanged();
    }


    /**
     * An inner class, so it reads the adapter's context and contentList directly.
     */
    class BookCommentSquareHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.imagefname)
        ImageView imagefname;

        @BindView(R.id.message)
        TextView message;

        @BindView(R.id.reply)
        TextView reply;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.nickname)
        TextView nickname;

        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        @BindView(R.id.grade)
        TextView grade;

        @BindView(R.id.money)
        TextView money;

        @BindView(R.id.dateline)
        TextView dateline;

        @BindView(R.id.logo)
        CircleImageView logo;

        @BindView(R.id.author)
        TextView author;

        @BindView(R.id.choice_vip_tv_item)
        TextView vipLevel;

        @BindView(R.id.linkicon)
        ImageView linkicon;

        @BindView(R.id.like_num)
        TextView likeNum;

        @BindView(R.id.messageDetails)
        TextView messageDetails;

        @BindView(R.id.bookRl)
        RelativeLayout bookRl;

        @BindView(R.id.iv_vip)
        ImageView ivVip;

        @BindView(R.id.ll)
        LinearLayout linearLayout;

        /**
         * Entry bound last, used by onClick; it changes when the holder is reused for another
         * position.
         */
        private DataBean dataBean;

        /**
         * The badge and rating branches set both shown and hidden states, so a reused holder does
         * not keep its earlier row's badges.
         */
        @SuppressLint("ResourceType")
        public void setData(int position){

            dataBean= contentList.get(position);
            PicassoUtil.setPiscassoLoadImage(context,dataBean.getLogo(),R.mipmap.ic_avatar_def,logo);
            PicassoUtil.setPiscassoLoadImage(context,dataBean.getImagefname(),R.mipmap.ic_def,imagefname);
            nickname.setText(dataBean.getNickname());
            likeNum.setText(dataBean.getLike_num());
            message.setText(dataBean.getMessage());
            title.setText(dataBean.getTitle());
            author.setText(dataBean.getAuthor());

            // Runs after layout: before the text is laid out getLayout returns null, which would
            // hide the details link.
            message.post(new Runnable() {
                @Override
                public void run() {
                    Layout l=message.getLayout();
                    if (l != null){
                        int lines = l.getLineCount();
                        // With zero lines neither branch runs and the link keeps whatever
                        // visibility it had. The link appears only when the last line hides more
                        // than three characters: 10 hidden shows it, 3 hides it.
                        if (lines > 0)
                            if (l.getEllipsisCount(lines-1) > (3)){
                                //最后一行被省略的字符多于3个
                                messageDetails.setVisibility(View.VISIBLE);
                            }else{
                                messageDetails.setVisibility(View.GONE);
                            }
                    }else {
                        messageDetails.setVisibility(View.GONE);
                    }
                }
            });

            // An empty grade hides the stars but keeps their space; a non-empty one must parse as
            // a float, e.g. "4.5" sets a rating of 4.5.
            if (!TextUtils.isEmpty(dataBean.getGrade())){
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(Float.parseFloat(dataBean.getGrade()));
            }else {
                ratingBar.setVisibility(View.INVISIBLE);
            }
            reply.setText(dataBean.getReplyNum());
            money.setText(dataBean.getMoney());
            grade.setText(dataBean.getGrade());
            dateline .setText(dataBean.getDateline());

            // Level "3" shows "Lv3"; an empty level or "0" hides the label.
            if (!TextUtils.isEmpty(dataBean.getLevel())&&!dataBean.getLevel().equals("0")){
                vipLevel.setVisibility(View.VISIBLE);
                vipLevel.setText("Lv"+dataBean.getLevel());
            }else {
                vipLevel.setVisibility(View.GONE);
            }

            // VIP levels "1" to "7" each pick their own badge; empty, "0" or any other value such
            // as "8" hides it.
            if (!TextUtils.isEmpty(dataBean.getVip_level())&&!dataBean.getVip_level().equals("0")){
                ivVip.setVisibility(View.VISIBLE);
                if(dataBean.getVip_level().equals("1")){
                    ivVip.setImageResource(R.mipmap.dengji_vip1);
                }else if(dataBean.getVip_level().equals("2")){
                    ivVip.setImageResource(R.mipmap.dengji_vip2);
                }else if(dataBean.getVip_level().equals("3")){
                    ivVip.setImageResource(R.mipmap.dengji_vip3);
                }else if(dataBean.getVip_level().equals("4")){
                    ivVip.setImageResource(R.mipmap.dengji_vip4);
                }else if(dataBean.getVip_level().equals("5")){
                    ivVip.setImageResource(R.mipmap.dengji_vip5);
                }else if(dataBean.getVip_level().equals("6")){
                    ivVip.setImageResource(R.mipmap.dengji_vip6);
                }else if(dataBean.getVip_level().equals("7")){
                    ivVip.setImageResource(R.mipmap.dengji_vip7);
                }else {
                    ivVip.setVisibility(View.GONE);
                }
            }else{
                ivVip.setVisibility(View.GONE);
            }

            // Is_like must be non-null; "0" means not liked and any other value is shown as liked.
            if(dataBean.getIs_like().equals("0")){
                //未点赞
                linkicon.setBackgroundResource(R.mipmap.dianzan);
                likeNum.setText(dataBean.getLike_num());
                likeNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
            }else{
                //已点赞
                linkicon.setBackgroundResource(R.mipmap.dianzan_sel);
                likeNum.setText(dataBean.getLike_num());
                likeNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
            }


        }

        public BookCommentSquareHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


        /**
         * The like and reply branches need a signed-in user and send the user to login otherwise.
         */
        @OnClick({R.id.bookRl,R.id.linkicon,R.id.like_num,R.id.ll,R.id.reply,R.id.messageDetails})
        public void onClick(View v) {
            switch (v.getId()) {
                // Logs a tap event, then opens the book page with the article id as a string.
                case R.id.bookRl://跳转到书籍详情
                    ((BaseAppActivity)context).addAcctorList("discover_bookcomment_clickbookmsg");
                    ((BaseAppActivity)context).goDetilsBookAll(""+dataBean.getArticleid());
                    break;

                case R.id.linkicon://点赞
                case R.id.like_num://点赞
                    if (MyApp.user==null) {
                        ((BaseAppActivity)context).goLoginAll();
                        return;
                    }
                    // The row's icon, count view and entry are handed over so the response can
                    // update them in place.
                    praiseBook("" + MyApp.user.getUserid(),  dataBean.getPid(),linkicon, likeNum, dataBean);
                    break;

                // Row and details-link taps both log an event and open the reply list, passing the
                // comment id, book id, author id and reply count as extras.
                case R.id.ll://点击跳转到全部回复界面
                case R.id.messageDetails://点击跳转到全部回复界面
                    ((BaseAppActivity)context).addAcctorList("discover_bookcomment_clickcontent");
                    Intent intent=new Intent();
                    intent.setClass(context, AllCommentReplyActivity.class);
                    intent.putExtra("pid",dataBean.getPid());
                    intent.putExtra("bookid",dataBean.getArticleid());
                    intent.putExtra("puid",dataBean.getAuthorid());
                    intent.putExtra("replaytotal",dataBean.getReplyNum());
                    context.startActivity(intent);
                    break;

                case R.id.reply://点评论
                    if (MyApp.user == null) {
                        ((BaseAppActivity)context).goLoginAll();
                        return;
                    }
                    // Opens the reply editor for this comment's pid on its article.
                    DialogCommentView mCommentDialog = new DialogCommentView(context,  dataBean.getArticleid(), dataBean.getPid(), "");
                    mCommentDialog.showEditDialog();
                    mCommentDialog.setCommentDialogView(new DialogCommentView.CommentDialogView() {
                        @Override
                        public void commentDialogView(String msg) {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * 帖子点赞
     */
    private void praiseBook(String userid, String pid, ImageView zan, TextView zanNum, BookCommentSquareBean.DataBean comment) {
        // Without a network it shows a toast and sends nothing.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            ToastUtils.showSingleToast( MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // An array lets the anonymous callback store the URL, which a plain local could not
        // receive since captured locals must be effectively final.
        final String[] checkurl = {""};
        // The URL handed to the callback is used as a format template; it must be in checkurl[0]
        // before the format call below.
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String mUrl) {
                checkurl[0] = mUrl;
            }
        }, UrlConstant.COMMENTLIKE);
        // userid and pid are added to the sorted map before signing, so the signature covers them.
        MapUtil.putKeyValue(sortMap, new String[]{"userid", "" + userid, "pid",  pid});

        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bookDetails/commentLike");
        // The signature is substituted into the template with String.format, then both parameters
        // are appended as plain query values.
        checkurl[0] = String.format(checkurl[0], sign);

        checkurl[0] = checkurl[0] + "&userid=" + userid + "&pid=" +  pid;

        OkHttpClientManager getBookRackManager = OkHttpClientManager.getInstance();

        // Asynchronous GET; nothing here waits for the answer.
        getBookRackManager.getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String resultCode = jsonObject.getString("code");
                    // Only code "200" changes the state; any other code leaves the row as it was.
                    if (resultCode.equals("200")) {
                        // Toggles the like: with like_num "12" and is_like "0" the count becomes
                        // 13 and is_like "1"; pressing again gives 12 and "0". The bean is updated
                        // too, so a rebind shows the same state.
                        if (comment.getIs_like().equals("0")) {
                            comment.setIs_like("1");
                            zan.setBackgroundResource(R.mipmap.dianzan_sel);
                            zanNum.setText(String.valueOf(Integer.parseInt(comment.getLike_num()) + 1));
                            zanNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
                            comment.setLike_num(zanNum.getText().toString().trim());
                        } else {
                            comment.setIs_like("0");
                            zan.setBackgroundResource(R.mipmap.dianzan);
                            zanNum.setText(String.valueOf(Integer.parseInt(comment.getLike_num()) - 1));
                            zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
                            comment.setLike_num(zanNum.getText().toString().trim());
                        }

                    }
                    // Reached after any parsed reply; a parse error, such as a non-numeric
                    // like_num, jumps to the catch and skips it.
                    zan.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the icon and count stay unchanged.
            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

}
