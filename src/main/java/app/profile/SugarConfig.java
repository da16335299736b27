/*
 * Gson-mapped model of the main remote config JSON. It has a global_config object with display and
 * click caps. It also has an ad_config object with ten named slots, each holding an id list, two
 * tag strings and two counters. Gson fills the private fields by reflection, so keys missing from
 * the JSON leave ints at zero and references at null. Equality compares every field through
 * Intrinsics.areEqual, which treats two nulls as equal. hashCode folds the fields in declaration
 * order with a multiplier of 31.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SugarConfig
{
    @SerializedName("global_config")
    private GlobalConfig globalConfig;
    @SerializedName("ad_config")
    private AdConfig adConfig;

    public final AdConfig getAdConfig()
    {
        return adConfig;
    }

    public final GlobalConfig getGlobalConfig()
    {
        return globalConfig;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof SugarConfig))
            return false;
        SugarConfig sugarConfig = (SugarConfig) o;
        // Intrinsics.areEqual is null-tolerant on both sides, then defers to the field's own
        // equals.
        if (!Intrinsics.areEqual(globalConfig, sugarConfig.globalConfig))
            return false;
        if (!Intrinsics.areEqual(adConfig, sugarConfig.adConfig))
            return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Example: a global hash of 98 and an ad hash of 7 give 98 * 31 + 7 = 3045.
        int i1 = globalConfig.hashCode() * 31;
        int i2 = adConfig.hashCode();

        return i1 + i2;
    }

    @Override
    public final String toString()
    {
        return "";
    }

    /**
     * Global caps, copied by SugarConfigManager.applySugarConfig into the static
     * AdSpaceTracker.maxShow and AdSpaceTracker.maxClick.
     */
    public static final class GlobalConfig
    {
        @SerializedName("max_show")
        private int maxShow; //广告最大展示次数
        @SerializedName("max_click")
        private int maxClick; //广告最大点击次数

        public final int getMaxClick()
        {
            return maxClick;
        }

        public final int getMaxShow()
        {
            return maxShow;
        }

        @Override
        public final boolean equals(Object o)
        {
            if (this == o)
                return true;
            if (!(o instanceof SugarConfig.GlobalConfig))
                return false;
            SugarConfig.GlobalConfig globalConfig = (SugarConfig.GlobalConfig) o;
            // Primitive ints are compared with != directly, so no null handling is needed here.
            if (maxShow != globalConfig.maxShow)
                return false;
            if (maxClick != globalConfig.maxClick)
                return false;
            return true;
        }

        @Override
        public final int hashCode()
        {
            int i1 = maxShow;
            int i2 = i1 * 31;
            int i3 = maxClick;

            // Example: maxShow 3 and maxClick 5 give 3 * 31 + 5 = 98. Swapping the values gives 5
            // * 31 + 3 = 158, so the order matters.
            return i2 + i3;
        }

        @Override
        public final String toString()
        {
            return "";
        }
    }

    /**
     * Ten ad slots, each read from its own JSON key. SugarConfigManager.applySugarConfig pairs
     * each getter with one AdSpace constant.
     */
    public static final class AdConfig
    {
        @SerializedName("i_connected")
        private AdConfig.AdSlotConfig iConnected;
        @SerializedName("i_disconnected")
        private AdConfig.AdSlotConfig iDisconnected;
        @SerializedName("i_loading")
        private AdConfig.AdSlotConfig iLoading;
        @SerializedName("i_back_result_profiles")
        private AdConfig.AdSlotConfig iBackResultProfiles;
        @SerializedName("i_into_profiles")
        private AdConfig.AdSlotConfig iIntoProfiles;
        @SerializedName("i_spare")
        private AdConfig.AdSlotConfig iSpare;
        @SerializedName("n_main")
        private AdConfig.AdSlotConfig nMain;
        @SerializedName("n_result")
        private AdConfig.AdSlotConfig nResult;
        @SerializedName("n_profiles")
        private AdConfig.AdSlotConfig nProfiles;
        @SerializedName("n_spare")
        private AdConfig.AdSlotConfig nSpare;

        /**
         * The getters are read by applySugarConfig, which passes each slot to applyAdSlot.
         */
        public final AdConfig.AdSlotConfig getIBackResultProfiles()
        {
            return iBackResultProfiles;
        }

        public final AdConfig.AdSlotConfig getIConnected()
        {
            return iConnected;
        }

        public final AdConfig.AdSlotConfig getIDisconnected()
        {
            return iDisconnected;
        }

        public final AdConfig.AdSlotConfig getIIntoProfiles()
        {
            return iIntoProfiles;
        }

        public final AdConfig.AdSlotConfig getILoading()
        {
            return iLoading;
        }

        @Override
        public final boolean equals(Object o)
        {
            if (this == o)
                return true;
            if (!(o instanceof SugarConfig.AdConfig))
                return false;
            SugarConfig.AdConfig adConfig = (SugarConfig.AdConfig) o;
            // Slots are checked in declaration order, and the first mismatch returns false without
            // looking at the remaining ones.
            if (!Intrinsics.areEqual(iConnected, adConfig.iConnected))
                return false;
            if (!Intrinsics.areEqual(iDisconnected, adConfig.iDisconnected))
                return false;
            if (!Intrinsics.areEqual(iLoading, adConfig.iLoading))
                return false;
            if (!Intrinsics.areEqual(iBackResultProfiles, adConfig.iBackResultProfiles))
                return false;
            if (!Intrinsics.areEqual(iIntoProfiles, adConfig.iIntoProfiles))
                return false;
            if (!Intrinsics.areEqual(iSpare, adConfig.iSpare))
                return false;
            if (!Intrinsics.areEqual(nMain, adConfig.nMain))
                return false;
            if (!Intrinsics.areEqual(nResult, adConfig.nResult))
                return false;
            if (!Intrinsics.areEqual(nProfiles, adConfig.nProfiles))
                return false;
            if (!Intrinsics.areEqual(nSpare, adConfig.nSpare))
                return false;
            return true;
        }

        public final AdConfig.AdSlotConfig getISpare()
        {
            return iSpare;
        }

        public final AdConfig.AdSlotConfig getNMain()
        {
            return nMain;
        }

        public final AdConfig.AdSlotConfig getNProfiles()
        {
            return nProfiles;
        }

        @Override
        public final int hashCode()
        {
            // Each step multiplies the running total by 31 and adds the next slot's hash, in the
            // same order as equals. A slot's position therefore changes the result, while equal
            // objects still hash alike.
            int i1 = iConnected.hashCode() * 31;
            int i2 = iDisconnected.hashCode();
            int i3 = (i1 + i2) * 31;
            int i4 = iLoading.hashCode();
            int i5 = (i3 + i4) * 31;
            int i6 = iBackResultProfiles.hashCode();
            int i7 = (i5 + i6) * 31;
            int i8 = iIntoProfiles.hashCode();
            int i9 = (i7 + i8) * 31;
            int i10 = iSpare.hashCode();
            int i11 = (i9 + i10) * 31;
            int i12 = nMain.hashCode();
            int i13 = (i11 + i12) * 31;
            int i14 = nResult.hashCode();
            int i15 = (i13 + i14) * 31;
            int i16 = nProfiles.hashCode();
            int i17 = (i15 + i16) * 31;
            int i18 = nSpare.hashCode();

            // Int arithmetic wraps on overflow, which is expected for a hash of ten folded values.
            return i17 + i18;
        }

        public final AdConfig.AdSlotConfig getNResult()
        {
            return nResult;
        }

        public final AdConfig.AdSlotConfig getNSpare()
        {
            return nSpare;
        }

        @Override
        public final String toString()
        {
            return "";
        }

        /**
         * Settings for one ad slot. SugarConfigManager.applyAdSlot copies the two tags and two
         * counters onto the registered local AdConfig and replaces that slot's id list with ids.
         */
        public static final class AdSlotConfig
        {
            /**
             * Copied wholesale into the slot's id list, replacing what was there. Element order
             * follows the JSON array.
             */
            @SerializedName("ids")
            private List<String> ids;
            /**
             * Tag strings are copied as they are; the code here does not check them against any
             * fixed set.
             */
            @SerializedName("show_enum")
            private String showEnum;
            @SerializedName("refresh_enum")
            private String refreshEnum;
            @SerializedName("max_show")
            private int maxShow; //广告最大展示次数
            @SerializedName("max_click")
            private int maxClick; //广告最大点击次数

            @Override
            public final int hashCode()
            {
                // Example for the tail of the chain: with maxShow 2 and maxClick 4, those two add
                // 2 * 31 + 4 = 66 on top of i3 * 31.
                int i1 = ids.hashCode() * 31;
                int i2 = (i1 + showEnum.hashCode()) * 31;
                int i3 = (i2 + refreshEnum.hashCode()) * 31;
                int i4 = maxShow;
                int i5 = (i3 + i4) * 31;
                int i6 = maxClick;

                return i5 + i6;
            }

            public final List<String> getIds()
            {
                return ids;
            }

            public final int getMaxClick()
            {
                return maxClick;
            }

            public final int getMaxShow()
            {
                return maxShow;
            }

            public final String getRefreshEnum()
            {
                return refreshEnum;
            }

            public final String getShowEnum()
            {
                return showEnum;
            }

            @Override
            public final boolean equals(Object o)
            {
                if (this == o)
                    return true;
                if (!(o instanceof SugarConfig.AdConfig.AdSlotConfig))
                    return false;
                SugarConfig.AdConfig.AdSlotConfig adSlotConfig = (SugarConfig.AdConfig.AdSlotConfig) o;
                // List equality is element by element and order-sensitive, so the same ids in a
                // different order do not compare equal.
                if (!Intrinsics.areEqual(ids, adSlotConfig.ids))
                    return false;
                if (!Intrinsics.areEqual(showEnum, adSlotConfig.showEnum))
                    return false;
                if (!Intrinsics.areEqual(refreshEnum, adSlotConfig.refreshEnum))
                    return false;
                // The counters are compared last, as primitives.
                if (maxShow != adSlotConfig.maxShow)
                    return false;
                if (maxClick != adSlotConfig.maxClick)
                    return false;
                return true;
            }

            @Override
            public final String toString()
            {
                return "";
            }
        }
    }
}
