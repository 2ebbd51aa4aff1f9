/*
 * Contract: report enabled state, build a BaseAnimation, and expose items.
 */
package app.optimise.strategy;

import java.util.List;

public interface OptimiseStrategy {
    boolean isEnabled();

    animation.BaseAnimation createStrategy();

    List getItems();
}
