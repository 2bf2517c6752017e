/*
 * Builds a centered dialog for editing a few persisted settings, with a password gate in front of
 * a developer section. The constructor inflates the layout, binds its views and click handler
 * through ButterKnife, fills the fields from SpUtil and hands the layout to a DialogUtils instance
 * for display. Taps toggle a header flag in memory, unlock the developer section when the typed
 * password matches, or save all three values. Saving also closes the dialog and wipes the stored
 * login.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.db.LoginWayTable;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class DialogCeshiView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    @BindView(R.id.yuming)
    EditText yuming;
    @BindView(R.id.qudao)
    EditText qudao;
    @BindView(R.id.header)
    Button header;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.bt_pwdSave)
    Button btPwdSave;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_developer)
    LinearLayout llDeveloper;

    /**
     * Working copy of the stored header setting. Changes stay in memory until save writes them.
     */
    private boolean isHeader = false;

    public DialogCeshiView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View inflate = View.inflate(context, R.layout.dialog_ceshi, null);
        ButterKnife.bind(this, inflate);
        // The defaults apply only when nothing is stored. The cursor is then moved to the end of
        // the loaded text.
        yuming.setText(SpUtil.getInstance().getString("yuming", "http://api.example"));
        yuming.setSelection(yuming.getText().toString().length());
        qudao.setText(SpUtil.getInstance().getString("qudao", ""));
        isHeader = SpUtil.getInstance().getBoolean("header", false);
        // The button label names the action the next tap will take, so it shows the opposite of
        // the current state.
        if (isHeader) {
            header.setText("取消 HEADER");
        } else {
            header.setText("添加 HEADER");
        }
        // Runs on every construction, so each new instance builds its own dialog.
        dialogUtils.displayDialog(context, inflate, Gravity.CENTER, true, false);
    }

    @OnClick({R.id.header, R.id.save, R.id.bt_pwdSave})
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // All three buttons arrive here through the binding's debounced listeners and are told
        // apart by id.
        switch (view.getId()) {
            case R.id.header:
                if (isHeader) {
                    isHeader = false;
                    header.setText("添加 HEADER");
                } else {
                    isHeader = true;
                    header.setText("取消 HEADER");
                }
                break;
            case R.id.save:
                // Values are trimmed before they are stored, so spaces typed around the text are
                // dropped.
                SpUtil.getInstance().putString("yuming", yuming.getText().toString().trim());
                SpUtil.getInstance().putString("qudao", qudao.getText().toString().trim());
                SpUtil.getInstance().putBoolean("header", isHeader);
                ToastUtils.showSingleToast("保存成功");
                // Saving always ends the session: the dialog closes and the stored login is
                // removed.
                disDialog();
                clearLogin();
                break;
            case R.id.bt_pwdSave:
                // Only an exact match after trimming swaps the password row for the developer
                // section. Nothing is stored, so a new instance starts locked again.
                if (etPwd.getText().toString().trim().equals("DEVELOPER_PASSWORD_PLACEHOLDER")) {
                    llPwd.setVisibility(View.GONE);
                    llDeveloper.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showSingleToast("密码不正确。");
                }
                break;
        }
    }

    private void clearLogin() {
        // Clears the in-memory user first, then calls delete on both tables with no where clause.
        MyApp.user = null;
        UserTable userTable = new UserTable(context);
        LoginWayTable loginWayTable = new LoginWayTable(context);
        userTable.delete("user_table", null, null);
        loginWayTable.delete("login_table", null, null);
        // The data directory is deleted on a separate thread, so the file work stays off the
        // caller's thread. A failure is only printed and is not reported back.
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
    }

    public void showDialog() {
        // Showing is skipped while the dialog is already visible, so repeated calls do nothing
        // extra.
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    //Dialog关闭
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }
}
