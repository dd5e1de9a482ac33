/*
 * Dialog built in code: a vertical layout holding the message and then OK and Cancel buttons,
 * titled with the given title and styled by themeRes. Both buttons report to a single listener,
 * with true for OK and false for Cancel.
 */
package com.calvetro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框:标题、文字,确定和取消
 */
public class HelpTipsDialogBox extends Dialog {

    public interface OnConfirmButtonClickListener {
        void onConfirmClick(boolean isConfirm);
    }

    private OnConfirmButtonClickListener mListener;

    public HelpTipsDialogBox(Context context, String title, String text, int themeRes) {
        super(context, themeRes);
        setTitle(title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(text);
        root.addView(message);
        root.addView(button(context, android.R.string.ok, true));
        root.addView(button(context, android.R.string.cancel, false));
        setContentView(root);
    }

    /**
     * Neither button dismisses the dialog, so closing it is up to the listener; with no listener
     * set, a click does nothing.
     */
    private Button button(Context context, int text, final boolean confirm) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still receives
                // the clicks.
                if (mListener != null) {
                    mListener.onConfirmClick(confirm);
                }
            }
        });
        return button;
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        mListener = listener;
    }
}
