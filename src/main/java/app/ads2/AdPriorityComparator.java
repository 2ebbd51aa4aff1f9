package app.ads2;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.List;

/**
 * Orders providers by the position of their config code in order; names not in the list count as
 * Integer.MAX_VALUE and sort last. E.g. order ["a","b"] ranks a 0, b 1, c last.
 */
public final class AdPriorityComparator implements Comparator<AdProvider> {
    public final List<String> order;

    public AdPriorityComparator(List<String> order) {
        this.order = order;
    }

    @Override // java.util.Comparator
    public final int compare(AdProvider first, AdProvider second) {
        int firstIndex = order.indexOf(first.getConfig().getCode());
        if (firstIndex < 0) {
            firstIndex = Integer.MAX_VALUE;
        }
        int secondIndex = order.indexOf(second.getConfig().getCode());
        if (secondIndex < 0) {
            secondIndex = Integer.MAX_VALUE;
        }
        // Two unlisted providers compare equal.
        return ComparisonsKt.compareValues(firstIndex, secondIndex);
    }
}
