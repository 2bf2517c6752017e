/*
 * Shows the reader's bookmarks in a list, each row with its title, time and progress through the
 * book as a percentage, tinted with colors taken from the active reading theme. The constructor
 * resolves the theme colors once through initThemColor, so call it again after the theme changes
 * and then refresh the list. setChapterCount must be given the book's chapter total before rows
 * show a real percentage, and it does not refresh the list by itself. The list passed in is held,
 * not copied, so clear and addAll change the caller's list as well.
 */
package com.dordara.mofish.ui.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NumberUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.support.BookMark;
import com.dordara.mofish.util.ReadThemeUtils;

import java.util.List;

public class BookMarkAdapter extends BaseAdapter {

    /**
     * Shared with whoever built the adapter; getCount and getView read it directly, so any outside
     * change to it needs notifyDataSetChanged.
     */
    public List<BookMark> bookMarkList;
    private LayoutInflater mInflater;

    /**
     * Tint applied to each row's icon; initThemColor fills it from the same theme entry as the
     * row's secondary text.
     */
    private int iv_bg;
    private int text_drawerlayout_tag_list_name;
    private int text_drawerlayout_tag_list_def;

    /**
     * Total chapters of the book; it stays zero until setChapterCount is called, which keeps every
     * percentage at 0.00.
     */
    private int chapterCount;

    public BookMarkAdapter(List<BookMark> bookMarkList, Context context) {
        this.bookMarkList = bookMarkList;
        mInflater = LayoutInflater.from(context);

        initThemColor(ReaderThemeManager.getInstance().getReadTheme());


    }

    /**
     * Themes -1 to 5 are built in and read from assets, and any other value from a saved JSON
     * setting, the number being passed as a string, so theme 3 looks up "3". All three colors come
     * from the theme's directory_1 entry, or its eye-care variant when eye-care mode is on; only
     * the fallback color resource differs. If the setting or its color block is missing, the
     * method runs again with the default theme.
     */
    public void initThemColor(int position) {

        boolean isProductEye = ReaderThemeManager.getInstance().isProductEye();

        switch (position) {

            // 内置主题，从 assets 读取
            case -1:

            case 1:

            case 2:

            case 3:

            case 4:

            case 5:
                ReadThemeSettingBean readThemeSetting = ReadThemeUtils.getThemeSettingFromAssets(position+"");

                if(readThemeSetting !=null && readThemeSetting.getColor()!=null){

                    text_drawerlayout_tag_list_name = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSetting.getColor().getDirectory_1_eye():readThemeSetting.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_tag_list_name);
                    text_drawerlayout_tag_list_def = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSetting.getColor().getDirectory_1_eye():readThemeSetting.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_tag_list_def);
                    iv_bg = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSetting.getColor().getDirectory_1_eye():readThemeSetting.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_tag_list_def);


                }else{
                    initThemColor(ReaderThemeManager.THEME_DEFAULT);
                }
                break;
            default:

                ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(position+"");

                if (readThemeSettingBean != null && readThemeSettingBean.getColor()!=null) {

                    text_drawerlayout_tag_list_name = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSettingBean.getColor().getDirectory_1_eye():readThemeSettingBean.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_tag_list_name);
                    text_drawerlayout_tag_list_def = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSettingBean.getColor().getDirectory_1_eye():readThemeSettingBean.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_tag_list_def);
                    iv_bg = ReaderThemeManager.getInstance().getColorForThemeJsonBean(isProductEye?
                            readThemeSettingBean.getColor().getDirectory_1_eye():readThemeSettingBean.getColor().getDirectory_1(),MyApp.appContext,R.color.theme1_text_drawerlayout_tag_list_def);

                } else {
                    initThemColor(ReaderThemeManager.THEME_DEFAULT);
                }

                break;
        }


    }

    @Override
    public int getCount() {
        return bookMarkList.size();
    }

    /**
     * Returns null; callers fetch a bookmark with getData instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BookMark bookMark = bookMarkList.get(position);
        final ViewHolder vh;
        // Inflates a new row only when no recycled one is offered, and keeps its views in a
        // ViewHolder tag so reused rows skip the lookups.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.book_mark_item, null);
            vh = new ViewHolder();
            vh.mark_chapter = convertView.findViewById(R.id.mark_chapter);
            vh.mark_time = convertView.findViewById(R.id.mark_time);
            vh.mark_content = convertView.findViewById(R.id.mark_content);
            vh.iv = convertView.findViewById(R.id.iv);

            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.mark_chapter.setText(bookMark.title);

        vh.mark_chapter.setTextColor(text_drawerlayout_tag_list_name);

        String format = "0.00";
        // Progress is the bookmark's chapter over the total, times 100, in floating point because
        // of the double cast; chapter 3 of 40 gives 7.5, shown with two decimals. With no total
        // known the text stays 0.00%.
        if (chapterCount != 0) {
            format = NumberUtils.format((bookMark.chapter / (double)chapterCount) * 100, 2);// 小数点后几位
        }

        vh.mark_content.setText(format + "%");
        vh.mark_content.setTextColor(text_drawerlayout_tag_list_def);

        vh.mark_time.setText(bookMark.time);

        vh.mark_time.setTextColor(text_drawerlayout_tag_list_def);

        // The icon is tinted through a color filter rather than swapped, so each theme only has to
        // supply a color.
        vh.iv.setColorFilter(iv_bg);

        return convertView;
    }

    public BookMark getData(int position) {
        return bookMarkList.get(position);
    }

    /**
     * Empties the shared list and redraws, for example before a fresh batch is loaded with addAll.
     */
    public void clear() {

        bookMarkList.clear();
        notifyDataSetChanged();

    }

    public void addAll(List<BookMark> list) {
        bookMarkList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the total; rows already drawn keep the old percentage until the list is
     * refreshed.
     */
    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    class ViewHolder {

        public TextView mark_chapter;
        public TextView mark_time;
        public TextView mark_content;
        public ImageView iv;

    }

}
