// Stand-in for the support library's activity base class: the framework Activity does the work.
package a.b.h.a;

import android.app.Activity;

public class l extends Activity {
}
