// Stand-in for MPAndroidChart 3.0.x's Description: the text the chart draws in its bottom-right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * The text is fixed: this stub has no setText, unlike the library.
     */
    private final String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public String getText() {
        return text;
    }
}
