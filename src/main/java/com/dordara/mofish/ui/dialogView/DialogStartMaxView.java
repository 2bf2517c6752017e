/*
 * Builds a centered popup from dialog_startmax_view and hands it to DialogUtils, which holds the
 * dialog window. The constructor inflates the layout, wires the buttons and registers the content
 * with DialogUtils in one step, so setData, setSkipPosition and setImageView only fill in or
 * rewire views that already exist. When the caller passes "MainActivity" the popup shows a single
 * tappable image; for any other value it shows the text block instead. setImageView shows the
 * dialog itself once its image has loaded, while other callers present it through show or
 * showDialog.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.activity.TaskCenterActivity;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.IntentActivityUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class DialogStartMaxView extends View {

    private Context context;
    private TextView startMax_tvTitle, startMax_tvContent, startMax_tvMsg;
    private LinearLayout startMax_Ll;
    private DialogUtils dialogUtils;
    private ImageView imagViewAll;
    private String activityType;
    /**
     * Records whether the last image load in setImageView succeeded; it is written only from the
     * Picasso callback.
     */
    private boolean isSuc = false;

    /**
     * activityType must not be null, because init calls equals on it; the exact string
     * "MainActivity" selects image mode.
     */
    public DialogStartMaxView(Context context, String activityType) {
        super(context);
        this.context = context;
        this.activityType = activityType;
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        dialogUtils = new DialogUtils();
        // Inflated with a null parent, so the root's layout params from XML are not applied;
        // DialogUtils decides how the view is sized.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_startmax_view, null);
        startMax_tvTitle = (TextView) view.findViewById(R.id.startMax_tvTitle);
        startMax_tvContent = (TextView) view.findViewById(R.id.startMax_tvContent);
        startMax_Ll = (LinearLayout) view.findViewById(R.id.startMax_Ll);
        startMax_tvMsg = (TextView) view.findViewById(R.id.startMax_tvMsg);
        imagViewAll = (ImageView) view.findViewById(R.id.startMax_ivAll);
        // Image mode hides the text block and text mode hides the image, so exactly one of the two
        // is visible.
        if (activityType.equals("MainActivity")) {
            imagViewAll.setVisibility(VISIBLE);
            startMax_Ll.setVisibility(GONE);
        } else {
            imagViewAll.setVisibility(GONE);
            startMax_Ll.setVisibility(VISIBLE);
        }


        // The dialog is dismissed before TaskCenterActivity starts, so it does not stay open
        // behind the new screen when the user comes back; the extras count_source and typeName "2"
        // travel with the intent.
        view.findViewById(R.id.startMax_BtSend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
                Intent intent = new Intent();
                intent.putExtra("count_source", "nonstar_alertbtnclick");
                intent.putExtra("typeName", "2");
                intent.setClass(context, TaskCenterActivity.class);
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.startMax_ivClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogUtils != null) {
                    if (activityType.equals("MainActivity")) {
                        disDialog();
                    } else {
                        disDialog();
                    }
                }

            }
        });
        // The view is handed over only after every listener is attached; show and showDialog later
        // present this same dialog.
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
    }

    /**
     * A null or empty argument leaves that TextView's layout text unchanged, so callers can pass
     * only the fields they have.
     */
    public void setData(String startTitle, String startContent, String startMsg) {
        if (!TextUtils.isEmpty(startTitle)) {
            startMax_tvTitle.setText(startTitle);
        }
        if (!TextUtils.isEmpty(startContent)) {
            startMax_tvContent.setText(startContent);
        }
        if (!TextUtils.isEmpty(startMsg)) {
            startMax_tvMsg.setText(startMsg);
        }

    }

    /**
     * The listener goes on the image, so it matters only in image mode, and position must not be
     * null. For "detail" with an empty articleid, or "link" with an empty link, a tap only closes
     * the dialog; any other position is routed with empty extras.
     */
    public void setSkipPosition(final String position, final String articleid, final String link) {
        if (imagViewAll != null) {
            imagViewAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position.equals("detail")) {
                        if (!TextUtils.isEmpty(articleid)) {
                            IntentActivityUtil.intentActivity(context, position, articleid, "");
                        }
                    } else if (position.equals("link")) {
                        if (!TextUtils.isEmpty(link)) {
                            IntentActivityUtil.intentActivity(context, position, link, "");
                        }
                    } else {
                        IntentActivityUtil.intentActivity(context, position, "", "");
                    }
                    // Runs after routing in every branch, so each tap on the image closes the
                    // dialog.
                    disDialog();
                }
            });

        }
    }

    /**
     * An empty URL returns false and loads nothing; otherwise the load has started, true is
     * returned, and the dialog shows once the image has loaded. Picasso shows ic_def while loading
     * and again if the load fails.
     */
    public boolean setImageView(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.mipmap.ic_def)
                    .error(R.mipmap.ic_def)
                    .into(imagViewAll, new Callback() {
                        @Override
                        public void onSuccess() {
                            isSuc = true;
                            // Showing from the success callback means an image-mode dialog appears
                            // only once its picture is ready; onError leaves it hidden.
                            show();
                        }

                        @Override
                        public void onError() {
                            isSuc = false;
                        }
                    });
            return true;
        }
        return false;
    }

    public void show() {
        if (dialogUtils != null) {
            dialogUtils.showDialog();
        }
    }

    public void showDialog() {
        if (dialogUtils != null) {
            dialogUtils.showDialog();
        }
    }

    /**
     * Closes the window held by DialogUtils; the same instance can be shown again with show or
     * showDialog.
     */
    public void disDialog() {
        if (dialogUtils != null) {
            dialogUtils.dismissDialog();
        }
    }


}
