/*
 * Follows the same receive-and-finish pattern as WXEntryActivity and shares its WX_APP_ID. Only
 * answers whose type is COMMAND_PAY_BY_WX are acted on: ERR_OK posts the sticky event, and any
 * other code, including a user cancel, shows the failure toast.
 */
package com.tordatia.track.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tordatia.track.entity.FirstEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen with the pay result of MembersActivity's order. Success reaches
 * MembersActivity as the sticky FirstEvent "success"; it has no layout and finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the answer WeChat delivered to an already running
        // instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Answers of any other type are ignored and the screen only finishes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Sticky: MembersActivity's subscriber is sticky and removes it.
                EventBus.getDefault().postSticky(new FirstEvent("success"));
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
