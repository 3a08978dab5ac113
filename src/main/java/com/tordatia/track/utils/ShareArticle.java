/*
 * Shares the stored invitation link as a WeChat web page card, either straight to a chat with
 * shareweixins or through a bottom sheet that offers chat or Moments. Both paths end in share,
 * which registers the app, stops with a toast when WeChat is missing, and sends the request.
 */
package com.tordatia.track.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tordatia.track.R;
import com.tordatia.track.wxapi.WXEntryActivity;

/** Shares the user's invitation link (SharedUtil "InvitationUrl") to WeChat. */
public class ShareArticle {

    public void showDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view);
        // The window is configured after setContentView and before show, so the sheet opens full
        // width at the bottom with its slide animation.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the sheet first, so it is gone before WeChat comes to the
                // front.
                dialog.dismiss();
                share(activity, SendMessageToWX.Req.WXSceneSession);
            }
        });
        view.findViewById(R.id.wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                share(activity, SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void shareweixins(Activity activity) {
        share(activity, SendMessageToWX.Req.WXSceneSession);
    }

    private void share(Activity activity, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.WX_APP_ID, false);
        // A fresh api object is created and registered on every share.
        api.registerApp(WXEntryActivity.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // Read at share time, so the currently stored link is used; if nothing is stored, the url
        // is null.
        webpage.webpageUrl = SharedUtil.getString("InvitationUrl");
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = "邀请你加入" + activity.getString(R.string.app_name);
        message.description = "互相查看位置，守护家人安全";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp makes each transaction string distinct, so answers can be told
        // apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
