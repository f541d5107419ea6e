package d.f.a.a;

/**
 * Stand-in for the keep-alive library's callback: a(times) on each work run, onStop when it stops.
 */
public interface c_2 {
    void a(int times);

    void onStop();
}
