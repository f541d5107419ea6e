/*
 * Constructor takes a Context but the class keeps no fields.
 */
package stat.context;

import android.content.Context;

public class ContextOnlyB {
    public ContextOnlyB(Context context) {
        super();
    }
}
