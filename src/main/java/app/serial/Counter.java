/*
 * Abstract holder of a payload and a mutable index; increment reads the index through the getter
 * and writes it back one higher through the setter.
 */
package app.serial;

public abstract class Counter {
    public abstract Object getPayload();

    public abstract int getIndex();

    public abstract void setIndex(int i);

    public static void increment(Counter counter) {
        counter.setIndex(counter.getIndex() + 1);
    }
}
