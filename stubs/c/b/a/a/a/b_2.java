// Stand-in for the in-app billing library's cache of owned products, by product id.
package c.b.a.a.a;

import java.util.HashMap;

public class b_2 extends HashMap<String, g> {
    public boolean a(String productId) {
        return containsKey(productId);
    }
}
