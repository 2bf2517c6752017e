/*
 * Shows a sequence of guide images, then opens MainActivity with the msg, lastversion and
 * update_msg extras it was started with. Each tap on the image advances Num and picks the next
 * picture. When Num passes 4, or when the close icon is tapped, it starts MainActivity and
 * finishes.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;

public class GuideMainActivity extends BaseAppActivity {

	private ImageView imageView;// 下一张切换的ImageView
	private ImageView close;
	/**
	 * Starts at 1 and is incremented before the switch. The first tap therefore shows
	 * green_guide2, the second and third show green_guide3, and the fourth (Num 5) leaves.
	 */
	private int Num = 1;
	private String lastversion; // 最新版本号
	private String msg;
	private String update_msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_main);
		disPgsLoading();
		lastversion = getIntent().getStringExtra("lastversion");
		msg = getIntent().getStringExtra("msg");
		// A null or empty extra becomes "", so the msg and update_msg forwarded to MainActivity
		// are never null.
		if (TextUtils.isEmpty(msg))
			msg = "";

		update_msg = getIntent().getStringExtra("update_msg");
		if (TextUtils.isEmpty(update_msg))
			update_msg = "";

		imageView = (ImageView) findViewById(R.id.guide_main_img);
		close = (ImageView) findViewById(R.id.guide_main_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close path forwards only msg, not lastversion or update_msg.
				Intent intent = new Intent();
				intent.putExtra("msg", msg);
				intent.setClass(GuideMainActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Num++;
				switch (Num) {
				case 1:
					imageView.setImageResource(R.mipmap.green_guide1);
					break;
				case 2:
					imageView.setImageResource(R.mipmap.green_guide2);
					break;
				case 3:
					imageView.setImageResource(R.mipmap.green_guide3);
					break;
				case 4:
					imageView.setImageResource(R.mipmap.green_guide3);
					break;
				default:
					Intent intent = new Intent();
					intent.putExtra("msg", msg);
					intent.putExtra("lastversion", lastversion);
					intent.putExtra("update_msg", update_msg);
					intent.setClass(GuideMainActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

}
