/*
 * Shows a list of book comments in a RecyclerView, one comment_item row per Comment, with like,
 * reply and reward controls. onCreateViewHolder inflates a row, and ViewHolderItem looks up its
 * child views once into a plain ViewHolder. onBindViewHolder passes the Comment and its position
 * to setData, which fills badges, text and click listeners. Each row's text expand state lives in
 * one position-keyed SparseArray shared by all holders, so a recycled row reopens in the state
 * recorded for its position. Tapping the like area sends a signed asynchronous request through
 * praiseBook, which on success flips the Comment's like flag and count and redraws that row.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Comment;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.AllCommentReplyActivity;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.SpannableStringUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Extends the raw RecyclerView.Adapter, so the holder passed to onBindViewHolder is cast to
 * ViewHolderItem by hand.
 */
@SuppressLint("WrongConstant")
public class CommentDetailRvAdapter extends RecyclerView.Adapter {
    /**
     * Pixel width of a comment text view, shared by all rows; it stays 0 until the first bound row
     * has been laid out and measured.
     */
    private int etvWidth;
    private Context context;
    /**
     * Starts as an empty string until setBookid is called; it is read when a reward or reply click
     * happens, not when the row is bound.
     */
    private String bookid="";
    private List<Comment> list;
    /**
     * Used only by onShrink, to scroll back to a row after its text collapses.
     */
    private RecyclerView listView;
    /**
     * Maps an adapter position to the expand state of that row's ExpandableTextView; a missing key
     * means collapsed.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<Integer>();

    public CommentDetailRvAdapter(List<Comment> list, Context context, RecyclerView listView) {
        this.list = list;
        this.context = context;
        this.listView = listView;

    }

    /**
     * Empties the list in place without notifying the adapter, so the caller must call
     * notifyDataSetChanged before the RecyclerView next lays out.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderItem viewHolderItem =
                new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.comment_item, parent, false));
        return viewHolderItem;

    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void boundData(List<Comment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderItem) holder).setData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since its size is read directly.
        return list.size();
    }

    /**
     * Plain holder for one row's child views, filled once per inflated row so binding never
     * repeats findViewById.
     */
    class ViewHolder {
        ImageView useriv;//用户头像
        ImageView iv_dushi;//读侍级别
        TextView username;//用户昵称
        TextView reward;//用户打赏数量
        TextView choice_vip_tv_item;//书友会等级
        TextView tv_date_item;//评论时间
        ExpandableTextView comment_content_item;//评论内容
        TextView reply;//评论回复数量
        TextView zanNum;//赞数量
        LinearLayout ll_replay;
        ImageView iv_vip2;//vip会员标识
        ImageView iv_tag_zhiding;//是否作者置顶
        ImageView iv_tag_jinghua;//是否作者加精
        ImageView iv_tag_zan;//赞
        LinearLayout ll_zan;//赞
        ImageView year_vip;//是否vip年费会员
        ImageView vipYonghu;//vip等级
    }

