// Stand-in for the support library's FragmentActivity: empty, only so Glide's type checks resolve.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
