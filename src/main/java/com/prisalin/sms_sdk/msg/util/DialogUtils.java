/*
 * Builds MaterialDialog instances for alerts, confirmations, an update prompt and spinner-based
 * loading, and returns them without showing them. Each button handler dismisses the dialog before
 * passing the click to the caller's listener, which may be null.
 */
package com.prisalin.sms_sdk.msg.util;

import android.content.Context;
import android.view.View;

import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.base.view.SpinView;

public class DialogUtils {

    /**
     * Private constructor, since the class offers only static factory methods.
     */
    private DialogUtils() {
    }

    /**
     * Message-only alert with a single positive button; touching outside the dialog does not close
     * it.
     */
    public static MaterialDialog createDialog(Context context, String msg, String positiveBtnText, final View.OnClickListener onClickListener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is declared final so this anonymous listener can capture it; a null listener
        // just closes the dialog.
        dialog.setPositiveButton(positiveBtnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the caller's listener runs after the dialog has already
                // been closed.
                dialog.dismiss();
                if (null != onClickListener)
                    onClickListener.onClick(v);
            }
        });
        return dialog;
    }

    /**
     * Loading dialog with a SpinView as its content and msg as its title; the back key can cancel
     * it, but an outside tap cannot.
     */
    public static MaterialDialog loadingDialog(Context context, String msg) {
        SpinView spinView = new SpinView(context);
        MaterialDialog dialog = customDialog(context, spinView);
        dialog.setTitle(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Same as the message-only alert, with a title added above the message.
     */
    public static MaterialDialog createDialog(Context context, String title, String msg, String positiveBtnText, final View.OnClickListener onClickListener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(positiveBtnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != onClickListener)
                    onClickListener.onClick(v);
            }
        });
        return dialog;
    }

    /**
     * Built like the titled alert, but made non-cancelable through setCancelable(false) instead of
     * only blocking outside taps.
     */
    public static MaterialDialog updateDialog(Context context, String title, String msg, String positiveBtnText, final View.OnClickListener onClickListener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton(positiveBtnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != onClickListener)
                    onClickListener.onClick(v);
            }
        });
        return dialog;
    }

    /**
     * Two-button confirmation that reuses the titled one-button factory for the positive button
     * and its dismiss-then-forward handler, then adds a negative button.
     */
    public static MaterialDialog createDialog(Context context, String title, String msg, String positiveBtnText, String negativeBtnText, final View.OnClickListener onClickListener, final View.OnClickListener btnNegative) {
        final MaterialDialog dialog = createDialog(context, title, msg, positiveBtnText, onClickListener);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // The negative button follows the same rule: dismiss, then call btnNegative only if it is
        // not null.
        dialog.setNegativeButton(negativeBtnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != btnNegative) {
                    btnNegative.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Same setup as loadingDialog: spinner content, msg as title, cancelable by the back key but
     * not by an outside tap.
     */
    public static MaterialDialog loaddingDialog(Context context, String msg) {
        SpinView spinView = new SpinView(context);
        MaterialDialog dialog = customDialog(context, spinView);
        dialog.setTitle(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Base for both loading dialogs; wraps any view as the dialog's content and sets no title,
     * message or buttons here.
     */
    public static MaterialDialog customDialog(Context context, View view) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setContentView(view);
        return dialog;
    }
}
