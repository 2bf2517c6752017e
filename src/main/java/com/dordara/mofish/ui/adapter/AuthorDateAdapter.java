/*
 * Shows an author's books as rows with a cover, title and description, plus buttons to read the
 * book or add it to the shelf. Each bind wires the row's listeners to its position in the list.
 * Tapping the row opens the book's detail page, and the read button opens the reader, both through
 * BaseAppActivity. Adding to the shelf needs a logged-in user and sends a signed GET request; on a
 * "200" code the button text and the bean's is_collect are updated.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.AuthorDateBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 描述：作家信息的适配器
 */

public class AuthorDateAdapter extends RecyclerView.Adapter {
    // key used to sign request parameters
    private static final String API_CODE = "YOUR_API_CODE";

    /**
     * Held by reference, so collectBook's change to is_collect shows again when the row is bound
     * later.
     */
    private List<AuthorDateBean.DataBean.BookBean> book;
    private Context context;

    public AuthorDateAdapter(List<AuthorDateBean.DataBean.BookBean> book, Context context) {

        this.book = book;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_author_date_item, parent, false);
        return new AuthorViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorViewHolder authorViewHolder = (AuthorViewHolder) holder;
        // Every holder is an AuthorViewHolder, because onCreateViewHolder creates no other type.
        authorViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return book.size();
    }

    /**
     * Caches a row's views. setData wires them to the book at the given position.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView content;
        private Button startYuedu;
        private Button addShelf;
        private View view;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_author);
            startYuedu = (Button) itemView.findViewById(R.id.startyuedu);
            addShelf = (Button) itemView.findViewById(R.id.addShelf);
        }


        /**
         * New listeners replace the old ones on every bind, so a reused holder always acts on the
         * position it was last bound to.
         */
        public void setData(final int position) {

            // The cover is loaded only for a non-blank file name. Otherwise the image view keeps
            // whatever a reused holder last showed.
            if (!StringUtils.isBlank(book.get(position).getImagefname())) {
                PicassoUtil.setPiscassoLoadImage(context, book.get(position).getImagefname(), R.mipmap.ic_def, imageView);
            }
            title.setText(book.get(position).getTitle());

            content.setText(book.get(position).getDescription());
            // An is_collect of "0" shows the "add to shelf" text, and any other value shows the
            // "already added" text.
            if (book.get(position).getIs_collect().equals("0")) {
                addShelf.setText(MyApp.appContext.getString(R.string.add_bookshelf));
            } else {

                addShelf.setText(MyApp.appContext.getString(R.string.add_bookshelf_already));
            }
            //显示图书详细介绍
            view.setOnClickListener(new View.OnClickListener() {
                // The context is cast to BaseAppActivity, so the adapter must be used inside such
                // an activity.
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity) context).goDetilsBookAll(book.get(position).getArticleid());
                }
            });
            //加入书架
            addShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in user, the button opens LoginActivity instead of sending
                    // a request.
                    if (MyApp.user == null) {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        collectBook("" + MyApp.user.getUserid(),
                                book.get(position).getArticleid(), position);
                    }
                }
            });

            // Opens the reader for this row's book through the hosting BaseAppActivity.
            startYuedu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity)context).goReadBookAll(book.get(position).getArticleid());
                }
            });

        }


        /**
         * Sends the add-to-shelf request, signed the same way as the other adapter's requests.
         * getSortMap fills the URL template through its callback, and the parameters are hashed
         * with API_CODE and the "bookDetails/addMyCollect" path. The hash is formatted into the
         * template, and userid and articleid are appended as query parameters.
         */
        public void collectBook(final String userId, final String articleid, final int position) {
            if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                return;
            }
            // A one-element array, so the anonymous callback can hand back the template.
            final String[] cheUrl = {""};
            Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String commonParameter) {
                    cheUrl[0] = commonParameter;
                }
            }, UrlConstant.BOOK_DETAIL_ADD_COLLECT);
            MapUtil.putKeyValue(sortMap, new String[]{"userid", userId, "articleid", articleid});
            String md5 = MapUtil.getValueKeyStringMd5(sortMap, API_CODE, "bookDetails/addMyCollect");
            cheUrl[0] = String.format(cheUrl[0], md5) + "&userid=" + userId + "&articleid=" + articleid;
            OkHttpClientManager.getInstance
                    ().getAsyn(cheUrl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // msg and code are read before the check. A response missing either key
                        // throws, and the catch only logs it.
                        String message = object.get("msg").toString();
                        String code = object.get("code").toString();
                        // On a "200" code, the button and the bean's is_collect are updated. Any
                        // other code shows the server's msg as a toast.
                        if (code.equals("200")) {
                            ToastUtils.showSingleToast("追书成功，书架阅读更方便！");
                            addShelf.setText(MyApp.appContext.getString(R.string.add_bookshelf_already));
                            // Stored on the bean so that a later bind shows the "already added"
                            // text.
                            book.get(position).setIs_collect("1");
                        } else {
                            ToastUtils.showSingleToast(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
