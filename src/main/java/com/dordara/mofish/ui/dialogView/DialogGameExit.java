/*
 * Builds a centred confirm dialog for leaving the game screen. One button only dismisses; the
 * other dismisses and finishes the hosting activity.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.dordara.mofish.R;

/**
 * Asks whether to leave the idiom game. "Continue" only closes the dialog; "exit" closes it and
 * finishes the game screen that showed it.
 */
public class DialogGameExit extends DialogFragment {

    public static DialogGameExit newInstance() {
        return new DialogGameExit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_game_exit_layout, null);
        dialog.setContentView(view);
        // Touches outside are ignored, so the user has to pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);

        view.findViewById(R.id.tv_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is null if the fragment has already been detached, and then only the dialog
                // closes.
                Activity activity = getActivity();
                dismiss();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        return dialog;
    }
}
