/*
 * Checks for an app update by posting the installed version name and the build's joinType to the
 * version endpoint. When the answer's info.versionName is numerically greater than the installed
 * one, a two-button dialog offers to open info.downloadUrl. The request is asynchronous, so the
 * dialog is built later in onNext. The dialog is kept in a field so both button listeners can
 * dismiss it.
 */
package com.tordatia.track.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.tordatia.track.R;

/** Asks the server for the newest version and offers its download when it is newer than this one. */
public class VersionUtil {
    /**
     * Assigned just before show(), which runs before either button can be tapped, so the listeners
     * read it after it is set.
     */
    private AlertDialog alertDialog;

    public VersionUtil() {
    }

    public void getversions(final Activity activity) {
        // current is "" when the package lookup fails. compare reads "" as version 0, so any
        // server version above 0 is then offered.
        final String current = Versionname.getviersion(SharedUtil.getString("appStore"), activity);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("joinType", activity.getString(R.string.joinType));
        jsonObject.put("version", current);
        Getmtdate.getmktdate("/Publicapi/User/getVersion", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("print", getClass().getSimpleName() + ">>>>----版本------->" + e);
            }

            @Override
            public void onNext(String s) {
                JSONObject answer = JSONObject.parseObject(s);
                // A null parse result, a code other than 1 or a missing info object ends the check
                // quietly, with no dialog.
                if (answer == null || answer.getIntValue("code") != 1 || answer.getJSONObject("info") == null) {
                    return;
                }
                JSONObject info = answer.getJSONObject("info");
                String versionName = info.getString("versionName");
                // isFinishing stops the dialog from being shown on an activity that is already
                // closing by the time the answer arrives.
                if (versionName != null && compare(versionName, current) > 0 && !activity.isFinishing()) {
                    showdialog(activity, versionName, info.getString("downloadUrl"));
                }
            }
        });
    }

    /** Compares dotted version numbers part by part; a missing part counts as 0. */
    private static int compare(String a, String b) {
        // For "1.10" against "1.9", the first parts are equal and then 10 > 9 returns 1, so parts
        // compare as numbers, not as text. "2.0" against "2" returns 0 because the missing part
        // counts as 0. A null b becomes "", which splits into one empty part worth 0.
        String[] as = a.split("\\.");
        String[] bs = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? number(as[i]) : 0;
            int y = i < bs.length ? number(bs[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            // Parts that are not numbers, such as "3-beta" or "", count as 0 instead of throwing.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showdialog(final Activity activity, String versionName, final String downloadUrl) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_version, null);
        ((TextView) view.findViewById(R.id.textcontent)).setText("发现新版本 " + versionName + "，是否立即下载？");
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
                // ACTION_VIEW hands the download link to whichever installed app handles its
                // scheme.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            }
        });
        alertDialog = new AlertDialog.Builder(activity, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();
    }
}
