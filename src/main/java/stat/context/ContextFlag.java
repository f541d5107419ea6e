package stat.context;

import android.content.Context;

/**
 * 标记型上下文
 */
public class ContextFlag {

    /**
     * 持有的 Context
     */
    public Context context;

    /**
     * 标记
     */
    public boolean flag;

    /**
     * @param context 持有的 Context
     * @param name    组件名
     * @param flag    标记
     */
    public ContextFlag(Context context, String name, boolean flag) {
        super();
        this.context = context;
        this.flag = flag;
    }

    /**
     * Returns the held context. The field is public, so callers may replace it at any time.
     */
    public Context getContext() {
        return context;
    }
}
