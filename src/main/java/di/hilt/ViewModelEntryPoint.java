package di.hilt;

/**
 * Marker type passed to EntryPoints.get to look up the activity-retained component whose lifecycle ActivityViewModel clears.
 */
public interface ViewModelEntryPoint {
}
