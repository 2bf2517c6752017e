/*
 * Binds the reward-rank screen's views to fields on a RewardRankListActivity and sends clicks on
 * two of them to the activity's onClick. The constructor looks up each required view by id inside
 * a source view and casts it to the field's type. Any missing or wrongly typed view makes the
 * lookup throw. unbind reverses the work: it nulls every bound field on the activity and detaches
 * both click listeners. The target field doubles as a "still bound" flag, so unbind may run only
 * once per binding.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dordara.mofish.R;

public class RewardRankListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; a null value means the bindings
     * have already been released.
     */
    private RewardRankListActivity target;

    /**
     * The two clickable views are kept here because unbind nulls the activity's own fields before
     * it detaches the listeners.
     */
    private View rlBackView;
    private View tvRewardView;

    @UiThread
    public RewardRankListActivity_ViewBinding(RewardRankListActivity target) {
        // The decor view is the root of the whole window, so any id in the activity's layout can
        // be found. The layout must already be set when this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardRankListActivity_ViewBinding(final RewardRankListActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.iv_avatar_bord = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bord, "field 'iv_avatar_bord'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // The view is fetched untyped first because the same instance is both cast into the field
        // and given the click listener. The description string names both uses for the error
        // message if the view is missing.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // The debouncing listener filters rapid repeat clicks before handing the view to
        // target.onClick, which tells the two sources apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        // This view is bound as a plain View, so no cast is needed.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.rlBaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rlBaseTitle'", RelativeLayout.class);
        target.tvBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom1, "field 'tvBottom1'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_reward_num = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tv_reward_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onClick'");
        target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
        tvRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardRankListActivity target = this.target;
        // A second call to unbind fails here rather than silently nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.iv_avatar_bord = null;
        target.viewPager = null;
        target.back = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.relativeLayout = null;
        target.line = null;
        target.rlBaseTitle = null;
        target.tvBottom1 = null;
        target.tvType = null;
        target.ll = null;
        target.ivAvatar = null;
        target.ll2 = null;
        target.tvName = null;
        target.tv_reward_num = null;
        target.tvReward = null;

        // The anonymous listeners capture the activity, so they are removed to stop these views
        // from holding on to it after unbinding.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvRewardView.setOnClickListener(null);
        tvRewardView = null;
    }
}
