// Stand-in for the view-binding lookup a release build renamed to s9.ViewFinder: hands on to androidx.viewbinding.
package s9;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
    private ViewFinder() {}

    public static <T extends View> T find(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findView(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
