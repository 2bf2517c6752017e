/*
 * Binds comment replies into a RecyclerView, choosing between two data lists by a string flag.
 * When the flag equals "true", rows come from the money list and show reward, badge, VIP, level
 * and year-payment markers. Otherwise rows come from the reply list and also show a VIP tag, a
 * like count and the like state. Every row passes a tap on its reply area to the injected listener
 * with the row position. In reply mode, a tap on the like area either opens login or sends a
 * praise request. getItemCount and onBindViewHolder read the same flag, so the flag and both lists
 * must agree for the adapter's lifetime.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.ReplyCommentBean;
import com.dordara.mofish.models.intel.RecyclerItemBtClickListener;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SingleCommentRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows used when moneyBoolean is not "true"; the like click also reads its bean from this
     * list.
     */
    private List<ReplyCommentBean.DataBean.ReplyBean> replyList;
    private RecyclerItemBtClickListener recyclerItemBtClickListener;
    /**
     * Rows used only when moneyBoolean is exactly "true".
     */
    private List<ReplyCommentBean.DataBean.MoneyListBean> moneyListBeanList;
    /**
     * Used for string and colour lookups, and cast to BaseAppActivity for login and the praise
     * dialog observer, so it must be an activity of that type.
     */
    private Context context;


    /**
     * Mode flag compared with equals("true"), so any other value selects reply mode; it must not
     * be null, because equals is called on it directly.
     */
    private String moneyBoolean;


    /**
     * Stores the given lists by reference, so later changes to them reach the rows only after a
     * notify call on the adapter.
     */
    public SingleCommentRecyViewAdapter(String moneyBoolean, List<ReplyCommentBean.DataBean.MoneyListBean> beanList, List<ReplyCommentBean.DataBean.ReplyBean> list, Context context, RecyclerItemBtClickListener recyclerItemBtClickListener) {
        this.moneyBoolean = moneyBoolean;
        this.replyList = list;
        this.moneyListBeanList = beanList;
        this.context = context;
        this.recyclerItemBtClickListener = recyclerItemBtClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same single_reply_item layout, so the per-position type
        // from getItemViewType does not change what is inflated.
        return new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_reply_item, parent, false), recyclerItemBtClickListener);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Final so the click listeners created below capture the holder from this bind.
        final ViewHolderItem itemViewHolder;
        /** 判断 是否是有钱的 如果是就显示有钱的UI 如果不是显示就普通的*/
        if (moneyBoolean.equals("true")) {
            // In money mode the position indexes moneyListBeanList, matching getItemCount in this
            // mode.
            final ReplyCommentBean.DataBean.MoneyListBean bean = moneyListBeanList.get(position);
            itemViewHolder = (ViewHolderItem) holder;

            // Hides the reward text when the amount is null, empty or "0"; for example, money "20"
            // shows 已收到20 followed by the gold_name string. The else branch sets only the text and
            // leaves visibility as it was.
            if (bean.getMoney() == null || TextUtils.isEmpty(bean.getMoney()) || bean.getMoney().equals("0")) {
                itemViewHolder.commentItemMoney.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.commentItemMoney.setText("已收到" + bean.getMoney() + context.getString(R.string.gold_name));
            }
            itemViewHolder.commentNickname.setText(bean.getNickname());
            itemViewHolder.commentItemTime.setText(bean.getDateline());
            itemViewHolder.commentItemContent.setText(bean.getMessage());

            if (!StringUtils.isBlank(bean.getLogo())) {
                // Loads the avatar URL with the default avatar as placeholder and error image. On
                // failure the callback passes the same URL and the argument 4 to
                // PicassoUtil.loadErrorReload.
                Picasso.with(context).load(bean.getLogo()).placeholder(R.mipmap.ic_avatar_def).error(R.mipmap.ic_avatar_def).into(itemViewHolder.commentItemImg, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        PicassoUtil.loadErrorReload(context, itemViewHolder.commentItemImg, bean.getLogo(), 4);
                    }
                });
            } else {
                // A blank or null logo falls back to the bundled default avatar.
                Picasso.with(context).load(R.mipmap.ic_avatar_def).placeholder(R.mipmap.ic_avatar_def).error(R.mipmap.ic_avatar_def).into(itemViewHolder.commentItemImg);
            }
            // Badge values "1" to "4" pick one of four dushi images, and any other non-null value
            // hides the view; a null badge leaves its visibility untouched.
            if (bean.getBadge() != null) {
                itemViewHolder.iv_dushi.setVisibility(View.VISIBLE);
                if (bean.getBadge().equals("1")) {
                    itemViewHolder.iv_dushi.setImageResource(R.mipmap.dushi1);
                } else if (bean.getBadge().equals("2")) {
                    itemViewHolder.iv_dushi.setImageResource(R.mipmap.dushi2);
                } else if (bean.getBadge().equals("3")) {
                    itemViewHolder.iv_dushi.setImageResource(R.mipmap.dushi3);
                } else if (bean.getBadge().equals("4")) {
                    itemViewHolder.iv_dushi.setImageResource(R.mipmap.dushi4);
                } else {
                    itemViewHolder.iv_dushi.setVisibility(View.GONE);
                }

            }
            //vip
            itemViewHolder.vipYonghu.setVisibility(View.GONE);
            // The view was hidden first, so a null VIP level stays hidden. Values "1" to "7"
            // choose the matching dengji_vip image, and anything else hides it again.
            if (bean.getVip_level() != null) {
                itemViewHolder.vipYonghu.setVisibility(View.VISIBLE);
                if (bean.getVip_level().equals("1")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip1);
                } else if (bean.getVip_level().equals("2")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip2);
                } else if (bean.getVip_level().equals("3")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip3);
                } else if (bean.getVip_level().equals("4")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip4);
                } else if (bean.getVip_level().equals("5")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip5);
                } else if (bean.getVip_level().equals("6")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip6);
                } else if (bean.getVip_level().equals("7")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip7);
                } else {
                    itemViewHolder.vipYonghu.setVisibility(View.GONE);
                }
            }
            // Level "0" hides the label; otherwise it reads, for example, "LV.3" for level "3".
            // The level must be non-null here, since equals is called on it directly.
            if (bean.getLevel().equals("0")) {
                itemViewHolder.user_level.setVisibility(View.GONE);
            } else {
                itemViewHolder.user_level.setVisibility(View.VISIBLE);
                itemViewHolder.user_level.setText("LV." + bean.getLevel());
            }

            // The year-payment marker shows only for the exact string "1"; the value must be
            // non-null.
            if (bean.getIs_year_payment().equals("1")) {
                itemViewHolder.year_vip.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.year_vip.setVisibility(View.GONE);

            }

        } else {
            // In reply mode the position indexes replyList.
            final ReplyCommentBean.DataBean.ReplyBean bean = replyList.get(position);
            itemViewHolder = (ViewHolderItem) holder;

            // Same reward rule as money mode.
            if (bean.getMoney() == null || TextUtils.isEmpty(bean.getMoney()) || bean.getMoney().equals("0")) {
                itemViewHolder.commentItemMoney.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.commentItemMoney.setText("已收到" + bean.getMoney() + context.getString(R.string.gold_name));
            }


            itemViewHolder.commentNickname.setText(bean.getNickname());
            itemViewHolder.commentItemTime.setText(bean.getDateline());
            itemViewHolder.commentItemContent.setText(bean.getMessage());

            if (!StringUtils.isBlank(bean.getLogo())) {
                // Unlike money mode, a failed avatar load here just shows the error image, with no
                // reload callback.
                Picasso.with(context).load(bean.getLogo()).placeholder(R.mipmap.ic_avatar_def).error(R.mipmap.ic_avatar_def).into(itemViewHolder.commentItemImg);
            } else {
                Picasso.with(context).load(R.mipmap.ic_avatar_def).placeholder(R.mipmap.ic_avatar_def).error(R.mipmap.ic_avatar_def).into(itemViewHolder.commentItemImg);
            }

            // Same badge mapping as money mode.
            if (bean.getBadge() != null) {
                itemViewHolder.iv_dushi.setVisibility(View.VISIBLE);
                if (bean.getBadge().equals("1")) {
                    itemViewHolder.iv_dushi.setImageResource(R.mipmap.dushi1);
                } else if (bean.getBadge().equals("2")) {
                    itemViewHolder.iv_dushi.setImageResource(R.mipmap.dushi2);
                } else if (bean.getBadge().equals("3")) {
                    itemViewHolder.iv_dushi.setImageResource(R.mipmap.dushi3);
                } else if (bean.getBadge().equals("4")) {
                    itemViewHolder.iv_dushi.setImageResource(R.mipmap.dushi4);
                } else {
                    itemViewHolder.iv_dushi.setVisibility(View.GONE);
                }
            }
            // Same VIP image mapping as money mode.
            itemViewHolder.vipYonghu.setVisibility(View.GONE);
            if (bean.getVip_level() != null) {
                itemViewHolder.vipYonghu.setVisibility(View.VISIBLE);
                if (bean.getVip_level().equals("1")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip1);
                } else if (bean.getVip_level().equals("2")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip2);
                } else if (bean.getVip_level().equals("3")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip3);
                } else if (bean.getVip_level().equals("4")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip4);
                } else if (bean.getVip_level().equals("5")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip5);
                } else if (bean.getVip_level().equals("6")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip6);
                } else if (bean.getVip_level().equals("7")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip7);
                } else {
                    itemViewHolder.vipYonghu.setVisibility(View.GONE);
                }
            }
            // A null level leaves the label as the layout or an earlier bind set it. "0" hides it,
            // and any other value shows "LV." plus the level.
            if (bean.getLevel() != null) {
                if (bean.getLevel().equals("0")) {
                    itemViewHolder.user_level.setVisibility(View.GONE);
                } else {
                    itemViewHolder.user_level.setVisibility(View.VISIBLE);
                    itemViewHolder.user_level.setText("LV." + bean.getLevel());
                }
            }
            // Needs a non-null year-payment value, because equals is called on it.
            if (bean.getIs_year_payment().equals("1")) {
                itemViewHolder.year_vip.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.year_vip.setVisibility(View.GONE);

            }
            // vip_show "1" picks the common VIP background and "2" the yearly one. Any other
            // value, null included, hides the view, since the literal is the receiver of equals.
            if ("1".equals(bean.getVip_show())) {
                itemViewHolder.iv_vip2.setVisibility(View.VISIBLE);
                itemViewHolder.iv_vip2.setBackgroundResource(R.mipmap.ic_vip_common);
            } else if ("2".equals(bean.getVip_show())) {
                itemViewHolder.iv_vip2.setVisibility(View.VISIBLE);
                itemViewHolder.iv_vip2.setBackgroundResource(R.mipmap.ic_vip_year);
            } else {
                itemViewHolder.iv_vip2.setVisibility(View.GONE);
            }
            // String concatenation turns the stored like count into display text.
            itemViewHolder.tv_tag_zanNum.setText("" + bean.getLike_num());
            // Any is_like other than "0", null included, draws the row as liked, with the selected
            // icon and red count; "0" shows the plain icon and grey count.
            if (!"0".equals(bean.getIs_like())) {
                itemViewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
                itemViewHolder.tv_tag_zanNum.setTextColor(ContextCompat.getColor(context, R.color.color_FF4646));
            } else {
                itemViewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
                itemViewHolder.tv_tag_zanNum.setTextColor(ContextCompat.getColor(context, R.color.black_99));
            }
        }

        /** 提供给单评论回复的监听事件 */
        itemViewHolder.allReplyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the position captured when this bind ran to the listener stored in the
                // holder.
                itemViewHolder.recyclerItemBtClickListener.onTitleClick(v, position);
            }
        });
        /**提供给单评论点赞的监听事件*/
        itemViewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookup uses replyList, so in money-list mode the click does nothing.
                if (moneyBoolean.equals("true")) {
                    return;
                }
                // Looks up the bean again at click time, using the position captured at bind.
                ReplyCommentBean.DataBean.ReplyBean bean = replyList.get(position);
                // With no logged-in user, the tap goes to the activity's login flow instead of
                // sending a request.
                if (MyApp.user == null) {
                    ((BaseAppActivity) context).goLoginAll();
                } else {
                    // Passes both the holder and the bean so the success callback can update the
                    // row's views and its model together.
                    praiseEvaluation(itemViewHolder, bean);
                }
            }
        });

    }

    /**
     * Sends a praise request carrying only the reply's pid and changes the row only in onSuccess.
     * The direction shown afterwards comes from the bean's is_like at that moment. The start,
     * complete and failure hooks are empty, so a failed request leaves the row unchanged.
     */
    private void praiseEvaluation(final ViewHolderItem itemViewHolder, final ReplyCommentBean.DataBean.ReplyBean bean) {
        HttpManager.getInstance().praiseEvaluation(bean.getPid(), new DialogObserver<Object>((BaseAppActivity) context) {
            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onFailMessage(int code, String msg) {

            }

            @Override
            public void onSuccess(Object o, String msg) {
                // is_like "0" means not liked yet: the count goes up by one (for example "12"
                // becomes "13") and is_like becomes "1". Any other value lowers the count by one
                // and sets "0". Integer.parseInt throws NumberFormatException if the count is not
                // a plain integer string.
                if ("0".equals(bean.getIs_like())) {//点赞
                    itemViewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
                    itemViewHolder.tv_tag_zanNum.setTextColor(ContextCompat.getColor(context, R.color.color_FF4646));
                    itemViewHolder.tv_tag_zanNum.setText(String.valueOf(Integer.parseInt(bean.getLike_num()) + 1));
                    bean.setIs_like("1");
                } else {//取消点赞
                    itemViewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
                    itemViewHolder.tv_tag_zanNum.setTextColor(ContextCompat.getColor(context, R.color.black_99));
                    itemViewHolder.tv_tag_zanNum.setText(String.valueOf(Integer.parseInt(bean.getLike_num()) - 1));
                    bean.setIs_like("0");
                }
                // Writes the displayed count back into the bean so a later rebind or a second tap
                // starts from the new number.
                bean.setLike_num(itemViewHolder.tv_tag_zanNum.getText().toString());
            }

        });
    }

    @Override
    public int getItemCount() {
        // Uses the same flag as onBindViewHolder, so bound positions stay within the list being
        // read.
        if (moneyBoolean.equals("true")) {
            return moneyListBeanList.size();
        } else {
            return replyList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position as the view type, so RecyclerView treats each row as its own type
        // and only reuses a holder for the same position.
        return position;
    }

    /**
     * Caches the row's child views once per inflated layout, together with the click listener, so
     * binding does not repeat findViewById lookups.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        private LinearLayout allReplyLl;
        /**
         * Listener passed in at creation; the reply-area click calls its onTitleClick with the row
         * position.
         */
        private RecyclerItemBtClickListener recyclerItemBtClickListener;
        private TextView commentNickname;
        private TextView commentItemTime;
        private TextView commentItemContent;
        private TextView commentItemMoney;
        private ImageView commentItemImg;
        private TextView user_level;
        private ImageView vipYonghu;
        private ImageView year_vip;
        private ImageView iv_vip2, iv_tag_zan;
        private TextView replyText;
        private ImageView iv_dushi;
        private LinearLayout ll_zan;
        private TextView tv_tag_zanNum;

        public ViewHolderItem(View itemView, RecyclerItemBtClickListener recyclerItemBtClickListener) {
            super(itemView);

            this.recyclerItemBtClickListener = recyclerItemBtClickListener;
            allReplyLl = (LinearLayout) itemView.findViewById(R.id.allReplyll);

            commentItemImg = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            commentItemMoney = (TextView) itemView.findViewById(R.id.commentItemMoney);
            commentNickname = (TextView) itemView.findViewById(R.id.tv_title);
            replyText = (TextView) itemView.findViewById(R.id.replyText);
            commentItemTime = (TextView) itemView.findViewById(R.id.commentItemTime);
            commentItemContent = (TextView) itemView.findViewById(R.id.commentItemContent);
            user_level = (TextView) itemView.findViewById(R.id.user_level);
            year_vip = (ImageView) itemView.findViewById(R.id.year_vip);
            vipYonghu = (ImageView) itemView.findViewById(R.id.iv_vip);
            iv_vip2 = (ImageView) itemView.findViewById(R.id.iv_vip2);
            iv_dushi = (ImageView) itemView.findViewById(R.id.iv_dushi);
            ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            iv_tag_zan = (ImageView) itemView.findViewById(R.id.iv_tag_zan);
            tv_tag_zanNum = (TextView) itemView.findViewById(R.id.tv_tag_zanNum);
        }
    }


    /**
     * Holder for a header row that shows a parent comment. It is a non-static inner class because
     * setData loads images with the outer adapter's context.
     */
    private class ViewHeaderHolderItem extends RecyclerView.ViewHolder {
        private TextView nickname;
        private TextView vip_level;
        private ExpandableTextView message;
        private TextView dateline;
        private TextView money;
        private TextView replyNum;
        /**
         * Keeps the last DataBean passed to setData, even when it is null.
         */
        private ReplyCommentBean.DataBean data;
        private CircleImageView logo;
        private View view;

        public ViewHeaderHolderItem(View itemView) {
            super(itemView);

            view = itemView;
            logo = view.findViewById(R.id.best_choice_book_iv);
            nickname = view.findViewById(R.id.tv_user_name_item);
            vip_level = view.findViewById(R.id.choice_vip_tv_item);
            message = view.findViewById(R.id.comment_content_item);
            dateline = view.findViewById(R.id.tv_date_item);
            money = view.findViewById(R.id.comment_reward);
            replyNum = view.findViewById(R.id.reply);
        }

        /**
         * Stores the bean first, then returns early on null and leaves the views as they were.
         */
        public void setData(ReplyCommentBean.DataBean dataBean) {

            this.data = dataBean;

            if (dataBean == null) {
                return;
            }
            // Same avatar loading, with reload on error, as money-mode rows.
            if (!StringUtils.isBlank(dataBean.getLogo())) {
                Picasso.with(context).load(dataBean.getLogo()).placeholder(R.mipmap.ic_avatar_def).error(R.mipmap.ic_avatar_def).into(logo, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        PicassoUtil.loadErrorReload(context, logo, dataBean.getLogo(), 4);
                    }
                });
            } else {
                Picasso.with(context).load(R.mipmap.ic_avatar_def).placeholder(R.mipmap.ic_avatar_def).error(R.mipmap.ic_avatar_def).into(logo);
            }
            nickname.setText(dataBean.getNickname());
            // The level label is updated only for a non-null level; for example, level "5" reads
            // "LV.5".
            if (dataBean.getLevel() != null) {
                vip_level.setText("LV." + dataBean.getLevel());
            }
            message.setText(dataBean.getMessage());
            // Money and reply count are shown as returned, without the 已收到 prefix that the list
            // rows use.
            money.setText(dataBean.getMoney());
            replyNum.setText(dataBean.getReplyNum());
            dateline.setText(dataBean.getDateline());

        }
    }


}
