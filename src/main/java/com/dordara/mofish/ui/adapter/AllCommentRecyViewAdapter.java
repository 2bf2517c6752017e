/*
 * Shows a book's comments as RecyclerView rows and lets the user like or unlike a comment from its
 * row. Each bind copies one CommentList bean into a recycled ViewHolderItem. The bind sets the
 * like state, badges, VIP icons, level, pinned/elite tags and the expandable message text. The
 * adapter listens to every row's ExpandableTextView and keeps each position's expand state, so a
 * row reopens in the same state when it is bound again. Tapping a row opens
 * AllCommentReplyActivity. Tapping the like icon calls praiseBook, which sends a signed GET
 * request and, on a "200" code, flips the like on both the bean and the row's views.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.dordara.mofish.models.bean.CommentList;
import com.dordara.mofish.models.intel.ItemRelyListener;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.AllCommentReplyActivity;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.XCRecyclerView;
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
 * The ResourceType suppression is needed because colour resources are read with getString and
 * parsed with Color.parseColor.
 */
@SuppressLint("WrongConstant")
public class AllCommentRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableTextView.OnExpandListener {
    // key used to sign request parameters
    private static final String API_CODE = "YOUR_API_CODE";

    /**
     * Forwarded as the "bookid" extra when a row opens the reply screen.
     */
    private String bookid;
    /**
     * Handed to each holder when it is created, so setItemRelyListener only reaches holders
     * created after the call.
     */
    private ItemRelyListener itemRelyListener;
    private Context context;
    /**
     * Kept by reference: getItemCount reads its size, and praiseBook changes the like fields of
     * its beans in place.
     */
    private List<CommentList> list;
    private LinearLayout allll;

    /**
     * Pixel width of the expandable message view. It is 0 until the first bound row has been laid
     * out, and it is passed to updateForRecyclerView on every bind.
     */
    private int etvWidth;
    /**
     * Maps an adapter position to the expand state reported by ExpandableTextView. A position with
     * no entry is treated as state 0 (shrunk).
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    /**
     * Used only by onShrink to scroll back to the shrunk row; it may be null, which skips the
     * scroll.
     */
    private XCRecyclerView recyclerView;

    public AllCommentRecyViewAdapter(Context context, List<CommentList> list, String bookid, XCRecyclerView recyclerView, ItemRelyListener itemRelyListener) {
        this.bookid = bookid;
        this.context = context;
        this.list = list;
        this.itemRelyListener = itemRelyListener;
        this.recyclerView = recyclerView;
    }

