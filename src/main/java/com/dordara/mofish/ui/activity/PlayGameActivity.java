/*
 * Runs one level of an idiom-filling grid game. It reads a level's JSON from assets and turns the
 * box rows into a flat, row-major list of grid cells, and the answer characters into a shuffled
 * pool of candidates, then shows each in its own RecyclerView grid. The player selects an open
 * cell and taps a candidate to fill it. Each fill is checked against the level's idiom list along
 * every four-cell run through that cell in its row and column: matches are locked and lit one by
 * one, while full runs that miss flash briefly, and the selection moves on to a nearby open cell.
 * When no open cell is left, all cells light in turn, and a result panel plays a chain of delayed
 * steps covering the progress bar, the reward chest and flying coins. Preferences store the level,
 * life and reward counts. Scheduled executors only time the animations and hand every view change
 * to a main-thread handler.
 */
package com.dordara.mofish.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.EvenGameLife;
import com.dordara.mofish.models.bean.GameIdomBean;
import com.dordara.mofish.models.bean.IdiomBean;
import com.dordara.mofish.models.bean.IdiomsDataBean;
import com.dordara.mofish.ui.adapter.IdiomAdapter;
import com.dordara.mofish.ui.adapter.WordAdapter;
import com.dordara.mofish.ui.dialogView.DialogGameExit;
import com.dordara.mofish.util.GameLifeCalculatorUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 游戏主页面
 */
public class PlayGameActivity extends BaseAppActivity {

    /**
     * Puzzle grid. Throughout this class its child view at index i is fetched with getChildAt(i)
     * and treated as the view of contentList cell i.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_word)
    RecyclerView rv_word;

    public static double PLATE_WIDTH = 345;

    private IdiomAdapter contentAdapter;
    private WordAdapter inputAdapter;
    /**
     * Positions in contentList of the blank (player-fillable) cells, in row order, recorded while
     * a level loads.
     */
    private List<Integer> contentBlankIndexList = new ArrayList<>();
    /**
     * Flat row-major grid, so the cell at row r and column c is at r * columnsCount + c. Cells
     * with an empty original character are hidden boxes, and every scan in this class stops when
     * it reaches one.
     */
    private List<IdiomBean> contentList = new ArrayList<>();
    /**
     * Candidate pool shown in rv_word. isInput true means the character is still available; false
     * means it currently sits in a grid cell.
     */
    ArrayList<IdiomBean> inputList = new ArrayList<>();
    /**
     * Idioms from the level data; a full four-cell run counts as solved only if its text is in
     * this list.
     */
    ArrayList<String> words = new ArrayList<>();
    /**
     * -1 means no cell is selected. It is reset to -1 before each load, so the first pick falls
     * back to a scan from the top.
     */
    private int selectIndex = -1; // 选中的成语格子位置
    /**
     * Replaced on load by the length of the level's first box row. Every row and column
     * computation divides or multiplies by it.
     */
    private int columnsCount = 9;
    private IdiomsDataBean mIdiomsDataBean;
    private ImageView iv_tips;
    private ImageView iv_tips_anim;
    /**
     * Shared scratch rectangle for getGlobalVisibleRect. Each use empties it first and copies
     * left/top into locals before the next call overwrites it.
     */
    public static Rect rect = new Rect();
    private TextView tv_life;
    private TextView tv_title;
    private View rl_title;
    private View rl_progress;
    private TextView tv_progress;
    private View tv_progress_bg;
    private View rl_reward;
    /**
     * Level number read from the loaded level data; it drives the next file name, the progress
     * text and the level cap checks.
     */
    private Integer level;
    private View iv_reward;
    private View rl_bottom;
    /**
     * Cells of four-cell runs that were full but not an idiom at the last check. hasIdiomIndex
     * clears and refills it, and the input click reads it right after.
     */
    private LinkedHashSet<Integer> errorWordIndexSet = new LinkedHashSet<>();
    private View rl_game_result;
    private View iv_reward1;
    private View iv_reward2;
    private View iv_reward3;
    private View iv_yuanbao;
    /**
     * Views may only be changed on the main thread, so the executor tasks send messages here.
     * START selects one grid cell view to highlight it; END deselects a whole list of cells.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_SUC_ANIM_END) {
                if (msg.obj != null) {
                    // END carries idiomAnimIndexList itself, not a copy, so the list must stay
                    // unchanged until this runs. Candidate taps are refused while an END message
                    // is queued.
                    LinkedList<Integer> obj = (LinkedList<Integer>) msg.obj;
                    for (Integer integer : obj) {
                        recyclerView.getChildAt(integer).setSelected(false);
                        Log.i("123", "for: " + integer);
                    }
                }
            } else if (msg.what == MSG_WHAT_SUC_ANIM_START) {
                if (msg.obj != null) {
                    Integer index = (Integer) msg.obj;
                    recyclerView.getChildAt(index).setSelected(true);
                    Log.i("123", "setSelected: " + index);
                }
            }
        }
    };
    /**
     * Timer for the highlight after an idiom match. While non-null and not shut down, an animation
     * is running, and the candidate click uses that to refuse input.
     */
    private ScheduledExecutorService serviceSucAnim;

    private final int MSG_WHAT_SUC_ANIM_END = 10;
    private final int MSG_WHAT_SUC_ANIM_START = 11;
    /**
     * A START is sent every 50 ms, and END is queued 400 - 50 = 350 ms after the last tick. With
     * four cells, STARTs go out at about 0, 50, 100 and 150 ms, the tick at about 200 ms queues
     * END, and the cells go dark at about 550 ms.
     */
    private final int SUC_ANIM_TIME_MILL = 400;
    private final int SUC_ANIM_GAP_TIME_MILL = 50;
    /**
     * Cells being highlighted by the current idiom animation. The list is reused across runs and
     * cleared before each new one.
     */
    private LinkedList<Integer> idiomAnimIndexList;
    private View iv_next_game;
    /**
     * Reward added to the stored total each time a level is cleared.
     */
    private int reward_num = 20;
    private TextView tv_reward_num;
    private boolean passGame; // 是否通过game

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initId must run before initView, because initView writes into the life and reward text
        // views that initId looks up.
        setContentView(R.layout.activity_play_game_layout);
        ButterKnife.bind(this);

        // Registration happens before the views are looked up, which is why evenGameLife checks
        // tv_life for null.
        EventBus.getDefault().register(this);

