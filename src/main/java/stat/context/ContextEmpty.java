/*
 * Stateless class with only a no-argument constructor.
 */
package stat.context;

public class ContextEmpty {

    public ContextEmpty() {
        super();
    }
}
