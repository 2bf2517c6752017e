/*
 * Lets the user write a comment on a book, optionally give it a whole-star grade, and attach an
 * amount before posting everything to the add-comment endpoint. onCreate reads the book, chapter
 * and grade flag from the Intent, binds the views and wires their listeners through initView. A
 * text watcher keeps the send button's selected state, and onClick checks that state before
 * initData builds the signed request. On a 200 reply the screen closes and the new comment and
 * grade are broadcast through ObservableManager and EventBus. The field num holds the amount
 * changed by the plus and minus buttons and sent as money.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.CommentList;
import com.dordara.mofish.models.bean.EventBeanEvaluationBook;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class EvaluateBookActivity extends BaseAppActivity {
    @BindView(R.id.rl_base_title)
    RelativeLayout rl_base_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.evaluateBookTvPF)
    TextView evaluateBookTvPF;
    @BindView(R.id.evaluateBookTvPj)
    TextView evaluateBookTvPj;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.evaluteBookMsg)
    EditText evaluteBookMsg;
    @BindView(R.id.etit_comment_jian)
    ImageView etitCommentJian;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.etit_comment_zeng)
    ImageView etitCommentZeng;
    private Context mContext;
    /**
     * Amount sent as the money parameter; it starts at 0 and is changed only by the step buttons
     * in onClick, while editText only displays it.
     */
    private int num = 0;
    @BindView(R.id.evaluateSend)
    TextView evaluateSend;
    @BindView(R.id.residue)
    TextView residue;
    @BindView(R.id.dialog_comment_ll)
    LinearLayout dialogCommentLl;
    @BindView(R.id.shangmianxing)
    LinearLayout shangmianxing;
    /**
     * Intent extras read in onCreate; is_grade decides whether the grade section shows, and
     * chapterid is sent only when non-empty.
     */
    private String bookid,is_grade,chapterid;

    /**
     * Labels indexed by the whole-star rating, 0 for no stars and 1 to 5 for each star count, so
     * any rating cast to int must lie in 0..5. They are built when the class is first loaded, so
     * MyApp.appContext must already be set by then.
     */
    public static String[] evaluation_str = {
            MyApp.appContext.getString(R.string.looking_forward_your_rating),
            MyApp.appContext.getString(R.string.rating1),
            MyApp.appContext.getString(R.string.rating2),
            MyApp.appContext.getString(R.string.rating3),
            MyApp.appContext.getString(R.string.rating4),
            MyApp.appContext.getString(R.string.rating5)};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_book);
        this.mContext = this;
        // Views must be bound before the visibility change below and initView touch them.
        ButterKnife.bind(this);
        disPgsLoading();
        bookid = getIntent().getStringExtra("articleid");
        is_grade= getIntent().getStringExtra("is_grade");
        chapterid =getIntent().getStringExtra("chapterid");
        // A value of "0" shows the grade section and any other non-empty value hides it; a missing
        // or empty extra leaves the layout's own visibility.
        if (!TextUtils.isEmpty(is_grade)) {
            if (is_grade.equals("0")) {
                shangmianxing.setVisibility(View.VISIBLE);
            } else {
                shangmianxing.setVisibility(View.GONE);
            }
        }
        initView();
    }

    /**
     * Checks the text, builds the parameter map, signs it into the URL and posts it
     * asynchronously. The loading indicator shown here is hidden on each later exit: the
     * no-network branch, onFailure, and the finally block of onResponse.
     */
    private void initData() {
        final String userId = "" + MyApp.user.getUserid();
        final String userName = MyApp.user.getUsername();
        final String message = evaluteBookMsg.getText().toString();
        final String money = "" + this.num;
        final String articleid = bookid;
        // The cast truncates, e.g. 3.5 becomes "3", though the rating listener already snaps the
        // bar to whole stars.
        final String grade = String.valueOf((int) ratingBar.getRating());
        // Whitespace-only text still selects the send button, so the trimmed check is repeated
        // here.
        if (TextUtils.isEmpty(message.trim())) {
            ToastUtils.showSingleToast(getString(R.string.write_comments_info));
            return;
        }
        showCustomLoading(null);
        if (NetUtils.checkNet()==NetType.TYPE_NONE){
            disCustomLoading();
            return;
        }
        // One-element array so the anonymous callback can hand back the URL template it receives.
        final String[] loginurl={""};
        Map<String, String> params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String parameter) {
                loginurl[0]=parameter;
            }
        }, UrlConstant.ADD_COMMENT);
        MapUtil.putKeyValue(params,new String[]{"userid",userId,"articleid",articleid,"username",userName,"message",message,"money",money});
        // With the grade section hidden the grade is forced to "0", whatever the bar shows.
        if(shangmianxing.getVisibility()==View.VISIBLE){
            MapUtil.putKeyValue(params,new String[]{"grade",grade});
        }else {
            MapUtil.putKeyValue(params,new String[]{"grade","0"});
        }
        if(!TextUtils.isEmpty(chapterid)){
            MapUtil.putKeyValue(params,new String[]{"chapterid",chapterid});
        }

        // The signature is computed over the full map, including any chapterid, and put into the
        // template's format placeholder; the body sent is the map as returned by
        // MapUtil.removeBaseKey.
        String signmsg=MapUtil.getValueKeyStringMd5(params, "huiwenanye", "bookDetails/addComment");
        loginurl[0]=String.format(loginurl[0],signmsg);

        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
				disCustomLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString("msg");
                    String code = object.getString("code");
                    // optString gives an empty string when the key is absent, so the task toast
                    // shows only for a real value; getString for msg and code throws when they are
                    // missing, which lands in the catch.
                    String task_alert = object.optString("task_alert");
                    if (!TextUtils.isEmpty(task_alert)){
                        ToastUtils.showTaskToast(task_alert);
                    }
                    // On success the activity finishes, and the grade plus a local CommentList
                    // built from the sent text go to two named observers and out as an EventBus
                    // event, then user info is refreshed.
                    if (code.equals("200")) {
                        EvaluateBookActivity.this.finish();
                        CommentList commentList = new CommentList();
                        commentList.setNickname(userName);
                        commentList.setMessage(message);
                        commentList.setLogo(MyApp.user.getLogo());
                        ObservableManager.newInstance().notify("DetailActivity", "EvaluateBookActivity",grade);
                        ObservableManager.newInstance().notify("ChapterCommentActivity", "EvaluateBookActivity",grade,commentList);
                        EventBeanEvaluationBook eventBeanEvaluationBook = new EventBeanEvaluationBook();
                        eventBeanEvaluationBook.setGrade(grade);
                        eventBeanEvaluationBook.setComment(commentList);
                        EventBus.getDefault().post(eventBeanEvaluationBook);
                        getMyInfo(""+MyApp.user.getUserid());
                    }
                    // Shown for any reply that parsed, whether or not it succeeded.
                    ToastUtils.showMyToast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
					disCustomLoading();
                }
            }
        }, MapUtil.removeBaseKey(params));
    }

    private void initView() {
        tv_title.setText(getString(R.string.rate_book));
        // The balance label joins a fixed prefix, the user's remaining amount and the currency
        // name string.
        residue.setText("剩余："+MyApp.user.getRemain()+ getString(R.string.gold_name)  );
        int rating = (int) ratingBar.getRating();
        evaluateBookTvPj.setText(evaluation_str[rating]);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					int rating_int=(int)rating;
                    evaluateBookTvPj.setText(evaluation_str[rating_int]);
                    ratingBar.setRating(rating_int);
            }
        });
        evaluteBookMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    evaluateSend.setSelected(false);
                }else {
                    evaluateSend.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String curClassName() {
        // Fixed label for this screen, handed back to the base class.
        return "评价此书";
    }

    @OnClick({R.id.rl_back, R.id.evaluateSend, R.id.etit_comment_jian, R.id.etit_comment_zeng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.evaluateSend:
                // Empty text shows the same prompt that initData would show.
                if(evaluateSend.isSelected()){
                    addAcctorList("bookcomment_starpage_send");
                    initData();
                }else {
                    ToastUtils.showSingleToast(getString(R.string.write_comments_info));
                }
                break;
            // Trace going down: 150, 100, 50, 40 and on to 0; below 10 nothing changes.
            case R.id.etit_comment_jian:
                // below 100 the step is 10, from 100 on it is 50
                if(num<100){
                    if(num>=10){
                        num -= 10;
                    }
                }else if(num>=50){
                    num -= 50;
                }
                num = (int) (double) num;
                // Only the display changes here; initData sends num itself.
                this.editText.setText(num + "");
                break;
            // Going up: 0, 10 and so on to 100, then 150, 200. An empty balance counts as 0.
            case R.id.etit_comment_zeng:
                // never raise beyond the user's remaining balance
                double remain = MyApp.user.getRemainNumber();
                // The balance is compared before stepping, e.g. with remain 95 the amount 90 steps
                // to 100, and with remain 120 the amount 100 steps to 150 and then stays.
                if(num<100){
                    if(num>=remain){
                        num = (int) (double) num;
                    }else {
                        num += 10;
                    }
                }else if(num>=remain){
                    num = (int) (double) num;
                }else {
                    num += 50;
                }
                num = (int) (double) num;
                this.editText.setText(num + "");
                break;
        }
    }
}
