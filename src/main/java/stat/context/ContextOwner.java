package stat.context;

import android.content.Context;

/**
 * Context 使用者
 */
public class ContextOwner {

    /**
     * 持有的 Context
     */
    public Context context;

    /**
     * @param context 持有的 Context
     */
    public ContextOwner(Context context) {
        super();
        this.context = context;
    }

    /**
     * Returns the context exactly as stored, which is null if none was passed.
     */
    public Context getContext() {
        return context;
    }
}
