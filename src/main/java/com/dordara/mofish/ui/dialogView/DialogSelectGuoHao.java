/*
 * Shows a bottom-anchored dialog listing country area codes parsed from the JSON that
 * LanguageEvnUtils supplies, with a title decoration and a side letter bar for jumping through the
 * list. Choosing a row hands that entry's code to the ISelectCountryCode callback and closes the
 * dialog. The side bar scrolls the list to the first entry whose letter matches the one touched.
 * The list is filled once, in onCreateDialog, while the callback is read only at click time.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.ui.adapter.CountryAreaCodeAdapter;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.ZAList.AZTitleDecoration;
import com.dordara.mofish.util.ZAList.AZWaveSideBarView;
import com.dordara.mofish.util.ZAList.CountryBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 选择国家区号弹框
 */
public class DialogSelectGuoHao extends DialogFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.bar_list)
    AZWaveSideBarView barList;

    @BindView(R.id.rl_root)
    BLRelativeLayout rlRoot;

    private Unbinder unbinder;

    /**
     * Built over mAdapterData in initUI and used by the letter lookup.
     */
    private CountryAreaCodeAdapter mAdapter;

    /**
     * May be null; picking a row still dismisses the dialog.
     */
    private ISelectCountryCode countryCode;

    /**
     * Cleared and refilled each time the dialog is created; row clicks index into it by adapter
     * position.
     */
    List<CountryBean.CountryAreaCodeBean> mAdapterData = new LinkedList<>();

    public static DialogSelectGuoHao newInstance() {
        return new DialogSelectGuoHao();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        configDialog(dialog);
        unbinder = ButterKnife.bind(this,dialog);
        initUI();
        return dialog;
    }

    private void configDialog(Dialog dialog){
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_select_guohao_layout,null));
        dialog.setCanceledOnTouchOutside(true);
        // Bottom gravity anchors this dialog to the screen edge, unlike the centered success
        // dialog.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void initUI(){
        // Clearing first prevents duplicate rows if the dialog is created again on the same
        // fragment instance.
        mAdapterData.clear();
        String countryCodeJson = LanguageEvnUtils.getInstance().getCountryCodeJson();
        // Null or empty JSON leaves the list empty, so no rows are shown and every letter lookup
        // returns -1.
        if(!TextUtils.isEmpty(countryCodeJson)){
            CountryBean countryBean = new Gson().fromJson(countryCodeJson, CountryBean.class);
            List<CountryBean.CountryAreaCodeBean> datas = countryBean.getCountry_area_code();
            mAdapterData.addAll(datas);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext())));
        mAdapter = new CountryAreaCodeAdapter(mAdapterData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from mAdapterData by position, which relies on the adapter showing rows in
                // that list's order.
                CountryBean.CountryAreaCodeBean countryAreaCodeBean = mAdapterData.get(position);
                if (countryCode != null){
                    countryCode.selectCountry(countryAreaCodeBean.getCode());
                }
                // Dismisses whether or not a callback was set.
                dismiss();
            }
        });

        barList.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Example: with entry letters A, A, B, touching "B" gives position 2; a letter
                // that has no entries gives -1 and the list does not move.
                int position = getSortLettersFirstPosition(letter);
                if (position != -1) {
                    // scrollToPositionWithOffset with offset 0 puts the match at the top edge,
                    // while the fallback only brings it into view.
                    if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }else {
                        recyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    /**
     * Scans linearly and returns the first index whose letter equals sortLetters exactly
     * (case-sensitive); when the list is sorted by letter, this is the first row of that section.
     */
    public int getSortLettersFirstPosition(String sortLetters) {
        if(mAdapter.getData() != null && !mAdapter.getData().isEmpty()){
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                CountryBean.CountryAreaCodeBean countryAreaCodeBean = mAdapter.getData().get(i);
                if (countryAreaCodeBean.getLetter().equals(sortLetters)) {
                    return i;
                }
            }
        }
        return -1;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the three bound views; a second unbind on the same binding throws.
        unbinder.unbind();
    }


    public void setCountryCode(ISelectCountryCode countryCode){
        // The callback is read only when a row is clicked, so it can be set before or after the
        // dialog is shown.
        this.countryCode = countryCode;
    }

    /**
     * Receives the code string of the chosen entry, called just before the dialog dismisses.
     */
    public interface ISelectCountryCode{
        void selectCountry(String code);
    }
}
