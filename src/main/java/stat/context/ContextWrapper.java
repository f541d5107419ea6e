package stat.context;

import android.content.Context;

/**
 * 包装 Context的专用容器
 */
public class ContextWrapper {

    /**
     * 持有的 Context
     */
    public Context context;

    /**
     * @param context 持有的 Context
     */
    public ContextWrapper(Context context) {
        super();
        this.context = context;
    }

    /**
     * Returns the context passed in. This class does not extend the Android ContextWrapper.
     */
    public Context getContext() {
        return context;
    }
}
