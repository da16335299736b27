/*
 * Gson-mapped model of the secondary remote config JSON, with short keys for a cache version
 * string, a session start long and a session start count. Both loaders copy the three getters into
 * the static OtherConfigValues fields. Missing keys leave null, 0L and 0.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SugarOtherConfig
{
    @SerializedName("sv")
    private String cacheVersion;
    @SerializedName("ss")
    private long sessionStart;
    @SerializedName("ssc")
    private int sessionStartCount;

    public final long getSessionStart()
    {
        return sessionStart;
    }

    public final int getSessionStartCount()
    {
        return sessionStartCount;
    }

    public final String getCacheVersion()
    {
        return cacheVersion;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof SugarOtherConfig))
            return false;
        SugarOtherConfig sugarOtherConfig = (SugarOtherConfig) o;
        // The string may be null; areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(cacheVersion, sugarOtherConfig.cacheVersion))
            return false;
        if (sessionStart != sugarOtherConfig.sessionStart)
            return false;
        if (sessionStartCount != sugarOtherConfig.sessionStartCount)
            return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        int i1 = cacheVersion.hashCode() * 31;
        long l1 = sessionStart;
        // The long is folded by XORing its high and low 32-bit halves. Example: (1L << 32) | 1
        // yields 1 ^ 1 = 0 in the low bits, so it contributes 0 before i1 is added.
        int i2 = (((int) (l1 ^ (l1 >>> 32))) + i1) * 31;
        int i3 = sessionStartCount;

        // Example: if i2 is 310 and the count is 2, the result is 312.
        return i2 + i3;
    }

    @Override
    public final String toString()
    {
        return "";
    }
}
