package com.brineria.gwjniutils.gwcoreutils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message dialog with a title and one button whose listener decides when it closes.
 */
public class MaterialDialog {
    private final AlertDialog mDialog;
    private View.OnClickListener mNegativeListener;

    public MaterialDialog(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
    }

    public MaterialDialog setTitle(CharSequence title) {
        mDialog.setTitle(title);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        mDialog.setMessage(message);
        return this;
    }

    /**
     * The button does not close the dialog by itself: the listener gets the button view.
     */
    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        mNegativeListener = listener;
        return this;
    }

    public void show() {
        mDialog.show();
        if (mNegativeListener != null) {
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(mNegativeListener);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
