/*
 * Holds one ad space's tuning: a priority, a refresh interval, a show limit, show and load
 * counters, and two tag strings. The constructor takes a bit mask whose set bits replace the
 * arguments or zeros with fixed defaults. equals and hashCode compare every field, counters
 * included, so two configs stop being equal once their counts differ.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdConfig {
  public AdConfig() {
    this(0, 127);
  }

  // Set bits of mask select the default values.
  public AdConfig(int priority, int mask) {
    // Bit 1 forces priority to 0, and bits 2, 4, 32 and 64 pick 15, 3 and "on" for the interval,
    // the show limit and both tags. AdRegistry's AdConfig(1, 126) leaves bit 1 clear, so priority
    // stays 1, while interval 15, limit 3 and both tags "on" are taken.
    priority = (mask & 1) != 0 ? 0 : priority;
    String refresh = (mask & 32) != 0 ? "on" : null;
    String show = (mask & 64) != 0 ? "on" : null;
    Intrinsics.checkNotNullParameter(refresh, "refresh");
    Intrinsics.checkNotNullParameter(show, "show");
    int refreshInterval = (mask & 2) != 0 ? 15 : 0;
    int maxShows = (mask & 4) != 0 ? 3 : 0;
    this.priority = priority;
    this.refreshInterval = refreshInterval;
    this.maxShows = maxShows;
    this.shownCount = 0;
    this.loadCount = 0;
    this.refreshTag = refresh;
    this.showTag = show;
  }

  public final int priority;
  public int refreshInterval;
  public int maxShows;
  public int shownCount;
  public int loadCount;
  public String refreshTag;
  public String showTag;

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AdConfig)) {
      return false;
    }
    AdConfig that = (AdConfig) obj;
    if (priority != that.priority) {
      return false;
    }
    if (refreshInterval != that.refreshInterval) {
      return false;
    }
    if (maxShows != that.maxShows) {
      return false;
    }
    if (shownCount != that.shownCount) {
      return false;
    }
    if (loadCount != that.loadCount) {
      return false;
    }
    if (!Intrinsics.areEqual(refreshTag, that.refreshTag)) {
      return false;
    }
    return Intrinsics.areEqual(showTag, that.showTag);
  }

  @Override
  public final int hashCode() {
    int result = ((((((((priority * 31) + refreshInterval) * 31) + maxShows) * 31) + shownCount) * 31) + loadCount) * 31;
    int withRefresh = (result + (refreshTag == null ? 0 : refreshTag.hashCode())) * 31;
    return (showTag == null ? 0 : showTag.hashCode()) + withRefresh;
  }

  @Override
  public final String toString() {
    return "";
  }
}
