package app.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the system dialog-close broadcast and tells its listener why: the home key, the
 * recent apps key or the screen lock.
 */
public class HomeKeyWatcher
{
    public final Context context;
    public final HomeKeyListener listener;
    public final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any other reason, or none, is ignored.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason))
            {
                listener.onHome();
            } else if ("recentapps".equals(reason))
            {
                listener.onRecentApps();
            } else if ("lock".equals(reason))
            {
                listener.onLock();
            }
        }
    };

    public HomeKeyWatcher(Context context, HomeKeyListener listener)
    {
        this.context = context;
        this.listener = listener;
        // Registered at construction; unregister must be called once, since a second
        // unregisterReceiver throws.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister()
    {
        // Until this runs, the receiver keeps a reference to context and the listener.
        context.unregisterReceiver(receiver);
    }

    public interface HomeKeyListener
    {
        void onHome();

        void onRecentApps();

        void onLock();
    }
}
