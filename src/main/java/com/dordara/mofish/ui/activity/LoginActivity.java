/*
 * Runs the login screen, which either hands off to LoginCodeActivity or shows the one-key login UI
 * from JOneKeyLoginUtils, whose token HttpManager.jLogin turns into a User. Logins started from
 * the tabs come back through the IUserView callbacks, and userSuccess passes them to setUserData.
 * Both paths save a LoginWay and the user to local tables, keep the user in loginSuccessUser and
 * call outLogin. outLogin may wipe local book data on a worker thread before it sends message 1 to
 * the handler. On the main thread, the handler publishes the user as MyApp.user, notifies
 * observers and EventBus, opens any follow-up screen and finishes.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.noober.background.BackgroundLibrary;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.bean.LoginWay;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.LoginWayTable;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.models.intel.IUserView;
import com.dordara.mofish.models.presenter.AsyncReadInfoPresenter;
import com.dordara.mofish.models.presenter.UserLoginPresenter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.thridLogin.LoginApi;
import com.dordara.mofish.ui.thridLogin.OnLoginListener;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.CacheUtil;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.JOneKeyLoginUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IUserView so the login presenter, built with this activity, can report back through
 * userSuccess, userFail and netError.
 */
public class LoginActivity extends BaseAppActivity implements IUserView {

