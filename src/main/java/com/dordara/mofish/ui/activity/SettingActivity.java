/*
 * Settings screen that loads and saves preference toggles through SpUtil, shows the size of the
 * data folder, clears cached book data, logs the user out, and opens other screens. Worker threads
 * do the disk work and report back through the handler field: message 0 carries the measured
 * folder size and message 1 signals that clearing finished. Logging out, whether from the confirm
 * dialog or after LogoutAccountActivity returns RESULT_OK for REQUEST_CODE, clears MyApp.user, the
 * user and login tables and the data folder, then posts EbLoginOut and closes the screen.
 */
package com.dordara.mofish.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EbLoginOut;
import com.dordara.mofish.models.bean.LoginWay;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.LoginWayTable;
import com.dordara.mofish.models.db.NoSubReadeTable;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.ui.dialogView.DialogLoginOutView;
import com.dordara.mofish.ui.loadding.CustomDialog;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.CacheUtil;
import com.dordara.mofish.util.DecimalUtil;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseAppActivity implements View.OnClickListener{

	private RelativeLayout rl_back;
	private RelativeLayout rl_clean;
	private TextView cach_size_tv;
	private CustomDialog dialog;
	private TextView tv_title;
	private RelativeLayout evalu_rl;
	private RelativeLayout about_rl;//关于app
	private RelativeLayout rl_help;//帮助
	private RelativeLayout rl_tuan_page;//分页设置
	private TextView login_out;//登录退出
	private TextView tuan_current_way;
	private RelativeLayout rl_account_logout;
	private SwitchButton switch_button_lock_ad;
	private SwitchButton switch_button_auto_lock;
	private SwitchButton switch_button_receive_notice;
	private SwitchButton switch_button_lock_book;
	private RelativeLayout receive_notice;
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Created in onCreate before any click can happen, so the clear-cache thread can call
	 * deleteAll on it.
	 */
	private NoSubReadeTable noSubReadeTable;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disPgsLoading();
		noSubReadeTable = new NoSubReadeTable(this);
		setContentView(R.layout.activity_setting);
		// Views are bound before the size thread starts; the handler writes the result into
		// cach_size_tv.
		initView();

		// 后台计算缓存大小
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs off the main thread because it walks the whole data folder; the size is
					// boxed as a Long in msg.obj, which handleMessage casts back.
					long size = getFolderSize(Constants.PATH_DATA);
					Log.i("appdev","size:"+size);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = size;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Adds up file lengths under filePath by recursing into each subdirectory; every nested call
	 * catches its own exceptions, so an unreadable branch just adds what it counted before
	 * failing.
	 */
	public long getFolderSize(String filePath) throws Exception {
		long size = 0;
		File file = new File(filePath);
		try {
			// listFiles returns null for a plain file or a missing or unreadable path; the loop
			// then throws, the catch absorbs it and the method returns 0 for that path.
			File fileList[] = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i].getAbsolutePath());
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	
	private void initView() {
		// The debug entry acts only when MyApp.isApkInDebug() is true; otherwise taps do nothing.
		findViewById(R.id.tv_debug).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyApp.isApkInDebug()){
					Intent intent = new Intent(SettingActivity.this, DebugActivity.class);
					startActivity(intent);
				}

			}
		});
		findViewById(R.id.tv_debug).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(MyApp.isApkInDebug()){
					Intent intent = new Intent(SettingActivity.this, GameHomeActivity.class);
					startActivity(intent);
				}
				// Returning true consumes the long press, so the short-click listener above does
				// not also fire.
				return true;
			}
		});
		RelativeLayout rl_opinion = findViewById(R.id.rl_opinion);
		rl_opinion.setOnClickListener(this);
		login_out = (TextView) findViewById(R.id.login_out);
		rl_account_logout = (RelativeLayout) findViewById(R.id.rl_account_logout);
		tuan_current_way = (TextView) findViewById(R.id.tuan_current_way);
		switch_button_lock_ad =  findViewById(R.id.switch_button_lock_ad);
		switch_button_lock_book =  findViewById(R.id.switch_button_lock_book);
		switch_button_auto_lock =  findViewById(R.id.switch_button_auto_lock);
		switch_button_receive_notice =  findViewById(R.id.switch_button_receive_notice);
		// The logout and account-deletion rows show only for a logged-in user whose type is not 1;
		// with no user they stay hidden.
		if(MyApp.user != null){
			if(MyApp.user.getUserType() == 1){
				//游客
				login_out.setVisibility(View.GONE);
				rl_account_logout.setVisibility(View.GONE);
			}else{
				login_out.setVisibility(View.VISIBLE);
				rl_account_logout.setVisibility(View.VISIBLE);
			}
		}else{
			login_out.setVisibility(View.GONE);
			rl_account_logout.setVisibility(View.GONE);
		}

		if(SpUtil.getInstance().getBoolean("read_auto_lock")){
			switch_button_auto_lock.setChecked(true);
		}else{
			switch_button_auto_lock.setChecked(false);
		}

		if(SpUtil.getInstance().getBoolean("isReceiveNotice")){
			switch_button_receive_notice.setChecked(true);
		}else{
			switch_button_receive_notice.setChecked(false);
		}

		// The ad and book recommendation switches default to on when no value has been saved yet.
		if(SpUtil.getInstance().getBoolean("setting_recommend_ad",true)){
			switch_button_lock_ad.setChecked(true);
		}else{
			switch_button_lock_ad.setChecked(false);
		}

		if(SpUtil.getInstance().getBoolean("setting_recommend_book",true)){
			switch_button_lock_book.setChecked(true);
		}else{
			switch_button_lock_book.setChecked(false);
		}
		// Listeners are attached only after the initial setChecked calls, so restoring the saved
		// state does not write it back or show the restart toast.
		switch_button_auto_lock.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if(isChecked){
					SpUtil.getInstance().putBoolean("read_auto_lock",true);
				}else{
					SpUtil.getInstance().putBoolean("read_auto_lock",false);
				}
			}
		});

		// The value written under isReceiveNotice is what initView reads next time to restore this
		// switch.
		switch_button_receive_notice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if(isChecked){
					JPushInterface.stopPush(SettingActivity.this);
					SpUtil.getInstance().putBoolean("isReceiveNotice",true);
				}else{
					JPushInterface.resumePush(SettingActivity.this);
					SpUtil.getInstance().putBoolean("isReceiveNotice",false);

				}
			}
		});

		switch_button_lock_ad.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if(isChecked){
					SpUtil.getInstance().putBoolean("setting_recommend_ad",true);
				}else{
					SpUtil.getInstance().putBoolean("setting_recommend_ad",false);
				}
				// The toast tells the user the change applies after a restart; this screen only
				// stores the flag.
				ToastUtils.showMyToast(getResources().getString(R.string.successful_operation_next_restart));
			}
		});

		switch_button_lock_book.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if(isChecked){
					SpUtil.getInstance().putBoolean("setting_recommend_book",true);
				}else{
					SpUtil.getInstance().putBoolean("setting_recommend_book",false);
				}
				ToastUtils.showMyToast(getResources().getString(R.string.successful_operation_next_restart));

			}
		});
		receive_notice = (RelativeLayout) findViewById(R.id.receive_notice);
		receive_notice.setOnClickListener(this);
		rl_account_logout.setOnClickListener(this);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
		rl_clean.setOnClickListener(this);
		cach_size_tv = (TextView)findViewById(R.id.cach_size_tv);
		tv_title = (TextView)findViewById(R.id.tv_title);
		evalu_rl = (RelativeLayout)findViewById(R.id.evalu_rl);
		evalu_rl.setOnClickListener(this);
		about_rl = (RelativeLayout)findViewById(R.id.about_rl);
		about_rl.setOnClickListener(this);
		rl_help = (RelativeLayout)findViewById(R.id.rl_help);
		rl_help.setOnClickListener(this);
		rl_tuan_page = (RelativeLayout)findViewById(R.id.rl_tuan_page);
		rl_tuan_page.setOnClickListener(this);
		login_out.setOnClickListener(this);
		// Opens the privacy page by passing UrlConstant.PRIVACY as the url extra to AdvActivity.
		findViewById(R.id.rl_yinse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("url", UrlConstant.PRIVACY);
				intent.setClass(SettingActivity.this, AdvActivity.class);
				startActivity(intent);
			}
		});
		tv_title.setText(getResources().getString(R.string.settings));
	}
	/**
	 * hide keeps the dialog instance for reuse, while dismissDialog releases it and clears the
	 * field so the next showDialog builds a new one.
	 */
	public void hideDialog(){
		if(dialog != null){
			dialog.hide();
		}
	}
	public void showDialog(){
		getDialog().show();
	}
	
	/**
	 * Creates the dialog lazily and makes it cancelable, so both showDialog and the clear thread's
	 * completion path work on one instance.
	 */
	public CustomDialog getDialog(){
		if(null == dialog){
			dialog = CustomDialog.instance(this);
			dialog.setCancelable(true);
		}
		return dialog;
	}
	
	public void dismissDialog(){
		if(null != dialog){
			dialog.dismiss();
			dialog.release();
			dialog = null;
		}
	}
	/**
	 * A no-argument Handler binds to the looper of the thread that creates it; this field is set
	 * while the activity is constructed on the main thread, so handleMessage can touch views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case 0:
					if(cach_size_tv != null){
						long size = (Long) msg.obj;
						// The thresholds are strict: 1048576 bytes goes to the K branch as
						// 1024.0K, exactly 1024 bytes shows 1024B, and 1572864 bytes becomes 1.5
						// before getTwoDouble and is shown as M.
						if(size>1024*1024){
							double div = DecimalUtil.getTwoDouble(size*1.0/1024/1024/1.0);
							cach_size_tv.setText(div+"M");
						}else if(size>1024){
							double div = DecimalUtil.getTwoDouble(size*1.0/1024);
							cach_size_tv.setText(div+"K");
						}else{
							cach_size_tv.setText(size+"B");
						}
					}
					break;
				case 1:
					// Message 1 arrives only if the clear thread reached its last step; the dialog
					// is released and the label is set to 0B without measuring the folder again.
					dismissDialog();
					ToastUtils.showSingleToast(getResources().getString(R.string.clear_suc));
					cach_size_tv.setText("0B");
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.about_rl:
			goAbout();
			break;
		case R.id.evalu_rl:
			evalu();
			break;
		case R.id.login_out:
			// Logout waits for the user to confirm; loginOut finishes this activity and then the
			// dialog is closed.
			DialogLoginOutView loginOutView = new DialogLoginOutView(this);
			loginOutView.setDialogConfirmListener(new DialogLoginOutView.DialogConfirmListener() {
				@Override
				public void onBtnClick() {
					loginOut();
					loginOutView.disDialog();
				}
			});
			loginOutView.showDialog();
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.receive_notice:
			checkNotifySetting();
			break;
		case R.id.rl_account_logout:
			//销号
			Intent intentLogout = new Intent(this, LogoutAccountActivity.class);
			// The result comes back in onActivityResult, which logs out only on RESULT_OK.
			startActivityForResult(intentLogout, REQUEST_CODE);
			break;
		case R.id.rl_clean:
			// The dialog stays up until the worker sends message 1.
			showDialog();
			new Thread(){
				@Override
				public void run() {
				try {
						String path = Constants.PATH_DATA + "/book";
						File file = new File(path);
						// Per-book records are removed while the file names still exist, because
						// the keys are built from directory and file names before the whole data
						// folder is deleted.
						if(file.isDirectory()){
							File[] fileList = file.listFiles();
							for(File file1:fileList){
								SettingManager.getInstance().removeReadProgress(file1.getName());
								if(file1.isDirectory()){
									File[] fileChildList = file1.listFiles();
									for(File fileChild:fileChildList){
										Log.i("appdev", MyApp.appContext.getString(R.string.delete)+":"+fileChild.getName());
										// The chapter key is the file name up to its first dot;
										// book dir a with file b.txt removes ACache entry nosubab.
										// A name without a dot makes substring throw, and the
										// outer catch then skips the remaining steps and message
										// 1.
										String chapterTem = fileChild.getName().substring(0, fileChild.getName().indexOf('.'));
										SettingManager.getInstance().remoeNeedMoneyChapter(file1.getName());
										ACache.get(SettingActivity.this).remove("nosub"+file1.getName()+chapterTem);
									}
								}
							}
						}
						noSubReadeTable.deleteAll();
					CacheUtil.removeAll(SettingActivity.this);
					// The whole data folder is removed after the per-book cleanup, so the book
					// folder and anything else under PATH_DATA are gone.
					FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA));
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}}.start();
			break;
		case R.id.rl_help:
			Intent i = new Intent();
			i.setClass(SettingActivity.this, HelpActivity.class);
			startActivity(i);
			break;
		case R.id.rl_opinion:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), OptionsActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_tuan_page:
			Intent intent2 = new Intent();
			intent2.setClass(SettingActivity.this, ReadTuanWay.class);
			startActivity(intent2);
			break;
		}
	}

	private void checkNotifySetting() {
		// If notifications are already allowed, a toast says so; otherwise the system settings
		// screen opens.
		if(NotificationManagerCompat.from(this).areNotificationsEnabled()){
			//已经打开通知权限
			ToastUtils.showSingleToast(getString(R.string.permission_has_open));
		}else{
			//跳至通知设置
			gotoNotificationSetting();
		}
	}

	/**
	 * 跳至通知设置
	 */
	public void gotoNotificationSetting() {
		try {
			Intent localIntent = new Intent();
			// The package name and uid are placed under two sets of extra keys; the fallback below
			// needs only the package name.
			localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
			localIntent.putExtra("app_package", getPackageName());
			localIntent.putExtra("app_uid", getApplicationInfo().uid);
			// If no activity handles the app notification settings action, startActivity throws and
			// the catch below opens the app's details page instead.
			startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
			//出现异常则跳转到应用设置界面
			Intent intent = new Intent();
			//下面这种方案是直接跳转到当前应用的设置界面。
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The package URI points the app details screen at this application.
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			startActivity(intent);
		}
	}

	private void loginOut() {
		// The push alias is removed first, while the session is still in place.
		JPushInterface.deleteAlias(this, 0);
		//退出
		MyApp.user = null;
		UserTable userTable = new UserTable(this);
		// Passing null selection and arguments deletes every row, leaving no stored user or login
		// method.
		userTable.delete("user_table",null, null);
		LoginWayTable table = new LoginWayTable(this);
		table.delete("login_table", null, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The folder is deleted on a background thread, so the event and finish below
					// can run before the files are actually gone.
					FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		// Other screens listening for EbLoginOut react to the logout; this screen closes right
		// after.
		EventBus.getDefault().post(new EbLoginOut());
		finish();
	}

	private void touristLogin() {
		HttpManager.getInstance().anonymousLogin(new HashMap<>(), new DialogObserver<User>(null) {

			@Override
			public void onStart() {
				showPgsLoading();
			}

			@Override
			public void onBaseComplete() {
				disPgsLoading();
			}

			@Override
			public void onSuccess(User user, String successMsg) {
				if (null != user) {

					user.setUserType(1);
					UserTable userTable = new UserTable(SettingActivity.this);
					userTable.open();
					userTable.delete("user_table",null, null);
					MyApp.user = user;
					userTable.insertUser(user);
					LoginWayTable table = new LoginWayTable(SettingActivity.this);
					table.delete("login_table", null, null);
					LoginWay way = new LoginWay();
					way.setUsername(user.getBindphone());
					way.setLoginWay(0);
					table.insertLoginWay(way);
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}).start();
					ObservableManager.newInstance().notify("AccountFragment", true);
					finish();
				}
			}

			@Override
			public void onFailMessage(int code, String msg) {
				com.blankj.utilcode.util.ToastUtils.showLong(msg);
			}
		});
	}


	
	private void goAbout(){
		Intent intent = new Intent();
		intent.setClass(this, AboutActivityNew.class);
		startActivity(intent);
	}

	private void evalu() {
		try {
			// The market URI asks an installed app store to show this package's page.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			// When no activity handles the market URI, startActivity throws and the user is told
			// no app store is available.
			ToastUtils.showSingleToast(getString(R.string.no_app_market_cannot_like));
		}

	}

	/**
	 * Compared against the request code in onActivityResult; the same value is passed when the
	 * account deletion screen is opened.
	 */
	private int REQUEST_CODE = 10;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome, such as a cancelled deletion, leaves the user logged in and the
		// screen open.
		if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE){
			loginOut();
		}
	}

	@Override
	public String curClassName() {
		return "设置";
	}
}
