/*
 * Builds the app's prompts from a layout on a transparent AlertDialog and keeps the latest one in
 * a field so click handlers can dismiss it. Two-button prompts route cancel and agree through
 * OnClickListeners via bind. The no-network, trial and no-vip prompts wire their buttons directly.
 */
package com.tordatia.track.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tordatia.track.R;
import com.tordatia.track.view.sonview.my.MembersActivity;

/** The app's small prompts; each has its own layout with "cancel" and/or "agree" buttons. */
public class Showdiog {
    /**
     * Replaced by every create call; a handler dismisses whichever dialog this holds at click
     * time, which is the latest one created.
     */
    private AlertDialog alertDialog;

    public interface OnClickListeners {
        void onCancel();

        void determine();
    }

    /**
     * Only builds the dialog; callers set the buttons and cancelability and then show it.
     */
    private View create(Context context, int layout) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(view)
                .create();
        return view;
    }

    /** Two buttons: "cancel" → onCancel, "agree" → determine; both close the dialog. */
    private void bind(View view, final OnClickListeners listeners) {
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the callback can show another prompt on this
                // instance.
                alertDialog.dismiss();
                listeners.onCancel();
            }
        });
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listeners.determine();
            }
        });
    }

    /** No network: the app can't go on, so the button closes the screen. */
    public void shownowifitime(final Context context, String message) {
        View view = create(context, R.layout.dialog_nowifi);
        ((TextView) view.findViewById(R.id.textcontent)).setText(message);
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Only an Activity can be finished; any other context just closes the dialog.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // Not cancelable, so the back key cannot skip the prompt and agree is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void showpermissionlocation(Context context, OnClickListeners listeners) {
        View view = create(context, R.layout.dialog_permission_location);
        bind(view, listeners);
        // The back key is blocked, so the user must answer through cancel or agree.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void showontrialmess(Context context, String message) {
        View view = create(context, R.layout.dialog_ontrialmess);
        ((TextView) view.findViewById(R.id.textcontent)).setText(message);
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Cancelable, unlike the network and permission prompts.
        alertDialog.show();
    }

    /** The refund explanation is for members: offer the membership screen. */
    public void shownovip(final Context context) {
        View view = create(context, R.layout.dialog_novip);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                context.startActivity(new Intent(context, MembersActivity.class));
            }
        });
        alertDialog.show();
    }

    /** No track of the friend in the chosen time; "cancel" is the help page. */
    public void showlookDialog(Context context, OnClickListeners listeners) {
        View view = create(context, R.layout.dialog_look_friend);
        bind(view, listeners);
        // Cancelable, and closing it with the back key reaches neither listener method.
        alertDialog.show();
    }

    /** No own track in the chosen time; "cancel" is the help page. */
    public void showlookmyDialog(Context context, OnClickListeners listeners) {
        View view = create(context, R.layout.dialog_look_my);
        bind(view, listeners);
        alertDialog.show();
    }
}