	/**
	 * Set in onCreate and used as the Context in the handler, userSuccess and login, so it always
	 * points at the most recently created screen.
	 */
	public static LoginActivity instance;
	private JOneKeyLoginUtils jOneKeyLoginUtils;
	@BindView(R.id.tab_wechat)
	ImageView tab_wechat;
	@BindView(R.id.tab_qq)
	ImageView tab_qq;
	@BindView(R.id.tab_weibo)
	ImageView tab_weibo;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.checkbox)
	AppCompatCheckBox checkbox;
	@BindView(R.id.tv_tips)
	ImageView tv_tips;
	@BindView(R.id.tv_to_smscode)
	BLTextView tvToSmscode;

	private UserLoginPresenter userLoginPresenter;
	private AsyncReadInfoPresenter asyncReadInfoPresenter;
	private UserTable userTable;
	private LoginWayTable loginWayTable;
	private User loginSuccessUser = null;
	/**
	 * Only setUserData changes this, so the one-key token path leaves it at 0.
	 */
	private int loginType = 0;
	public static final String BUNDLE_LOGINED_GO =  "bundle_logined_go";
	private String loginedGo;   //登录后跳转到bundle_logined_go
	public static final String GO_RECHAGE = "go_rechage";
	public static final String GO_DEF_FINISH = "finish";

	/**
	 * Built with no Looper argument while the activity is being constructed, so it is bound to the
	 * main thread; messages posted from outLogin's worker thread are handled there. Only what == 1
	 * is acted on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The global user is replaced only here, after any cache wipe in outLogin has
				// finished or failed.
				MyApp.user = loginSuccessUser;
				ObservableManager.newInstance().notify("ReadActivity", 0);
				ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", MyApp.user.getUserid());
				if (!TextUtils.isEmpty(LoginActivity.this.getIntent().getStringExtra("source"))) {
					ObservableManager.newInstance().notify("CartoonActivity", "LoginActivitynotify");
				}
				ObservableManager.newInstance().notify("AccountFragment", true);
				ObservableManager.newInstance().notify("", "userdata");
				SpUtil.getInstance().remove("OneShouchang");
				AppBean.time = 0L;
				// Runs only when MainActivity is not in the stack: every screen is closed and Main
				// or LinkViewDialog is started. AppBean.isOtherLogin is cleared so it acts once.
				if (!MyApp.isActivityExist(MainActivity.class)) {
					disCustomLoading();
					MyApp.closeAll();
					Intent intent = new Intent();
					intent.putExtra("msg1", MyApp.user.getRegMsg());
					intent.putExtra("loginMsg", MyApp.user.getLoginMsg());
					if (AppBean.isOtherLogin) {
						AppBean.isOtherLogin = false;
						intent.setClass(LoginActivity.this, MainActivity.class);
					} else {
						intent.setClass(LoginActivity.this, LinkViewDialogActivity.class);
					}
					LoginActivity.this.startActivity(intent);
				}
				// 4 and 3 choose their own constants; any other value, such as 0 from the one-key
				// path or 2, falls to type_login_wechat.
				if (loginType == 4) {
					getactivity(AppBean.type_login_weibo);
				} else if (loginType == 3) {
					getactivity(AppBean.type_login_qq);
				} else {
					getactivity(AppBean.type_login_wechat);
				}
				Constants.LOGIN_TOURISTS_MERGE = "";
				EventBus.getDefault().post(new EventBeanLoginUserSuc());
				if (jOneKeyLoginUtils != null) {
					jOneKeyLoginUtils.dismissJUI();
				}
				// Both flags are compared as strings; "0" and "0" sends the user to
				// PhoneUpdateActivity before this screen finishes.
				if (loginSuccessUser.getIsbind().equals("0") && loginSuccessUser.getNewuser().equals("0")) {
					LoginActivity.this.startActivity(new Intent(instance, PhoneUpdateActivity.class));
				}
				if (!TextUtils.isEmpty(loginedGo) && GO_RECHAGE.equals(loginedGo)) {
					startRecharge(null, null);
				}
				LoginActivity.this.finish();
			}
		}
	};

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A current user of type 0 means there is nothing to do, so the screen closes before any
		// layout is set; a null user or any other type carries on.
		if(MyApp.user != null && MyApp.user.getUserType()==0){
			finish();
			return;
		}
		// Called before setContentView so the inflated layout passes through the background
		// library.
		BackgroundLibrary.inject2(this);
		disPgsLoading();
		instance = this;
		setContentView(R.layout.activity_j_autologin);

		Log.i("JLogin", "onCreate: "  );
		// Binding has to follow setContentView so the views exist, and initView, which reads
		// tv_title, runs after it.
		ButterKnife.bind(this);
		userLoginPresenter = new UserLoginPresenter(this);
		asyncReadInfoPresenter = new AsyncReadInfoPresenter(this);
		userTable = new UserTable(this);
		userTable.open();
		loginWayTable = new LoginWayTable(this);
		initView();
		// Read before the branch below because toLoginCodeActivity passes it on.
		loginedGo = getIntent().getStringExtra(BUNDLE_LOGINED_GO);
		// Every link is null-checked; only a jiguang_login value of exactly 2 skips the one-key
		// UI, and missing config falls to initJLogin.
		if(MyApp.getBusiness()!=null &&MyApp.getBusiness().getLogin()!=null &&
				MyApp.getBusiness().getLogin().getChild()!=null &&
				MyApp.getBusiness().getLogin().getChild().getJiguang_login()==2 ){
			// 去登录短信验证码登录
			toLoginCodeActivity();
		}else{
			initJLogin();
		}
	}

	/**
	 * Passes loginedGo and source on so the code screen can do the same after-login jump and
	 * notice, then closes this screen.
	 */
	private void toLoginCodeActivity(){
		Intent intent = new Intent(this, LoginCodeActivity.class);
		intent.putExtra(BUNDLE_LOGINED_GO,loginedGo);
		intent.putExtra("source", getIntent().getStringExtra("source"));
		startActivity(intent);
		finish();
	}
	
	private void jAutoLogin(){
	}
	private void initJLogin(){
			jOneKeyLoginUtils = JOneKeyLoginUtils.getInstance();
			jOneKeyLoginUtils.startJOnKeyLoginUI(this, new JOneKeyLoginUtils.IJOnKeyLoginSucListener() {
				@Override
				public void onJLoginToken(String loginToken) {
					showPgsLoading();
					getUserInfo(loginToken);
				}

				@Override
				public void onSmsCodeLogin() {
					toLoginCodeActivity();
				}

				@Override
				public void onAccountLogin() {
					startActivity(new Intent(LoginActivity.this, LoginAccountActivity.class));
					LoginActivity.this.finish();
				}

				@Override
				public void onWechatLogin() {
					// Reuses onClick with the tab views so the buttons in the one-key UI behave
					// like taps on the tabs.
					onClick(tab_wechat);
				}

				@Override
				public void onQQLogin() {
					onClick(tab_qq);
				}

				@Override
				public void onWeiboLogin() {
					onClick(tab_weibo);
				}
			});

	}

	private void getUserInfo(String loginToken){
		// The stored "readmin" value, "0" if none is stored, goes with the token; userSuc removes
		// it after a successful login.
		final String readminType = SpUtil.getInstance().getString("readmin", "0");
		HttpManager.getInstance().jLogin(loginToken,readminType,new DialogObserver<User>(this){
			@Override
			public void onStart() {
				showPgsLoading();
			}

			@Override
			public void onBaseComplete() {
				disPgsLoading();
			}

			@Override
			public void onSuccess(User entry, String resMessage) {
				// A null body changes nothing, and onBaseComplete still dismisses the loading
				// view.
				if(entry!=null){
					userSuc(entry);
				}
			}

			@Override
			public void onFailMessage(int code, String message) {
				ToastUtils.showSingleToast(message);
				// On any failure the user falls back to the SMS code screen, which also closes
				// this one.
				toLoginCodeActivity();
			}
		});
	}

	private void userSuc(User user){
		// Reading info is synced when there is no current user or the current user is of type 1.
		if (MyApp.user == null || (MyApp.user != null && MyApp.user.getUserType() == 1)) {
			asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
		}
		ACache.get(this).remove("loginType");
		LoginWay loginWay = new LoginWay();
		loginWay.setUsername(user.getBindphone());
		// Login way 6 is recorded with the bound phone as the username.
		loginWay.setLoginWay(6);
		loginWayTable.insertLoginWay(loginWay);
		userTable.insertUser(user);
		SpUtil.getInstance().remove("readmin");
		// Must be set before outLogin because the handler reads it.
		loginSuccessUser = user;
		outLogin();
	}

	private void initView(){
		if(tv_title!=null){
			tv_title.setText(getResources().getString(R.string.login));
		}
	}
	

	@OnClick({
			R.id.rl_back,
			R.id.tv_to_smscode,
			R.id.tab_wechat,
			R.id.tab_qq,
			R.id.tab_weibo,
			R.id.tab_account,
			R.id.checkbox
	})
	public void onClick(View v){
	}

	@Override
	public String curClassName() {
		return "一键登录";
	}

	/**
	 * Reads the w* fields and token, so setWeChatInfo must run first or they are stored as null.
	 * Type 2 also stores the unionid and type 3 the token; any type other than 2, 3 or 4 stores a
	 * LoginWay with no fields set.
	 */
	public void setUserData(User loginSuccessUser, int logintype){
		this.loginType = logintype;
		this.loginSuccessUser = loginSuccessUser;
		// Unlike userSuc, this syncs only when no user is current, not for type 1.
		if (MyApp.user == null) {
			asyncReadInfoPresenter.asncReaderInfo(this.loginSuccessUser.getUserid());
		}
		ACache.get(this).remove("loginType");
		LoginWay loginWay = new LoginWay();
		if(logintype==2){
			loginWay.setLoginWay(2);
			loginWay.setSex(wGenderString);
			loginWay.setNickname(wUsername);
			loginWay.setOpenid(wOpenId);
			loginWay.setLogo(wProfileUrl);
			loginWay.setUnionid(wUnionId);
		}else if(logintype==3){
			loginWay.setLoginWay(3);
			loginWay.setSex(wGenderString);
			loginWay.setNickname(wUsername);
			loginWay.setOpenid(wOpenId);
			loginWay.setLogo(wProfileUrl);
			loginWay.setToken(token);
		}else if(logintype==4){
			loginWay.setLoginWay(4);
			loginWay.setSex(wGenderString);
			loginWay.setNickname(wUsername);
			loginWay.setOpenid(wOpenId);
			loginWay.setLogo(wProfileUrl);
		}
		loginWayTable.insertLoginWay(loginWay);
		userTable.insertUser(this.loginSuccessUser);
		SpUtil.getInstance().remove("readmin");
		outLogin();
	}

	private void outLogin(){
		// With a type 1 user and the merge flag set to "merge", the current user is dropped, so
		// the handler is messaged at once and local data is kept. For example, a type 0 user still
		// present goes on to the wipe below.
		if (MyApp.user != null && MyApp.user.getUserType() == 1 && "merge".equals(Constants.LOGIN_TOURISTS_MERGE)) {
			MyApp.user = null;
		}
		if (MyApp.user == null) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			return;
		}
		// 切换账号时清除本地阅读进度与书籍缓存
		new Thread() {
			// Runs off the main thread because it walks and deletes files; both the normal path
			// and the catch send message 1, so the handler still completes the login after an
			// exception.
			@Override
			public void run() {
				try {
					File bookDir = new File(Constants.PATH_DATA + "/book");
					if (bookDir.isDirectory()) {
						for (File bookFile : bookDir.listFiles()) {
							// Per-book settings are removed while the book names can still be
							// listed, before the directory is deleted.
							SettingManager.getInstance().removeReadProgress(bookFile.getName());
							SettingManager.getInstance().remoeNeedMoneyChapter(bookFile.getName());
							if (bookFile.isDirectory()) {
								for (File chapterFile : bookFile.listFiles()) {
									// The chapter key is the file name up to its first dot, so
									// "12.txt" gives "12".
									String chapter = chapterFile.getName().substring(0, chapterFile.getName().indexOf('.'));
									SettingManager.getInstance().removeCurrentNosubeanDb(bookFile.getName(), chapter, LoginActivity.this);
								}
							}
						}
					}
					CacheUtil.removeAll(LoginActivity.this);
					// The whole data directory is deleted after the per-book cleanup above has
					// used it.
					FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA));
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (Exception e) {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Filled by setWeChatInfo and read by setUserData.
	 */
	private String wGenderString;
	private String wUsername;
	private String wOpenId;
	private String wProfileUrl;
	private String wUnionId;
	private String token;
	public void setWeChatInfo( String mGenderString, String mUsername, String mOpenId, String mProfileUrl, String mUnionId,String token) {
		wGenderString = mGenderString;
		wUsername = mUsername;
		wOpenId = mOpenId;
		wProfileUrl = mProfileUrl;
		wUnionId = mUnionId;
		this.token = token;
	}

	@Override
	public void userSuccess(User user, int logintype){
		// Logins of any type other than 1, where isbind is "0" and newuser is "1", go to
		// PhoneUpdateActivity with the user and type, and this screen stays open; every other case
		// goes to setUserData.
		if (logintype != 1 && (user.getIsbind().equals("0") && user.getNewuser().equals("1"))) {
			Intent intent = new Intent();
			Bundle bl = new Bundle();
			bl.putString("newuser", user.getNewuser());
			bl.putSerializable("user", user);
			bl.putInt("loginType", logintype);
			intent.putExtras(bl);
			intent.setClass(instance, PhoneUpdateActivity.class);
			startActivity(intent);
			disCustomLoading();
		} else {
			setUserData(user, logintype);
		}
	}

	/**
	 * Builds a LoginApi around userLoginPresenter. Both listener hooks return true, and results
	 * come back through the presenter to this activity's IUserView methods.
	 */
	private void login(String platform){
		LoginApi loginApi = new LoginApi(userLoginPresenter);
		loginApi.setPlatform(platform);
		loginApi.setOnLoginListener(new OnLoginListener() {
			@Override
			public boolean onLogin(String platform, HashMap<String, Object> res) {
				return true;
			}

			@Override
			public boolean onRegister(Object paramRegisterPage) {
				return true;
			}
		});
		loginApi.login(instance);
	}

	@Override
	public void userFail(String msg){
		disCustomLoading();
		ToastUtils.showSingleToast(msg);
	}
	@Override
	public void netError(String error){
		disCustomLoading();
		ToastUtils.showSingleToast(error);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Going back with no MainActivity clears MyApp.user and opens Main or LinkViewDialog,
			// the same choice the handler makes. super.onKeyDown still runs afterwards.
			if (!MyApp.isActivityExist(MainActivity.class)) {
				MyApp.user = null;
				if (AppBean.isOtherLogin) {
					AppBean.isOtherLogin = false;
					this.startActivity(new Intent(getApplicationContext(), MainActivity.class));
				} else {
					this.startActivity(new Intent(getApplicationContext(), LinkViewDialogActivity.class));
				}
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Public way for other code to close the one-key UI and this screen together; finish repeats
	 * the dismiss, but the null check there stops it running twice.
	 */
	public void destory() {
		if (jOneKeyLoginUtils != null) {
			jOneKeyLoginUtils.dismissJUI();
		}
		finish();
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("JLogin", "onStart: "  );
		HashMap<String, Object>value = new HashMap<>();
		value.put("item_type", "show");
		value.put("child_page", "jpushlogin");
		// Reports a "show" event for the jpushlogin page each time the screen becomes visible.
		ReportPointUtils.umPoint("my", value);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("JLogin", "onResume: "  );
		// Dismisses any custom loading view left open when the user returns from another screen.
		disCustomLoading();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("JLogin", "onPause: "  );
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("JLogin", "onStop: "  );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("JLogin", "onDestroy: "  );
		if (jOneKeyLoginUtils != null) {
			jOneKeyLoginUtils.dismissJUI();
			jOneKeyLoginUtils=null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Nulling the helper here makes the same check in onDestroy skip, so the UI is dismissed
		// once.
		if (jOneKeyLoginUtils != null) {
			jOneKeyLoginUtils.dismissJUI();
			jOneKeyLoginUtils=null;
		}
	}
}
