/*
 * Wraps the inherited item list in a new SimpleAnimation on each createStrategy call.
 */
package app.optimise.strategy;

import java.util.List;

import animation.SimpleAnimation;

public final class OptimiseStrategyFactory extends values.ListValue {
    @Override
    public final SimpleAnimation createStrategy() {
        return new SimpleAnimation((List) this.items);
    }

    public OptimiseStrategyFactory(List list) {
        super(list);
    }
}
