/*
 * Marker interface passed to EntryPoints.get when a fragment reads its host activity's component.
 */
package di.hilt;

public interface ActivityEntryPoint {
}