        initId();
        // Starting level comes from preferences and defaults to 1, so a stored level 5 loads
        // "5_Idiom.txt".
        initDataGson(SPUtils.getInstance().getInt(Constants.SP_GAME_LEVEL, 1) + "_Idiom.txt");
        initView();
        // 退出游戏弹窗
        findViewById(R.id.bt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogGameExit.newInstance().show(getSupportFragmentManager(), "");
            }
        });
        // tips提示
        findViewById(R.id.bt4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tip is refused while a tip flight is already on screen and once the level
                // has been passed.
                if (iv_tips_anim.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (passGame) {
                    return;
                }
                tipsAim();
            }
        });
        // 重新加载当前关卡
        View bt1 = findViewById(R.id.bt1);
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the same level. initDataGson clears and refills the same list objects
                // the adapters already hold, so notifying them is enough and no new adapters are
                // needed.
                initDataGson(level + "_Idiom.txt");
                contentAdapter.setSelectIndex(selectIndex);
                contentAdapter.notifyDataSetChanged();
                inputAdapter.notifyDataSetChanged();
                // Flips bt1's selected state on each press, so its look alternates.
                bt1.setSelected(!bt1.isSelected());
            }
        });
        // 下一关
        findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextGame();
            }
        });
        // 过关, 到结果页
        findViewById(R.id.bt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passGameResultWindow();
            }
        });

    }

    private void nextGame() {
        // Clears the result panel states first, so its staged animations can play again after the
        // next level.
        resetViewState();

        // Integer plus int is added before the string join, so level 7 gives "8_Idiom.txt".
        // initView then builds a new layout manager and adapters, because the new level may have a
        // different column count.
        initDataGson(level + 1 + "_Idiom.txt");
        initView();
    }

    /**
     * Undoes the selected and pressed states that the result sequence sets, and shows both grids
     * again.
     */
    private void resetViewState() {
        rl_game_result.setVisibility(View.GONE);
        rl_title.setSelected(false);
        rl_progress.setSelected(false);
        rl_reward.setSelected(false);
        rl_bottom.setSelected(false);
        tv_progress.setPressed(false);
        recyclerView.setVisibility(View.VISIBLE);
        rv_word.setVisibility(View.VISIBLE);
    }

    /**
     * tips提示点击事件
     */
    private void tipsAim() {
        // The tip needs a selected cell as its destination.
        if (selectIndex == -1) {
            return;
        }
        rect.setEmpty();
        if (!iv_tips.getGlobalVisibleRect(rect)) {
            return;
        }
        // Screen position of the tip icon, copied out before the shared rect is reused for the
        // cell.
        final int tipsLeft = rect.left;
        final int tipsTop = rect.top;

        rect.setEmpty();
        if (!recyclerView.getChildAt(selectIndex).getGlobalVisibleRect(rect)) {
            return;
        }
        final int contentLeft = rect.left;
        final int contentTop = rect.top;
        // Moves the tip image from the icon to the selected cell through the halfway point. For
        // example, with the icon at (900, 1800) and the cell at (300, 600), X goes 0, -300, -600
        // and Y goes 0, -600, -1200, while the scale pulses to 1.4.
        final ObjectAnimator translationX = ObjectAnimator.ofFloat(iv_tips_anim, "translationX", 0, (contentLeft - tipsLeft) / 2f, contentLeft - tipsLeft);
        final ObjectAnimator translationY = ObjectAnimator.ofFloat(iv_tips_anim, "translationY", 0, (contentTop - tipsTop) / 2f, contentTop - tipsTop);
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_tips_anim, "scaleX", 1f, 1.4f, 1f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_tips_anim, "scaleY", 1f, 1.4f, 1f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY, scaleX, scaleY);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(600);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility of iv_tips_anim is the flag that the tip button and both grid click
                // handlers check to refuse input during the flight.
                iv_tips_anim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the listeners and cancelling the parts stops this end callback from
                // running again, before the image is hidden.
                animatorSet.removeAllListeners();
                translationX.cancel();
                translationY.cancel();
                scaleX.cancel();
                scaleY.cancel();
                iv_tips_anim.setVisibility(View.GONE);

                // 查找提示的字
                final String wordOriginal = contentList.get(selectIndex).getWordOriginal();
                int input_byte_index = -1;
                for (int j = 0; j < inputList.size(); j++) {
                    if (inputList.get(j).isInput() && inputList.get(j).getWordOriginal().equals(wordOriginal)) {
                        input_byte_index = j;
                        break;
                    }
                }

                // No free candidate means the right character is sitting in some other cell that
                // is not yet locked. It is taken out of that cell and returned to the pool so it
                // can be placed here.
                if (input_byte_index == -1) {
                    for (int j = 0; j < contentList.size(); j++) {
                        if (!contentList.get(j).isWordComplete() && !TextUtils.isEmpty(contentList.get(j).getWordInput()) && contentList.get(j).getWordInput().equals(wordOriginal)) {
                            // 取消选中
                            contentList.get(j).setWordInput(null);
                            int selectWordIndex = contentList.get(j).getSelectWordIndex();
                            contentList.get(j).setSelectWordIndex(0);
                            contentAdapter.notifyItemChanged(j);
                            inputList.get(selectWordIndex).setInput(true);
                            // Clicking the candidate view runs the normal input handler, so the
                            // tip fills the selected cell with the same idiom check and selection
                            // move as a player tap.
                            rv_word.getChildAt(selectWordIndex).performClick();
                            break;
                        }
                    }
                } else {
                    // Same routing through the input handler when a free candidate was found.
                    rv_word.getChildAt(input_byte_index).performClick();
                }

            }
        });
        animatorSet.start();
    }

    private void initId() {
        iv_tips = findViewById(R.id.iv_tips);
        iv_tips_anim = findViewById(R.id.iv_tips_anim);
        tv_life = findViewById(R.id.tv_life);
        iv_life_top = findViewById(R.id.iv_life_top);
        iv_life_top_anim = findViewById(R.id.iv_life_top_anim);
        rl_game_result = findViewById(R.id.rl_game_result);
        rl_title = findViewById(R.id.rl_title);
        tv_reward_num = findViewById(R.id.tv_reward_num);

        tv_title = findViewById(R.id.tv_title);
        rl_progress = findViewById(R.id.rl_progress);
        tv_progress_bg = findViewById(R.id.tv_progress_bg);
        tv_progress = findViewById(R.id.tv_progress);

        rl_reward = findViewById(R.id.rl_reward);
        iv_reward = findViewById(R.id.iv_reward);
        iv_reward1 = findViewById(R.id.iv_reward1);
        iv_reward2 = findViewById(R.id.iv_reward2);
        iv_reward3 = findViewById(R.id.iv_reward3);

        iv_yuanbao = findViewById(R.id.iv_yuanbao);

        findViewById(R.id.tv_start_progress);
        iv_next_game = findViewById(R.id.iv_next_game);
        rl_bottom = findViewById(R.id.rl_bottom);
        tv_game_level = findViewById(R.id.tv_game_level);

        findViewById(R.id.ll_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进下一关
                if (level < GameHomeActivity.ALL_GAMES_LEVEL) {
                    int game_life = SPUtils.getInstance().getInt(Constants.SP_GAME_LIFE, GameHomeActivity.LIFE_NUM);
                    if (game_life > 0) {
                        // The flying life icon is visible only during its animation, so a second
                        // tap during the flight does not charge another life.
                        if (iv_life_top_anim.getVisibility() != View.VISIBLE) {
                            // 减一次体力
                            SPUtils.getInstance().put(Constants.SP_GAME_LIFE, game_life - 1);
                            // 计算体力
                            GameLifeCalculatorUtil.getInstance().calculaGameLife();
                            SPUtils.getInstance().put(Constants.SP_GAME_LEVEL, level + 1);
                            nextGameAnim();
                        }
                    } else {
                        Toast.makeText(PlayGameActivity.this, "体力不足", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PlayGameActivity.this, "暂无关卡", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Computes the offset from the top life icon to the next-game button and flies the life icon
     * by that amount. If either view is off screen it returns without animating, and nextGame is
     * not reached from here.
     */
    private void nextGameAnim() {
        rect.setEmpty();
        if (!iv_next_game.getGlobalVisibleRect(rect)) {
            return;
        }
        final int fromLeft = rect.left;
        final int formTop = rect.top;

        rect.setEmpty();
        if (!iv_life_top.getGlobalVisibleRect(rect)) {
            return;
        }
        final int yuanbaoLeft = rect.left;
        final int yuanbaoTop = rect.top;

        final int xDistance = fromLeft - yuanbaoLeft;
        final int yDistance = formTop - yuanbaoTop;

        startYuanbaoAnim(iv_life_top_anim, xDistance, yDistance);

    }

    /**
     * Finds an empty open cell near the selection. It first scans within 3 cells of selectIndex in
     * its row and 3 rows in its column, which covers every four-cell idiom through it, in the
     * order right, down, left, up. Each scan stops at a hidden cell, skips fixed and locked cells,
     * and takes the first blank with no input. Next it tries the nearest such cell on screen. It
     * returns -1 when nothing is selected or no cell qualifies.
     */
    private int nextInputIndex() {
        if (selectIndex != -1) {
            // Example with 9 columns and selectIndex 16: row 1, position 7 in the row, so
            // column_left = 13 (more than 3 to the left) and column_right = 17 (the row ends two
            // cells on).
            int rowNum_ = selectIndex / columnsCount;
            int rowItemNum_ = selectIndex % columnsCount;

            int column_left = 0;
            if (rowItemNum_ > 3) {
                column_left = selectIndex - 3;
            } else {
                column_left = selectIndex - rowItemNum_;
            }

            int column_right = 0;
            if ((columnsCount - rowItemNum_) > 4) {
                column_right = selectIndex + 3;
            } else {
                column_right = selectIndex + (columnsCount - 1 - rowItemNum_);
            }

            // Rows are clamped to the grid. With 81 cells and 9 columns the last row is 8, so a
            // cell in row 7 scans rows 4 to 8.
            int row_up = Math.max(0, (rowNum_ - 3));
            int row_down = Math.min(this.contentList.size() / columnsCount - 1, (rowNum_ + 3));

            // 横向下一个输入
            int result = -1;
            for (int i = selectIndex + 1; i <= column_right; i++) {
                if (TextUtils.isEmpty(contentList.get(i).getWordOriginal())) {
                    break;
                }
                if (!contentList.get(i).isInput()) {
                    continue;
                }
                if (contentList.get(i).isWordComplete()) {
                    continue;
                }
                if (TextUtils.isEmpty(contentList.get(i).getWordInput())) {
                    result = i;
                    break;
                }
            }

            // 纵向下一个输入
            if (result == -1) {
                for (int y = rowNum_ + 1; y <= row_down; y++) {
                    int index = selectIndex + (y - rowNum_) * columnsCount;
                    if (TextUtils.isEmpty(contentList.get(index).getWordOriginal())) {
                        break;
                    }
                    if (!contentList.get(index).isInput()) {
                        continue;
                    }
                    if (contentList.get(index).isWordComplete()) {
                        continue;
                    }
                    if (TextUtils.isEmpty(contentList.get(index).getWordInput())) {
                        result = index;
                        break;
                    }
                }
            }

            // 横向上一个输入
            if (result == -1) {
                for (int i= selectIndex - 1; i >= column_left; i--) {
                    if (TextUtils.isEmpty(contentList.get(i).getWordOriginal())) {
                        break;
                    }
                    if (!contentList.get(i).isInput()) {
                        continue;
                    }
                    if (contentList.get(i).isWordComplete()) {
                        continue;
                    }
                    if (TextUtils.isEmpty(contentList.get(i).getWordInput())) {
                        result = i;
                        break;
                    }
                }
            }

            // 纵向上一个输入
            if (result == -1) {
                for (int y = rowNum_ - 1; y >= row_up; y--) {
                    int index = selectIndex - (rowNum_ - y) * columnsCount;
                    if (TextUtils.isEmpty(contentList.get(index).getWordOriginal())) {
                        break;
                    }
                    if (!contentList.get(index).isInput()) {
                        continue;
                    }
                    if (contentList.get(index).isWordComplete()) {
                        continue;
                    }
                    if (TextUtils.isEmpty(contentList.get(index).getWordInput())) {
                        result = index;
                        break;
                    }
                }
            }

            // 距离最近
            if (result == -1) {
                View childAt_select = recyclerView.getChildAt(selectIndex);
                rect.setEmpty();
                if (childAt_select.getGlobalVisibleRect(rect)) {
                    final int leftSelect = rect.left;
                    final int topSelect = rect.top;

                    ArrayList<Integer> closeList = new ArrayList<>();
                    double min_distance = -1;

                    for (int i = 0; i < contentList.size(); i++) {
                        if (i == selectIndex) {
                            continue;
                        }
                        if (TextUtils.isEmpty(contentList.get(i).getWordOriginal())) {
                            continue;
                        }
                        if (!contentList.get(i).isInput()) {
                            continue;
                        }
                        if (contentList.get(i).isWordComplete()) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(contentList.get(i).getWordInput())) {
                            continue;
                        }

                        View childAt = recyclerView.getChildAt(i);
                        rect.setEmpty();
                        if (childAt.getGlobalVisibleRect(rect)) {
                            double calculation = Math.sqrt(Math.pow(rect.left - leftSelect, 2) + Math.pow(rect.top - topSelect, 2));

                            // -1 means no distance has been seen yet. An equal distance joins the
                            // list, and a smaller one restarts it.
                            if (min_distance == -1 || calculation == min_distance) {
                                min_distance = calculation;
                                closeList.add(i);
                            } else if (calculation < min_distance) {
                                min_distance = calculation;
                                closeList.clear();
                                closeList.add(i);
                            }
                        }
                    }

                    // Tie rule. closeList is ascending; the largest index below selectIndex is
                    // kept until the first index above appears, which then wins and is never
                    // replaced by a later, larger one. For selectIndex 20 with ties {11, 19, 29,
                    // 31}, the result goes 11, 19, then 29, and stays 29.
                    if (!closeList.isEmpty()) {
                        if (closeList.size() == 1) {
                            result = closeList.get(0);
                        } else {
                            for (int closeR : closeList) {
                                if (closeR < selectIndex) {
                                    result = Math.max(result, closeR);
                                } else {
                                    if (result < selectIndex) {
                                        result = closeR;
                                    }
                                    result = Math.min(result, closeR);
                                }
                            }
                        }
                    }
                }

                // Moves the chosen cell back to the start of its word, using the same ±3 window
                // computed around the chosen cell.
                if (result != -1) {
                    int rowNum_2 = result / columnsCount;
                    int rowItemNum_2 = result % columnsCount;

                    int column_left_2 = 0;
                    if (rowItemNum_2 > 3) {
                        column_left_2 = result - 3;
                    } else {
                        column_left_2 = result - rowItemNum_2;
                    }

                    int row_up_2 = Math.max(0, (rowNum_2 - 3));

                    // 选择左侧单元格
                    int left_choose = result;
                    // The loop does not break on a match, so it ends on the leftmost empty blank
                    // within 3 cells to the left with no hidden cell in between.
                    for (int i = result - 1; i >= column_left_2; i--) {
                        if (TextUtils.isEmpty(contentList.get(i).getWordOriginal())) {
                            break;
                        }
                        if (!contentList.get(i).isInput()) {
                            continue;
                        }
                        if (contentList.get(i).isWordComplete()) {
                            continue;
                        }
                        if (TextUtils.isEmpty(contentList.get(i).getWordInput())) {
                            left_choose = i;
                        }
                    }

                    // Only when nothing lies to the left does it look up to 3 rows above, again
                    // ending on the topmost empty blank.
                    if (result == left_choose) {
                        // 选择上侧单元格
                        left_choose = result;
                        for (int y = rowNum_2 - 1; y >= row_up_2; y--) {
                            int index = result - (rowNum_2 - y) * columnsCount;
                            if (TextUtils.isEmpty(contentList.get(index).getWordOriginal())) {
                                break;
                            }
                            if (!contentList.get(index).isInput()) {
                                continue;
                            }
                            if (contentList.get(index).isWordComplete()) {
                                continue;
                            }
                            if (TextUtils.isEmpty(contentList.get(index).getWordInput())) {
                                left_choose = index;
                            }

                        }
                    }

                    result = left_choose;
                }
            }

            return result;
        }

        return -1;
    }

    /**
     * Loads a level file into words, inputList and contentList, and picks the first selected cell.
     * The lists are cleared and refilled in place, so adapters already bound to them see the new
     * level after a notify.
     */
    private void initDataGson(@NotNull String fileName) {
        selectIndex = -1;
        passGame = false;

        String assetsJson = getAssetsJson(fileName);

        // getAssetsJson returns "" when the asset cannot be read, so a missing level file shows a
        // notice and closes the screen.
        if (TextUtils.isEmpty(assetsJson)) {
            ToastUtils.showShort("暂无关卡");
            finish();
            return;
        }


        GameIdomBean gameIdomBean = GsonUtils.fromJson(assetsJson, GameIdomBean.class);
        // On unparsable JSON or missing data it returns and leaves the previous lists in place,
        // with selectIndex already reset to -1.
        if (gameIdomBean == null) {
            return;
        }

        if (gameIdomBean.getData() == null) {
            return;
        }

        // 游戏盘子
        mIdiomsDataBean = gameIdomBean.getData();
        level = mIdiomsDataBean.getLevel();

        words.clear();
        words.addAll(mIdiomsDataBean.getIdiom());

        // 成语词库
        inputList.clear();
        // One candidate per answer character, all available at first. The shuffle keeps the pool
        // order from matching the answer order.
        for (int i = 0; i < mIdiomsDataBean.getAnswer().size(); i++) {
            IdiomBean idiomBean = new IdiomBean();
            idiomBean.setInput(true);
            idiomBean.setSelectWordIndex(i);
            idiomBean.setWordOriginal(mIdiomsDataBean.getAnswer().get(i));
            inputList.add(idiomBean);
        }
        // 打乱成语库语序
        Collections.shuffle(inputList);

        // 游戏盘数组
        if (mIdiomsDataBean.getGameBox() != null) {
            // Column count is taken from the first row only, and every row and column computation
            // assumes each row has this many boxes.
            columnsCount = mIdiomsDataBean.getGameBox().get(0).size(); // 列数

            contentList.clear();
            contentBlankIndexList.clear();

            // Every box becomes a cell, hidden ones included, so a list index maps straight to a
            // grid position.
            for (List<IdiomsDataBean.GameBoxBean> dataBeans : mIdiomsDataBean.getGameBox()) {
                for (IdiomsDataBean.GameBoxBean dataBean : dataBeans) {
                    IdiomBean idiomBean = new IdiomBean();
                    contentList.add(idiomBean);

                    if (!dataBean.getShow()) {
                        continue;
                    }

                    // Blank cells store the answer as their original character and accept input.
                    // Fixed cells store the shown text and have isInput false.
                    idiomBean.setInput(dataBean.getCanSelect());

                    if (dataBean.getCanSelect()) {
                        idiomBean.setWordOriginal(dataBean.getAns());
                        contentBlankIndexList.add(contentList.size() - 1);
                    } else {
                        idiomBean.setWordOriginal(dataBean.getText());
                    }
                    idiomBean.setWordComplete(false);

                }

            }

        }

        // With selectIndex at -1, nextInputIndex returns -1, so getSelectedIndex falls back to the
        // first empty blank in row order.
        selectIndex = getSelectedIndex();
        System.out.println();
    }

    private void initView() {

        // Life and reward counts shown from preferences, defaulting to the full life count and
        // zero.
        int game_life = SPUtils.getInstance().getInt(Constants.SP_GAME_LIFE, GameHomeActivity.LIFE_NUM);
        tv_life.setText(game_life + "");

        int rewardNum = SPUtils.getInstance().getInt(Constants.SP_GAME_REWARD, 0);
        tv_reward_num.setText(rewardNum + "");

        // Grid width follows the level's column count. The candidate pool below always uses 6
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnsCount));
        contentAdapter = new IdiomAdapter(contentList, columnsCount);
        contentAdapter.setSelectIndex(this.selectIndex);
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid taps are ignored during a tip flight and on locked or fixed cells.
                if (iv_tips_anim.getVisibility() == View.VISIBLE) {
                    return;
                }
                IdiomBean idiomBean = contentList.get(position);
                if (idiomBean.isWordComplete() || !idiomBean.isInput()) {
                    return;
                }

                boolean selectChange = false;

                // When the selection moves, the old cell is refreshed so it drops its highlight.
                if (selectIndex != position) {
                    if (selectIndex != -1) {
                        contentAdapter.notifyItemChanged(selectIndex);
                    }
                    selectChange = true;
                }

                selectIndex = position;
                contentAdapter.setSelectIndex(selectIndex);

                // Tapping a filled cell empties it and returns its character to the pool, making
                // that candidate view usable again.
                if (!TextUtils.isEmpty(idiomBean.getWordInput())) {
                    // 取消选中
                    int selectWordIndex = idiomBean.getSelectWordIndex();
                    idiomBean.setWordInput(null);
                    idiomBean.setSelectWordIndex(0);
                    inputList.get(selectWordIndex).setInput(true);
                    rv_word.getChildAt(selectWordIndex).setSelected(false);
                    selectChange = true;
                }

                if (selectChange) {
                    contentAdapter.notifyItemChanged(selectIndex);
                }

            }
        });
        recyclerView.setAdapter(contentAdapter);

        rv_word.setLayoutManager(new GridLayoutManager(this, 6));
        inputAdapter = new WordAdapter(inputList);
        inputAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (iv_tips_anim.getVisibility() == View.VISIBLE) {
                    return;
                }
                // 是否在动画播放过程中
                if (serviceSucAnim != null && !serviceSucAnim.isShutdown()
                        || handler.hasMessages(MSG_WHAT_SUC_ANIM_END)) {
                    return;
                }

                IdiomBean idiomBean = inputList.get(position);
                if (!idiomBean.isInput()) {
                    return;
                }

                final String wordOriginal = idiomBean.getWordOriginal();

                if (selectIndex == -1) {
                    return;
                }

                // 选择了获取焦点的格子
                IdiomBean contentIdiomBean = contentList.get(selectIndex);
                // If the target cell already holds a character, that character goes back to the
                // pool first, so a candidate sits in at most one cell.
                if (!TextUtils.isEmpty(contentIdiomBean.getWordInput())) {
                    // 取消选中
                    int selectWordIndex = contentIdiomBean.getSelectWordIndex();
                    inputList.get(selectWordIndex).setInput(true);
                    rv_word.getChildAt(selectWordIndex).setSelected(false);
                }

                contentIdiomBean.setWordInput(wordOriginal);
                // Pool position is stored on the cell so the character can later be returned to
                // the same candidate.
                contentIdiomBean.setSelectWordIndex(position);
                contentAdapter.notifyItemChanged(selectIndex);

                // 判断是否成语
                final LinkedHashSet<Integer> idiomIndexSet = hasIdiomIndex();
                if (idiomIndexSet.size() > 0) {
                    for (Integer idiomIndex : idiomIndexSet) {
                        contentList.get(idiomIndex).setWordComplete(true);
                        contentAdapter.notifyItemChanged(idiomIndex);
                    }

                    // Posting on the cell view delays the highlight until after the pending item
                    // refresh has been handled.
                    recyclerView.getChildAt(selectIndex).post(new Runnable() {
                        @Override
                        public void run() {
                            // 播放成语动画
                            sucIdiomAnim(idiomIndexSet);
                        }
                    });
                }

                // 隐藏点击的选中格子
                idiomBean.setInput(false);
                rv_word.getChildAt(position).setSelected(true);

                // 获取下一个选中格子
                int nextInputIndex = getSelectedIndex();
                if (nextInputIndex == -1) {
                    // 游戏过关
                    if (gameIsComplete()) {
                        passGame = true;
                        passAnim();
                    }
                } else {
                    // A full run was wrong. Its cells get the activated state for 400 ms. If
                    // nothing matched on this fill, the selection stays on the current cell.
                    if (!errorWordIndexSet.isEmpty()) {
                        recyclerView.getChildAt(selectIndex).post(new Runnable() {
                            @Override
                            public void run() {
                                for (Integer integer : errorWordIndexSet) {
                                    recyclerView.getChildAt(integer).setActivated(true);
                                }

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("123", "4字错误");
                                        for (Integer integer : errorWordIndexSet) {
                                            recyclerView.getChildAt(integer).setActivated(false);
                                        }
                                    }
                                }, 400);
                            }
                        });

                        // If this fill both completed an idiom and made a wrong run, the selection
                        // jumps to the first open unlocked cell in the wrong run, or to
                        // getSelectedIndex's pick if there is none.
                        if (!idiomIndexSet.isEmpty()) {
                            for (Integer integer : errorWordIndexSet) {
                                if (!contentList.get(integer).isWordComplete() && contentList.get(integer).isInput()) {
                                    nextInputIndex = integer;
                                    break;
                                }
                            }
                            int temp_selectIndex = selectIndex;
                            selectIndex = nextInputIndex;
                            contentAdapter.setSelectIndex(selectIndex);

                            contentAdapter.notifyItemChanged(temp_selectIndex);
                            contentAdapter.notifyItemChanged(selectIndex);
                        }


                    } else {
                        int temp_selectIndex = selectIndex;
                        selectIndex = nextInputIndex;
                        contentAdapter.setSelectIndex(selectIndex);

                        contentAdapter.notifyItemChanged(temp_selectIndex);
                        contentAdapter.notifyItemChanged(selectIndex);
                    }
                }

            }
        });
        rv_word.setAdapter(inputAdapter);

    }

    /**
     * 过关动画
     */
    private ScheduledExecutorService servicePassAnim;
    private View iv_life_top;
    private View iv_life_top_anim;

    /**
     * Lights every non-hidden cell, blanks and fixed text alike, one per 20 ms after a 550 ms
     * start, then opens the result window 400 ms after the last. With 24 cells the last lights at
     * about 550 + 23 × 20 = 1010 ms.
     */
    private void passAnim() {
        final List<Integer> showWordIndexList = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            if (!TextUtils.isEmpty(contentList.get(i).getWordOriginal())) {
                showWordIndexList.add(i);
            }
        }

        servicePassAnim = Executors.newSingleThreadScheduledExecutor();
        servicePassAnim.scheduleWithFixedDelay(new Runnable() {

            int index = 0;

            @Override
            public void run() {
                if (index < showWordIndexList.size()) {
                    // Counted here, so a tick that comes before the main thread ran the last one
                    // still lights the next cell.
                    final int cell = index++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("111", "run: " + showWordIndexList.get(cell));
                            recyclerView.getChildAt(showWordIndexList.get(cell)).setSelected(true);
                        }
                    });
                } else {
                    if (servicePassAnim != null) {
                        // The field is cleared so the executor is not referenced after it stops
                        // scheduling.
                        servicePassAnim.shutdown();
                        servicePassAnim = null;
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            passGameResultWindow();
                        }
                    }, 400);
                }

            }
        }, SUC_ANIM_GAP_TIME_MILL + 500, 20, TimeUnit.MILLISECONDS);
    }

    private TextView tv_game_level;

    /**
     * Hides both grids and plays the result panel. The reward is added to the stored total at
     * once, while the shown count rises only when the third coin lands.
     */
    private void passGameResultWindow() {
        recyclerView.setVisibility(View.GONE);
        rv_word.setVisibility(View.GONE);

        int rewardNum = SPUtils.getInstance().getInt(Constants.SP_GAME_REWARD, 0);
        SPUtils.getInstance().put(Constants.SP_GAME_REWARD, rewardNum + reward_num);

        // Progress within a block of ten levels. Level 13 gives 2, shown as "2/10" and then
        // "3/10"; level 10 gives 9, ending at "10/10".
        final int curLevelRemainder = (level - 1) % 10;
        tv_progress.setText(curLevelRemainder + "/10");

        if (level < GameHomeActivity.ALL_GAMES_LEVEL) {
            tv_game_level.setText("第" + (level + 1) + "关");
        } else {
            tv_game_level.setText("暂无关卡");
        }

        // 计算进度条缩小宽度变化值
        int width = SizeUtils.dp2px(140); // 总宽
        final int oneChange = width / 10; // 总宽 / 10
        // The bar starts shorter by one step per level already done. At 420 px wide each step is
        // 42, so level 13 starts at 336 and shrinks to 294.
        final int defaultW = width - curLevelRemainder * oneChange; // 初始进度条宽

        tv_progress_bg.getLayoutParams().width = defaultW;
        // On the last level of a block the bar shrinks by all it has left, so integer rounding
        // leaves no sliver. At 437 px, a step of 43 would leave 7 px; instead it shrinks by the
        // full 50.
        final int changeWid = curLevelRemainder == 9 ? defaultW : oneChange;

        rl_game_result.setVisibility(View.VISIBLE);

        // 弹出
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_title.setSelected(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_progress.setSelected(true);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 进度条动画
                                resultAnim(curLevelRemainder, defaultW, changeWid);
                            }
                        }, 600);
                    }
                }, 600);
            }
        }, 200);
    }

    /**
     * Shrinks tv_progress_bg from width by changeWid over 600 ms by rewriting its layout width on
     * each frame. The end callback marks the progress, bumps the count, and 500 ms later shows the
     * chest, then after 600 ms more starts the coins.
     */
    private void resultAnim(final int curLevelRemainder, final int width, final int changeWid) {
        final ViewGroup.LayoutParams layoutParams = tv_progress_bg.getLayoutParams();
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(width, width - changeWid);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                layoutParams.width = animatedValue;
                tv_progress_bg.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(600);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                valueAnimator.removeAllListeners();
                valueAnimator.cancel();

                tv_progress.setPressed(true);
                tv_progress.setText((curLevelRemainder + 1) + "/10");

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 获得宝箱
                        rl_reward.setSelected(true);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 宝箱奖励动画
                                rewardYuanbaoAnim();
                                rl_bottom.setSelected(true);
                            }
                        }, 600);

                    }
                }, 500);
            }
        });
        valueAnimator.start();

    }

    /**
     * Offset from the reward chest to the yuanbao icon, used for three coins launched 0, 50 and
     * 100 ms apart along the same path.
     */
    private void rewardYuanbaoAnim() {
        rect.setEmpty();
        if (!iv_yuanbao.getGlobalVisibleRect(rect)) {
            return;
        }
        final int fromLeft = rect.left;
        final int formTop = rect.top;

        rect.setEmpty();
        if (!iv_reward.getGlobalVisibleRect(rect)) {
            return;
        }
        final int yuanbaoLeft = rect.left;
        final int yuanbaoTop = rect.top;

        final int xDistance = fromLeft - yuanbaoLeft;
        final int yDistance = formTop - yuanbaoTop;

        startYuanbaoAnim(iv_reward1, xDistance, yDistance);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startYuanbaoAnim(iv_reward2, xDistance, yDistance);
            }
        }, 50);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startYuanbaoAnim(iv_reward3, xDistance, yDistance);
            }
        }, 100);

    }

    /**
     * Flies animView by the given offset in 1000 ms. X reaches two thirds of the way when Y is
     * halfway, which bends the path, while the scale pulses to 1.2. The view is shown only while
     * it moves, and its id picks the follow-up step in the end callback.
     */
    private void startYuanbaoAnim(final View animView, final float xDistance, final float yDistance) {
        final ObjectAnimator translationX = ObjectAnimator.ofFloat(animView, "translationX", 0, xDistance / 3f * 2, xDistance);
        final ObjectAnimator translationY = ObjectAnimator.ofFloat(animView, "translationY", 0, yDistance / 2f, yDistance);
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(animView, "scaleX", 1f, 1.2f, 1f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(animView, "scaleY", 1f, 1.2f, 1f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY, scaleX, scaleY);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.removeAllListeners();
                translationX.cancel();
                translationY.cancel();
                scaleX.cancel();
                scaleY.cancel();
                animView.setVisibility(View.GONE);

                // iv_reward3 is launched last, so its end adds this level's reward to the shown
                // count. The life icon's end switches to the next level.
                if (animView.getId() == R.id.iv_reward3) {
                    String reward_num_ = tv_reward_num.getText().toString();
                    tv_reward_num.setText(Integer.parseInt(reward_num_) + reward_num + "");
                } else if (animView.getId() == R.id.iv_life_top_anim) {
                    nextGame();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Highlights the cells of newly matched idioms one after another. It is called from a runnable
     * posted to the main thread, and a running highlight is stopped and its cells reset before the
     * new one starts.
     */
    private synchronized void sucIdiomAnim(final LinkedHashSet<Integer> idiomIndexSet) {
        // 停止已经在进行的动画
        if (serviceSucAnim != null && !serviceSucAnim.isShutdown()) {
            serviceSucAnim.shutdown();
            serviceSucAnim = null;
            Log.i("321", "serviceSucAnim: " + serviceSucAnim);
            Log.i("123", "shutdown: 1");

            // This drops every pending message and runnable on the handler, not only this
            // animation's, including a queued END and the error flash reset.
            handler.removeCallbacksAndMessages(null);

            for (Integer integer : idiomIndexSet) {
                recyclerView.getChildAt(integer).setSelected(false);
            }

            if (idiomAnimIndexList != null && !idiomAnimIndexList.isEmpty()) {
                for (Integer integer : idiomAnimIndexList) {
                    recyclerView.getChildAt(integer).setSelected(false);
                }
            }
        }

        // The list object is reused because a queued END message refers to this same object.
        if (idiomAnimIndexList == null) {
            idiomAnimIndexList = new LinkedList<>();
        } else {
            idiomAnimIndexList.clear();
        }

        for (Integer integer : idiomIndexSet) {
            idiomAnimIndexList.add(integer);
        }

        Log.i("123", "sucIdiomAnim: " + serviceSucAnim);

        if (serviceSucAnim == null) {
            serviceSucAnim = Executors.newSingleThreadScheduledExecutor();
            // Each tick sends one START for the next cell. The tick after the last queues END and
            // stops its own executor, which lets the candidate click accept input again.
            serviceSucAnim.scheduleWithFixedDelay(new Runnable() {

                int index = 0;

                @Override
                public void run() {
                    if (index < idiomAnimIndexList.size()) {
                        Message message = handler.obtainMessage();
                        message.obj = idiomAnimIndexList.get(index);
                        message.what = MSG_WHAT_SUC_ANIM_START;
                        handler.sendMessage(message);
                        index++;
                    } else {
                        Message message = handler.obtainMessage();
                        message.obj = idiomAnimIndexList;
                        message.what = MSG_WHAT_SUC_ANIM_END;
                        handler.sendMessageDelayed(message, (SUC_ANIM_TIME_MILL - SUC_ANIM_GAP_TIME_MILL));
                        if (serviceSucAnim != null) {
                            serviceSucAnim.shutdown();
                            serviceSucAnim = null;
                        }
                    }
                }
            }, 0, SUC_ANIM_GAP_TIME_MILL, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * 游戏是否完成
     */
    private boolean gameIsComplete() {
        // True when every blank cell is locked. Hidden and fixed cells are ignored, so an empty
        // grid counts as complete.
        boolean isComplete = true;
        for (int i = 0; i < contentList.size(); i++) {
            IdiomBean idiomBean = contentList.get(i);
            if (!TextUtils.isEmpty(idiomBean.getWordOriginal()) && idiomBean.isInput() && !idiomBean.isWordComplete()) {
                isComplete = false;
            }
        }
        return isComplete;
    }

    /**
     * 初始数据
     */
    private void initData() {
        words.add("十全十美"); // 比如这个成语
        words.add("十有八九");

        for (int i = 0; i < 16; i++) {
            IdiomBean idiomBean = new IdiomBean();
            contentList.add(idiomBean);
            if (i == 0) {
                idiomBean.setInput(false);
                idiomBean.setWordOriginal("十");
                idiomBean.setWordComplete(false);
            }
            if (i == columnsCount) {
                idiomBean.setInput(false);
                idiomBean.setWordOriginal("全");
                idiomBean.setWordComplete(false);
            }
            if (i == columnsCount * 2) {
                idiomBean.setInput(true);
                idiomBean.setWordOriginal("十");
                idiomBean.setWordComplete(false);
            }
            if (i == columnsCount * 3) {
                idiomBean.setInput(false);
                idiomBean.setWordOriginal("美");
                idiomBean.setWordComplete(false);
            }
            if (i == columnsCount * 2 + 1) {
                idiomBean.setInput(false);
                idiomBean.setWordOriginal("有");
                idiomBean.setWordComplete(false);
            }
            if (i == columnsCount * 2 + 2) {
                idiomBean.setInput(true);
                idiomBean.setWordOriginal("八");
                idiomBean.setWordComplete(false);
            }
            if (i == columnsCount * 2 + 3) {
                idiomBean.setInput(false);
                idiomBean.setWordOriginal("九");
                idiomBean.setWordComplete(false);
            }
        }

        selectIndex = getSelectedIndex();

        IdiomBean idiomBean = new IdiomBean();
        idiomBean.setInput(true);
        idiomBean.setWordOriginal("十");
        inputList.add(idiomBean);

        IdiomBean idiomBean2 = new IdiomBean();
        idiomBean2.setInput(true);
        idiomBean2.setWordOriginal("八");
        inputList.add(idiomBean2);
    }

    /**
     * Picks the cell to select. It uses nextInputIndex's nearby search first, then the first empty
     * unlocked blank in row order, then the first unlocked blank even if filled (for example with
     * a wrong character). It returns -1 only when every blank is locked.
     */
    private int getSelectedIndex() {
        int nextInput = nextInputIndex();
        if (nextInput == -1) {
            for (int i = 0; i < contentList.size(); i++) {
                IdiomBean idiomBean = contentList.get(i);
                if (!TextUtils.isEmpty(idiomBean.getWordOriginal()) && !idiomBean.isWordComplete() && idiomBean.isInput() && TextUtils.isEmpty(idiomBean.getWordInput())) {
                    nextInput = i;
                    break;
                }
            }
        }

        if (nextInput == -1) {
            for (int i = 0; i < contentList.size(); i++) {
                IdiomBean idiomBean = contentList.get(i);
                if (!TextUtils.isEmpty(idiomBean.getWordOriginal()) && !idiomBean.isWordComplete() && idiomBean.isInput()) {
                    nextInput = i;
                    break;
                }
            }
        }
        return nextInput;
    }

    /**
     * Returns the cells of every four-cell run through selectIndex that reads as a listed idiom,
     * and records full runs that don't in errorWordIndexSet. Window starts run from column_left to
     * column_right - 3, and column_left is at least selectIndex - 3, so every checked run contains
     * selectIndex.
     */
    private LinkedHashSet<Integer> hasIdiomIndex() {
        LinkedHashSet<Integer> hasIdiomIndex = new LinkedHashSet<>();

        errorWordIndexSet.clear();

        // Only runs when the selected cell has input. Otherwise both sets come back empty.
        if (selectIndex >= 0 && !TextUtils.isEmpty(contentList.get(selectIndex).getWordInput())) {
            int rowNum_ = selectIndex / columnsCount;
            int rowItemNum_ = selectIndex % columnsCount;

            int column_left = 0;
            if (rowItemNum_ > 3) {
                column_left = selectIndex - 3;
            } else {
                column_left = selectIndex - rowItemNum_;
            }

            int column_right = 0;
            if ((columnsCount - rowItemNum_) > 4) {
                column_right = selectIndex + 3;
            } else {
                column_right = selectIndex + (columnsCount - 1 - rowItemNum_);
            }

            // Example with 9 columns and selectIndex 22: the window is 19 to 25, so it checks runs
            // starting at 19, 20, 21 and 22.
            for (int i = column_left; i <= column_right; i++) {
                if (i + 3 <= column_right) {
                    String word_content = "";
                    for (int j = i; j <= i + 3; j++) {
                        // A fixed cell gives its shown character and a filled blank gives its
                        // input. A hidden or unfilled cell ends the run early, so the shorter text
                        // fails the length test and the run counts neither as a match nor as an
                        // error.
                        if (!TextUtils.isEmpty(contentList.get(j).getWordOriginal()) && !contentList.get(j).isInput()) {
                            word_content += contentList.get(j).getWordOriginal();
                        } else if (!TextUtils.isEmpty(contentList.get(j).getWordOriginal()) && contentList.get(j).isInput() && !TextUtils.isEmpty(contentList.get(j).getWordInput())) {
                            word_content += contentList.get(j).getWordInput();
                        } else {
                            break;
                        }
                    }
                    if (word_content.trim().length() == 4) {
                        if (words.contains(word_content.trim())) {
                            hasIdiomIndex.add(i);
                            hasIdiomIndex.add(i + 1);
                            hasIdiomIndex.add(i + 2);
                            hasIdiomIndex.add(i + 3);
                        } else {
                            // 错误的字
                            errorWordIndexSet.add(i);
                            errorWordIndexSet.add(i + 1);
                            errorWordIndexSet.add(i + 2);
                            errorWordIndexSet.add(i + 3);
                        }
                    }
                }
            }

            // Same check down the column. Row j maps back to a cell by keeping the column: with 9
            // columns and selectIndex 30 (row 3), row 1 is cell 30 + (1 - 3) × 9 = 12.
            int row_up = Math.max(0, (rowNum_ - 3));
            int row_down = Math.min(this.contentList.size() / columnsCount - 1, (rowNum_ + 3));
            for (int i = row_up; i <= row_down; i++) {
                if (i + 3 <= row_down) {
                    String word_content = "";
                    for (int j = i; j <= i + 3; j++) {
                        int index = selectIndex + (j - rowNum_) * columnsCount;

                        if (!TextUtils.isEmpty(contentList.get(index).getWordOriginal()) && !contentList.get(index).isInput()) {
                            word_content += contentList.get(index).getWordOriginal();
                        } else if (!TextUtils.isEmpty(contentList.get(index).getWordOriginal()) && contentList.get(index).isInput() && !TextUtils.isEmpty(contentList.get(index).getWordInput())) {
                            word_content += contentList.get(index).getWordInput();
                        } else {
                            break;
                        }
                    }
                    if (word_content.trim().length() == 4) {
                        int index_1 = selectIndex + (i - rowNum_) * columnsCount;
                        int index_2 = selectIndex + (i + 1 - rowNum_) * columnsCount;
                        int index_3 = selectIndex + (i + 2 - rowNum_) * columnsCount;
                        int index_4 = selectIndex + (i + 3 - rowNum_) * columnsCount;
                        if (words.contains(word_content.trim())) {
                            hasIdiomIndex.add(index_1);
                            hasIdiomIndex.add(index_2);
                            hasIdiomIndex.add(index_3);
                            hasIdiomIndex.add(index_4);
                        } else {
                            errorWordIndexSet.add(index_1);
                            errorWordIndexSet.add(index_2);
                            errorWordIndexSet.add(index_3);
                            errorWordIndexSet.add(index_4);
                        }

                    }
                }
            }
        }

        return hasIdiomIndex;
    }

    /**
     * Reads an asset as text and joins the lines without separators. On an I/O failure it logs the
     * stack trace and returns what was read so far, which is "" for a file that cannot be opened.
     */
    public String getAssetsJson(String assetsName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getApplicationContext().getResources().getAssets().open(assetsName)));
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                stringBuilder.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Life changes published on EventBus are shown on the main thread. tv_life is null only before
     * initId has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenGameLife(EvenGameLife evenGameLife) {
        if (tv_life != null) {
            tv_life.setText(evenGameLife.getLife() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Drops the pending staged runnables and animation messages so none of them touch views
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
