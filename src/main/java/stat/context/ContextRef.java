/*
 * Holds one Android Context in a public field, set by the constructor and returned by getContext.
 */
package stat.context;

import android.content.Context;

public class ContextRef {

    /**
     * 持有的 Context
     */
    public Context context;

    /**
     * @param context 持有的 Context
     */
    public ContextRef(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
