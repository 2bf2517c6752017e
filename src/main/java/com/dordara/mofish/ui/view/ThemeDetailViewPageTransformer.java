/*
 * Lays ViewPager pages out as a stack: a page up to two positions away is pulled toward the center
 * by mShowWidth per position, faded by 0.3 and shortened by 15dp per position. The page width is
 * cached from the first measured page, and nothing is changed before then. Pages further away keep
 * whatever values they had.
 */
package com.dordara.mofish.ui.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.util.LogUtil;

public class ThemeDetailViewPageTransformer implements ViewPager.PageTransformer {
    int mViewWidth = 0;//要移动的view的宽度 如果是0 表明没加载好
    int mScaleWidth = 0;//整体缩放的距离
    private int mShowWidth;//要显示的一部分
    float mTouMingDuDiBianhuaDanwei = 0.3f;//透明度的变化单位
    float mSuoFangDanwei = 0.2f;//缩放的变化单位
    public ThemeDetailViewPageTransformer(int showWidth) {
        mScaleWidth = SizeUtils.dp2px(15);
        mShowWidth = showWidth;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

        if(mViewWidth ==0){
            mViewWidth = page.getWidth();
        }
        if(mViewWidth ==0){
            //说明还没刷新出来 直接return
            return;
        }
        LogUtil.i("111222", mViewWidth +"__"+position);

        if (position >= 0 && position <= 2) {//移动
            if(position<=2){
                // With mShowWidth 100, position 1 gives -100, moving a right-hand page back over
                // the current one.
                float trans = -mShowWidth*position;
                page.setTranslationX(trans);
            }
            if(position<3){//透明度
                // Alpha is 1 at the center, 0.7 one position away and 0.4 two positions away.
                page.setAlpha(1-mTouMingDuDiBianhuaDanwei*position);
            }else{
                page.setAlpha(1f);
            }
            if(position<=2){//缩放
                // With a 300px page and 30px of scale, position 1 gives 270/300 = 0.9 of the full
                // height.
                page.setScaleY((mViewWidth-mScaleWidth*position)/(float)mViewWidth);
            }else{
                page.setScaleY((mViewWidth-mScaleWidth*2)/mViewWidth);
            }
        } else if (position < 0 && position >=-2) {
            if(position>=-2){
                float trans = mShowWidth*-position;
                page.setTranslationX(trans);
            }
            if(position>-3){//透明度
                page.setAlpha(1+mTouMingDuDiBianhuaDanwei*position);
            }else{
                page.setAlpha(1f);
            }
            if(position>=-2){//缩放
                page.setScaleY((mViewWidth+mScaleWidth*position)/(float)mViewWidth);
            }else{
                page.setScaleY((mViewWidth+mScaleWidth*-2)/mViewWidth);
            }
        }
    }
}
