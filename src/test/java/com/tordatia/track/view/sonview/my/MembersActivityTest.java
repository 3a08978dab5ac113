/*
 * Exercises the membership purchase screen: the plans it shows, the terms box that must be ticked
 * before paying, WeChat pay with no WeChat client, Alipay when unpaid or paid, and a paid WeChat
 * answer arriving through WXPayEntryActivity. open() waits for the first plan's price before any
 * click. Every Alipay outcome comes from the status that PayTask.setTestResult leaves for payV2.
 * The server log shows the order each path creates: its channel, whether it was paid, the payer,
 * the number it is for and the plan.
 */
package com.tordatia.track.view.sonview.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MembersActivityTest extends TestBase {
    /**
     * Set by open(); unpaid() destroys it after each test, so every test must call open() or the
     * teardown fails on null.
     */
    private ActivityController<MembersActivity> controller;

    @After
    public void unpaid() {
        // The result is static, so a test's "9000" would otherwise carry over into later tests;
        // null sets payV2 back to answering cancelled.
        PayTask.setTestResult(null);
        controller.destroy();
    }

    private MembersActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MembersActivity.class, intent).setup();
        MembersActivity activity = controller.get();
        waitFor(() -> "￥19.9".equals(((TextView) activity.findViewById(R.id.pricetext1)).getText().toString()));
        return activity;
    }

    private void payByAlipay(MembersActivity activity) {
        ((CheckBox) activity.findViewById(R.id.protocol)).setChecked(true);
        activity.findViewById(R.id.openmember).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zfbpay).performClick();
    }

    @Test
    public void plansShownUntickedTermsRefusedAndWechatMissingSaid() {
        signIn("13900000001");
        MembersActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MembersActivity.class));
        assertEquals("12个月", ((TextView) activity.findViewById(R.id.timetext3)).getText().toString());
        assertEquals("0人已开通", ((TextView) activity.findViewById(R.id.numbervip)).getText().toString());

        activity.findViewById(R.id.openmember).performClick();
        assertEquals("请先勾选服务条例", ShadowToast.getTextOfLatestToast());

        // Picks the first plan, so the dialog shows its price and the order is logged as vtype 1;
        // with no plan picked, as in the Alipay tests, the order is vtype 3.
        activity.findViewById(R.id.purchase1).performClick();
        ((CheckBox) activity.findViewById(R.id.protocol)).setChecked(true);
        activity.findViewById(R.id.openmember).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("￥19.9", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        pay.findViewById(R.id.wxpay).performClick();
        // Robolectric has no WeChat app installed, so payment stops at this toast, yet the log
        // already holds the unpaid WeChat order.
        waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(String.join("\n", server.log()).contains("(wechat, unpaid) by 13900000001 for 13900000001: vtype 1"));
    }

    @Test
    public void alipayUnpaidLeavesANonMemberWhoIsAskedBeforeLeaving() {
        signIn("13900000001");
        // The phone extra names the number the membership is for, so the log reads by the
        // signed-in number for this one.
        Intent gift = new Intent(RuntimeEnvironment.getApplication(), MembersActivity.class).putExtra("phone", "13900000002");
        MembersActivity activity = open(gift);
        payByAlipay(activity);
        // PayTask answers cancelled ("6001") unless a test set another status, so the app logs its
        // payment-failed line under the print tag; waiting on it marks the end of the pay attempt.
        waitFor(() -> ShadowLog.getLogsForTag("print").stream().anyMatch(l -> l.msg.contains("支付失败")));
        assertTrue(String.join("\n", server.log()).contains("(alipay, unpaid) by 13900000001 for 13900000002: vtype 3"));
        assertFalse(SharedUtil.getBoolean("ismember"));
        assertNotEquals("会员开通成功", ShadowToast.getTextOfLatestToast());

        // After a failed payment, closing asks first: the screen stays open until the dialog's
        // cancel button is pressed.
        activity.findViewById(R.id.imgclose).performClick();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidAnswerReachesSuccess() {
        signIn("13900000001");
        // With "9000", payV2 reports the order as paid.
        PayTask.setTestResult("9000");
        MembersActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MembersActivity.class));
        payByAlipay(activity);
        waitFor(activity::isFinishing);
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", SharedUtil.getString("phonenumber"));
    }

    @Test
    public void wechatPaidAnswerReachesSuccess() {
        signIn("13900000001");
        MembersActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MembersActivity.class));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // errCode 0 is WeChat's success code; the MembersActivity opened earlier receives it and
        // finishes with the success toast, with no pay button pressed.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        waitFor(activity::isFinishing);
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
    }
}
