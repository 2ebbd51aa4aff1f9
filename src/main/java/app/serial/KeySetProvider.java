/*
 * Single-method contract that returns a raw, untyped Set of keys.
 */
package app.serial;

import java.util.Set;

public interface KeySetProvider {
    Set getKeys();
}
