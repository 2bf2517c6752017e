/*
 * Shows a dialog-style screen that loads a list of books through LinkViewDialogPresenter, shows
 * them in a grid with every book checked, and then moves on to MainActivity. onCreate binds the
 * views, creates both presenters, registers this activity with ObservableManager, attaches the
 * adapter to listAll, and only then asks for data. The presenter reports back through
 * getLinkViewSuc, getLinkViewFul or Error. The observer callback function switches the confirm
 * button between enabled and disabled. Each click branch writes its choice through SpUtil before
 * starting MainActivity.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.LinkViewDialogView;
import com.dordara.mofish.models.presenter.AsyncReadInfoPresenter;
import com.dordara.mofish.models.presenter.LinkViewDialogPresenter;
import com.dordara.mofish.ui.adapter.GridViewManager1Adapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.NewGirdView;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkViewDialogActivity extends BaseAppActivity implements LinkViewDialogView, Function {

    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll and
     * never reassigned; a new list here would leave the grid showing stale data.
     */
    private List<Book> listAll = new ArrayList<>();
    /**
     * Created on the first confirm click and filled with the books whose check flag is set.
     */
    private List<Book> myBook;
    private GridViewManager1Adapter gridManagerAdapter;
    private AsyncReadInfoPresenter asyncReadInfoPresenter;
    private LinkViewDialogPresenter presenter;
    private Context mContext;
    @BindView(R.id.linkViewGridview)
    NewGirdView linkViewGridview;
    @BindView(R.id.email_sign_in_button)
    TextView emailSignInButton;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.tv_select_woman)
    TextView tvSelectWoman;
    @BindView(R.id.rl_woman)
    RelativeLayout rlWoman;
    @BindView(R.id.tv_select_man)
    TextView tvSelectMan;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_view_dialog);
        mContext=this;
        // Binding must follow setContentView so the id lookups find views in the inflated layout.
        ButterKnife.bind(this);
        asyncReadInfoPresenter=new AsyncReadInfoPresenter(this);
        //往ObservableManager中注册这个观察者
        ObservableManager.newInstance().registerObserver("LinkViewDialogActivity",this);
        // The adapter is attached before the request on the next lines, so a result can refresh
        // the grid at once.
        presenter=new LinkViewDialogPresenter(this);
        gridManagerAdapter=new GridViewManager1Adapter(listAll, this);
        linkViewGridview.setAdapter(gridManagerAdapter);
        presenter.getListBySection();
    }

    @OnClick({R.id.email_sign_in_button, R.id.close,R.id.rl_woman,R.id.rl_man})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close://关闭
                // Close stores "0" under ISWOMAN, while the two gender rows store "2" and "1".
                SpUtil.getInstance().putString("ISWOMAN","0");
                startActivity(new Intent(LinkViewDialogActivity.this,MainActivity.class));
                finish();
                break;
            case R.id.email_sign_in_button:
                if (myBook==null){
                    myBook=new ArrayList<>();
                }
                // Appends each checked book in list order; with three books where only the second
                // is unchecked, the first and third are added.
                for (int i=0;i<listAll.size();i++){
                    if (listAll.get(i).isCheck()){
                        myBook.add(listAll.get(i));
                    }
                }
                SpUtil.getInstance().putObject("OneShouchang",myBook);
                // The sync call runs only when a user is set.
                if (MyApp.user!=null)asyncReadInfoPresenter.asncReaderInfo(MyApp.user.getUserid());
                Intent intent=new Intent();
                intent.putExtra("shujia","shujia");
                // This branch adds the "shujia" extra and does not call finish, unlike the other
                // branches.
                intent.setClass(MyApp.appContext,
                        MainActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_woman:
                // Marks one option selected and clears the other, then writes "woman" to sp_gender
                // and "2" to ISWOMAN.
                tvSelectWoman.setSelected(true);
                tvSelectMan.setSelected(false);
                SpUtil.getInstance().putString("sp_gender", "woman");
                SpUtil.getInstance().putString("ISWOMAN","2");
                startActivity(new Intent(LinkViewDialogActivity.this,MainActivity.class));
                finish();
                break;
            case R.id.rl_man:
                // Mirror of the woman branch: writes "man" to sp_gender and "1" to ISWOMAN.
                tvSelectWoman.setSelected(false);
                tvSelectMan.setSelected(true);
                SpUtil.getInstance().putString("sp_gender", "man");
                SpUtil.getInstance().putString("ISWOMAN","1");
                startActivity(new Intent(LinkViewDialogActivity.this,MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getLinkViewSuc(List<Book> list) {
        // Puts the button back in its enabled look, the same state the "btnSuc" observer message
        // sets.
        emailSignInButton.setEnabled(true);
        emailSignInButton.setBackgroundResource(R.drawable.news_book);
        disCustomLoading();
        disPgsLoading();
        // An empty result leaves the grid empty, but the container below is still shown.
        listAll.clear();
        listAll.addAll(list);
        // Every loaded book starts checked, and its latest_chapter is overwritten with "---" plus
        // its index, so the third book gets "---2".
        for (int i=0;i<listAll.size();i++){
            listAll.get(i).setCheck(true);
            listAll.get(i).setLatest_chapter("---"+i);
        }
        gridManagerAdapter.notifyDataSetChanged();
        // The container stays hidden until data has arrived.
        ll.setVisibility(View.VISIBLE);

    }

    @Override
    public void getLinkViewFul(String msg) {
        // On failure the loading indicators are dismissed and MainActivity is started, without
        // calling finish.
        disCustomLoading();
        disPgsLoading();
        Intent intent=new Intent();
        intent.setClass(LinkViewDialogActivity.this,MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void Error(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public Object function(Object... arg) {
        // Only arg[0] is read. "btnFul" disables the button and shows the news_book_sel
        // background, "btnSuc" enables it, and any other value does nothing. The result is always
        // null.
        if (arg[0].equals("btnFul")){
            // Guards against the bound button field being null when the observer message arrives.
            if (emailSignInButton!=null){
                emailSignInButton.setBackgroundResource(R.drawable.news_book_sel);
                emailSignInButton.setEnabled(false);
            }
        } else if (arg[0].equals("btnSuc")){
            if (emailSignInButton!=null){
                emailSignInButton.setEnabled(true);
                emailSignInButton.setBackgroundResource(R.drawable.news_book);
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops ObservableManager from holding this activity after it is destroyed.
        ObservableManager.newInstance().removeObserver(this);
    }

}
