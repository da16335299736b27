/*
 * Mutable per-space ad state: the current interstitial or native ad, when it loaded, status and
 * readiness flags, and a Builder that carries an interstitial request and a tag. AdRegistry
 * creates one per space and AdLoadListener fills in a loaded native ad. On impression,
 * BaseAdController takes the Builder's request and hands the Builder to InterstitialShowListener,
 * and reset returns the state to its ready defaults. equals and hashCode cover every field, so an
 * instance's hash changes as it is mutated.
 */
package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import hashing.HashUtils;

public final class AdState {
    public InterstitialAd adRequest;
    public NativeAd loader;
    public long loadStartTime;
    public final boolean enabled;
    public boolean loading;
    public final boolean persistent;
    public boolean ready;
    public int status;
    public Builder builder;

    // Set bits of flags select the default values.
    public AdState(boolean enabled, boolean persistent, int flags) {
        // Bits of flags: 8 forces enabled true, 32 forces persistent false, 64 sets ready, 128
        // sets status 1, and 256 creates an empty Builder. Without bits 64, 128 or 256 the value
        // is false, 0 or null; without 8 or 32 the argument is kept. For 503 only bit 8 is clear.
        if ((flags & 8) != 0) {
            enabled = true;
        }
        persistent = (flags & 32) != 0 ? false : persistent;
        int status = (flags & 128) != 0 ? 1 : 0;
        Builder builder = (flags & 256) != 0 ? new Builder(0) : null;
        boolean ready = (flags & 64) != 0;
        this.adRequest = null;
        this.loader = null;
        this.loadStartTime = 0L;
        this.enabled = enabled;
        this.loading = false;
        this.persistent = persistent;
        this.ready = ready;
        this.status = status;
        this.builder = builder;
    }

    /**
     * Flags 511 set every bit, which gives enabled true, persistent false, ready true, status 1
     * and a Builder.
     */
    public AdState() {
        this(false, false, 511);
    }

    /**
     * Drops the loaded ads and the load time and returns to ready with status 1, the same values
     * that flags 503 and 471 give; builder, enabled and persistent are kept.
     */
    public final void reset() {
        this.adRequest = null;
        this.loader = null;
        this.loadStartTime = 0L;
        this.loading = false;
        this.ready = true;
        this.status = 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdState)) {
            return false;
        }
        AdState adState = (AdState) other;
        if (!Intrinsics.areEqual(this.adRequest, adState.adRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loader, adState.loader)) {
            return false;
        }
        if (this.loadStartTime != adState.loadStartTime) {
            return false;
        }
        if (this.enabled != adState.enabled) {
            return false;
        }
        if (this.loading != adState.loading) {
            return false;
        }
        if (this.persistent != adState.persistent) {
            return false;
        }
        if (this.ready != adState.ready) {
            return false;
        }
        if (this.status != adState.status) {
            return false;
        }
        return Intrinsics.areEqual(this.builder, adState.builder);
    }

    @Override
    public final int hashCode() {
        InterstitialAd adRequest = this.adRequest;
        // The long time is folded into an int by xoring its high and low halves, as Long.hashCode
        // does.
        int hashCode = ((((adRequest == null ? 0 : adRequest.hashCode()) * 31) + (this.loader != null ? this.loader.hashCode() : 0)) * 31)
                + ((int) (this.loadStartTime ^ (this.loadStartTime >>> 32)));
        boolean enabled = this.enabled;
        int withEnabled = (hashCode * 31) + (enabled ? 1 : 0);
        int readyHash = 1;
        boolean loading = this.loading;
        int withLoading = (withEnabled * 31) + (loading ? 1 : 0);
        boolean persistent = this.persistent;
        int withPersistent = (withLoading * 31) + (persistent ? 1 : 0);
        boolean ready = this.ready;
        if (!ready) {
            readyHash = 0;
        }
        return (((((withPersistent * 31) + readyHash) * 31) + HashUtils.hash(this.status)) * 31) + (this.builder == null ? 0 : this.builder.hashCode());
    }

    @Override
    public final String toString() {
        return "";
    }

    /**
     * Carries the interstitial request that BaseAdController.k takes and clears on impression, and
     * the tag that InterstitialShowListener reports with each paid event.
     */
    public static final class Builder {
  public Builder() {
    this(0);
  }

  public Builder(int i) {
    this.tag = "";
    this.job = null;
    this.request = null;
    this.loader = null;
  }

  public String tag;
  public Job job;
  public InterstitialAd request;
  public NativeAd loader;

  /** AdLoader stores the looked-up IP as ip: it is tag. */
  public String getIp() {
    return tag;
  }

  public void setIp(String ip) {
    this.tag = ip;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Builder)) {
      return false;
    }
    Builder that = (Builder)obj;
    if (!Intrinsics.areEqual(tag, that.tag)) {
      return false;
    }
    if (!Intrinsics.areEqual(job, that.job)) {
      return false;
    }
    if (!Intrinsics.areEqual(request, that.request)) {
      return false;
    }
    return Intrinsics.areEqual(loader, that.loader);
  }

  @Override
  public final int hashCode() {
    return (((tag.hashCode() * 31) + (job == null ? 0 : job.hashCode())) * 31 + (request == null ? 0 : request.hashCode()))
        * 31 + (loader == null ? 0 : loader.hashCode());
  }

  @Override
  public final String toString() {
    return "";
  }
    }
}