    /**
     * Binds one row and also receives that row's expand and shrink events, writing them into the
     * shared state map.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder implements ExpandableTextView.OnExpandListener {
        private View convertView;
        private ViewHolder viewHolder;

        public ViewHolderItem(View convertView) {
            super(convertView);
            this.convertView = convertView;
            viewHolder = new ViewHolder();
            viewHolder.useriv = (ImageView) this.convertView.findViewById(R.id.best_choice_book_iv);
            viewHolder.username = (TextView) this.convertView.findViewById(R.id.tv_user_name_item);
            viewHolder.reward = (TextView) this.convertView.findViewById(R.id.comment_reward);
            viewHolder.choice_vip_tv_item = (TextView) this.convertView.findViewById(R.id.choice_vip_tv_item);
            viewHolder.tv_date_item = (TextView) this.convertView.findViewById(R.id.tv_date_item);
            viewHolder.comment_content_item = (ExpandableTextView) this.convertView.findViewById(R.id.comment_content_item);
            viewHolder.reply = (TextView) this.convertView.findViewById(R.id.reply);
            viewHolder.zanNum = (TextView) this.convertView.findViewById(R.id.iv_tag_zanNum);
            viewHolder.iv_dushi = (ImageView) this.convertView.findViewById(R.id.iv_dushi);
            viewHolder.iv_vip2 = (ImageView) this.convertView.findViewById(R.id.iv_vip2);
            viewHolder.iv_tag_zhiding = (ImageView) this.convertView.findViewById(R.id.iv_tag_zhiding);
            viewHolder.iv_tag_jinghua = (ImageView) this.convertView.findViewById(R.id.iv_tag_jinghua);
            viewHolder.iv_tag_zan = (ImageView) convertView.findViewById(R.id.iv_tag_zan);
            viewHolder.ll_zan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
            viewHolder.year_vip = (ImageView) convertView.findViewById(R.id.vip_year);
            viewHolder.vipYonghu = (ImageView) this.convertView.findViewById(R.id.iv_vip);
            viewHolder.ll_replay = (LinearLayout) this.convertView.findViewById(R.id.ll_replay);
        }

        /**
         * The lint suppression allows context.getString on color resources, which returns the
         * color as a string for Color.parseColor.
         */
        @SuppressLint("ResourceType")
        public void setData(final Comment comment, int i) {
            // is_like "0" means not liked and gets the plain icon and hint color; any other value
            // gets the selected icon and red count. is_like must be non-null because equals is
            // called on it.
            if (comment.getIs_like().equals("0")) {
                viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
                viewHolder.zanNum.setText(comment.getLike_num());
                viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
            } else {
                viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
                viewHolder.zanNum.setText(comment.getLike_num());
                viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.color_FF4646)));
            }
            // The reward count and the reply count open AllCommentReplyActivity with the same
            // extras, with money always the string "false".
            viewHolder.reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        String pid=comment.getPid();
                        String replaytotal=comment.getReplyNum();
                        Intent commenDetailkIntent=new Intent();
                        commenDetailkIntent.setClass(context,AllCommentReplyActivity.class);
                        commenDetailkIntent.putExtra("pid",pid);
                        commenDetailkIntent.putExtra("bookid",bookid);
                        commenDetailkIntent.putExtra("puid",comment.getAuthorid());
                        commenDetailkIntent.putExtra("replaytotal",replaytotal);
                        commenDetailkIntent.putExtra("money","false");
                        context.startActivity(commenDetailkIntent);

                }
            });
            viewHolder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String pid=comment.getPid();
                    String replaytotal=comment.getReplyNum();
                    Log.i("xxl",replaytotal+"条");
                    Intent commenDetailkIntent=new Intent();
                    commenDetailkIntent.setClass(context,AllCommentReplyActivity.class);
                    commenDetailkIntent.putExtra("pid",pid);
                    commenDetailkIntent.putExtra("bookid",bookid);
                    commenDetailkIntent.putExtra("puid",comment.getAuthorid());
                    commenDetailkIntent.putExtra("replaytotal",replaytotal);
                    commenDetailkIntent.putExtra("money","false");
                    context.startActivity(commenDetailkIntent);
                }
            });
            // Turns off clicks on the like icon until a response is handled. A logged-out user is
            // sent to login instead, which needs context to be a BaseAppActivity or the cast
            // throws.
            viewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        viewHolder.iv_tag_zan.setClickable(false);
                        if (MyApp.user == null) {       //跳转到登录页面
                            ((BaseAppActivity) context).goLoginAll();
                        } else {
                            praiseBook("" + MyApp.user.getUserid(), comment.getPid(), viewHolder, comment);
                        }
                }
            });
            if(comment.getIs_year_payment().equals("1")){
                viewHolder.year_vip.setVisibility(View.VISIBLE);
            }else{
                viewHolder.year_vip.setVisibility(View.GONE);
            }
            // vip_show "1" shows the common VIP icon and "2" the yearly one. Anything else,
            // including null, hides the icon; the "1".equals form avoids a NullPointerException.
            if ("1".equals(comment.getVip_show())) {
                viewHolder.iv_vip2.setVisibility(View.VISIBLE);
                viewHolder.iv_vip2.setBackgroundResource(R.mipmap.ic_vip_common);
            } else if ("2".equals(comment.getVip_show())) {
                viewHolder.iv_vip2.setVisibility(View.VISIBLE);
                viewHolder.iv_vip2.setBackgroundResource(R.mipmap.ic_vip_year);
            } else
                viewHolder.iv_vip2.setVisibility(View.GONE);
            // Both tags are hidden first because a recycled row may still show them from an
            // earlier comment.
            viewHolder.iv_tag_zhiding.setVisibility(View.GONE);
            viewHolder.iv_tag_jinghua.setVisibility(View.GONE);
            if (comment.getTop().equals("1")) {
                viewHolder.iv_tag_zhiding.setVisibility(View.VISIBLE);
            }
            if (comment.getElite().equals("1")) {
                viewHolder.iv_tag_jinghua.setVisibility(View.VISIBLE);
            }
            PicassoUtil.setPiscassoLoadImage(context, comment.getLogo(), R.mipmap.ic_avatar_def, viewHolder.useriv);
            viewHolder.username.setText(comment.getNickname());
            viewHolder.tv_date_item.setText(comment.getDateline());
            Integer status = 0;
            // The width is read in a posted Runnable, after layout. Rows bound before that
            // measurement pass 0; later binds use the stored width.
            if (etvWidth == 0) {
                viewHolder.comment_content_item.post(new Runnable() {
                    @Override
                    public void run() {
                        etvWidth = viewHolder.comment_content_item.getWidth();
                    }
                });
            }
            // Looks up the saved state by adapter position; null becomes 0, the collapsed state.
            status = mPositionsAndStates.get(i);
            // The message is turned into spannable text with network images from item_image, then
            // laid out for the known width and saved state.
            viewHolder.comment_content_item.updateForRecyclerView(
                    SpannableStringUtils.addNetImageViewSpan(context, viewHolder.comment_content_item,
                            comment.getMessage().toString(),
                            comment.getItem_image()),
                    etvWidth,
                    status == null ? 0 : status);
            viewHolder.comment_content_item.setExpandListener(this);
            if (comment.getLevel().equals("0")) {
                viewHolder.choice_vip_tv_item.setVisibility(View.GONE);
            } else {
                viewHolder.choice_vip_tv_item.setVisibility(View.VISIBLE);
                viewHolder.choice_vip_tv_item.setText("LV." + comment.getLevel());
            }
            // Clears any child views left in the reply container by this row's earlier binding.
            viewHolder.ll_replay.removeAllViews();
            // The reply count must be a decimal integer string, or parseInt throws
            // NumberFormatException out of the bind; for example "07" parses to 7 and is shown as
            // "7".
            int reves    = Integer.parseInt(comment.getReplyNum());
            viewHolder.reply.setText(reves + "");
            viewHolder.reward.setText(comment.getMoney());
            viewHolder.iv_dushi.setVisibility(View.VISIBLE);
            // Badge values "1" to "4" pick dushi1 to dushi4; any other value hides the badge.
            if (comment.getBadge().equals("1")) {
                viewHolder.iv_dushi.setImageResource(R.mipmap.dushi1);
            } else if (comment.getBadge().equals("2")) {
                viewHolder.iv_dushi.setImageResource(R.mipmap.dushi2);
            } else if (comment.getBadge().equals("3")) {
                viewHolder.iv_dushi.setImageResource(R.mipmap.dushi3);
            } else if (comment.getBadge().equals("4")) {
                viewHolder.iv_dushi.setImageResource(R.mipmap.dushi4);
            } else {
                viewHolder.iv_dushi.setVisibility(View.GONE);
            }
            // Hidden by default, so a null vip_level leaves it hidden. Levels "1" to "7" pick the
            // matching icon, and any other value hides it again.
            viewHolder.vipYonghu.setVisibility(View.GONE);
            if (null != comment.getVip_level()) {
                viewHolder.vipYonghu.setVisibility(View.VISIBLE);
                if (comment.getVip_level().equals("1")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip1);
                } else if (comment.getVip_level().equals("2")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip2);
                } else if (comment.getVip_level().equals("3")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip3);
                } else if (comment.getVip_level().equals("4")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip4);
                } else if (comment.getVip_level().equals("5")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip5);
                } else if (comment.getVip_level().equals("6")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip6);
                } else if (comment.getVip_level().equals("7")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip7);
                } else {
                    viewHolder.vipYonghu.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onExpand(ExpandableTextView view) {
            // The state is stored only when the view's tag is an Integer, and that integer is used
            // as the position key that setData later reads.
            Object tag = view.getTag();
            if (tag != null && tag instanceof Integer) {
                mPositionsAndStates.put((Integer) tag, view.getExpandState());
            }
        }

        @Override
        public void onShrink(ExpandableTextView view) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof Integer) {
                // Records the collapsed state (0) and scrolls the list to that position, so the
                // shortened row stays in view.
                mPositionsAndStates.put((Integer) tag, 0);
                listView.smoothScrollToPosition((Integer) tag);
            }
        }

    }

    /**
     * 点赞
     *
     * @param uid
     * @param pid
     */
    private void praiseBook(String uid, String pid, final ViewHolder viewHolder, final Comment comment) {
        // With no network, a toast is shown and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback below assign the URL, since Java lambdas
        // and inner classes can only capture effectively final locals.
        final String[] checkurl = {""};
        Map p;
        // getSortMap passes the common-parameter URL template to the callback, which stores it in
        // checkurl[0], and returns the parameter map for the like endpoint.
        p = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonParameter) {
                checkurl[0] = commonParameter;
            }
        }, UrlConstant.COMMENTLIKE);
        // userid and pid go into the map before signing, so the signature covers them.
        MapUtil.putKeyValue(p, new String[]{"userid", uid + "", "pid", pid});
        // Computes an MD5 signature over the sorted parameters together with the sign key and the
        // endpoint path.
        String md5 = MapUtil.getValueKeyStringMd5(p, "YOUR_SIGN_KEY", "bookDetails/commentLike");
        // String.format substitutes the signature into the template's format specifier.
        checkurl[0] = String.format(checkurl[0], md5);//提供获取公共参数接口，对url的参数进行添加
        // userid and pid are appended again as query parameters after the signed common part.
        String url = checkurl[0] + "&userid=" + uid + "&pid=" + pid;
        OkHttpClientManager.getInstance().getAsyn(url, new OkHttpClientManager.StringCallback() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jb = new JSONObject(response);
                    // Only code "200" changes state. For example, with is_like "0" and like_num
                    // "5", the icon turns selected, the count shows "6", and the Comment stores
                    // "1" and "6", so a later rebind matches.
                    if (jb.getString("code").equals("200")) {
                        if (comment.getIs_like().equals("0")) {
                            comment.setIs_like("1");
                            viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
                            int takenum = Integer.parseInt(comment.getLike_num());
                            takenum = takenum + 1;
                            viewHolder.zanNum.setText(String.valueOf(takenum));
                            viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.color_FF4646)));
                            comment.setLike_num(viewHolder.zanNum.getText().toString().trim());
                        } else {
                            comment.setIs_like("0");
                            viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
                            int takenum = Integer.parseInt(comment.getLike_num());
                            takenum = takenum - 1;
                            viewHolder.zanNum.setText(String.valueOf(takenum));
                            viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
                            comment.setLike_num(viewHolder.zanNum.getText().toString().trim());
                        }
                    }
                    // Clicks are turned back on after any response that parses as JSON, whether or
                    // not the code was "200"; a parse exception skips this line.
                    viewHolder.iv_tag_zan.setClickable(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }
    /**
     * Because bookid is read at click time, calling this after rows are bound still affects their
     * later clicks.
     */
    public void setBookid(String bookid) {
        this.bookid = bookid;
    }
}
