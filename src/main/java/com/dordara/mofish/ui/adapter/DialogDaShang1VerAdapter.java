/*
 * Shows one of four lists held by a single reward-list data bean, picking the list by a type
 * string fixed at construction. getItemCount and the holder's setData test the type in the same
 * order, so the row count and the row contents come from the same list. Two types are compared
 * against app string resources and two against literal strings. A type that matches none gives
 * zero rows. Each row uses one layout whose views ButterKnife binds into the inner holder.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.ui.read.readView.CircleImageView;
import com.dordara.mofish.util.PicassoUtil;

public class DialogDaShang1VerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private String mType;
    /**
     * Holds all four lists; only the one chosen by mType is read, both for the count and for each
     * row.
     */
    private ReWardListBean.DataBean dataBean;

    public DialogDaShang1VerAdapter(String type, Context context, ReWardListBean.DataBean dataBean) {
        this.mType = type;
        this.mContext = context;
        this.dataBean = dataBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving attachment to it.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_dashang_list, viewGroup, false);
        return new DialogDaShangViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        DialogDaShangViewHolder holder = (DialogDaShangViewHolder) viewHolder;
        holder.setData(i);
    }

    @Override
    public int getItemCount() {
        // mType must not be null, or equals throws NullPointerException; the selected list must
        // not be null either.
        if (mType.equals(MyApp.appContext.getString(R.string.book_read_dashang))) {
            return dataBean.getRewardlist().size();
        } else if (mType.equals("推荐")) {
            return dataBean.getReclist().size();
        } else if (mType.equals("星钻")) {
            return dataBean.getStarlist().size();
        } else if (mType.equals(MyApp.appContext.getString(R.string.leave_message))) {
            return dataBean.getCommentList().size();
        }
        // An unrecognised type shows an empty list rather than failing.
        return 0;
    }

    /**
     * Non-static so that setData can read the outer adapter's mType, dataBean and mContext.
     */
    class DialogDaShangViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bulletView_civ)
        CircleImageView bulletViewCiv;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.bulletView_tv_songli)
        TextView bulletViewTvSongli;
        @BindView(R.id.bulletView_iv_huo)
        ImageView bulletViewIvHuo;


        public DialogDaShangViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }

        /**
         * The color resource is read as a string and parsed back into a color int, which is what
         * the suppressed ResourceType lint check objects to.
         */
        @SuppressLint("ResourceType")
        public void setData(int position) {
            if (mType.equals(MyApp.appContext.getString(R.string.book_read_dashang))) {
                ReWardListBean.DataBean.RewardlistBean bean = dataBean.getRewardlist().get(position);
                PicassoUtil.setPiscassoLoadImage(mContext, bean.getLogo(), R.mipmap.ic_avatar_def, bulletViewCiv);
                textView.setText(bean.getSender_username());
                bulletViewTvSongli.setTextColor(Color.parseColor(mContext.getString(R.color.common)));
                // For example, num 3 with item name X yields "送来3个X".
                bulletViewTvSongli.setText("送来" + bean.getNum() + "个" + bean.getItem());
                // TextUtils.isEmpty is true for both null and "", so rows with no gift image hide
                // the icon and take no space.
                if (TextUtils.isEmpty(bean.getItem_image())) {
                    bulletViewIvHuo.setVisibility(View.GONE);
                } else {
                    bulletViewIvHuo.setVisibility(View.VISIBLE);
                    PicassoUtil.setPiscassoLoadImage(mContext, bean.getItem_image(), R.mipmap.default_dashang, bulletViewIvHuo);
                }
            } else if (mType.equals("推荐")) {
                ReWardListBean.DataBean.ReclistBean bean = dataBean.getReclist().get(position);
                PicassoUtil.setPiscassoLoadImage(mContext, bean.getLogo(), R.mipmap.ic_avatar_def, bulletViewCiv);
                textView.setText(bean.getSender_username());
                bulletViewTvSongli.setTextColor(Color.parseColor(mContext.getString(R.color.common)));
                bulletViewTvSongli.setText("送来" + bean.getNum() + "张推荐票");
                // Recommendation rows always show the fixed local ticket icon instead of loading
                // one by URL.
                bulletViewIvHuo.setImageResource(R.mipmap.tuijianpiao);
            } else if (mType.equals("星钻")) {
                ReWardListBean.DataBean.StarlistBean bean = dataBean.getStarlist().get(position);
                PicassoUtil.setPiscassoLoadImage(mContext, bean.getLogo(), R.mipmap.ic_avatar_def, bulletViewCiv);
                textView.setText(bean.getSender_username());
                bulletViewTvSongli.setTextColor(Color.parseColor(mContext.getString(R.color.common)));
                bulletViewTvSongli.setText("送来" + bean.getNum() + "张星钻");
                bulletViewIvHuo.setImageResource(R.mipmap.tuijianpiao);
            } else if (mType.equals(MyApp.appContext.getString(R.string.leave_message))) {
                ReWardListBean.DataBean.CommentListBean bean = dataBean.getCommentList().get(position);
                PicassoUtil.setPiscassoLoadImage(mContext, bean.getLogo(), R.mipmap.ic_avatar_def, bulletViewCiv);
                // Comment rows blank the name explicitly, since a recycled holder may still show a
                // sender name from an earlier row.
                textView.setText("");
                // Comment text uses a different color from the gift lines, and it is set on every
                // bind for the same recycling reason.
                bulletViewTvSongli.setTextColor(Color.parseColor(mContext.getString(R.color.book_name)));
                bulletViewTvSongli.setText(bean.getMessage());
            }
        }
    }
}
