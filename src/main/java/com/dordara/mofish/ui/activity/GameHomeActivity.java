/*
 * Home screen of the mini game. It shows the highest level reached, the reward fish count and the
 * remaining lives, all read through SPUtils, and opens PlayGameActivity. In onCreate it also adds
 * back lives regained since the saved time, and may start the GameLifeCalculatorUtil singleton.
 * onResume re-reads the stored values, and EvenGameLife events from EventBus update the life count
 * while the screen is open. ButterKnife binds the views in onCreate, and the EventBus registration
 * made there is removed in onDestroy.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.EvenGameLife;
import com.dordara.mofish.util.GameLifeCalculatorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHomeActivity extends BaseAppActivity {

    @BindView(R.id.bt1)
    Button bt1;
    @BindView(R.id.bt_game)
    Button btGame;
    @BindView(R.id.bt_up)
    Button btUp;
    @BindView(R.id.rl_up)
    RelativeLayout rl_up;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_life_top)
    ImageView ivLifeTop;//体力条

    @BindView(R.id.tv_life)
    TextView tvLife;//生命数

    @BindView(R.id.tv_reward_num)
    TextView tv_reward_num;//奖励球数量

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_home_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Posted so it runs after layout, when the width and height are known. This puts the pivot
        // at the bottom centre of the avatar.
        iv_avatar.post(new Runnable() {
            @Override
            public void run() {

                iv_avatar.setPivotX(iv_avatar.getWidth() / 2f);//在X轴的旋转占比
                iv_avatar.setPivotY(iv_avatar.getHeight());//在Y轴的旋转占比
                iv_avatar.setSelected(true);
            }
        });
        int mGameMaxLevel = SPUtils.getInstance().getInt(Constants.SP_GAME_LEVEL, 1);
        btGame.setText("第" + mGameMaxLevel + "关");
        int mRewardFish = SPUtils.getInstance().getInt(Constants.SP_GAME_REWARD, 0);
        tv_reward_num.setText(mRewardFish + "");
        // With nothing stored, lives default to LIFE_NUM. A first run therefore shows a full count
        // and skips regeneration.
        int life = SPUtils.getInstance().getInt(Constants.SP_GAME_LIFE, LIFE_NUM);
        if (life < LIFE_NUM) {
            // If the calculator is already running, the stored count is shown unchanged.
            if (GameLifeCalculatorUtil.getInstance().isRunGameLife()) {
                tvLife.setText(life + "");
            } else {
                long mPreTime = SPUtils.getInstance().getLong(Constants.SP_GAME_SAVE_TIME, 0);
                // Adds one life per full life_delay since the saved time. Example: 5 lives and 2.5
                // delays elapsed give 5 + 2 = 7, which is stored and starts the calculator. Only a
                // result above LIFE_NUM is clamped to it, and that case skips starting the
                // calculator. A result exactly equal to LIFE_NUM still starts it.
                int newGameLife = life + (int) ((System.currentTimeMillis() - mPreTime) / GameLifeCalculatorUtil.getInstance().life_delay);
                if (newGameLife > LIFE_NUM) {
                    newGameLife = LIFE_NUM;
                } else {
                    GameLifeCalculatorUtil.getInstance().calculaGameLife();
                }
                SPUtils.getInstance().put(Constants.SP_GAME_LIFE, newGameLife);
                tvLife.setText(newGameLife + "");
            }
        } else {
            tvLife.setText(life + "");
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the three counters from preferences whenever the screen comes back, such as
        // after returning from PlayGameActivity. Unlike onCreate, it does no regeneration.
        super.onResume();
        int mGameMaxLevel = SPUtils.getInstance().getInt(Constants.SP_GAME_LEVEL, 1);
        btGame.setText("第" + mGameMaxLevel + "关");
        int life = SPUtils.getInstance().getInt(Constants.SP_GAME_LIFE, LIFE_NUM);
        tvLife.setText(life + "");
        int mRewardFish = SPUtils.getInstance().getInt(Constants.SP_GAME_REWARD, 0);
        tv_reward_num.setText(mRewardFish + "");
    }

    public static final int LIFE_NUM = 9;//一共的生命条数
    public static final int ALL_GAMES_LEVEL = 20;//一共的关卡

    @OnClick({R.id.bt_game, R.id.bt1, R.id.bt_up, R.id.bt2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt1:
                rl_up.setSelected(!rl_up.isSelected());
                break;
            case R.id.bt_game://进入游戏
                startActivity(new Intent(this, PlayGameActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenGameLife(EvenGameLife evenGameLife) {
        // Runs on the main thread. The null check covers an event that arrives while tvLife is not
        // bound.
        if (null != tvLife) {
            tvLife.setText(evenGameLife.getLife() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
