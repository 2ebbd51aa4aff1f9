/*
 * Trims an Android Path by a list of PathSegment entries, visiting them from last to first and
 * passing each visible segment's start and end divided by 100 and its offset divided by 360 to
 * PathUtils.applyRange.
 */
package app.download.pause;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

import content.PathSegment;
import graphics.PathUtils;

public final class PathTransformHolder {
    public ArrayList transforms;
    public static PathTransformHolder instance;

    public PathTransformHolder() {
        this.transforms = new ArrayList();
    }

    public final void applyTo(Path path) {
        ArrayList segments = this.transforms;
        for (int i = segments.size() - 1; i >= 0; i--) {
            PathSegment segment = (PathSegment) segments.get(i);
            Matrix matrix = PathUtils.matrix;
            if (segment != null && !segment.hidden) {
                // Example: start 25, end 75 and offset 90 give applyRange(path, 0.25, 0.75, 0.25);
                // null or hidden entries are skipped.
                PathUtils.applyRange(path, segment.start.value() / 100.0f, segment.end.value() / 100.0f, segment.offset.value() / 360.0f);
            }
        }
    }

    // Leaves the transform list unset.
    public PathTransformHolder(int ignored) {}
}
