// Stand-in for the store's in-app billing service, which is not rebuilt here. It answers unpaid:
// a buy call gets a buy intent that nothing completes. Only a test's own call to own() marks a
// product as owned.
package c.a.b.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class a_2 {
    public static class a_3 {
        public static class a_4 {
            private final Context context;
            private final ArrayList<String> owned = new ArrayList<>();

            public a_4(Context context) {
                this.context = context;
            }

            public void own(String productId) {
                owned.add(productId);
            }

            public Bundle a(int apiVersion, String packageName, String productId, String type, String payload) {
                Bundle bundle = new Bundle();
                if (owned.contains(productId)) {
                    bundle.putInt("RESPONSE_CODE", 7);
                    return bundle;
                }
                Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                        .putExtra("productId", productId).putExtra("developerPayload", payload);
                bundle.putInt("RESPONSE_CODE", 0);
                bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
                return bundle;
            }

            public Bundle a(int apiVersion, String packageName, String type) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
                return bundle;
            }
        }
    }
}
