/*
 * Shows a list of reward entries as a vertical ticker of rows that fade in one at a time and
 * scroll upward. setData or refresh supplies the list and starts a CountDownTimer. On each tick,
 * if the next row would push the stacked height past MAX_HEIGHT, top rows fade out, the remaining
 * rows slide up, and the next entry is appended when the slide ends. mNextIndex, mTotalHeight and
 * the pause flags are shared by the public controls, the timer callbacks and the animation
 * listeners. When the list runs out, it starts over from the first entry only if all entries
 * together fill MAX_HEIGHT; otherwise the timer is not restarted.
 */
package com.dordara.mofish.ui.read.readView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class StartBulletView extends LinearLayout {

    private Context mContext;

    /**
     * Field initializers run after the LinearLayout constructor, so getResources() already works
     * here; the two padding values feed the height estimate in calculateHeight, and
     * DEFAULT_LAYOUT_MARGIN_TOP is the gap above every row.
     */
    private final int DEFAULT_TAG_PADDING = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding);
    private final int DEFAULT_TAG_PADDING_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding_top);
    private final int DEFAULT_LAYOUT_MARGIN_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_layout_margin_top);

    private final int MAX_WIDTH = getResources().getDimensionPixelOffset(R.dimen.max_width);
    /**
     * MAX_HEIGHT is the budget for stacked rows plus their margins: ticks remove top rows until
     * the next row fits, and canShowLoop compares the whole list's height against it.
     */
    private final int MAX_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.max_height);

    // 定时器
    private CountDownTimer mTimer;
    // 弹幕集合
    private List<ReWardListBean.DataBean.StarlistBean> mComments;

    // 下一条要显示的数据的角标
    private int mNextIndex;

    // 当前显示的总高度 不能超过 MAX_HEIGHT
    private int mTotalHeight;

    // 最近添加的一条弹幕的外层布局
    private LinearLayout mLayoutItem;

    // 判断 屏幕是否暂停
    private Boolean isScreenPause = false;
    private Boolean isDoingReShow = false;
    // 定时器是否暂停
    private Boolean isPause = false;

    /**
     * 构造函数
     * @param context
     */
    public StartBulletView(Context context) {
        this(context, null);

    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public StartBulletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public StartBulletView(Context context, AttributeSet attrs, int defStyle) {
        // Bottom-left gravity is only the default; setData switches to top-left for four or fewer
        // entries.
        super(context, attrs, defStyle);
        mContext = context;
        // 设置 方向是 竖向的
        this.setOrientation(LinearLayout.VERTICAL);
        // 从左下角开始 开始显示
        this.setGravity(Gravity.BOTTOM | Gravity.LEFT);
    }

    // 添加 标签
    private void addTag(final ReWardListBean.DataBean.StarlistBean starlistBean) {

        // Inflated without a parent, so the item's root layout params are not applied; the wrapper
        // layouts below fix its size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.bulletview_item, null);

        TextView roomMessage = (TextView) view.findViewById(R.id.textView);
        TextView tv_songli = (TextView) view.findViewById(R.id.bulletView_tv_songli);
        ImageView iv_huo = (ImageView) view.findViewById(R.id.bulletView_iv_huo);
        iv_huo.setImageResource(R.mipmap.xingzuan);
        CircleImageView civ_bulletView = (CircleImageView) view.findViewById(R.id.bulletView_civ);
        roomMessage.setGravity(Gravity.LEFT);
        roomMessage.setText(starlistBean.getSender_username());
        tv_songli.setText("送来" + starlistBean.getNum() + "枚" + getContext().getString(R.string.vote_month));
        // 头像
        if (!TextUtils.isEmpty(starlistBean.getLogo())) {
            // With a null or empty logo no image load is started for the avatar.
            PicassoUtil.setPiscassoLoadImage(mContext,starlistBean.getLogo(),R.mipmap.ic_avatar_def,civ_bulletView);
        }

        roomMessage.setTextSize(14);
        roomMessage.setCompoundDrawablePadding(0);

        // 根据宽度 决定是一行 还是 两行
        float str_Width = roomMessage.getPaint()
                .measureText(roomMessage.getText().toString());
        // 给 padding 预留位置
        int rate = (int) (str_Width + 2 * DEFAULT_TAG_PADDING) / MAX_WIDTH;

        // Measured with no size limits, so this is the row's natural height; it fixes the
        // wrapper's height and is added to mTotalHeight.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int measuredHeight = view.getMeasuredHeight();


        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, measuredHeight);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(lp);
        linearLayout.addView(view);

        // 一行的话 宽度和高度 包裹内容
        mLayoutItem = new LinearLayout(mContext);
        LayoutParams lp_layout = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_layout.topMargin = DEFAULT_LAYOUT_MARGIN_TOP;
        mLayoutItem.setLayoutParams(lp_layout);

        // Each addTag appends one mLayoutItem as a direct child, and the removal and slide code
        // treats every direct child as one row.
        this.addView(mLayoutItem);
        mLayoutItem.addView(linearLayout, lp);

        // This must match what a tick later subtracts (child height plus margin) when the row is
        // dropped, or mTotalHeight drifts from the real stack height.
        mTotalHeight += DEFAULT_LAYOUT_MARGIN_TOP + measuredHeight;

        //渐变展示
        AlphaAnimation aa = new AlphaAnimation(0.1f,1.0f);
        // The 500 ms fade-in counts as a running animation, so ticks are skipped until it ends.
        aa.setDuration(500);
        view.setAnimation(aa);
        view.startAnimation(aa);
    }

    /**
     * 设置数据
     *
     * @param dataList
     */
    public void setData(final List<ReWardListBean.DataBean.StarlistBean> dataList) {
        // 根据数据的多少 决定从顶部还是底部开始显示
        if(dataList.size() <= 4){
            // dataList must be non-null, since size() is read first; at most four entries are
            // stacked from the top, matching the initial batch of up to four rows a tick adds to
            // an empty view.
            this.setGravity(Gravity.TOP| Gravity.LEFT);
        }else{
            this.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        }
        // 暂停原先的定时器
        stop();
        // 结束定时器
        finsh();
        // 删除全部的 view
        removeAllView();

        // All rows were just removed, so the height budget and read position restart at zero.
        mTotalHeight = 0;

        mNextIndex = 0;

        synchronized (isPause) {
            // 设置状态
            this.isPause = false;
        }

        // The list is kept by reference, so refresh inserts into the caller's list.
        this.mComments = dataList;

        // 开始展示
        startShow();

    }

    //开始展示赞赏排行版
    public void startShow(){
        // Locks on the current timer, if any, while startTimer builds and starts a new one.
        if (mTimer != null) {
            synchronized (mTimer) {
                startTimer();
            }
        } else {
            startTimer();
        }

    }


    /**
     * 刷新数据
     */
    public void refresh(ReWardListBean.DataBean.StarlistBean starlistBean) {
        // 如果 没有值的话
        if (mComments == null) {
            mComments = new ArrayList<>();
            // With no list yet mNextIndex is 0, so the entry becomes the only item and is shown
            // next.
            mComments.add(mNextIndex, starlistBean);
            startShow();
        } else {
            // While the timer is running the entry is not added; when paused it is inserted as the
            // next item and reStart resumes ticking.
            if (isPause) {
                mComments.add(mNextIndex, starlistBean);
                reStart();

            }
        }
    }

    public void startTimer() {
        // Each run gives one tick right away, and onFinish follows about 401 ms later and restarts
        // the timer. So a new item is tried roughly every 0.4 s, as long as data remains; a tick
        // is skipped while rows are still fading or sliding.
        mTimer = new CountDownTimer(40*10 + 1, 40*10){
            @Override
            public void onTick(long millisUntilFinished) {
                // 判断是否不可见
                if (getVisibility() != View.VISIBLE) {
                    // A hidden view stops ticking; show() restarts it.
                    stop();
                    return;
                }

                // 上一轮的删除/平移动画还没结束 本次跳过
                for (int k = 0; k < getChildCount(); k++) {
                    Animation running = getChildAt(k).getAnimation();
                    if (running != null && !running.hasEnded()) {
                        return;
                    }
                }

                // 判断弹幕集合是否有值
                if (mComments == null) {
                    // With no data the timer is cancelled and dropped, so only startShow or
                    // setData creates a new one.
                    finsh();
                    return;
                }

                // 判断当 mnextIndex >数据数据的角标的时候  判断是否可以进行循环
                if (mNextIndex > mComments.size() - 1) {
                    // reStart cancels and restarts this same timer, so a fresh run of ticks begins
                    // from the first entry.
                    if (canShowLoop()) {
                        // 可以进行 循环的 话
                        // 1:mnextIndex 设置到角标为0的地方 重新来一次
                        mNextIndex = 0;
                        // 防止  子view的 原数据 对之后的大小 产生影响
                        reStart();
                    }

                }

                // 没有可以显示的数据了
                if (mNextIndex > mComments.size() - 1) {
                    return;
                }

                // 计算 将要新创建的 view的高度
                int height = calculateHeight(mComments.get(mNextIndex)) + DEFAULT_LAYOUT_MARGIN_TOP;

                // 存储需要被删除的view 的角标
                ArrayList<Integer> removeItemList = new ArrayList<Integer>();

                // Marks top rows while the new row would still overflow; e.g. MAX_HEIGHT 300,
                // mTotalHeight 240 from three 70-tall rows with margin 10, new row 80: 240 + 80 >
                // 300 marks row 0 and leaves 160, then 160 + 80 = 240 fits and the loop stops.
                for (int j = 0; j < getChildCount(); j++) {
                    // 总长度 + 新控件的长度 > 最大高度  进行删除
                    if (mTotalHeight + height > MAX_HEIGHT) {
                        View child = getChildAt(j);
                        int height_temp = child.getHeight();
                        // Only the count of marked indices matters, because doAnimationRemove
                        // always removes the current first child.
                        removeItemList.add(j);
                        mTotalHeight -= height_temp + DEFAULT_LAYOUT_MARGIN_TOP;
                    } else {

                        break;
                    }
                }

                // 进行 渐变的 删除+添加动画
                doAnimationRemove(removeItemList,removeItemList.size(),height);

                // Only an empty view gets a batch of up to four rows at once, added without the
                // height check; in that case doAnimationAdd had no rows to slide, so nothing else
                // appended a row.
                if(getChildCount()==0){

                    // 根据弹幕的 数据多少个 自动决定显示几个

                    if(mComments.size() >= 4){

                        for(int i=0;i<4;i++){

                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }

                    }else if (mComments.size() >= 3){

                        for(int i=0;i<3;i++){

                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }

                    }else if(mComments.size() == 2){

                        for(int i=0;i<2;i++){

                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }

                    }else{

                        addTag(mComments.get(mNextIndex));
                        mNextIndex++;
                    }
                }

            }

            @Override
            public void onFinish() {
                // The timer restarts while unread entries remain; at the end, without looping, it
                // stays stopped until refresh, reStart or setData.
                if (mComments!=null && mNextIndex <= mComments.size() - 1) {
                    mTimer.start();
                }

                if (mComments!=null && mNextIndex > mComments.size() - 1) {
                    if (canShowLoop()) {
                        // 可以进行 循环的 话
                        // 1:mnextIndex 设置到角标为0的地方 重新来一次
                        mNextIndex = 0;
                        // 防止  子view的 原数据 对之后的大小 产生影响
                        reStart();
                    }
                }
            }
        };

        // 开启定时器
        mTimer.start();
    }

    // 执行删除动画的递归回调
    private void doAnimationRemove(final ArrayList<Integer> list,final int size,final int layoutHeight){

        // Recursion ends when no marked rows remain, and the slide-up then runs even when nothing
        // was removed.
        if(list.size() == 0){

            doAnimationAdd(layoutHeight);

        }else{

            // 对最上面的 view 进行渐变消失动画
            final View view = getChildAt(0);
            // 创建渐变动画
            AlphaAnimation aa = new AlphaAnimation(1.0F,0.0F);
            // Each fade's end removes the top row and recurses, so rows disappear one after
            // another from the top.
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 移除动画
                    view.clearAnimation();
                    // 删除view
                    removeView(view);
                    // 删除第一个
                    list.remove(0);
                    doAnimationRemove(list,size,layoutHeight);
                }
            });

            // 移除的动画时长
            aa.setDuration(200 / size);
            // Each fade lasts 200 / size ms, so two rows take 100 ms each, about 200 ms in all;
            // size is the original count and is non-zero on this path.
            view.setAnimation(aa);
            view.startAnimation(aa);
        }
    }

    // 删除动画执行完毕 进行 添加动画

    private void doAnimationAdd(final int layoutHeight){
        // Every remaining row slides up by the new row's height over 500 ms; clearAnimation in the
        // end listeners drops the offset again.
        for (int i = 0; i < getChildCount(); i++){

            final View child = getChildAt(i);
            // 平移动画
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -layoutHeight);

            // Only the last row's listener appends the next entry, so the new row appears after
            // the slide finishes.
            if ( i == getChildCount() - 1 ) {
                final View finalChild = child;

                ta.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if (mComments == null) {
                            finsh();
                            return;
                        }
                        if (mNextIndex > mComments.size() - 1) {
                            if (canShowLoop()) {
                                // 可以进行 循环的 话
                                // 1:mnextIndex 设置到角标为0的地方 重新来一次
                                mNextIndex = 0;
                                // 防止  子view的 原数据 对之后的大小 产生影响
                                reStart();

                            }
                        }
                        finalChild.clearAnimation();

                        // After a possible wrap, nothing is added if there is still no entry left.
                        if (mNextIndex > mComments.size() - 1) {
                            return;
                        }
                        addTag(mComments.get(mNextIndex));
                        mNextIndex++;
                    }
                });

            }

            if ( i != getChildCount() - 1 ) {
                final View finalChild1 = child;
                ta.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // Rows other than the last only clear their slide when it ends.
                        finalChild1.clearAnimation();
                    }
                });
            }
            ta.setDuration(500);
            child.setAnimation(ta);
            child.startAnimation(ta);
        }
    }

    // 暂停控件的定时器 等一切东西不动
    public void stop() {
        // Cancels without dropping mTimer, so reStart can start the same timer again; isPause is
        // the flag that refresh and reStart check.
        if (mTimer != null) {
            synchronized (mTimer) {
                mTimer.cancel();
                // 设置状态
                synchronized (isPause) {
                    this.isPause = true;
                }
            }
        }
    }


    private void finsh(){
        // Unlike stop, drops the timer so the next startShow builds a new one; isPause is left as
        // it was.
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    // 暂停屏幕 控件和定时器
    public void screenStop() {
        // Same as stop, and also sets the flag reported by isScreenPause.
        stop();
        synchronized (isScreenPause) {
            isScreenPause = true;
        }

    }

    // 判断屏幕是否暂停
    public boolean isScreenPause() {
        return isScreenPause;
    }

    // 重新计算 view 开始 循环弹幕
    public void reStart() {

        // stop() runs first, so isPause is true whenever a timer exists and the start below runs,
        // restarting the full 401 ms run; with no timer nothing starts.
        stop();

        synchronized (isPause) {
            if (mTimer != null) {
                synchronized (mTimer) {
                    if (isPause) {
                        mTimer.start();
                    }
                }
                isPause = false;
            }
        }
        // isScreenPause ends up false after this block.
        synchronized (isScreenPause) {
            if(isScreenPause = true){
                isScreenPause = false;
            }
        }
    }

    // 显示控件
    public void show() {

        this.setVisibility(VISIBLE);

        // Resumes ticking, since onTick stopped the timer while the view was not visible.
        reStart();
    }

    // 隐藏控件
    public void hide() {
        // Stopped before hiding; a tick that fired while hidden would also stop it.
        stop();
        this.setVisibility(GONE);
    }

    /**
     * 测量view 的高度
     *
     * @param ctx
     * @param textSize
     * @return
     */
    public int getHeight(Context ctx, final ReWardListBean.DataBean.StarlistBean starlistBean, int textSize, int maxWidth, Typeface tf, int paddingHorizontal, int paddingVertical) {
        // Measures a new single-line TextView with the given typeface, sp size and padding but no
        // text, so the height comes from font metrics and padding rather than the entry.
        TextView tv_item = new TextView(ctx);
        // 设置padding
        tv_item.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tv_item.setTypeface(tf);
        // 设置为单行 多余的...展示
        tv_item.setSingleLine(true);
        tv_item.setEllipsize(TextUtils.TruncateAt.END);
        // 字体 sp
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        tv_item.measure(MeasureSpec.makeMeasureSpec(maxWidth,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));

        int measuredHeight = tv_item.getMeasuredHeight();


        return measuredHeight;


    }

    private int calculateHeight(final ReWardListBean.DataBean.StarlistBean starlistBean) {
        // Uses 14 sp like addTag, but estimates from a bare TextView, so it can differ from the
        // inflated row height that addTag adds to mTotalHeight.
        return getHeight(mContext, starlistBean,14,
                MAX_WIDTH, Typeface.DEFAULT, DEFAULT_TAG_PADDING, DEFAULT_TAG_PADDING_TOP);
    }

    // 判断 全部的view 加在一起 能不能达到最大的高度值  是否可以进行循环
    private boolean canShowLoop() {


        if(mComments == null){

            return false;
        }

        // 从数据结尾的角标开始计算
        int j = mComments.size()-1;

        // Sums estimated row heights plus margins from the last entry back; e.g. with MAX_HEIGHT
        // 300 and 80 per row, four entries reach 320 and allow looping, while three reach only 240
        // and do not.
        int detlaHeight = 0;

        for (; j >= 0; j--) {

            int height = calculateHeight(mComments.get(j)) + DEFAULT_LAYOUT_MARGIN_TOP;

            detlaHeight += height;

            if (detlaHeight >= MAX_HEIGHT) {

                return true;
            }
        }

        return false;

    }

    private void removeAllView(){

        // Animations on this view and on every row are cleared before all rows are removed.
        clearAnimation();

        for(int i=0;i<getChildCount();i++){

            View child = getChildAt(i);

            child.clearAnimation();

        }

        removeAllViews();
    }

}
