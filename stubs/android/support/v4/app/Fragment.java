// Stand-in for the support library's Fragment: empty, only so Glide's type checks resolve.
package android.support.v4.app;

public class Fragment {
}
