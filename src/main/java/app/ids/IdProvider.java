/*
 * Abstract source of a string id returned by getId.
 */
package app.ids;

public abstract class IdProvider {
    public abstract String getId();
}
