/*
 * Collects unrelated static helpers together with one instance type that implements several
 * interfaces at once. The companion holds shared instances, attribute-ID arrays and lookup tables.
 * Its stateless helpers cover coroutine jobs and channels, UTF-8 decoding, integer ranges, view
 * and resource lookup, and logging. A group of ad-slot checks reads and writes the status, ready
 * and loader fields of an AdState; status 4 marks a stopped slot and status 3 a ready one. The
 * instance methods pick the zxing writer that matches a requested barcode format, return a no-op
 * slf4j logger for any name, and pass JSON signals through after printing them.
 */
package ads

import app.ads.AdConfig
import app.ads.AdSpace
import app.ads.AdState

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

import com.google.zxing.common.BitMatrix

import channels.BaseChannel
import channels.BufferChannel
import channels.ChannelSettings
import channels.HandoffChannel
import channels.LatestValueChannel
import channels.OverflowPolicy
import channels.UnboundedChannel

import com.google.zxing.Writer as BarcodeWriter

import com.google.android.gms.internal.ads.bl0
import com.google.android.gms.internal.ads.km2
import com.google.android.gms.internal.ads.lj1
import com.google.android.gms.internal.ads.mb2
import com.google.android.gms.internal.ads.yl0
import com.google.android.gms.internal.ads.zj0
import com.google.android.gms.internal.measurement.jc_2

import com.google.android.gms.common.internal.Preconditions as ObjectUtils

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import org.slf4j.helpers.NOPLogger as NopLogger

import kotlin.coroutines.intrinsics.intercepted

import java.io.Closeable
import java.util.EnumMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.c_2
import com.google.zxing.aztec.AztecWriter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.k_2
import kotlinx.coroutines.InternalCoroutinesApi

import com.google.zxing.oned.CodaBarWriter as CodabarEncoder
import com.google.zxing.oned.Code128Writer as Code128Encoder
import com.google.zxing.oned.Code39Writer as Code39Encoder
import com.google.zxing.oned.Code93Writer as Code93Encoder
import com.google.zxing.oned.EAN13Writer as Ean13Encoder
import com.google.zxing.oned.EAN8Writer as Ean8Encoder
import com.google.zxing.oned.ITFWriter as ItfEncoder
import com.google.zxing.oned.UPCEWriter as UpcEEncoder

import logs.Logger

import com.google.zxing.datamatrix.DataMatrixWriter as DataMatrixEncoder
import com.google.zxing.qrcode.QRCodeWriter as QrCodeEncoder

import measurement.PackageResolver
import measurement.Registry
import measurement.ValueSupplier

import org.json.JSONException
import org.json.JSONObject

import org.slf4j.ILoggerFactory

import app.adstats.AdSpaceTracker as AdLimits

import app.range.IntRange as NumberRange
import app.range.a_2 as SteppedRange

import com.google.zxing.pdf417.PDF417Writer as Pdf417Encoder

import com.google.zxing.oned.UPCAWriter as UpcAEncoder

/**
 * Is open and has no state of its own, so one instance can be handed out wherever any of its
 * interfaces is expected; the companion keeps four such shared instances.
 */
