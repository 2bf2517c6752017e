/*
 * Builds a bottom dialog of selectable tags taken from a fixed array of three groups, each led by
 * a header entry, and reports every selection change to a listener. Construction inflates the
 * dialog layout, binds its views, installs a tag adapter and a select listener, and hands the
 * inflated view to DialogUtils. showDialog and disDialog then toggle it. On each change the
 * selected positions are sorted by group into lists, turned into JSON and passed, with the flat
 * list, to the callback set through setnextText.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LabelsView2DialogView extends View {
    private Context context;
    private DialogUtils dialogUtils;

    @BindView(R.id.tabLayout_man)
    TagFlowLayout tabLayoutMan;
    @BindView(R.id.dialog_labelsview)
    LinearLayout linearLayout;
    // Three groups, each starting with a header entry (begin, begin1, beging2)
    private Object[] strAll = {MyApp.appContext.getString(R.string.begin), MyApp.appContext.getString(R.string.society), MyApp.appContext.getString(R.string.school), MyApp.appContext.getString(R.string.military), MyApp.appContext.getString(R.string.suspense), MyApp.appContext.getString(R.string.science), MyApp.appContext.getString(R.string.xianxia), MyApp.appContext.getString(R.string.fantasy), MyApp.appContext.getString(R.string.sports),
            MyApp.appContext.getString(R.string.begin1), MyApp.appContext.getString(R.string.guyan), MyApp.appContext.getString(R.string.xianyan), MyApp.appContext.getString(R.string.zongcai), MyApp.appContext.getString(R.string.huanlian), MyApp.appContext.getString(R.string.chuanye), MyApp.appContext.getString(R.string.chongchen), MyApp.appContext.getString(R.string.lingyi), MyApp.appContext.getString(R.string.gongdou),
            MyApp.appContext.getString(R.string.beging2), MyApp.appContext.getString(R.string.kongbu), MyApp.appContext.getString(R.string.chongsheng), MyApp.appContext.getString(R.string.yanqing), MyApp.appContext.getString(R.string.science), MyApp.appContext.getString(R.string.school), MyApp.appContext.getString(R.string.wangyou), MyApp.appContext.getString(R.string.huangdao),
            MyApp.appContext.getString(R.string.qita)};
    /**
     * Maps group key "1", "2" or "3" to that group's selected tags; it is rebuilt on every
     * selection and holds only groups that are not empty.
     */
    private HashMap<String, List<String>> stringHashMap = new HashMap<>();
    /**
     * Every selected non-header tag across all groups, in the order the selection set iterates.
     */
    private List<String> list = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Selected tags of the first, second and third groups; they are cleared and refilled on each
     * selection, so the callback receives the same list objects every time.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Must be set through setnextText before any tag is tapped, because onSelected calls it
     * directly.
     */
    private labelsView disLabel;

    /**
     * Receives the JSON of the grouped selections and the flat list of selected tags.
     */
    public interface labelsView {
        void disLabel(String string, List<String> list);
    }


    public LabelsView2DialogView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LabelsView2DialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LabelsView2DialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        // The dialog displays this inflated view, not this View itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_labelsview, null);
        // Binds into this object with the inflated view as the source, so the @BindView fields and
        // the click handler resolve against the dialog layout.
        ButterKnife.bind(this, view);
        tabLayoutMan.setAdapter(new TagAdapter<Object>(strAll) {
            @Override
            public View getView(FlowLayout parent, int position, Object s) {
                // Header entries take a full row with an icon and group title
                if (String.valueOf(s).contains(MyApp.appContext.getString(R.string.begin))) {
                    View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_label_title, null);
                    ImageView imageView = view.findViewById(R.id.adapter_iv);
                    TextView title = view.findViewById(R.id.adater_title);
                    if (String.valueOf(s).equals(MyApp.appContext.getString(R.string.begin))) {
                        imageView.setImageResource(R.drawable.circle);
                        title.setText(MyApp.appContext.getString(R.string.boy_select));
                    } else if (String.valueOf(s).equals(MyApp.appContext.getString(R.string.begin1))) {
                        imageView.setImageResource(R.drawable.circle_fen);
                        title.setText(MyApp.appContext.getString(R.string.girl_select));
                    } else if (String.valueOf(s).equals(MyApp.appContext.getString(R.string.beging2))) {
                        imageView.setImageResource(R.drawable.circle_bule);
                        title.setText(MyApp.appContext.getString(R.string.two_dimensional_select));
                    }

                    // Width is forced to the screen width so the header fills a whole row of the
                    // flow layout and pushes the following tags below it.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.width = ScreenUtils.getScreenWidth();
                    view.setLayoutParams(params);

                    return view;
                } else {
                    // Inflating with the flow layout as parent but without attaching keeps the
                    // layout's params and lets TagFlowLayout add the view itself.
                    TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_view_textview, tabLayoutMan, false);
                    view.setText(String.valueOf(s));
                    return view;
                }


            }
        });

        tabLayoutMan.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Everything is reset because the listener receives the full current selection,
                // not a change.
                stringHashMap.clear();
                list.clear();
                list1.clear();
                list2.clear();
                list3.clear();
                for (Integer integer : selectPosSet) {
                    if (!String.valueOf(strAll[integer]).contains(MyApp.appContext.getString(R.string.begin))) {
                        list.add(String.valueOf(strAll[integer]));
                    }
                    // Ranges follow strAll: positions 1–8 are group one and 10–17 group two.
                    // Everything else, including headers 0, 9 and 18 and the third group 19–26,
                    // falls to the else branch, where the contains check drops headers.
                    if (integer > 0 && integer < 9) {
                        if (!String.valueOf(strAll[integer]).contains(MyApp.appContext.getString(R.string.begin))) {
                            list1.add(String.valueOf(strAll[integer]));
                        }
                    } else if (integer > 9 && integer < 18) {
                        if (!String.valueOf(strAll[integer]).contains(MyApp.appContext.getString(R.string.begin))) {
                            list2.add(String.valueOf(strAll[integer]));
                        }
                    } else {
                        if (!String.valueOf(strAll[integer]).contains(MyApp.appContext.getString(R.string.begin))) {
                            list3.add(String.valueOf(strAll[integer]));
                        }
                    }
                }

                if (list1.size() > 0) {
                    stringHashMap.put("1", list1);
                }
                if (list2.size() > 0) {
                    stringHashMap.put("2", list2);
                }
                if (list3.size() > 0) {
                    stringHashMap.put("3", list3);
                }
                // For example, selecting positions 2 and 20 puts strAll[2] in list1 and strAll[20]
                // in list3, so the JSON has only keys "1" and "3". Key order follows HashMap
                // iteration and is not fixed.
                String s = gson.toJson(stringHashMap);
                disLabel.disLabel(s, list);

                // The dialog closes itself once exactly four positions are selected. Header
                // positions count toward the four, although they never reach the lists.
                if (selectPosSet.size() == 4) {
                    disDialog();
                }
            }
        });
        // Hands the inflated view to DialogUtils anchored at the bottom; showDialog and disDialog
        // rely on this having been done.
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }

    /**
     * The isShowing guard keeps repeated calls from showing it again.
     */
    public void showDialog() {
        if (!dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    /**
     * Called by the background click, by the four-selection rule and by callers; it does nothing
     * when the dialog is already hidden.
     */
    public void disDialog() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    /**
     * Clicks on the dialog's root layout dismiss the dialog.
     */
    @OnClick({R.id.dialog_labelsview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_labelsview:
                disDialog();
                break;
        }
    }


    public void setnextText(labelsView disLabel) {
        this.disLabel = disLabel;
    }
}
