package support;

/**
 * Supplies the application component: holds the application that FragmentComponentManager builds
 * the singleton component for.
 */
public final class Value {
    /**
     * Held as Object, so readers cast it back to the application.
     */
    public final Object value;

    public Value(Object value) {
        this.value = value;
    }
}
