package stat.context;

import android.content.Context;

/**
 * 具备名称的 Context
 */
public class ContextNamed {

    /**
     * 持有的 Context
     */
    public Context context;

    /**
     * 组件名
     */
    public String name;

    /**
     * 标记
     */
    public boolean enabled;

    /**
     * @param context 持有的 Context
     * @param name    组件名
     * @param enabled 标记
     */
    public ContextNamed(Context context, String name, boolean enabled) {
        // Stores all three arguments unchanged, with no null or empty check on the name.
        super();
        this.context = context;
        this.name = name;
        this.enabled = enabled;
    }

    public Context getContext() {
        return context;
    }
}