    public void setItemRelyListener(ItemRelyListener itemRelyListener) {
        this.itemRelyListener = itemRelyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), so the RecyclerView adds the row
        // itself while the layout params still come from the parent.
        return new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false), itemRelyListener);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentList bean = list.get(position);

        // The cast holds because onCreateViewHolder only ever creates ViewHolderItem.
        final ViewHolderItem viewHolder = (ViewHolderItem) holder;

        // An is_like of "0" means not liked. Any other value shows the selected icon and the
        // highlight colour. The colour resource is read as its "#RRGGBB" string and then parsed.
        if (bean.getIs_like().equals("0")) {
            viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
            viewHolder.zanNum.setText(bean.getLike_num());
            viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
        } else {
            viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
            viewHolder.zanNum.setText(bean.getLike_num());
            viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.color_FF4646)));
        }

        // A view has no width until it is laid out, so the first bind posts a runnable that reads
        // it afterwards. Rows bound before that runnable runs get a width of 0.
        if (etvWidth == 0) {
            viewHolder.commentItemContent.post(new Runnable() {
                @Override
                public void run() {
                    etvWidth = viewHolder.commentItemContent.getWidth();
                }
            });
        }
        // The tag carries the position, so onExpand and onShrink know which entry of
        // mPositionsAndStates to update.
        viewHolder.commentItemContent.setTag(position);
        viewHolder.commentItemContent.setExpandListener(this);

        viewHolder.replyText.setText(bean.getReplyNum());
        viewHolder.reward.setText(bean.getMoney());
        // The listener captures this bind's bean, so a recycled holder opens the comment it
        // currently shows. The "money" extra is always the string "false".
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pid = bean.getPid();
                String replyNum = bean.getReplyNum();
                Intent intent = new Intent();
                intent.setClass(context, AllCommentReplyActivity.class);
                intent.putExtra("pid", pid);
                intent.putExtra("bookid", bookid);
                intent.putExtra("puid", bean.getAuthorid());
                intent.putExtra("replaytotal", replyNum);
                intent.putExtra("money", "false");
                context.startActivity(intent);
            }
        });

        viewHolder.commentNickname.setText(bean.getNickname());


        viewHolder.commentItemTime.setText(bean.getDateline());

        // A missing entry becomes 0, so a comment that was never expanded is drawn shrunk.
        Integer integer = mPositionsAndStates.get(position);
        // The message and its item images are turned into a spannable by SpannableStringUtils.
        // That text is then laid out with the cached width and the saved expand state.
        viewHolder.commentItemContent.updateForRecyclerView(SpannableStringUtils.addNetImageViewSpan(context, viewHolder.commentItemContent, bean.getMessage().toString(), bean.getItem_image()), etvWidth, integer == null ? 0 : integer);
        if (bean.getIs_year_payment().equals("1")) {
            viewHolder.vip_year.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vip_year.setVisibility(View.GONE);
        }

        // Constant-first equals accepts a null vip_show, which falls to the hidden branch. A value
        // of "1" shows the common VIP icon and "2" shows the yearly one.
        if ("1".equals(bean.getVip_show())) {
            viewHolder.iv_vip2.setVisibility(View.VISIBLE);
            viewHolder.iv_vip2.setBackgroundResource(R.mipmap.ic_vip_common);
        } else if ("2".equals(bean.getVip_show())) {
            viewHolder.iv_vip2.setVisibility(View.VISIBLE);
            viewHolder.iv_vip2.setBackgroundResource(R.mipmap.ic_vip_year);
        } else {

            viewHolder.iv_vip2.setVisibility(View.GONE);
        }
        // The badge view is made visible first and hidden again when the badge is not "1" to "4",
        // because a recycled holder may have hidden it earlier.
        viewHolder.iv_dushi.setVisibility(View.VISIBLE);
        if (bean.getBadge().equals("1")) {
            viewHolder.iv_dushi.setImageResource(R.mipmap.dushi1);
        } else if (bean.getBadge().equals("2")) {
            viewHolder.iv_dushi.setImageResource(R.mipmap.dushi2);
        } else if (bean.getBadge().equals("3")) {
            viewHolder.iv_dushi.setImageResource(R.mipmap.dushi3);
        } else if (bean.getBadge().equals("4")) {
            viewHolder.iv_dushi.setImageResource(R.mipmap.dushi4);
        } else {
            viewHolder.iv_dushi.setVisibility(View.GONE);
        }
        // The level icon is set only when vip_level is non-null. Values "1" to "7" pick
        // dengji_vip1 to dengji_vip7, and any other value hides the icon.
        if (bean.getVip_level() != null) {
            viewHolder.vipYonghu.setVisibility(View.VISIBLE);
            if (bean.getVip_level().equals("1")) {
                viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip1);

            } else if (bean.getVip_level().equals("2")) {
                viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip2);
            } else if (bean.getVip_level().equals("3")) {
                viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip3);
            } else if (bean.getVip_level().equals("4")) {
                viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip4);
            } else if (bean.getVip_level().equals("5")) {
                viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip5);
            } else if (bean.getVip_level().equals("6")) {
                viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip6);
            } else if (bean.getVip_level().equals("7")) {
                viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip7);
            } else {
                viewHolder.vipYonghu.setVisibility(View.GONE);
            }
        }


        PicassoUtil.setPiscassoLoadImage(context, bean.getLogo(), R.mipmap.ic_avatar_def, viewHolder.commentItemImg);


        // A level of "0" hides the label. Otherwise the label reads, for example, "LV.3" for level
        // "3".
        if (bean.getLevel().equals("0")) {
            viewHolder.item_vip.setVisibility(View.GONE);
        } else {
            viewHolder.item_vip.setVisibility(View.VISIBLE);
            viewHolder.item_vip.setText("LV." + bean.getLevel());
        }
        // Both tags are hidden before testing, because holders are reused and may still show the
        // tags of an earlier row.
        viewHolder.iv_tag_zhiding.setVisibility(View.GONE);
        viewHolder.iv_tag_jinghua.setVisibility(View.GONE);
        if (bean.getTop().equals("1")) {
            viewHolder.iv_tag_zhiding.setVisibility(View.VISIBLE);

        }
        if (bean.getElite().equals("1")) {
            viewHolder.iv_tag_jinghua.setVisibility(View.VISIBLE);

        }

        // Cleared on every bind, so no reply views from an earlier comment stay in a reused row.
        viewHolder.replyList.removeAllViews();

    }


    /**
     * Holds one comment row's views. Its click handler reads the adapter's list by the current
     * adapter position and calls praiseBook.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemRelyListener itemRelyListener;
        private ImageView vipYonghu;
        private ImageView commentItemImg;
        private TextView commentNickname;

        private TextView commentItemTime;

        private ExpandableTextView commentItemContent;
        private LinearLayout replyList;
        private TextView item_vip;
        private TextView replyText;
        private TextView reward;

        private ImageView iv_tag_zan;
        private TextView zanNum;
        private ImageView iv_tag_zhiding;
        private ImageView iv_tag_jinghua;
        private ImageView vip_year;
        private ImageView iv_vip2;
        private ImageView iv_dushi;

        public ViewHolderItem(View itemView, ItemRelyListener itemRelyListener) {
            super(itemView);
            this.itemRelyListener = itemRelyListener;
            vipYonghu = (ImageView) itemView.findViewById(R.id.iv_vip);
            commentItemImg = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            commentNickname = (TextView) itemView.findViewById(R.id.tv_user_name_item);
            replyText = (TextView) itemView.findViewById(R.id.reply);
            commentItemTime = (TextView) itemView.findViewById(R.id.tv_date_item);
            commentItemContent = (ExpandableTextView) itemView.findViewById(R.id.comment_content_item);
            replyList = (LinearLayout) itemView.findViewById(R.id.ll_replay);
            item_vip = (TextView) itemView.findViewById(R.id.choice_vip_tv_item);
            reward = (TextView) itemView.findViewById(R.id.comment_reward);
            iv_tag_zan = (ImageView) itemView.findViewById(R.id.iv_tag_zan);
            // Of the views found here, only the like icon gets this holder as its click listener.
            iv_tag_zan.setOnClickListener(this);
            zanNum = (TextView) itemView.findViewById(R.id.iv_tag_zanNum);
            iv_tag_zhiding = (ImageView) itemView.findViewById(R.id.iv_tag_zhiding);
            iv_tag_jinghua = (ImageView) itemView.findViewById(R.id.iv_tag_jinghua);
            vip_year = (ImageView) itemView.findViewById(R.id.vip_year);
            iv_vip2 = (ImageView) itemView.findViewById(R.id.iv_vip2);
            iv_dushi = (ImageView) itemView.findViewById(R.id.iv_dushi);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //点赞
                case R.id.iv_tag_zan:
                    // A null MyApp.user means no one is logged in. In that case the context is
                    // cast to BaseAppActivity to start the login flow, so the adapter must live in
                    // such an activity.
                    if (MyApp.user != null) {
                        // The icon is disabled so repeated taps cannot send duplicate requests.
                        // praiseBook enables it again on no network, on a request failure, and
                        // after a response has been parsed.
                        iv_tag_zan.setClickable(false);
                        // getAdapterPosition returns a negative value (NO_POSITION) when the
                        // holder is no longer tied to a list item.
                        if (getAdapterPosition() < 0) {
                            return;
                        }
                        // The holder's own views and the bean are passed in, so the response can
                        // update them directly without a rebind.
                        praiseBook("" + MyApp.user.getUserid(), list.get(getAdapterPosition()).getPid(), iv_tag_zan,
                                zanNum, list.get(getAdapterPosition()));

                    } else {
                        ((BaseAppActivity) context).goLoginAll();

                    }
                    break;
                // Hands the tapped comment to the ItemRelyListener given at creation, after the
                // same login check as the like case.
                case R.id.reply:
                    if (MyApp.user != null) {
                        if (getAdapterPosition() > 0) {
                            itemRelyListener.reply(list.get(getAdapterPosition()));
                        }

                    } else {
                        ((BaseAppActivity) context).goLoginAll();

                    }
                    break;

            }
        }


    }

    /**
     * Saves the new expanded state under the position stored in the view's tag, so the next bind
     * of that position restores it.
     */
    @Override
    public void onExpand(ExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }

    /**
     * Records the shrunk state as 0. It then scrolls the layout manager to that position so the
     * now-shorter row is brought into view.
     */
    @Override
    public void onShrink(ExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, 0);
            if (recyclerView != null) {
                recyclerView.getLayoutManager().scrollToPosition((Integer) obj);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds and sends the like-toggle request for one comment. getSortMap supplies the URL
     * template through its callback, and the code relies on cheUrl[0] being filled before
     * String.format reads it. The userid and pid are then added to the sorted map and hashed with
     * API_CODE and the "bookDetails/commentLike" path. The hash is formatted into the template,
     * and the userid and pid are appended as query parameters.
     */
    private void praiseBook(final String userId, final String pid, final ImageView
            iv_tag_zan, final TextView zanNum, final CommentList comment) {
        // With no network, no request is sent. The icon is enabled again, because the caller
        // disabled it before calling.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            iv_tag_zan.setClickable(true);
            return;
        }
        // A one-element array, because the anonymous callback cannot assign to a local variable.
        final String[] cheUrl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonParameter) {
                cheUrl[0] = commonParameter;
            }
        }, UrlConstant.COMMENTLIKE);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", "" + userId, "pid", pid});
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, API_CODE, "bookDetails/commentLike");
        cheUrl[0] = String.format(cheUrl[0], md5) + "&userid=" + userId + "&pid=" + pid;
        OkHttpClientManager.getInstance
                ().getAsyn(cheUrl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // The icon is enabled again so the user can retry after a failed request.
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                iv_tag_zan.setClickable(true);
            }

            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a "200" code changes the like state. Any other code leaves the bean and
                    // the views as they were.
                    if (object.getString("code").equals("200")) {

                        // The toggle direction comes from the bean, not the icon. For example,
                        // with is_like "0" and like_num "12", the bean becomes "1" and the count
                        // shows "13".
                        if (comment.getIs_like().equals("0")) {
                            //点赞
                            comment.setIs_like("1");
                            iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
                            int num = Integer.parseInt(comment.getLike_num()) + 1;
                            zanNum.setText(String.valueOf(num));
                            zanNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
                            // The new count is written back to the bean, so later binds and the
                            // next toggle start from it.
                            comment.setLike_num(zanNum.getText().toString().trim());
                        } else {
                            //取消点赞
                            comment.setIs_like("0");
                            iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
                            // The unlike path subtracts one from the stored count, for example
                            // turning "13" back into "12".
                            int num1 = Integer.parseInt(comment.getLike_num()) - 1;
                            zanNum.setText(String.valueOf(num1));
                            zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
                            comment.setLike_num(zanNum.getText().toString().trim());
                        }
                    }
                    // The icon is enabled again once the response has been parsed, whether or not
                    // the code was "200".
                    iv_tag_zan.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
