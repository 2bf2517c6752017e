/*
 * Pages through a list of recommended books for new users, one card per page with cover, title, a
 * tag line of category, status and word count, and a description. Each page has left and right
 * arrows that hand the click to an IClickListener, so the owner moves the pager, and a read button
 * that opens the book in MainActivity and reports the click. After the page is laid out, a posted
 * task sizes the cover card from the page height and stretches a background view to meet it.
 * getItemPosition returns POSITION_NONE, so a notifyDataSetChanged after setListData rebuilds
 * every page.
 */
package com.dordara.mofish.ui.read.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.HashMap;
import java.util.List;

public class NewUserBookVpAdapter extends PagerAdapter {

    private View.OnClickListener itemOnClickListener;

    private final LayoutInflater inflater;
    private Context context;


    private List<Book> mListData;
    private int viewWidth;
    private IClickListener clickListener;

    public interface IClickListener {
        void clickLeft();

        void clickRight();
    }

    public NewUserBookVpAdapter(Context context, List<Book> mListData, int margin, IClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mListData = mListData;
        // Screen width less the margin on both sides; a 1080 px screen with margin 30 gives 1020.
        viewWidth = ScreenUtils.getScreenWidth() - margin * 2;
        this.clickListener = clickListener;

    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView;

        itemView = inflater.inflate(R.layout.adapter_new_user_recommend_book_layout, container, false);

        Book book = mListData.get(position);

        ImageView iv_cover = itemView.findViewById(R.id.iv_cover);
        GlideAppUtil.loadCenterCropAndRoundCornerImg(context, book.getImagefname(),
                iv_cover, 2, R.mipmap.ic_def);



        ImageView iv_left = itemView.findViewById(R.id.iv_left);
        ImageView iv_right = itemView.findViewById(R.id.iv_right);
        // The first page has no left arrow and the last no right one; with a single book position
        // 0 matches the first case, so only the right arrow shows.
        if (position == 0) {
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            if (position == mListData.size() - 1) {
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);
            } else {
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
            }

        }

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.clickRight();
                }
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.clickLeft();
                }
            }
        });



        TextView tv_name = itemView.findViewById(R.id.tv_name);
        tv_name.setText(book.getTitle());

        TextView tv_tag = itemView.findViewById(R.id.tv_tag);


        String status;
        // finishflag "0" means serializing and "1" finished; any other value, null included,
        // leaves the status empty, since the literal is the receiver of equals.
        if("0".equals(book.finishflag)){
            status=MyApp.appContext.getString(R.string.book_serialize);
        }else if("1".equals(book.finishflag)){
            status=MyApp.appContext.getString(R.string.book_end);
        }else{
            status="";
        }

        String wordCount;

        // Above ten thousand the count is shown in units of ten thousand with one truncated
        // decimal: 123456 gives 12 and 3456 / 1000 = 3, so "12.3". Exactly 10000 takes the plain
        // branch.
        if(book.getWordtotal() > 10000){
            // 保留一位小数：取万位以下的千位数字
            wordCount= book.getWordtotal()/10000  + "."+String.valueOf(book.getWordtotal()%10000/1000)+MyApp.appContext.getString(R.string.million_words);
        }else{
            wordCount = book.getWordtotal() + MyApp.appContext.getString(R.string.words);
        }


        tv_tag.setText(book.getSortTitle() + " | " + status + " | " + wordCount);


        TextView tv_desc = itemView.findViewById(R.id.tv_desc);
        String description = book.getDescription();
        String desc = "";
        if (!TextUtils.isEmpty(description)) {
            // Carriage-return pairs are removed first so no lone carriage return is left behind,
            // then bare newlines, leaving the description on one line.
            description = description.replaceAll("\r\n", "");
            description = description.replaceAll("\n", "");
            desc = description;
        }

        // The foreground color applies to the label just appended; the description after it keeps
        // the view's own text color.
        SpanUtils.with(tv_desc)
                .append(MyApp.appContext.getString(R.string.introduction)+"：")
                .setForegroundColor(ContextCompat.getColor(context, R.color.black_33))
                .append(desc)
                    .create();

        TextView tv_read = itemView.findViewById(R.id.tv_read);
        // Requires the adapter's context to be MainActivity, since the click casts it; after
        // opening the detail page it sends a bookstore event carrying the book id.
        tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).goDetilsBookAll(book.getArticleid() + "", "from_new_user");

                HashMap<String, Object> par = new HashMap<>();
                par.put("item_type", "book_read_btn");
                par.put("child_page", "newguy");
                par.put("book_id", book.getArticleid());

                ReportPointUtils.umPoint("bookstore", par);
            }
        });

        CardView cardView = itemView.findViewById(R.id.cardView);
        RelativeLayout rl_content = itemView.findViewById(R.id.rl_content);
        View view_bg = itemView.findViewById(R.id.view_bg);

        // Posted so it runs after the page has been measured and itemView.getHeight is no longer
        // zero.
        view_bg.post(new Runnable() {
            @Override
            public void run() {

                // Half the page height is taken in integer arithmetic before scaling: a 1001 px
                // page gives 500 × 0.6139534883720931 ≈ 306.98, so the card becomes 306 high and
                // (int)(306.98 × 0.7575757575757576) = 232 wide.
                double cardHeight = itemView.getHeight() / 2 * 0.6139534883720931;


                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                layoutParams.width = (int)(cardHeight*0.7575757575757576);
                layoutParams.height = (int)cardHeight;
                cardView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = view_bg.getLayoutParams();
                // The background reaches the card's bottom plus the content block's top offset,
                // less 2 dp.
                layoutParams2.height = (int)cardView.getBottom() + rl_content.getTop() - SizeUtils.dp2px(2);
                view_bg.setLayoutParams(layoutParams2);

            }
        });



        // The pager expects instantiateItem to add the page itself; the returned view is the key
        // that isViewFromObject compares by identity.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setViewClickListener(View.OnClickListener listener) {
        this.itemOnClickListener = listener;
    }

    /**
     * Only swaps the list; call notifyDataSetChanged afterwards to rebuild the pages.
     */
    public void setListData(List<Book> listData) {
        this.mListData = listData;
    }

    public List<Book> getListData() {
        return mListData;
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新数据时重建所有页面
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
