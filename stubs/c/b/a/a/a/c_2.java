// Stand-in for the in-app billing library's processor, which is not rebuilt here: it binds the
// store's billing service and talks to the store stand-in c.a.b.a.a_2.a_3.a_4.
package c.b.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import c.a.b.a.a_2;

public class c_2 {
    /** The handler of the billing events. */
    public interface c_3 {
        void a(String productId, g details);

        void a(int errorCode, Throwable error);

        void c();

        void d();
    }

    public final Context a_5;
    public final String c_4;
    public final c_3 g;
    public final b_2 e = new b_2(), f = new b_2();
    public a_2.a_3.a_4 b;
    public String h;
    public final ServiceConnection i = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            b = new a_2.a_3.a_4(a_5);
            g.c();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            b = null;
        }
    };

    public c_2(Context context, String licenceKey, c_3 handler) {
        a_5 = context;
        c_4 = context.getPackageName();
        g = handler;
    }

    public void c() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        a_5.bindService(intent.setPackage("com.android.vending"), i, Context.BIND_AUTO_CREATE);
    }

    public boolean d() {
        return b != null;
    }

    public void a(String payload) {
        h = payload;
    }

    public void e() {
        for (String productId : b.a(3, c_4, "inapp").getStringArrayList("INAPP_PURCHASE_ITEM_LIST")) {
            e.put(productId, new g(productId));
        }
    }

    public g a(String productId, b_2 cache) {
        return cache.get(productId);
    }

    /** The merchant check: no merchant id is given here, so it passes. */
    public boolean a(g details) {
        return true;
    }

    public void a(int errorCode, Throwable error) {
        if (g != null) {
            g.a(errorCode, error);
        }
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        if (requestCode != 32459) {
            return false;
        }
        // The store stand-in completes no purchase: 1 tells the handler nothing was bought.
        a(1, null);
        return true;
    }
}
