package d.f.a.b;

import android.content.Context;
import android.content.Intent;

import com.gyf.cactus.Cactus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the keep-alive library's entry point. b(context, block) applies the configuration
 * block, remembers it, runs one work round (the callback's a(times) and the work broadcast);
 * d(context) says whether it was registered. The keep-alive services themselves are not rebuilt.
 */
public class a {
    public static Cactus registered;
    public static int times;

    public static void b(Context context, Function1<Cactus, Unit> block) {
        Cactus cactus = new Cactus();
        block.invoke(cactus);
        registered = cactus;
        times++;
        if (cactus.callback != null) {
            cactus.callback.a(times);
        }
        context.sendBroadcast(new Intent(Cactus.d_4).putExtra("times", times));
    }

    public static boolean d(Context context) {
        return registered != null;
    }
}
