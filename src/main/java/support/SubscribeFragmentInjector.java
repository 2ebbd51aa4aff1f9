package support;

/**
 * The fragment component's entry point for injecting SubscribeFragment.
 */
public interface SubscribeFragmentInjector {
}
