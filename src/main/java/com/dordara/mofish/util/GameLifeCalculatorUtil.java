/*
 * Regenerates a life counter kept in SPUtils storage, capped at GameHomeActivity.LIFE_NUM. When
 * the stored count is below the cap, calculaGameLife starts a single-thread scheduler that runs
 * this object every life_delay milliseconds. Each run adds one life, saves it with a timestamp and
 * posts an EvenGameLife event on EventBus. Once the count would pass the cap, the run shuts the
 * scheduler down instead.
 */
package com.dordara.mofish.util;

import com.blankj.utilcode.util.SPUtils;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.EvenGameLife;
import com.dordara.mofish.ui.activity.GameHomeActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GameLifeCalculatorUtil implements Runnable {
    private static GameLifeCalculatorUtil instance;
    //每隔60s加一点生命值
    public int life_delay = 1000 * 60;
    private ScheduledExecutorService service;

    /**
     * The class lock keeps concurrent first calls from building two instances, so the one service
     * field is shared by every caller of this method.
     */
    public static GameLifeCalculatorUtil getInstance() {
        synchronized (GameLifeCalculatorUtil.class) {
            if (instance == null) {
                instance = new GameLifeCalculatorUtil();
            }
        }
        return instance;
    }

    public void calculaGameLife() {
        int game_life = SPUtils.getInstance().getInt(Constants.SP_GAME_LIFE, GameHomeActivity.LIFE_NUM);
        if (game_life < GameHomeActivity.LIFE_NUM) {
            // A new scheduler is made only when none exists or the old one is shut down, so
            // repeated calls don't stack timers; the first tick comes a full delay later.
            if (service == null || service != null && service.isShutdown()) {
                service = Executors.newSingleThreadScheduledExecutor();
                service.scheduleWithFixedDelay(this, life_delay, life_delay, TimeUnit.MILLISECONDS);
            }
        }
        //简单存一下时间
        SPUtils.getInstance().put(Constants.SP_GAME_SAVE_TIME, System.currentTimeMillis());
    }

    public boolean isRunGameLife() {
        return service != null && !service.isShutdown();
    }

    public void stopScheduleTime() {

        if (service == null) return;
        if (!service.isShutdown()) {
            service.shutdownNow();
            // Clearing the field lets calculaGameLife build a fresh scheduler next time.
            service = null;
        }
    }


    @Override
    public void run() {
        int game_life = SPUtils.getInstance().getInt(Constants.SP_GAME_LIFE, GameHomeActivity.LIFE_NUM);
        game_life++;
        // If LIFE_NUM were 5, a stored 4 becomes 5 and is saved and posted; a stored 5 becomes 6,
        // so the timer stops and nothing is written.
        if (game_life > GameHomeActivity.LIFE_NUM) {
            stopScheduleTime();
        } else {
            SPUtils.getInstance().put(Constants.SP_GAME_LIFE, game_life);
            SPUtils.getInstance().put(Constants.SP_GAME_SAVE_TIME, System.currentTimeMillis());
            //发消息
            EvenGameLife even = new EvenGameLife();
            even.setLife(game_life);
            EventBus.getDefault().post(even);
        }
    }
}
