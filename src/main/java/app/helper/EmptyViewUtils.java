package app.helper;

import android.app.Activity;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class EmptyViewUtils {
    /**
     * Shows the layout while the adapter has no rows.
     */
    public static void attachEmptyView(Activity activity, BaseQuickAdapter<?, ?> adapter, int layout) {
        // Inflated with no parent, so the root's layout parameters from the XML are dropped.
        adapter.setEmptyView(LayoutInflater.from(activity).inflate(layout, null));
    }
}
