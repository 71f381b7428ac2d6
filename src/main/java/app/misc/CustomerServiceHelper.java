package app.misc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a QQ chat with customer service.
 */
public class CustomerServiceHelper {

    /**
     * Placeholder QQ number of the customer-service account.
     */
    private static final String SERVICE_QQ = "10000";

    public static void openCustomerService(Activity activity) {
        // Only the QQ app handles the mqqwpa scheme; without it startActivity throws and the catch
        // shows an install hint.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + SERVICE_QQ + "&version=1"));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(activity, "请先安装QQ客户端");
        }
    }
}