open class AdUtils : BarcodeWriter, km2, ILoggerFactory, bl0, lj1, ValueSupplier {
    companion object {
        /**
         * Scans the values 1, 2 and 3 and returns the one whose zero-based position equals
         * ordinal. For example, ordinal 2 matches value 3 (3 - 1 == 2) and returns 3. Any ordinal
         * outside 0..2 falls out of the loop.
         */
        @JvmStatic
        fun mapValue(ordinal: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (index in 0..2) {
                val value: Int = values[index]
                val zeroBased: Int = value - 1
                if (value == 0) {
                    throw NullPointerException()
                } else if (zeroBased == ordinal) {
                    return value
                }
            }
            // Reached only when ordinal is not 0, 1 or 2. The result is then the same as for
            // ordinal 0.
            return 1
        }

        /**
         * Four instances of this class are created when the companion is initialised and stay for
         * the life of the process. Callers share them rather than building their own.
         */
        @JvmField
        val WRITER_SHARED: AdUtils = AdUtils()
        @JvmField
        val WRITER_DEFAULT: AdUtils = AdUtils()
        @JvmField
        val SAMPLE_TABLE_A: IntArray = intArrayOf(
            1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8
        )

        /** Maps the sample rate ID to the sample rate  */
        @JvmField
        val MPEG_SAMPLE_RATES: IntArray = intArrayOf(
            -1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1
        )

        /** Maps bit rate ID's to bit rates  */
        @JvmField
        val BIT_RATES: IntArray = intArrayOf(
            64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536,
            1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680
        )
        /**
         * Holds attribute IDs in a fixed order. A TypedArray obtained with this array reports each
         * attribute at its position in the list, so inserting or reordering entries shifts every
         * index that readers use.
         */
        @JvmField
        val TOOLBAR_ATTRS: IntArray = intArrayOf(
            com.fennonia.fast.proxy.tool.R.attr.background,
            com.fennonia.fast.proxy.tool.R.attr.backgroundSplit,
            com.fennonia.fast.proxy.tool.R.attr.backgroundStacked,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetEnd,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetEndWithActions,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetLeft,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetRight,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetStart,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetStartWithNavigation,
            com.fennonia.fast.proxy.tool.R.attr.customNavigationLayout,
            com.fennonia.fast.proxy.tool.R.attr.displayOptions,
            com.fennonia.fast.proxy.tool.R.attr.divider,
            com.fennonia.fast.proxy.tool.R.attr.elevation,
            com.fennonia.fast.proxy.tool.R.attr.height,
            com.fennonia.fast.proxy.tool.R.attr.hideOnContentScroll,
            com.fennonia.fast.proxy.tool.R.attr.homeAsUpIndicator,
            com.fennonia.fast.proxy.tool.R.attr.homeLayout,
            com.fennonia.fast.proxy.tool.R.attr.icon,
            com.fennonia.fast.proxy.tool.R.attr.indeterminateProgressStyle,
            com.fennonia.fast.proxy.tool.R.attr.itemPadding,
            com.fennonia.fast.proxy.tool.R.attr.logo,
            com.fennonia.fast.proxy.tool.R.attr.navigationMode,
            com.fennonia.fast.proxy.tool.R.attr.popupTheme,
            com.fennonia.fast.proxy.tool.R.attr.progressBarPadding,
            com.fennonia.fast.proxy.tool.R.attr.progressBarStyle,
            com.fennonia.fast.proxy.tool.R.attr.subtitle,
            com.fennonia.fast.proxy.tool.R.attr.subtitleTextStyle,
            com.fennonia.fast.proxy.tool.R.attr.title,
            com.fennonia.fast.proxy.tool.R.attr.titleTextStyle
        )
        @JvmField
        val WRITER_ALT1: AdUtils = AdUtils()
        @JvmField
        val WRITER_ALT2: AdUtils = AdUtils()
        @JvmField
        val zeroCounter: yl0 = yl0(0)
        @JvmField
        val LAYOUT_GRAVITY_ATTRS: IntArray = intArrayOf(android.R.attr.layout_gravity)
        @JvmField
        val MIN_WIDTH_ATTRS: IntArray = intArrayOf(android.R.attr.minWidth)
        @JvmField
        val ACTION_MODE_ATTRS: IntArray = intArrayOf(
            com.fennonia.fast.proxy.tool.R.attr.background,
            com.fennonia.fast.proxy.tool.R.attr.backgroundSplit,
            com.fennonia.fast.proxy.tool.R.attr.closeItemLayout,
            com.fennonia.fast.proxy.tool.R.attr.height,
            com.fennonia.fast.proxy.tool.R.attr.subtitleTextStyle,
            com.fennonia.fast.proxy.tool.R.attr.titleTextStyle
        )
        @JvmField
        val ALERT_DIALOG_ATTRS: IntArray = intArrayOf(
            android.R.attr.layout,
            com.fennonia.fast.proxy.tool.R.attr.buttonIconDimen,
            com.fennonia.fast.proxy.tool.R.attr.buttonPanelSideLayout,
            com.fennonia.fast.proxy.tool.R.attr.listItemLayout,
            com.fennonia.fast.proxy.tool.R.attr.listLayout,
            com.fennonia.fast.proxy.tool.R.attr.multiChoiceItemLayout,
            com.fennonia.fast.proxy.tool.R.attr.showTitle,
            com.fennonia.fast.proxy.tool.R.attr.singleChoiceItemLayout
        )
        @JvmField
        val IMAGE_VIEW_ATTRS: IntArray = intArrayOf(
            android.R.attr.src,
            com.fennonia.fast.proxy.tool.R.attr.srcCompat,
            com.fennonia.fast.proxy.tool.R.attr.tint,
            com.fennonia.fast.proxy.tool.R.attr.tintMode
        )
        @JvmField
        val SEEK_BAR_ATTRS: IntArray = intArrayOf(
            android.R.attr.thumb,
            com.fennonia.fast.proxy.tool.R.attr.tickMark,
            com.fennonia.fast.proxy.tool.R.attr.tickMarkTint,
            com.fennonia.fast.proxy.tool.R.attr.tickMarkTintMode
        )
        @JvmField
        val TEXT_VIEW_ATTRS: IntArray = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd
        )
        @JvmField
        val APPCOMPAT_TEXT_ATTRS: IntArray = intArrayOf(
            android.R.attr.textAppearance,
            com.fennonia.fast.proxy.tool.R.attr.autoSizeMaxTextSize,
            com.fennonia.fast.proxy.tool.R.attr.autoSizeMinTextSize,
            com.fennonia.fast.proxy.tool.R.attr.autoSizePresetSizes,
            com.fennonia.fast.proxy.tool.R.attr.autoSizeStepGranularity,
            com.fennonia.fast.proxy.tool.R.attr.autoSizeTextType,
            com.fennonia.fast.proxy.tool.R.attr.drawableBottomCompat,
            com.fennonia.fast.proxy.tool.R.attr.drawableEndCompat,
            com.fennonia.fast.proxy.tool.R.attr.drawableLeftCompat,
            com.fennonia.fast.proxy.tool.R.attr.drawableRightCompat,
            com.fennonia.fast.proxy.tool.R.attr.drawableStartCompat,
            com.fennonia.fast.proxy.tool.R.attr.drawableTint,
            com.fennonia.fast.proxy.tool.R.attr.drawableTintMode,
            com.fennonia.fast.proxy.tool.R.attr.drawableTopCompat,
            com.fennonia.fast.proxy.tool.R.attr.emojiCompatEnabled,
            com.fennonia.fast.proxy.tool.R.attr.firstBaselineToTopHeight,
            com.fennonia.fast.proxy.tool.R.attr.fontFamily,
            com.fennonia.fast.proxy.tool.R.attr.fontVariationSettings,
            com.fennonia.fast.proxy.tool.R.attr.lastBaselineToBottomHeight,
            com.fennonia.fast.proxy.tool.R.attr.lineHeight,
            com.fennonia.fast.proxy.tool.R.attr.textAllCaps,
            com.fennonia.fast.proxy.tool.R.attr.textLocale
        )
        /**
         * Mixes android.R platform attributes, listed first, with the app's own R.attr entries. As
         * with the other arrays here, position is the index a TypedArray lookup would use.
         */
        @JvmField
        val APP_THEME_ATTRS: IntArray = intArrayOf(
            android.R.attr.windowIsFloating,
            android.R.attr.windowAnimationStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionBarDivider,
            com.fennonia.fast.proxy.tool.R.attr.actionBarItemBackground,
            com.fennonia.fast.proxy.tool.R.attr.actionBarPopupTheme,
            com.fennonia.fast.proxy.tool.R.attr.actionBarSize,
            com.fennonia.fast.proxy.tool.R.attr.actionBarSplitStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionBarStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionBarTabBarStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionBarTabStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionBarTabTextStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionBarTheme,
            com.fennonia.fast.proxy.tool.R.attr.actionBarWidgetTheme,
            com.fennonia.fast.proxy.tool.R.attr.actionButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionDropDownStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionMenuTextAppearance,
            com.fennonia.fast.proxy.tool.R.attr.actionMenuTextColor,
            com.fennonia.fast.proxy.tool.R.attr.actionModeBackground,
            com.fennonia.fast.proxy.tool.R.attr.actionModeCloseButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionModeCloseContentDescription,
            com.fennonia.fast.proxy.tool.R.attr.actionModeCloseDrawable,
            com.fennonia.fast.proxy.tool.R.attr.actionModeCopyDrawable,
            com.fennonia.fast.proxy.tool.R.attr.actionModeCutDrawable,
            com.fennonia.fast.proxy.tool.R.attr.actionModeFindDrawable,
            com.fennonia.fast.proxy.tool.R.attr.actionModePasteDrawable,
            com.fennonia.fast.proxy.tool.R.attr.actionModePopupWindowStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionModeSelectAllDrawable,
            com.fennonia.fast.proxy.tool.R.attr.actionModeShareDrawable,
            com.fennonia.fast.proxy.tool.R.attr.actionModeSplitBackground,
            com.fennonia.fast.proxy.tool.R.attr.actionModeStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionModeTheme,
            com.fennonia.fast.proxy.tool.R.attr.actionModeWebSearchDrawable,
            com.fennonia.fast.proxy.tool.R.attr.actionOverflowButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.actionOverflowMenuStyle,
            com.fennonia.fast.proxy.tool.R.attr.activityChooserViewStyle,
            com.fennonia.fast.proxy.tool.R.attr.alertDialogButtonGroupStyle,
            com.fennonia.fast.proxy.tool.R.attr.alertDialogCenterButtons,
            com.fennonia.fast.proxy.tool.R.attr.alertDialogStyle,
            com.fennonia.fast.proxy.tool.R.attr.alertDialogTheme,
            com.fennonia.fast.proxy.tool.R.attr.autoCompleteTextViewStyle,
            com.fennonia.fast.proxy.tool.R.attr.borderlessButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.buttonBarButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.buttonBarNegativeButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.buttonBarNeutralButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.buttonBarPositiveButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.buttonBarStyle,
            com.fennonia.fast.proxy.tool.R.attr.buttonStyle,
            com.fennonia.fast.proxy.tool.R.attr.buttonStyleSmall,
            com.fennonia.fast.proxy.tool.R.attr.checkboxStyle,
            com.fennonia.fast.proxy.tool.R.attr.checkedTextViewStyle,
            com.fennonia.fast.proxy.tool.R.attr.colorAccent,
            com.fennonia.fast.proxy.tool.R.attr.colorBackgroundFloating,
            com.fennonia.fast.proxy.tool.R.attr.colorButtonNormal,
            com.fennonia.fast.proxy.tool.R.attr.colorControlActivated,
            com.fennonia.fast.proxy.tool.R.attr.colorControlHighlight,
            com.fennonia.fast.proxy.tool.R.attr.colorControlNormal,
            com.fennonia.fast.proxy.tool.R.attr.colorError,
            com.fennonia.fast.proxy.tool.R.attr.colorPrimary,
            com.fennonia.fast.proxy.tool.R.attr.colorPrimaryDark,
            com.fennonia.fast.proxy.tool.R.attr.colorSwitchThumbNormal,
            com.fennonia.fast.proxy.tool.R.attr.controlBackground,
            com.fennonia.fast.proxy.tool.R.attr.dialogCornerRadius,
            com.fennonia.fast.proxy.tool.R.attr.dialogPreferredPadding,
            com.fennonia.fast.proxy.tool.R.attr.dialogTheme,
            com.fennonia.fast.proxy.tool.R.attr.dividerHorizontal,
            com.fennonia.fast.proxy.tool.R.attr.dividerVertical,
            com.fennonia.fast.proxy.tool.R.attr.dropDownListViewStyle,
            com.fennonia.fast.proxy.tool.R.attr.dropdownListPreferredItemHeight,
            com.fennonia.fast.proxy.tool.R.attr.editTextBackground,
            com.fennonia.fast.proxy.tool.R.attr.editTextColor,
            com.fennonia.fast.proxy.tool.R.attr.editTextStyle,
            com.fennonia.fast.proxy.tool.R.attr.homeAsUpIndicator,
            com.fennonia.fast.proxy.tool.R.attr.imageButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.listChoiceBackgroundIndicator,
            com.fennonia.fast.proxy.tool.R.attr.listChoiceIndicatorMultipleAnimated,
            com.fennonia.fast.proxy.tool.R.attr.listChoiceIndicatorSingleAnimated,
            com.fennonia.fast.proxy.tool.R.attr.listDividerAlertDialog,
            com.fennonia.fast.proxy.tool.R.attr.listMenuViewStyle,
            com.fennonia.fast.proxy.tool.R.attr.listPopupWindowStyle,
            com.fennonia.fast.proxy.tool.R.attr.listPreferredItemHeight,
            com.fennonia.fast.proxy.tool.R.attr.listPreferredItemHeightLarge,
            com.fennonia.fast.proxy.tool.R.attr.listPreferredItemHeightSmall,
            com.fennonia.fast.proxy.tool.R.attr.listPreferredItemPaddingEnd,
            com.fennonia.fast.proxy.tool.R.attr.listPreferredItemPaddingLeft,
            com.fennonia.fast.proxy.tool.R.attr.listPreferredItemPaddingRight,
            com.fennonia.fast.proxy.tool.R.attr.listPreferredItemPaddingStart,
            com.fennonia.fast.proxy.tool.R.attr.panelBackground,
            com.fennonia.fast.proxy.tool.R.attr.panelMenuListTheme,
            com.fennonia.fast.proxy.tool.R.attr.panelMenuListWidth,
            com.fennonia.fast.proxy.tool.R.attr.popupMenuStyle,
            com.fennonia.fast.proxy.tool.R.attr.popupWindowStyle,
            com.fennonia.fast.proxy.tool.R.attr.radioButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.ratingBarStyle,
            com.fennonia.fast.proxy.tool.R.attr.ratingBarStyleIndicator,
            com.fennonia.fast.proxy.tool.R.attr.ratingBarStyleSmall,
            com.fennonia.fast.proxy.tool.R.attr.searchViewStyle,
            com.fennonia.fast.proxy.tool.R.attr.seekBarStyle,
            com.fennonia.fast.proxy.tool.R.attr.selectableItemBackground,
            com.fennonia.fast.proxy.tool.R.attr.selectableItemBackgroundBorderless,
            com.fennonia.fast.proxy.tool.R.attr.spinnerDropDownItemStyle,
            com.fennonia.fast.proxy.tool.R.attr.spinnerStyle,
            com.fennonia.fast.proxy.tool.R.attr.switchStyle,
            com.fennonia.fast.proxy.tool.R.attr.textAppearanceLargePopupMenu,
            com.fennonia.fast.proxy.tool.R.attr.textAppearanceListItem,
            com.fennonia.fast.proxy.tool.R.attr.textAppearanceListItemSecondary,
            com.fennonia.fast.proxy.tool.R.attr.textAppearanceListItemSmall,
            com.fennonia.fast.proxy.tool.R.attr.textAppearancePopupMenuHeader,
            com.fennonia.fast.proxy.tool.R.attr.textAppearanceSearchResultSubtitle,
            com.fennonia.fast.proxy.tool.R.attr.textAppearanceSearchResultTitle,
            com.fennonia.fast.proxy.tool.R.attr.textAppearanceSmallPopupMenu,
            com.fennonia.fast.proxy.tool.R.attr.textColorAlertDialogListItem,
            com.fennonia.fast.proxy.tool.R.attr.textColorSearchUrl,
            com.fennonia.fast.proxy.tool.R.attr.toolbarNavigationButtonStyle,
            com.fennonia.fast.proxy.tool.R.attr.toolbarStyle,
            com.fennonia.fast.proxy.tool.R.attr.tooltipForegroundColor,
            com.fennonia.fast.proxy.tool.R.attr.tooltipFrameBackground,
            com.fennonia.fast.proxy.tool.R.attr.viewInflaterClass,
            com.fennonia.fast.proxy.tool.R.attr.windowActionBar,
            com.fennonia.fast.proxy.tool.R.attr.windowActionBarOverlay,
            com.fennonia.fast.proxy.tool.R.attr.windowActionModeOverlay,
            com.fennonia.fast.proxy.tool.R.attr.windowFixedHeightMajor,
            com.fennonia.fast.proxy.tool.R.attr.windowFixedHeightMinor,
            com.fennonia.fast.proxy.tool.R.attr.windowFixedWidthMajor,
            com.fennonia.fast.proxy.tool.R.attr.windowFixedWidthMinor,
            com.fennonia.fast.proxy.tool.R.attr.windowMinWidthMajor,
            com.fennonia.fast.proxy.tool.R.attr.windowMinWidthMinor,
            com.fennonia.fast.proxy.tool.R.attr.windowNoTitle
        )
        @JvmField
        val ALLOW_STACKING_ATTRS: IntArray = intArrayOf(com.fennonia.fast.proxy.tool.R.attr.allowStacking)
        @JvmField
        val CHECKED_TEXT_ATTRS: IntArray = intArrayOf(
            android.R.attr.checkMark,
            com.fennonia.fast.proxy.tool.R.attr.checkMarkCompat,
            com.fennonia.fast.proxy.tool.R.attr.checkMarkTint,
            com.fennonia.fast.proxy.tool.R.attr.checkMarkTintMode
        )
        @JvmField
        val COMPOUND_BUTTON_TINT_ATTRS: IntArray = intArrayOf(
            android.R.attr.button,
            com.fennonia.fast.proxy.tool.R.attr.buttonCompat,
            com.fennonia.fast.proxy.tool.R.attr.buttonTint,
            com.fennonia.fast.proxy.tool.R.attr.buttonTintMode
        )
        @JvmField
        val LINEAR_LAYOUT_ATTRS: IntArray = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.orientation,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex,
            android.R.attr.weightSum,
            com.fennonia.fast.proxy.tool.R.attr.divider,
            com.fennonia.fast.proxy.tool.R.attr.dividerPadding,
            com.fennonia.fast.proxy.tool.R.attr.measureWithLargestChild,
            com.fennonia.fast.proxy.tool.R.attr.showDividers
        )
        @JvmField
        val POPUP_WINDOW_ATTRS: IntArray = intArrayOf(
            android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset
        )
        @JvmField
        val MENU_GROUP_ATTRS: IntArray = intArrayOf(
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.checkableBehavior
        )
        @JvmField
        val MENU_ITEM_ATTRS: IntArray = intArrayOf(
            android.R.attr.icon,
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.checked,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.title,
            android.R.attr.titleCondensed,
            android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut,
            android.R.attr.checkable,
            android.R.attr.onClick,
            com.fennonia.fast.proxy.tool.R.attr.actionLayout,
            com.fennonia.fast.proxy.tool.R.attr.actionProviderClass,
            com.fennonia.fast.proxy.tool.R.attr.actionViewClass,
            com.fennonia.fast.proxy.tool.R.attr.alphabeticModifiers,
            com.fennonia.fast.proxy.tool.R.attr.contentDescription,
            com.fennonia.fast.proxy.tool.R.attr.iconTint,
            com.fennonia.fast.proxy.tool.R.attr.iconTintMode,
            com.fennonia.fast.proxy.tool.R.attr.numericModifiers,
            com.fennonia.fast.proxy.tool.R.attr.showAsAction,
            com.fennonia.fast.proxy.tool.R.attr.tooltipText
        )
        @JvmField
        val LIST_MENU_VIEW_ATTRS: IntArray = intArrayOf(
            android.R.attr.windowAnimationStyle,
            android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider,
            android.R.attr.verticalDivider,
            android.R.attr.headerBackground,
            android.R.attr.itemBackground,
            android.R.attr.itemIconDisabledAlpha,
            com.fennonia.fast.proxy.tool.R.attr.preserveIconSpacing,
            com.fennonia.fast.proxy.tool.R.attr.subMenuArrow
        )
        @JvmField
        val POPUP_BACKGROUND_ATTRS: IntArray = intArrayOf(
            android.R.attr.popupBackground,
            android.R.attr.popupAnimationStyle,
            com.fennonia.fast.proxy.tool.R.attr.overlapAnchor
        )
        @JvmField
        val ALERT_DIALOG_PADDING_ATTRS: IntArray = intArrayOf(
            com.fennonia.fast.proxy.tool.R.attr.paddingBottomNoButtons,
            com.fennonia.fast.proxy.tool.R.attr.paddingTopNoTitle
        )
        @JvmField
        val SEARCH_VIEW_ATTRS: IntArray = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.focusable,
            android.R.attr.maxWidth,
            android.R.attr.text,
            android.R.attr.hint,
            android.R.attr.inputType,
            android.R.attr.imeOptions,
            com.fennonia.fast.proxy.tool.R.attr.animateMenuItems,
            com.fennonia.fast.proxy.tool.R.attr.animateNavigationIcon,
            com.fennonia.fast.proxy.tool.R.attr.autoShowKeyboard,
            com.fennonia.fast.proxy.tool.R.attr.closeIcon,
            com.fennonia.fast.proxy.tool.R.attr.commitIcon,
            com.fennonia.fast.proxy.tool.R.attr.defaultQueryHint,
            com.fennonia.fast.proxy.tool.R.attr.goIcon,
            com.fennonia.fast.proxy.tool.R.attr.headerLayout,
            com.fennonia.fast.proxy.tool.R.attr.hideNavigationIcon,
            com.fennonia.fast.proxy.tool.R.attr.iconifiedByDefault,
            com.fennonia.fast.proxy.tool.R.attr.layout,
            com.fennonia.fast.proxy.tool.R.attr.queryBackground,
            com.fennonia.fast.proxy.tool.R.attr.queryHint,
            com.fennonia.fast.proxy.tool.R.attr.searchHintIcon,
            com.fennonia.fast.proxy.tool.R.attr.searchIcon,
            com.fennonia.fast.proxy.tool.R.attr.searchPrefixText,
            com.fennonia.fast.proxy.tool.R.attr.submitBackground,
            com.fennonia.fast.proxy.tool.R.attr.suggestionRowLayout,
            com.fennonia.fast.proxy.tool.R.attr.useDrawerArrowDrawable,
            com.fennonia.fast.proxy.tool.R.attr.voiceIcon
        )
        @JvmField
        val SPINNER_ATTRS: IntArray = intArrayOf(
            android.R.attr.entries,
            android.R.attr.popupBackground,
            android.R.attr.prompt,
            android.R.attr.dropDownWidth,
            com.fennonia.fast.proxy.tool.R.attr.popupTheme
        )
        @JvmField
        val SWITCH_ATTRS: IntArray = intArrayOf(
            android.R.attr.textOn,
            android.R.attr.textOff,
            android.R.attr.thumb,
            com.fennonia.fast.proxy.tool.R.attr.showText,
            com.fennonia.fast.proxy.tool.R.attr.splitTrack,
            com.fennonia.fast.proxy.tool.R.attr.switchMinWidth,
            com.fennonia.fast.proxy.tool.R.attr.switchPadding,
            com.fennonia.fast.proxy.tool.R.attr.switchTextAppearance,
            com.fennonia.fast.proxy.tool.R.attr.thumbTextPadding,
            com.fennonia.fast.proxy.tool.R.attr.thumbTint,
            com.fennonia.fast.proxy.tool.R.attr.thumbTintMode,
            com.fennonia.fast.proxy.tool.R.attr.track,
            com.fennonia.fast.proxy.tool.R.attr.trackTint,
            com.fennonia.fast.proxy.tool.R.attr.trackTintMode
        )
        @JvmField
        val TEXT_APPEARANCE_ATTRS: IntArray = intArrayOf(
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            com.fennonia.fast.proxy.tool.R.attr.fontFamily,
            com.fennonia.fast.proxy.tool.R.attr.fontVariationSettings,
            com.fennonia.fast.proxy.tool.R.attr.textAllCaps,
            com.fennonia.fast.proxy.tool.R.attr.textLocale
        )
        @JvmField
        val TOOLBAR_LAYOUT_ATTRS: IntArray = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.minHeight,
            com.fennonia.fast.proxy.tool.R.attr.buttonGravity,
            com.fennonia.fast.proxy.tool.R.attr.collapseContentDescription,
            com.fennonia.fast.proxy.tool.R.attr.collapseIcon,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetEnd,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetEndWithActions,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetLeft,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetRight,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetStart,
            com.fennonia.fast.proxy.tool.R.attr.contentInsetStartWithNavigation,
            com.fennonia.fast.proxy.tool.R.attr.logo,
            com.fennonia.fast.proxy.tool.R.attr.logoDescription,
            com.fennonia.fast.proxy.tool.R.attr.maxButtonHeight,
            com.fennonia.fast.proxy.tool.R.attr.menu,
            com.fennonia.fast.proxy.tool.R.attr.navigationContentDescription,
            com.fennonia.fast.proxy.tool.R.attr.navigationIcon,
            com.fennonia.fast.proxy.tool.R.attr.popupTheme,
            com.fennonia.fast.proxy.tool.R.attr.subtitle,
            com.fennonia.fast.proxy.tool.R.attr.subtitleTextAppearance,
            com.fennonia.fast.proxy.tool.R.attr.subtitleTextColor,
            com.fennonia.fast.proxy.tool.R.attr.title,
            com.fennonia.fast.proxy.tool.R.attr.titleMargin,
            com.fennonia.fast.proxy.tool.R.attr.titleMarginBottom,
            com.fennonia.fast.proxy.tool.R.attr.titleMarginEnd,
            com.fennonia.fast.proxy.tool.R.attr.titleMarginStart,
            com.fennonia.fast.proxy.tool.R.attr.titleMarginTop,
            com.fennonia.fast.proxy.tool.R.attr.titleMargins,
            com.fennonia.fast.proxy.tool.R.attr.titleTextAppearance,
            com.fennonia.fast.proxy.tool.R.attr.titleTextColor
        )
        @JvmField
        val THEME_PADDING_ATTRS: IntArray = intArrayOf(
            android.R.attr.theme,
            android.R.attr.focusable,
            com.fennonia.fast.proxy.tool.R.attr.paddingEnd,
            com.fennonia.fast.proxy.tool.R.attr.paddingStart,
            com.fennonia.fast.proxy.tool.R.attr.theme
        )
        @JvmField
        val BACKGROUND_TINT_ATTRS: IntArray = intArrayOf(
            android.R.attr.background,
            com.fennonia.fast.proxy.tool.R.attr.backgroundTint,
            com.fennonia.fast.proxy.tool.R.attr.backgroundTintMode
        )
        @JvmField
        val VIEW_STUB_ATTRS: IntArray = intArrayOf(
            android.R.attr.id,
            android.R.attr.layout,
            android.R.attr.inflatedId
        )

        /**
         * Looks up the string resource named google_app_id. It checks packageName first, or, when
         * packageName is null or empty, the package that PackageResolver.resolve reports for the
         * context. It returns null when no such resource exists or when reading it fails. A null
         * context is rejected up front by checkNotNull.
         */
        @JvmStatic
        fun getGoogleAppId(context: Context, packageName: String?): String? {
            ObjectUtils.checkNotNull(context)
            val resources: Resources = context.getResources()
            // getIdentifier returns 0 when the name, type and package match no resource. The check
            // below relies on that value rather than on an exception.
            val identifier: Int = resources.getIdentifier(
                "google_app_id", "string",
                if (TextUtils.isEmpty(packageName)) PackageResolver.resolve(context) else packageName
            )
            // Handles the case where the identifier resolves but reading it throws
            // NotFoundException. That case yields the same null as a missing resource, so callers
            // see a single "absent" result.
            return if (identifier == 0) {
                null
            } else try {
                resources.getString(identifier)
            } catch (unused: Resources.NotFoundException) {
                null
            }
        }

        /**
         * Builds a fresh Job with no parent. Cancelling it therefore affects nothing else, and no
         * outside job can cancel it.
         */
        @JvmStatic
        fun createDefaultBuilder(): Job {
            return Job(null)
        }

        /**
         * Appends a short label for obj: "null", or the class's simple name followed by '{' and
         * the identity hash code in hex. For example, an instance of Foo whose identity hash is
         * 255 appends "Foo{ff".
         */
        @JvmStatic
        fun appendClassName(obj: Any?, sb: StringBuilder) {
            if (obj == null) {
                sb.append("null")
            } else {
                var simpleName: String = obj.javaClass.getSimpleName()
                // Anonymous classes report an empty simple name. In that case the full binary name
                // is used, trimmed after its last dot, so "com.x.Foo$1" becomes "Foo$1". A name
                // with no dot, or one whose only dot is at position 0, is kept whole.
                if (simpleName.isEmpty()) {
                    simpleName = obj.javaClass.getName()
                    val lastIndexOf: Int = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        simpleName = simpleName.substring(lastIndexOf + 1)
                    }
                }
                sb.append(simpleName)
                sb.append('{')
                sb.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        /**
         * Cancels the Job stored in the context, passing the optional cause on. A context without
         * a Job is left untouched and no error is raised.
         */
        @JvmStatic
        fun cancelJob(context: CoroutineContext, cancellationException: CancellationException?) {
            val job: Job? = context.get(Job.Key)
            job?.cancel(cancellationException)
        }

        /**
         * Closes the resource while respecting an exception that is already in flight. A null
         * closeable does nothing.
         */
        @JvmStatic
        fun closeSuppressed(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                // With no pending cause, any exception from close() propagates to the caller. With
                // a cause, a close failure is attached to that cause as a suppressed exception
                // instead, so the original error is not replaced.
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeError: Throwable) {
                    cause.addSuppressed(closeError)
                }
            }
        }

        /**
         * Compares two characters, optionally ignoring case. Identical characters match at once.
         * Without ignoreCase, anything else is unequal.
         */
        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            return if (!ignoreCase) {
                false
            } else {
                val upperFirst: Char = Character.toUpperCase(first)
                val upperSecond: Char = Character.toUpperCase(second)
                // Compares upper-case forms, then the lower case of those upper-case forms. The
                // second test catches characters whose upper-case forms differ but whose
                // lower-case forms agree. The characters match if either test finds them equal.
                !(upperFirst != upperSecond && Character.toLowerCase(upperFirst) != Character.toLowerCase(upperSecond))
            }
        }

        /**
         * Bit 1 of [defaults] selects the default capacity, bit 2 the default overflow policy.
         */
        @JvmStatic
        fun createChannel(capacity: Int, onBufferOverflow: OverflowPolicy, defaults: Int): BaseChannel<Any?> {
            // Normalises the capacity and overflow arguments before choosing an implementation.
            // Bit 1 of defaults replaces the capacity with 0, and bit 2 replaces the overflow
            // policy with SUSPEND. For example, defaults = 3 with capacity 10 and DROP_OLDEST
            // becomes capacity 0 with SUSPEND, which yields a HandoffChannel.
            var size: Int = capacity
            var overflow: OverflowPolicy = onBufferOverflow
            if (defaults and 1 != 0) {
                size = 0
            }
            if (defaults and 2 != 0) {
                overflow = OverflowPolicy.SUSPEND
            }
            // Capacity -2 takes the final two branches. Every other value is matched as -1, 0,
            // Int.MAX_VALUE or an ordinary size.
            if (size != -2) {
                // Capacity -1 builds a LatestValueChannel, but only with the SUSPEND policy. Any
                // other policy throws IllegalArgumentException.
                return if (size == -1) {
                    if (overflow == OverflowPolicy.SUSPEND) {
                        LatestValueChannel<Any?>(null)
                    } else {
                        throw IllegalArgumentException(
                            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                        )
                    }
                } else if (size == 0) {
                    // Capacity 0 with SUSPEND builds a HandoffChannel. With any other policy, zero
                    // capacity cannot drop anything, so a BufferChannel of size 1 is used instead;
                    // for example, 0 with DROP_LATEST gives BufferChannel(1, DROP_LATEST).
                    if (overflow == OverflowPolicy.SUSPEND) HandoffChannel<Any?>(null) else BufferChannel<Any?>(
                        1,
                        overflow,
                        null
                    )
                } else if (size == Int.MAX_VALUE) {
                    // Int.MAX_VALUE selects UnboundedChannel and ignores the overflow policy. In
                    // the next branch, size 1 with DROP_OLDEST becomes a LatestValueChannel, and
                    // every other size and policy pair becomes a BufferChannel of exactly that
                    // size.
                    UnboundedChannel<Any?>(null)
                } else if (size != 1 || overflow != OverflowPolicy.DROP_OLDEST) BufferChannel<Any?>(
                    size,
                    overflow,
                    null
                ) else LatestValueChannel<Any?>(null)
            } else if (overflow == OverflowPolicy.SUSPEND) {
                // Capacity -2 with SUSPEND takes its size from ChannelSettings.Defaults.CAPACITY.
                size = ChannelSettings.Defaults.CAPACITY
                return BufferChannel<Any?>(size, overflow, null)
            } else {
                // Capacity -2 with a dropping policy gets a one-element buffer. The chosen policy
                // then decides which element is discarded.
                size = 1
                return BufferChannel<Any?>(size, overflow, null)
            }
        }

        /**
         * Searches only below view. The view's own id is never compared, and anything that is not
         * a ViewGroup returns null. Children are tried in index order, and the first hit from a
         * child's own findViewById wins.
         */
        @JvmStatic
        fun findViewByIdRecursive(view: View?, id: Int): View? {
            if (view !is ViewGroup) {
                return null
            }
            val viewGroup: ViewGroup = view
            val childCount: Int = viewGroup.getChildCount()
            for (index in 0 until childCount) {
                // findViewById on a child checks that child and all of its descendants. A match
                // deep in an earlier child is therefore returned before a direct match in a later
                // child.
                val findViewById: View? = viewGroup.getChildAt(index).findViewById(id)
                if (findViewById != null) {
                    return findViewById
                }
            }
            return null
        }

        /**
         * Waits for every Deferred in the list, in suspend-function style. It takes the caller's
         * continuation and returns whatever cancellable.u() yields. An empty list returns an empty
         * list at once, without creating any waiting state.
         */
        @JvmStatic
        fun awaitAll(list: ArrayList<Deferred<*>>, continuation: Continuation<Any?>): Any? {
            if (list.isEmpty()) {
                return emptyList<Any?>()
            }
            // Copies the list into an array, so the set of awaited handles is fixed even if the
            // caller changes the list afterwards.
            val handles: Array<Deferred<*>> = list.toTypedArray()
            val awaitAll = c_2<Any?>(handles)
            val cancellable = k_2<Any?>(1, continuation.intercepted())
            cancellable.v()
            val size: Int = handles.size
            val nodes = arrayOfNulls<c_2<Any?>.a_2>(size)
            // For each handle, the handle is started, a per-handle node is created from the shared
            // awaitAll object, and the node is registered with invokeOnCompletion. The
            // registration handle is stored in node.B.
            for (index in 0 until size) {
                val job: Job = handles[index]
                job.start()
                val node = awaitAll.a_2(cancellable)
                node.B = job.invokeOnCompletion(node)
                nodes[index] = node
            }
            // All nodes share one disposer built from the whole node array. Each node is given the
            // disposer afterwards because the disposer can exist only once every node has been
            // created.
            val disposer = c_2.b_2(nodes)
            for (index in 0 until size) {
                nodes[index]!!.A(disposer)
            }
            // cancellable.y() selects between two paths. When it is true, disposer.b() runs
            // immediately. Otherwise the disposer is passed to cancellable.x for later.
            if (cancellable.y()) {
                disposer.b()
            } else {
                cancellable.x(disposer)
            }
            // cancellable.v() was called before any handler was registered. This return hands back
            // the value of cancellable.u().
            return cancellable.u()
        }

        /**
         * Returns the Job stored in the context, or throws IllegalStateException naming the
         * context when there is none.
         */
        @JvmStatic
        fun getJob(context: CoroutineContext): Job {
            return context.get(Job.Key)
                ?: throw IllegalStateException(("Current context doesn't contain Job in it: " + context).toString())
        }

        /**
         * Treats a character as blank when either Java test accepts it. Character.isWhitespace
         * covers controls such as tab and newline. Character.isSpaceChar covers Unicode space
         * separators, including the no-break space, which isWhitespace rejects.
         */
        @JvmStatic
        fun isWhitespaceOrSpace(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Throws the job's own cancellation exception when the context holds a Job that is no
         * longer active. A context without a Job passes silently.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun ensureJobActive(context: CoroutineContext) {
            val job: Job? = context.get(Job.Key)
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        /**
         * Builds a stepped range over the same first and last bounds. The step must be greater
         * than zero, and zero or negative values throw IllegalArgumentException.
         */
        @JvmStatic
        fun withStep(range: NumberRange, step: Int): SteppedRange {
            var positive = true
            if (step <= 0) {
                positive = false
            }
            if (!positive) {
                throw IllegalArgumentException(
                    "Step must be positive, was: $step."
                )
            }
            // The new step takes the direction of the old one. A range from 10 down to 1 (step -1)
            // given step 3 becomes 10..1 with step -3. A rising 1..10 given step 3 keeps step +3.
            return SteppedRange(range.first, range.last, if (range.step > 0) step else -step)
        }

        /**
         * Returns a range that excludes its upper end, so (0, 5) gives 0..4, and (5, 5) gives
         * 5..4, which holds nothing.
         */
        @JvmStatic
        fun rangeUntil(from: Int, to: Int): NumberRange {
            // Computing to - 1 would overflow when to is Int.MIN_VALUE, so that case returns the
            // shared EMPTY range instead.
            if (to <= Int.MIN_VALUE) {
                return NumberRange.EMPTY
            }
            return NumberRange(from, to - 1)
        }

        /**
         * Decides from the config's showTag whether the slot may show ads. The tag "off" always
         * disables it, and "refer" disables it while androidx.lifecycle.h0_2.x is true. Every
         * other tag, including an unknown one, leaves it enabled.
         */
        @JvmStatic
        fun updateAdSpaceState(adState: AdState, adSpaceConfig: AdConfig, adSpace: AdSpace): Boolean {
            var enabled = true
            when (adSpaceConfig.showTag) {
                "off" -> {
                    enabled = false
                }
                "refer" -> {
                    enabled = !androidx.lifecycle.h0_2.x
                }
            }
            // A disabled slot is marked stopped: status 4, with ready cleared. An enabled slot's
            // state is left exactly as it was. The return value tells the caller which of the two
            // happened.
            if (!enabled) {
                adState.status = 4
                adState.ready = false
            }
            return enabled
        }

        /**
         * A slot counts as ready only when its status is 3. Neither the ready flag nor adSpace is
         * consulted.
         */
        @JvmStatic
        fun isReady(adState: AdState, adSpace: AdSpace): Boolean {
            return adState.status == 3
        }

        /**
         * Discards a load that started 2,400,000 ms (40 minutes) ago or earlier. It destroys any
         * loader, resets the state and returns true.
         */
        @JvmStatic
        fun expireIfStale(adState: AdState, adSpace: AdSpace): Boolean {
            // A loadStartTime of 0 means no load is being timed, so such states never expire. For
            // example, a start 39 minutes ago is kept, and one 41 minutes ago is reset.
            if (adState.loadStartTime != 0L && System.currentTimeMillis() - adState.loadStartTime >= 2400000L) {
                adState.loader?.destroy()
                adState.reset()
                return true
            }
            return false
        }

        /**
         * Stops the slot when it has no IDs to load from: status 4, ready cleared, and true
         * returned. A non-empty list leaves the state alone and returns false.
         */
        @JvmStatic
        fun stopIfNoIds(ids: CopyOnWriteArrayList<*>, adState: AdState, adSpace: AdSpace): Boolean {
            if (ids.isEmpty()) {
                adState.status = 4
                adState.ready = false
                return true
            }
            return false
        }

        /**
         * Returns true and stops the slot when a limit is reached. Global and daily limits are
         * checked first, then the slot's own counts. Both outcomes set status 4 and destroy and
         * drop the loader. They differ in the ready flag: false for a global or daily limit, true
         * for a per-slot limit. Returns false when no limit applies.
         */
        @JvmStatic
        fun checkLimits(adState: AdState, adSpaceConfig: AdConfig, adSpace: AdSpace): Boolean {
            // Sums shownCount over every counter while holding the AdLimits monitor. Other code
            // that locks the same object cannot change the counter list partway through the sum.
            val totalImpressions: Int = synchronized(AdLimits) {
                var sum = 0
                for (counter in AdLimits.counters) {
                    sum += counter.shownCount()
                }
                sum
            }
            val limits: AdLimits = AdLimits
            // Both comparisons use >=, so reaching a limit exactly is already enough to stop. For
            // example, a daily count equal to DAILY_LIMIT stops the slot.
            val exceedsGlobal: Boolean = totalImpressions >= AdLimits.GLOBAL_LIMIT
            val exceedsDaily: Boolean = limits.dailyCount() >= AdLimits.DAILY_LIMIT
            if (exceedsGlobal || exceedsDaily) {
                adState.status = 4
                adState.ready = false
                adState.loader?.destroy()
                adState.loader = null
                return true
            }
            // The per-slot stop triggers when shownCount reaches refreshInterval or loadCount
            // reaches maxShows, whichever happens first.
            if (adSpaceConfig.shownCount >= adSpaceConfig.refreshInterval
                || adSpaceConfig.loadCount >= adSpaceConfig.maxShows
            ) {
                adState.status = 4
                adState.ready = true
                adState.loader?.destroy()
                adState.loader = null
                return true
            }
            return false
        }

        /**
         * Accepts radix values from 2 to 36 inclusive. Anything else throws
         * IllegalArgumentException whose message quotes the radix and the allowed range.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            val range: SteppedRange = NumberRange(2, 36)
            if (!(2 <= radix && radix <= range.last)) {
                throw IllegalArgumentException(
                    StringBuilder("radix ").append(radix).append(" was not in valid range ").append(NumberRange(2, 36)).toString()
                )
            }
        }

        /** Decodes a four-byte UTF-8 sequence into a surrogate pair at [offset]. */
        @JvmStatic
        @Throws(mb2::class)
        fun decodeFourBytes(first: Byte, second: Byte, third: Byte, fourth: Byte, chars: CharArray, offset: Int) {
            // Rejects the sequence unless the second, third and fourth bytes are all continuation
            // bytes. The arithmetic check also rejects pairs of first and second bytes that would
            // encode below U+10000 or above U+10FFFF. For example, F0 80 gives (-128 + 112) shr 30
            // = -1, which is rejected. F4 90 gives (0 + 0x40000000) shr 30 = 1, which is also
            // rejected. F0 90 gives 0, which passes.
            if (isNotTrailingByte(second) || (((second + 112) + (first.toInt() shl 28)) shr 30) != 0
                || isNotTrailingByte(third) || isNotTrailingByte(fourth)
            ) {
                throw mb2.b()
            }
            // Takes the low three bits of the first byte and the low six bits of each continuation
            // byte, giving a 21-bit code point.
            val codePoint: Int = ((first.toInt() and 7) shl 18) or ((second.toInt() and 0x3f) shl 12) or
                    ((third.toInt() and 0x3f) shl 6) or (fourth.toInt() and 0x3f)
            // Splits the code point into a UTF-16 surrogate pair, so offset and offset + 1 must
            // both be inside chars. For U+1F600, 0x1F600 ushr 10 = 125, and 125 + 55232 = 0xD83D.
            // The low ten bits, 0x200, plus 56320 give 0xDE00.
            chars[offset] = ((codePoint ushr 10) + 55232).toChar()
            chars[offset + 1] = ((codePoint and 0x3ff) + 56320).toChar()
        }

        /**
         * Null-safe equality test. The same reference, including two nulls, counts as equal.
         * Otherwise a must be non-null and equals() decides; a null a against a non-null b is
         * unequal.
         */
        @JvmStatic
        fun equalsNullSafe(a: Any?, b: Any?): Boolean {
            if (a === b) {
                return true
            }
            return a != null && a == b
        }

        /**
         * Finds key in keys and returns the value at the same index in values. Only the first
         * min(keys.size, values.size) pairs are searched, and the first match wins when keys
         * repeat.
         */
        @JvmStatic
        fun lookupMapping(key: String?, keys: Array<String?>, values: Array<String?>): String? {
            val min: Int = Math.min(keys.size, values.size)
            for (i in 0 until min) {
                val candidate: String? = keys.get(i)
                // A null key matches a null entry in keys. A non-null key is compared with
                // equals(). A key that is not found, including one that sits past the shorter
                // array's end, returns null.
                if (key == null && candidate == null || key != null && key == candidate) {
                    return values.get(i)
                }
            }
            return null
        }

        /** Decodes a three-byte UTF-8 sequence into a single char at [offset]. */
        @JvmStatic
        @Throws(mb2::class)
        fun decodeThreeBytes(first: Byte, second: Byte, third: Byte, chars: CharArray, offset: Int) {
            // Every failure path ends in the same mb2 exception thrown by the final line. A second
            // or third byte that is not a continuation byte falls through to it.
            if (!isNotTrailingByte(second)) {
                // After lead byte E0, a second byte below A0 (signed -96) would encode a value
                // under U+0800 in three bytes, so it is rejected.
                if (first == (-32).toByte() && second < -96) {
                    throw mb2.b()
                }
                // After lead byte ED, a second byte of A0 or above would produce U+D800..U+DFFF.
                // That is the surrogate range, which UTF-8 does not allow.
                if (first == (-19).toByte() && second >= -96) {
                    throw mb2.b()
                }
                if (!isNotTrailingByte(third)) {
                    // Combines four bits from the first byte with six bits from each continuation
                    // byte. For example, E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
                    chars[offset] = (((first.toInt() and 0xf) shl 12) or ((second.toInt() and 0x3f) shl 6) or
                            (third.toInt() and 0x3f)).toChar()
                    return
                }
            }
            throw mb2.b()
        }

        /** True when the byte is not a UTF-8 continuation byte. */
        @JvmStatic
        fun isNotTrailingByte(byte: Byte): Boolean {
            // Bytes are signed, so the continuation range 0x80..0xBF is -128..-65. Any value above
            // -65 is therefore a lead byte or ASCII.
            return byte > -65
        }

        /**
         * Writes a verbose message under the InstallReferrerClient tag, but only when that tag is
         * loggable at level 2 (Log.VERBOSE).
         */
        @JvmStatic
        fun logDebug(message: String) {
            // Checking isLoggable first skips the write entirely when verbose output is off for
            // this tag.
            if (Log.isLoggable("InstallReferrerClient", 2)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        /**
         * Same pattern at level 5 (Log.WARN), so warnings can be enabled without also turning on
         * verbose output.
         */
        @JvmStatic
        fun logWarning(message: String) {
            if (Log.isLoggable("InstallReferrerClient", 5)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        /**
         * Maps a value to a zero-based number by subtracting 2, so 3 becomes 1 and 2 becomes 0.
         * The value 1 throws IllegalArgumentException.
         */
        @JvmStatic
        fun toZeroBased(value: Int): Int {
            if (value == 1) {
                throw IllegalArgumentException("Can't get the number of an unknown enum value.")
            }
            return value - 2
        }
    }

    /**
     * Reads Registry.items and then returns the result of jc_2.x.a().a().
     */
    override fun get(): Any? {
        val registered = Registry.items
        return jc_2.x.a().a()
    }

    /**
     * Ignores the name and returns the shared NOP logger. Anything logged through this factory is
     * discarded.
     */
    override fun getLogger(name: String?): org.slf4j.Logger {
        return NopLogger.NOP_LOGGER
    }

    // Without hints, as zxing's writers do.
    override fun encode(contents: String?, format: BarcodeFormat, width: Int, height: Int): BitMatrix {
        // Calls the five-argument overload with null hints, so the chosen writer uses its own
        // defaults.
        return encode(contents, format, width, height, null)
    }

    /**
     * Dispatches on the BarcodeFormat ordinal and builds a new zxing writer on every call. In
     * zxing's enum order, ordinals 9, 12, 13 and 16 (MAXICODE, RSS_14, RSS_EXPANDED and
     * UPC_EAN_EXTENSION) have no case and throw IllegalArgumentException.
     */
    override fun encode(contents: String?, format: BarcodeFormat, width: Int, height: Int, hints: Map<EncodeHintType, *>?): BitMatrix {
        val writer: BarcodeWriter = when (format.ordinal) {
            0 -> AztecWriter()
            1 -> CodabarEncoder()
            2 -> Code39Encoder()
            3 -> Code93Encoder()
            4 -> Code128Encoder()
            5 -> DataMatrixEncoder()
            6 -> Ean8Encoder()
            7 -> Ean13Encoder()
            8 -> ItfEncoder()
            10 -> Pdf417Encoder()
            11 -> QrCodeEncoder()
            14 -> UpcAEncoder()
            15 -> UpcEEncoder()
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        // Passes format and hints through unchanged. The chosen writer performs its own checks on
        // contents, size and format and throws its own exceptions.
        return writer.encode(contents, format, width, height, hints)
    }

    /**
     * Expects a JSONObject; any other argument fails the cast with ClassCastException. The object
     * is logged under a header line, pretty-printed with two-space indentation, and then returned
     * as the same instance.
     */
    @Throws(JSONException::class)
    override fun g_5(o: Any?): Any? {
        val json = o as JSONObject
        Logger.log("GMS AdRequest Signals: ")
        // toString(2) can throw JSONException, which the @Throws annotation declares.
        Logger.log(json.toString(2))
        return json
    }

    /**
     * Casts the argument to zj0 and calls its g(). Any other type fails the cast with
     * ClassCastException.
     */
    override fun g(o: Any?) {
        (o as zj0).g()
    }
}
