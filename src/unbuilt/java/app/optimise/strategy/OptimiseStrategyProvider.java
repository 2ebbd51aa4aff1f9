/*
 * Picks, from the kind fixed at construction, which animation wraps the inherited item list,
 * creating a new one per call.
 */
package app.optimise.strategy;

import java.util.List;

import animation.ListAnimation;
import animation.ModeAnimation;

public final class OptimiseStrategyProvider extends values.ListValue {
    public final int kind;

    public OptimiseStrategyProvider(List list, int kind) {
        super(list);
        this.kind = kind;
    }

    @Override

    public final animation.BaseAnimation createStrategy() {
        // Kind 3, for example, yields ModeAnimation(items, 1); any value outside 0 to 5 gives
        // TypedAnimation with 2.
        return switch (kind) {
            case 0 ->
                new animation.TypedAnimation((List) this.items, 0);
            case 1 ->
                new ModeAnimation((List) this.items, 0);
            case 2 ->
                new animation.TypedAnimation((List) this.items, 1);
            case 3 ->
                new ModeAnimation((List) this.items, 1);
            case 4 ->
                new ModeAnimation((List) this.items, 2);
            case 5 ->
                new ListAnimation((List) this.items);
            default ->
                new animation.TypedAnimation((List) this.items, 2);
        };
    }
}
