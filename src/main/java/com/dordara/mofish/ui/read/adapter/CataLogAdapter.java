/*
 * Lists a book's chapters in the reader's catalog drawer, leaving out the first entry of the data
 * list, and marks each row as a red-packet chapter, a locked paid chapter, a purchased chapter or
 * a plain one, with the chapter being read highlighted. Four theme colors are resolved once by
 * initThemColor, from color resources for the fixed themes and from a theme setting for the
 * others, and getView reads them for every row it binds. setCurrentChapter stores the chapter
 * being read and redraws the list so the highlight moves. Rows are reused through a ViewHolder, so
 * getView resets the states it touches before applying the chapter's own.
 */
package com.dordara.mofish.ui.read.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.util.ReadThemeUtils;

import java.util.List;

public class CataLogAdapter extends BaseAdapter {

    /**
     * Held as given; row n of the list shows entry n + 1, because entry 0 is kept out of view.
     */
    private List<CataLogBean> cataLogBeanList;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Compared as text against each chapter's display order; zero until setCurrentChapter is
     * called.
     */
    private int currentChapter;


    private int lock_bg; // 锁图标的颜色
    private int text_drawerlayout_unselected_list;  //未选中 下目录的颜色 和  可点击目录 的颜色
    private int text_drawerlayout_selected_list;// 当前目录 的 颜色 和 已购买 的颜色
    private int text_drawerlayout_def_list; // 不可点击 的颜色


    public CataLogAdapter(List<CataLogBean> cataLogBeanList, Context context) {
        this.cataLogBeanList = cataLogBeanList;
        mInflater = LayoutInflater.from(context);
        this.context = context;

        initThemColor(ReaderThemeManager.getInstance().getReadTheme());

    }

    private void initCurrentChapte() {

    }

    /**
     * Themes -1 to 4 take fixed color resources, -1 being the night set. Theme 5 is read from
     * assets and every other number from a saved JSON setting, passing the number as a string. For
     * those, directory_3 gives the current and purchased color, directory_2 the unselected color,
     * and directory_1 both the disabled text and the lock tint, each switched to its eye-care
     * variant when that mode is on.
     */
    public void initThemColor(int position) {

        boolean isProductEye = ReaderThemeManager.getInstance().isProductEye();

        switch (position) {

            case -1:

                text_drawerlayout_selected_list = ContextCompat.getColor(MyApp.appContext, R.color.theme_night_text_drawerlayout_list_director_selected);
                text_drawerlayout_unselected_list = ContextCompat.getColor(MyApp.appContext,R.color.theme_night_text_drawerlayout_director_list_unselected);
                text_drawerlayout_def_list = ContextCompat.getColor(MyApp.appContext,R.color.theme_night_text_drawerlayout_director_list_def);
                // The lock tint reuses the theme's disabled-text color, so a locked icon matches
                // the dimmed title beside it.
                lock_bg = ContextCompat.getColor(MyApp.appContext, R.color.theme_night_text_drawerlayout_director_list_def);

                break;
            case 1:
                text_drawerlayout_selected_list = ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_drawerlayout_list_director_selected);
                text_drawerlayout_unselected_list = ContextCompat.getColor(MyApp.appContext,R.color.theme1_text_drawerlayout_director_list_unselected);
                text_drawerlayout_def_list = ContextCompat.getColor(MyApp.appContext,R.color.theme1_text_drawerlayout_director_list_def);
                lock_bg = ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_drawerlayout_director_list_def);
                break;
            case 2:
                text_drawerlayout_selected_list = ContextCompat.getColor(MyApp.appContext, R.color.theme2_text_drawerlayout_list_director_selected);
                text_drawerlayout_unselected_list = ContextCompat.getColor(MyApp.appContext,R.color.theme2_text_drawerlayout_director_list_unselected);
                text_drawerlayout_def_list = ContextCompat.getColor(MyApp.appContext,R.color.theme2_text_drawerlayout_director_list_def);
                lock_bg = ContextCompat.getColor(MyApp.appContext, R.color.theme2_text_drawerlayout_director_list_def);

                break;

            case 3:
                text_drawerlayout_selected_list = ContextCompat.getColor(MyApp.appContext, R.color.theme3_text_drawerlayout_list_director_selected);
                text_drawerlayout_unselected_list = ContextCompat.getColor(MyApp.appContext,R.color.theme3_text_drawerlayout_director_list_unselected);
                text_drawerlayout_def_list = ContextCompat.getColor(MyApp.appContext,R.color.theme3_text_drawerlayout_director_list_def);
                lock_bg = ContextCompat.getColor(MyApp.appContext, R.color.theme3_text_drawerlayout_director_list_def);

                break;

            case 4:
                text_drawerlayout_selected_list = ContextCompat.getColor(MyApp.appContext, R.color.theme4_text_drawerlayout_list_director_selected);
                text_drawerlayout_unselected_list = ContextCompat.getColor(MyApp.appContext,R.color.theme4_text_drawerlayout_director_list_unselected);
                text_drawerlayout_def_list = ContextCompat.getColor(MyApp.appContext,R.color.theme4_text_drawerlayout_director_list_def);
                lock_bg = ContextCompat.getColor(MyApp.appContext, R.color.theme4_text_drawerlayout_director_list_def);

                break;

            case 5:
                // Theme 5 is built in yet described by a settings file in assets rather than color
                // resources, so it goes through the same lookup as custom themes.
                ReadThemeSettingBean readThemeSetting = ReadThemeUtils.getThemeSettingFromAssets(position+"");

