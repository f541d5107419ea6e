/*
 * Pairs a Context with an integer type and two long timestamps; TYPE_1 to TYPE_3 hold the values
 * 1, 2 and 3.
 */
package stat.context;

import android.content.Context;

public class ContextTimed {
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public Context context;
    public int type;
    public long lastTime;
    public long firstTime;

    /**
     * Arguments arrive as firstTime then lastTime, so callers must pass the earlier time third and
     * the later time fourth.
     */
    public ContextTimed(Context context, int type, long firstTime, long lastTime) {
        super();
        this.context = context;
        this.type = type;
        this.lastTime = lastTime;
        this.firstTime = firstTime;
    }

    public Context getContext() {
        return context;
    }
}
