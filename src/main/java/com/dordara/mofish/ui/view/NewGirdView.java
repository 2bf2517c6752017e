/*
 * GridView that measures its height as if nearly unbounded, so it grows to fit every row instead
 * of scrolling within a fixed height.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NewGirdView  extends GridView{
    public NewGirdView(Context context) {
        super(context);
    }

    public NewGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewGirdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

       // Integer.MAX_VALUE >> 2 is 536870911, which fits a MeasureSpec's size field.
       int MeasureSpec_UNSPECIFIED = Integer.MAX_VALUE >> 2;
       int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec_UNSPECIFIED, MeasureSpec.AT_MOST);
       // Adding 10 to the packed spec raises only its size part, and the mode stays AT_MOST.
       super.onMeasure(widthMeasureSpec,mHeightMeasureSpec + 10);
    }
}
