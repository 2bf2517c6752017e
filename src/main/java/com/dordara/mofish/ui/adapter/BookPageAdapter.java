/*
 * Shows comic chapter pages in a RecyclerView with two kinds of row, picked per item by isVip. A
 * value of 1 gives an image page row; anything else gives a row with price, balance, a button and
 * an auto-purchase toggle. Image rows load img_path through Picasso, from a file when the path
 * contains "/storage/emulated" and as a URL otherwise. When a load fails, a GifView is shown and
 * loadErrorReload retries up to four more times. Text rows send button taps with their position to
 * the OnRecyclerViewItemClickListener, and they flip the isPaid flag on the single RecommendBooks
 * object that all rows share. setReadmode chooses full-screen or wrap-content page height for
 * later binds, and boundData swaps in a new list.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.cunoraz.gifview.library.GifView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CartoonBean;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.intel.OnRecyclerViewItemClickListener;
import com.dordara.mofish.ui.view.MImageView;
import com.dordara.mofish.util.ScreenUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@SuppressLint("WrongConstant")
public class BookPageAdapter extends RecyclerView.Adapter {
    /**
     * View type codes: 1 for image page rows and 2 for text rows. onCreateViewHolder handles no
     * other code.
     */
    private int OneView = 1;
    private int TWoView = 2;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<CartoonBean.DataBean.ContentBean> carContent;
    private RecommendBooks recommendBooks;
    /**
     * Holds the position most recently bound. This follows binding order, not what is on screen.
     */
    private int mPosition;
    /**
     * 0 (the default) sizes page rows to the full screen; any other value lets their height wrap
     * the image.
     */
    private int readmode;
    private int loadingCount = 0;


    public BookPageAdapter(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, Context mContext,
                           List<CartoonBean.DataBean.ContentBean> carContent, RecommendBooks recommendBooks) {
        this.mOnItemClickListener = onRecyclerViewItemClickListener;
        this.mContext = mContext;
        this.carContent = carContent;
        this.recommendBooks = recommendBooks;
    }

    /**
     * The API level requirement comes from the PageView constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two codes above.
        RecyclerView.ViewHolder holder = null;
        if (viewType == OneView) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_page, parent, false);
            holder = new BookPageAdapter.PageView(view);

        } else if (viewType == TWoView) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_tv, parent, false);
            holder = new TextViewHolder(view);
        }
        return holder;
    }

    public void boundData(List<CartoonBean.DataBean.ContentBean> carContent) {
        this.carContent = carContent;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mPosition = position;
        if (holder instanceof PageView) {
            PageView pageView = (PageView) holder;
            pageView.setData(position);
            // The tag lets code that only holds the row's view recover its adapter position.
            pageView.itemView.setTag(position);
        } else {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.setData(position);
            textViewHolder.itemView.setTag(position);
        }

    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public int getItemCount() {
        if (carContent != null) {
            return carContent.size();

        } else {
            return 0;

        }

    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true consumes every touch event on a view this listener is attached to.
            return true;
        }
    };

    /**
     * Retries a failed image load, using totalCount as the number of attempts left. A call with 4
     * loads and on failure calls again with 3, then 2, then 1, and the call with 0 returns at
     * once, so four retries follow the first failure. noPlaceholder keeps the current image view
     * content during each retry.
     */
    public void loadErrorReload(final Context context, final MImageView ivPageContent,
                                final
                                String url, int totalCount, GifView gifView) {
        if (totalCount == 0) {
            return;
        }
        // The count is decremented before the load so the error callback passes on one fewer
        // attempt.
        final int finalTotalCount = --totalCount;
        Picasso.with(context)
                .load(url)
                .noPlaceholder()
                .into(ivPageContent, new Callback() {
                    @Override
                    public void onSuccess() {
                        gifView.setVisibility(View.GONE);
                        ivPageContent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        // On failure the GifView stays visible in place of the page image until a
                        // later attempt succeeds.
                        gifView.setVisibility(View.VISIBLE);
                        ivPageContent.setVisibility(View.GONE);
                        loadErrorReload(context, ivPageContent, url, finalTotalCount, gifView);
                    }
                });
    }

    class PageView extends RecyclerView.ViewHolder {
        private MImageView ivPageContent;
        /**
         * Records the position this holder was last bound to.
         */
        private int data;
        private final RelativeLayout linearLayout;
        private final GifView gifView;

        @RequiresApi(api = Build.VERSION_CODES.M)
        public PageView(View view) {
            super(view);
            linearLayout = (RelativeLayout) view.findViewById(R.id.item_book_page_ll);
            ivPageContent = (MImageView) view.findViewById(R.id.ivBookContent);
            gifView = (GifView) view.findViewById(R.id.ivBookContentGif);
        }

        public void setData(final int position) {
            this.data = position;
            // The page image stays hidden until Picasso reports success, which prevents a recycled
            // row from briefly showing the previous page.
            ivPageContent.setVisibility(View.GONE);
            // Each bind resets the container's size, so changing readmode affects rows from their
            // next bind on.
            if (readmode == 0) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout
                        .LayoutParams
                        .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params1.width = ScreenUtils.getScreenWidth();
                params1.height = ScreenUtils.getScreenHeight();
                linearLayout.setLayoutParams(params1);

            } else {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout
                        .LayoutParams
                        .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.width = ScreenUtils.getScreenWidth();
                params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                linearLayout.setLayoutParams(params1);
            }

            // Paths under "/storage/emulated" are loaded as local files; any other path is passed
            // to Picasso as a URL string.
            if (carContent.get(position).getImg_path().contains("/storage/emulated")) {
                Picasso.with(mContext)
                        .load(new File(carContent.get(position).getImg_path()))
                        .placeholder(R.mipmap.ic_def)
                        .error(R.mipmap.ic_def)
                        .into(ivPageContent, new Callback() {
                            @Override
                            public void onSuccess() {
                                gifView.setVisibility(View.GONE);
                                ivPageContent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                gifView.setVisibility(View.VISIBLE);
                                ivPageContent.setVisibility(View.GONE);
                                // position was captured at bind time, and boundData may have
                                // swapped in a shorter list before the callback runs, so the size
                                // is checked before reading.
                                if (carContent.size() > position) {
                                    // Retries pass the path as a string even when the first load
                                    // came from a File.
                                    loadErrorReload(mContext, ivPageContent, carContent.get(position)
                                            .getImg_path(), 4, gifView);
                                }
                            }
                        });
            } else {
                Picasso.with(mContext)
                        .load(carContent.get(position).getImg_path())
                        .placeholder(R.mipmap.ic_def)
                        .error(R.mipmap.ic_def)
                        .into(ivPageContent, new Callback() {
                            @Override
                            public void onSuccess() {
                                gifView.setVisibility(View.GONE);
                                ivPageContent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                gifView.setVisibility(View.VISIBLE);
                                ivPageContent.setVisibility(View.GONE);
                                if (carContent.size() > position) {
                                    loadErrorReload(mContext, ivPageContent, carContent.get(position)
                                            .getImg_path(), 4, gifView);
                                }
                            }
                        });
            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        if (carContent != null) {
            // isVip of 1 maps to the image page row; any other value maps to the text row.
            if (carContent.get(position).getIsVip() == 1) {
                return OneView;
            } else {
                return TWoView;
            }

        } else {
            // Returned only when there is no list, and then getItemCount is 0, so no row asks for
            // it.
            return 0;
        }

    }

    private class TextViewHolder extends RecyclerView.ViewHolder {
        private final Button btn;
        private final TextView totalPrice;
        private final TextView textView;
        private final LinearLayout ll;
        private final LinearLayout ll_auto_purch;
        private final ImageButton purch;
        private View view;
        private int position;

        public TextViewHolder(View view) {
            super(view);
            this.view = view;
            totalPrice = this.view.findViewById(R.id.totalPrice);
            ll = (LinearLayout) this.view.findViewById(R.id.item_book_ll);
            btn = (Button) this.view.findViewById(R.id.email_sign_in_button);
            textView = (TextView) this.view.findViewById(R.id.item_book_imageTitle);
            ll_auto_purch = view.findViewById(R.id.ll_auto_purch);
            purch = view.findViewById(R.id.ib_is_auto_purch);
            // The icon is set from the shared isPaid flag when the holder is created. After that
            // only a tap on this row's toggle updates it, so a flip made in another row shows here
            // only on a newly created holder.
            if (recommendBooks.isPaid.equals("0")) {
                purch.setBackgroundResource(R.mipmap.button_choose1_normal);
            } else {
                purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
            }
        }

        public void setData(final int position) {
            this.position = position;
            // Each bind replaces the earlier listeners, so taps report the position of the current
            // bind.
            this.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });

            ll_auto_purch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "0" becomes "1"; any other value becomes "0". The change is written to the
                    // shared RecommendBooks object, so every row and every later reader sees it.
                    if (recommendBooks.isPaid.equals("0")) {
                        recommendBooks.isPaid = "1";
                        purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
                    } else {
                        recommendBooks.isPaid = "0";
                        purch.setBackgroundResource(R.mipmap.button_choose1_normal);
                    }
                }
            });

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams
                    .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The text row is sized to the full screen whatever readmode is.
            params1.height = ScreenUtils.getScreenHeight();
            params1.width = ScreenUtils.getScreenWidth();
            ll.setLayoutParams(params1);
            textView.setText(carContent.get(position).getSubhead());
            // The line shows the item's price, the gold_name string, two spaces, then the balance.
            // The balance comes from MyApp.user and falls back to the literal 0.0 when no user is
            // set.
            if (null != MyApp.user)
                totalPrice.setText("价格: " + carContent.get(position).getTotalPrice() + mContext.getString(R.string.gold_name) + "  余额: " + MyApp.user.getRemain() + mContext.getString(R.string.gold_name));
            else
                totalPrice.setText("价格: " + carContent.get(position).getTotalPrice() + mContext.getString(R.string.gold_name) + "  余额: 0.0" + mContext.getString(R.string.gold_name));

        }
    }


    /**
     * No notify call here; bound rows keep their old size until they are bound again.
     */
    public void setReadmode(int readmode) {
        this.readmode = readmode;
    }

}
