// Stand-in for the view-binding lookup a release build renamed to s9.d_2: hands on to androidx.viewbinding.
package s9;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class d_2 {
    private d_2() {}

    /** The view with {@code id} under {@code root}'s children, or null. */
    public static <T extends View> T x(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
