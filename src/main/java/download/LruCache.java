package download;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map that drops its eldest entry once it holds more than
 * {@code maxEntries} entries.
 */
public final class LruCache extends LinkedHashMap {
  public final int maxEntries;

  public LruCache() {
    // The third argument true gives access order, so reads also count as use.
    super(4, 0.75f, true);
    this.maxEntries = 8;
  }

  @Override
  public boolean removeEldestEntry(final Map.Entry eldest) {
    // Returning true after an insert evicts the least recently used entry, which keeps the size at
    // no more than 8.
    return size() > maxEntries;
  }
}
