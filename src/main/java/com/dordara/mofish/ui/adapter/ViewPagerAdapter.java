/*
 * Shows a swipeable row of book-comment cards, one page per list item, each built fresh when the
 * pager asks for it. instantiateItem inflates the card, binds the adapter's view fields to it
 * through ButterKnife, fills them from the item and wires three click handlers. It then adds the
 * view to the container and returns that view as the page key, which destroyItem removes and
 * isViewFromObject matches by identity. The context must be a BaseAppActivity, since every click
 * handler casts it.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.FindNewCommentBean;
import com.dordara.mofish.ui.activity.AllCommentReplyActivity;
import com.dordara.mofish.ui.activity.BookCommentSquareActivity;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Backing items; must be non-null because getCount reads its size directly.
     */
    private List<FindNewCommentBean.DataBean> dataBeanList;

    private Context context;

    public ViewPagerAdapter(Context context, List<FindNewCommentBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Swaps in a new list and refreshes the count. Pages already created keep their old content,
     * because getItemPosition is not overridden and the default reports each position as
     * unchanged.
     */
    public void boundData(List<FindNewCommentBean.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    //这个方法用来实例化页卡
    @SuppressLint("WrongConstant")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, so the page's layout params come from the addView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_find_new_vp, null);
        // Rebinds the shared fields to this new page, after which they point at the latest page's
        // views; the listeners below read dataBean, which is fixed per page, not the fields.
        ButterKnife.bind(this, view);
        FindNewCommentBean.DataBean dataBean = dataBeanList.get(position);
        PicassoUtil.setPiscassoLoadImage(context, dataBean.getLogo(), R.mipmap.ic_avatar_def, logo);
        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImagefname(), R.mipmap.ic_def, imagefname);
        nickname.setText(dataBean.getNickname());
        grade.setText(dataBean.getGrade());
        // For a postcount of 12 this shows "12人评论".
        postcount.setText(dataBean.getPostcount() + "人评论");
        title.setText("评论了[" + dataBean.getTitle() + "]");
        message.setText(dataBean.getMessage());
        // The grade string is parsed as a float, so it must hold a number such as "4.5"; a
        // non-numeric value throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(dataBean.getGrade()));  //评论详情的评分
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppActivity) context).addAcctorList("discover_bookcomment_lookmore");
                Intent intent = new Intent();
                intent.setClass(context, BookCommentSquareActivity.class);
                context.startActivity(intent);
            }
        });
        imagefname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppActivity) context).addAcctorList("discover_bookcomment_clickbookface");
                ((BaseAppActivity) context).goDetilsBookAll(dataBean.getArticleid());
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppActivity) context).addAcctorList("discover_bookcomment_commentdetail");
                Intent intent = new Intent();
                intent.setClass(context, AllCommentReplyActivity.class);
                // AllCommentReplyActivity receives the item's pid, articleid and authorid under
                // the keys pid, bookid and puid.
                intent.putExtra("pid", dataBean.getPid());
                intent.putExtra("bookid", dataBean.getArticleid());
                intent.putExtra("puid", dataBean.getAuthorid());
                context.startActivity(intent);
            }
        });
        // The page fills the container in both directions.
        container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    /**
     * Filled by ViewPagerAdapter_ViewBinding on each instantiateItem call, so these fields hold
     * only the views of the most recently created page.
     */
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imagefname)
    ImageView imagefname;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.postcount)
    TextView postcount;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.rl)
    RelativeLayout relativeLayout;
}