                if(readThemeSetting !=null && readThemeSetting.getColor()!=null){

                    text_drawerlayout_selected_list = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSetting.getColor().getDirectory_3_eye():readThemeSetting.getColor().getDirectory_3(),MyApp.appContext,R.color.theme1_text_drawerlayout_list_director_selected);
                    text_drawerlayout_unselected_list = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSetting.getColor().getDirectory_2_eye():readThemeSetting.getColor().getDirectory_2(),MyApp.appContext,R.color.theme1_text_drawerlayout_director_list_unselected);
                    text_drawerlayout_def_list = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSetting.getColor().getDirectory_1_eye():readThemeSetting.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_director_list_def);
                    lock_bg = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSetting.getColor().getDirectory_1_eye():readThemeSetting.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_director_list_def);

                }else{
                    // Falls back to the default theme's colors instead of leaving the fields at
                    // zero, which as a color int is fully transparent.
                    initThemColor(ReaderThemeManager.THEME_DEFAULT);
                }
                break;
            default:

                ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(position+"");

                if (readThemeSettingBean != null && readThemeSettingBean.getColor()!=null) {

                    text_drawerlayout_selected_list = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSettingBean.getColor().getDirectory_3_eye():readThemeSettingBean.getColor().getDirectory_3(),MyApp.appContext,R.color.theme1_text_drawerlayout_list_director_selected);
                    text_drawerlayout_unselected_list = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSettingBean.getColor().getDirectory_2_eye():readThemeSettingBean.getColor().getDirectory_2(),MyApp.appContext,R.color.theme1_text_drawerlayout_director_list_unselected);
                    text_drawerlayout_def_list = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSettingBean.getColor().getDirectory_1_eye():readThemeSettingBean.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_director_list_def);
                    lock_bg = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSettingBean.getColor().getDirectory_1_eye():readThemeSettingBean.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_director_list_def);

                } else {
                    initThemColor(ReaderThemeManager.THEME_DEFAULT);
                }

                break;
        }


    }

    /**
     * Paired with the position + 1 in getView; the data list is expected to hold at least that
     * first entry.
     */
    @Override
    public int getCount() {
        // 排除第一个简介目录
        return cataLogBeanList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Shifts by one to skip the entry that getCount leaves out, so row 0 shows the first real
        // chapter.
        CataLogBean cataLogBean = cataLogBeanList.get(position + 1);
        final ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.catalog_item, null);
            vh = new ViewHolder();
            vh.tvName = convertView.findViewById(R.id.cataLog_anme);
            vh.catalog_vip = convertView.findViewById(R.id.catalog_vip);
            // Keeps the layout's original lock drawable, since a red-packet row replaces the image
            // and a reused row must be able to get the lock back.
            vh.lockIcon = vh.catalog_vip.getDrawable();
            vh.catalog_has_purch = convertView.findViewById(R.id.catalog_has_purch);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Every bind starts from the unselected color and a hidden purchased label, so a recycled
        // row does not carry an earlier chapter's state.
        vh.tvName.setTextColor(text_drawerlayout_unselected_list);
        vh.tvName.setText(cataLogBean.getSubhead());
        vh.catalog_has_purch.setVisibility(View.GONE);

        // When the red-packet flag is null none of the icon branches run, and the icon keeps
        // whatever visibility the row already had.
        if (cataLogBean.getIs_redpacket()!=null) {
            if (cataLogBean.getIs_redpacket().equals("1")) { //红包章节
                vh.catalog_vip.setVisibility(View.VISIBLE);
                vh.catalog_vip.setImageResource(R.mipmap.zhangjiered);
                // Clears the lock tint so the red icon shows in its own colors.
                vh.catalog_vip.clearColorFilter();
                vh.catalog_has_purch.setVisibility(View.GONE);
            } else if( cataLogBean.getIs_vip().equals("1") ){
                vh.catalog_vip.setImageDrawable(vh.lockIcon);

                vh.catalog_vip.setVisibility(View.VISIBLE);
                vh.catalog_vip.setColorFilter(lock_bg, PorterDuff.Mode.SRC_ATOP);
                //是否购买（0、未购买；1、已购买）
                if(cataLogBean.getIs_paid().equals("1")){
                    // A purchased chapter swaps the lock for the purchased label in the highlight
                    // color, while its title keeps the unselected color like a free chapter.
                    vh.tvName.setTextColor(text_drawerlayout_unselected_list);
                    vh.catalog_vip.setVisibility(View.GONE);
                    vh.catalog_has_purch.setVisibility(View.VISIBLE);
                    vh.catalog_has_purch.setTextColor(text_drawerlayout_selected_list);
                }else{
                    // An unpaid chapter's title is dimmed with the disabled color and the tinted
                    // lock stays visible.
                    vh.tvName.setTextColor(text_drawerlayout_def_list);

                    vh.catalog_vip.setVisibility(View.VISIBLE);
                    vh.catalog_vip.setColorFilter(lock_bg, PorterDuff.Mode.SRC_ATOP);
                    vh.catalog_has_purch.setVisibility(View.GONE);

                }

            }else{
                // Neither red-packet nor VIP, so a plain chapter with no icon.
                vh.catalog_vip.setVisibility(View.GONE);
            }
        }

        //用户进入的第几章
        if(cataLogBean.getDisplayorder().equals(currentChapter+"")){

            // Applied last so the current chapter's color wins over any color set above; with
            // currentChapter 12 the row whose display order is "12" is highlighted.
            vh.tvName.setTextColor(text_drawerlayout_selected_list);
        }

        return convertView;
    }

    /**
     * Redraws at once, so the drawer highlight follows the reader without a separate refresh.
     */
    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    class ViewHolder {

        public TextView tvName;
        public ImageView catalog_vip;
        /**
         * Filled once per inflated row from catalog_vip's first drawable.
         */
        public Drawable lockIcon;
        public TextView catalog_has_purch;

    }

}
