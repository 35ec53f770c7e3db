// Stand-in for the in-app billing library's purchase details: the product bought.
package c.b.a.a.a;

public class g {
    public final String a;

    public g(String productId) {
        a = productId;
    }
}
