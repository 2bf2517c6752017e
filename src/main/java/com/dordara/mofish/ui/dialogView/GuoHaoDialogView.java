/*
 * Shows a bottom dialog, two-thirds of the screen height, that lists entries parsed from
 * guohao.json in a ListView with a SideBar letter index. init parses the JSON before it builds
 * SortAdapter, because both the adapter and the item click read guoHaoBean. Touching a letter
 * scrolls the list to the first entry for that letter. Tapping an item passes that entry's getNum
 * value to the nextText listener and closes the dialog.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.GuoHaoBean;
import com.dordara.mofish.ui.read.adapter.SortAdapter;
import com.dordara.mofish.ui.read.readView.SideBar;
import com.dordara.mofish.util.AnalysisGsonUtil;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ScreenUtils;

public class GuoHaoDialogView extends View {

    private Context context;
    private DialogUtils dialogUtils;
    private ListView sortListView;
    private SideBar sideBar;
    private SortAdapter sortAdapter;
    private nextText nextTextListener;
    private GuoHaoBean guoHaoBean;

    public GuoHaoDialogView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GuoHaoDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GuoHaoDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Must run first: SortAdapter is constructed from guoHaoBean a few steps later.
        initGson();
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_guohao, null);
        sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes getData directly, which relies on the adapter listing items in
                // that same order. The listener is called without a null check, so setnextText
                // must be called before the user can tap an item.
                String shenfenhao = guoHaoBean.getData().get(position).getNum();
                nextTextListener.nextTextLisenter(shenfenhao);
                disDialog();
            }
        });
        sortAdapter = new SortAdapter(context, guoHaoBean);
        sortListView.setAdapter(sortAdapter);

        // The division is done first in integers: a screen height of 1920 gives 640 * 2 = 1280,
        // and 1000 gives 333 * 2 = 666 rather than 666.67.
        int height = ScreenUtils.getScreenHeight() / 3 * 2;
        dialogUtils.displayDialogHeight(context, view, Gravity.BOTTOM, true, true, height);
    }

    private void initGson() {
        String json = AnalysisGsonUtil.getJson(context, "guohao.json");
        try {
            Gson gson = new Gson();
            guoHaoBean = gson.fromJson(json, GuoHaoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing first, so repeated calls do not show or dismiss the dialog a second time.
     */
    public void showDialog() {
        if (!dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    public void setnextText(nextText nextText) {
        this.nextTextListener = nextText;
    }

    public interface nextText {
        void nextTextLisenter(String text);
    }
}
