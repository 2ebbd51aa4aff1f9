package di.hilt;

/**
 * Marker type passed to EntryPoints.get to look up the application component, which ActivityViewModelFactory reads its dependencies from.
 */
public interface AppEntryPoint {
}
