/*
 * Shows a loading dialog tinted in the theme colour or a gold colour. Each show closes the
 * previous dialog, so at most one per instance is visible, and closedialog may be called any
 * number of times.
 */
package com.tordatia.track.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tordatia.track.R;

/** The loading dialog; one instance may be shown and closed again and again. */
public class Showbuffer {
    private Dialog dialog;

    public Showbuffer showdialog(Context context) {
        // Returns this so the caller can keep the instance for a later closedialog.
        show(context, ContextCompat.getColor(context, R.color.themeColor));
        return this;
    }

    /** The gold variant used on the membership screen. */
    public Showbuffer showdialoggolden(Context context) {
        show(context, Color.parseColor("#D4A017"));
        return this;
    }

    private void show(Context context, int color) {
        closedialog();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        TextView textView = view.findViewById(R.id.text);
        textView.setTextColor(color);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        // Only outside touches are blocked; the back key may still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closedialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next closedialog is a no-op.
        dialog = null;
    }
}
