// Stand-in for the support library's alert dialog: its builder hands its params on to the
// framework AlertDialog.
package a.b.h.a;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.app.AlertController;

public class k {
    public static class a_2 {
        public final AlertController.b_2 a_5;

        public a_2(Context context) {
            a_5 = new AlertController.b_2(context);
        }

        public AlertDialog a() {
            return new AlertDialog.Builder(a_5.a).setTitle(a_5.f).setMessage(a_5.h)
                    .setPositiveButton(a_5.i, a_5.k).setNegativeButton(a_5.l, a_5.n)
                    .setNeutralButton(a_5.o, a_5.q).setCancelable(a_5.r).create();
        }
    }
}
