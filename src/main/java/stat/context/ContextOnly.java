/*
 * Constructor takes a Context but the class keeps no fields.
 */
package stat.context;

import android.content.Context;

public class ContextOnly {

    public ContextOnly(Context context) {
        super();
    }
}
