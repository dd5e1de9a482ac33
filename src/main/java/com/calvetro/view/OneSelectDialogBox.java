/*
 * Builds a dialog in code with a title, a message line and one OK button. Pressing OK calls the
 * listener registered through setOnConfirmButtonClickListener, if one is set.
 */
package com.calvetro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 只有一个确定按钮的提示框
 */
public class OneSelectDialogBox extends Dialog {

    public interface OnConfirmButtonClickListener {
        void onConfirmClick();
    }

    private OnConfirmButtonClickListener mListener;

    /**
     * themeRes is passed straight to Dialog. The content is a vertical LinearLayout with the
     * message text above the button, so no layout resource is needed.
     */
    public OneSelectDialogBox(Context context, String title, String msg, int themeRes) {
        super(context, themeRes);
        setTitle(title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(msg);
        root.addView(text);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction. With
                // none set, the click does nothing, and the click alone never dismisses the
                // dialog.
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        mListener = listener;
    }
}
