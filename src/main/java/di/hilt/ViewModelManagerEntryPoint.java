package di.hilt;

/**
 * Marker type passed to EntryPoints.get to look up the activity-retained component that ActivityComponentManager builds the activity component on.
 */
public interface ViewModelManagerEntryPoint {
}
