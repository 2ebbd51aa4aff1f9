/*
 * Groups a headers builder, a global strategy and seven strategy providers or factories into one
 * content source. The no-argument constructor sets all nine to null, and createContent returns
 * null for any view, data and layer.
 */
package app.optimise.strategy;

import scene.SceneData;
import scene.SceneView;

public final class OptimiseConfig implements common.ContentSource {
    /**
     * Starts false and is never changed by this class.
     */
    public boolean active = false;
    public final HeadersBuilder baseConfigData;
    public final OptimiseStrategy globalStrategy;
    public final OptimiseStrategyProvider strategyProvider;
    public final OptimiseStrategyFactory degradeStrategy;
    public final OptimiseStrategyProvider warnStrategy;
    public final OptimiseStrategyFactory headFactory;
    public final OptimiseStrategyFactory tailFactory;
    public final OptimiseStrategyFactory startFactory;
    public final OptimiseStrategyFactory endFactory;

    public OptimiseConfig() {
        // Delegates with every dependency null, so code reading these fields must handle null.
        this(null, null, null, null, null, null, null, null, null);
    }

    public OptimiseConfig(HeadersBuilder baseConfigData, OptimiseStrategy globalStrategy,
                          OptimiseStrategyProvider strategyProvider, OptimiseStrategyFactory degradeStrategy, OptimiseStrategyProvider warnStrategy, OptimiseStrategyFactory headFactory, OptimiseStrategyFactory tailFactory, OptimiseStrategyFactory startFactory, OptimiseStrategyFactory endFactory) {
        this.baseConfigData = baseConfigData;
        this.globalStrategy = globalStrategy;
        this.strategyProvider = strategyProvider;
        this.degradeStrategy = degradeStrategy;
        this.warnStrategy = warnStrategy;
        this.headFactory = headFactory;
        this.tailFactory = tailFactory;
        this.startFactory = startFactory;
        this.endFactory = endFactory;
    }

    @Override
    public final content.Content createContent(SceneView view, SceneData data, layers.LayerNode layer) {
        // Returns null whatever the arguments, so a caller gets no content object from this
        // source.
        return null;
    }
}
