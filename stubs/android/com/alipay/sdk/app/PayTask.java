/*
 * Billing stand-in for the Alipay SDK's PayTask. Not the vendor's code and it takes no payment:
 * every call answers unpaid (resultStatus 6001, user cancelled) unless a test's own call to
 * setTestResult() chose another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Only tests call this; null restores the unpaid answer.
     */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * @return resultStatus, result and memo, as the SDK answers
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo is ignored here; the real SDK runs the payment.
        String status = testResultStatus != null ? testResultStatus : "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
