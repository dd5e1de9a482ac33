/*
 * Stand-in for the Alipay and WeChat Pay SDKs (billing, not served by any registry): a payment is
 * never made here, so every payment answers unpaid.
 */
package billing;

import android.content.Context;

public class PayService {
    public static boolean pay(Context context, String channel, String payid, String price, String name) {
        return false;
    }
}
