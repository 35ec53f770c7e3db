// Stand-in for the support library's alert controller: only its dialog params.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {
    public static class b_2 {
        public final Context a;
        public CharSequence f, h, i, l, o;
        public DialogInterface.OnClickListener k, n, q;
        public boolean r = true;

        public b_2(Context context) {
            a = context;
        }
    }
}
