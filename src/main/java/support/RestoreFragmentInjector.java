package support;

/**
 * The fragment component's entry point for injecting RestoreFragment.
 */
public interface RestoreFragmentInjector {
}
