package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing). No payment can be made: payV2 answers that
 * the user cancelled (resultStatus "6001"). Only a test's own call to setTestResult makes it
 * answer another status, e.g. "9000" (paid).
 */
public class PayTask {
    private static volatile String testResultStatus = "6001";

    /**
     * The activity is ignored, while the Alipay SDK uses it to open its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus the next payV2 calls answer; null restores "6001". */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus == null ? "6001" : resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        if ("9000".equals(status)) {
            result.put("memo", "处理成功");
            result.put("result", orderInfo == null ? "" : orderInfo);
        } else {
            result.put("memo", "6001".equals(status) ? "用户中途取消" : "支付未完成");
            result.put("result", "");
        }
        return result;
    }
}
