package app.ads2;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.List;

/**
 * Orders providers by the position of their config code in order; names not in the list count as
 * Integer.MAX_VALUE and sort last. E.g. order ["a","b"] ranks a 0, b 1, c last.
 */
public final class AdPriorityComparator implements Comparator {
    public final List order;

    public AdPriorityComparator(List list) {
        this.order = list;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer num;
        AdProvider adProvider = (AdProvider) obj;
        List list = this.order;
        String str = adProvider.getConfig().getCode();
        Integer valueOf = list.indexOf(str);
        Integer num2 = null;
        if (!(valueOf.intValue() >= 0)) {
            valueOf = null;
        }
        int intValue = valueOf != null ? valueOf.intValue() : Integer.MAX_VALUE;
        String str2 = ((AdProvider) obj2).getConfig().getCode();
        Integer valueOf2 = list.indexOf(str2);
        if (valueOf2.intValue() >= 0) {
            num2 = valueOf2;
        }
        if (num2 != null) {
            num = Integer.valueOf(num2.intValue());
        } else {
            num = Integer.MAX_VALUE;
        }
        // Two unlisted providers compare equal.
        return ComparisonsKt.compareValues(Integer.valueOf(intValue), Integer.valueOf(num.intValue()));
    }
}
