/*
 * Receives WeChat's answers to this app's sign-in and share requests. The SDK's handleIntent reads
 * the launching intent and calls back onReq or onResp on this activity, and every path ends in
 * finish(). A successful sign-in passes its code to bindWechat. bindWechat posts the code with the
 * stored user token to the server; when the answer arrives it shows the server's message and posts
 * FirstEvent "shuaxinguser" on the default EventBus. Share answers only show a toast for success,
 * cancel or failure.
 */
package com.tordatia.track.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tordatia.track.entity.Codeentity;
import com.tordatia.track.entity.FirstEvent;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen with the answer to a sign-in (SendAuth) or share request. It has no
 * layout and finishes as soon as the answer is handled.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * WXPayEntryActivity builds its own IWXAPI from this same constant, so both entry screens
     * always use one app id.
     */
    public static final String WX_APP_ID = "wx0000000000000000";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        // Hands the intent to the SDK, which calls back onReq or onResp on this activity when the
        // intent carries a WeChat message.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When WeChat delivers to a running instance, this keeps getIntent() returning the newest
        // answer rather than the one that created the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that start in WeChat are not handled here; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            // Only ERR_OK binds; a cancelled or denied sign-in sends nothing to the server and the
            // screen just closes.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                bindWechat(((SendAuth.Resp) baseResp).code);
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached for every answer type, including ones that are neither sign-in nor share, so the
        // screen never stays open.
        finish();
    }

    /**
     * Binds the WeChat account to the signed-in user. The answer arrives after this screen has
     * finished, so it is shown with the application context.
     */
    private void bindWechat(String code) {
        final Context context = getApplicationContext();
        JSONObject jsonObject = new JSONObject();
        // The token is read from SharedUtil "userID", the key TestBase.signIn writes the session
        // token to.
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("code", code);
        Getmtdate.getmktdate("/Newtool/Loginchange/bindWechat", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failed request ends here with a generic toast, and no refresh event is
                // posted.
                Toast.makeText(context, "网络故障", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                // The event below is posted after every answer that reaches onNext, whatever its
                // msg says.
                Codeentity codeentity = new Gson().fromJson(s, Codeentity.class);
                Toast.makeText(context, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new FirstEvent("shuaxinguser"));
            }
        });
    }
}
