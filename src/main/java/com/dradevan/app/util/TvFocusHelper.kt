/*
 * Detects whether the app is running on a TV-like device and gives views a highlight that is easy
 * to see when using a remote. isTvDevice joins mode, feature, build-string and navigation checks
 * with OR, so one positive signal is enough. applyTvFocusEffect records a view's resting elevation
 * and card stroke once, then installs a focus listener and a hover listener. Both listeners scale
 * the view up, raise it and outline it in the brand lime colour, and later put it back. Both paths
 * restore to the same recorded values, and a hover exit leaves a focused view highlighted.
 */
package com.dradevan.app.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.View

import java.util.Locale

/**
 * Utility for Android TV / Fire TV focus support.
 *
 * Provides:
 * - TV device detection (including Fire TV / Amazon Leanback)
 * - Visible focus highlights with scale + stroke glow animation for remote D-pad navigation
 */
object TvFocusHelper {

    /**
     * Comprehensive TV-device detection:
     * 1. UiModeManager current mode = TV
     * 2. PackageManager leanback feature flag
     * 3. PackageManager television feature flag
     * 4. Build brand / model / device / hardware heuristics (MiBox, Fire TV names)
     * 5. Configuration navigation = D-Pad
     */
    fun isTvDevice(context: Context): Boolean {
        // 1. Check Android UiMode
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        // The safe cast leaves a null manager when the service is missing, and the null comparison
        // then yields false instead of throwing.
        val isTvByMode = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        // 2. Check Android leanback / television feature flags
        val pm = context.packageManager
        val hasLeanback = pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        val hasTelevisionFeature = pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)

        // 3. Build brand/model/device/hardware heuristics for known TV names
        val brand = Build.BRAND.lowercase(Locale.US)
        val model = Build.MODEL.lowercase(Locale.US)
        val device = Build.DEVICE.lowercase(Locale.US)
        val hardware = Build.HARDWARE.lowercase(Locale.US)
        // Lower-casing with Locale.US keeps the matches independent of the device locale. Any "tv"
        // substring in the brand, model, device or hardware string counts, wherever it appears.
        val isTvByBuild = brand.contains("tv") || model.contains("tv") || device.contains("tv") ||
                hardware.contains("tv") || model.contains("mibox") || model.contains("firetv") ||
                device.contains("mibox") || device.contains("firetv")

        // 4. If D-Pad navigation is present, treat it as TV-like
        val isDpadNav = context.resources.configuration.navigation == Configuration.NAVIGATION_DPAD

        // A single true signal is enough to classify the device as a TV.
        return isTvByMode || hasLeanback || hasTelevisionFeature || isTvByBuild || isDpadNav
    }

    /**
     * Applies a visible, animated focus effect to a view for remote D-pad navigation.
     *
     * @param view Target view.
     * @param scaleFraction Target scale when focused (default 1.05x).
     * @param elevationDelta Additional elevation boost on focus (default 6f).
     */
    fun applyTvFocusEffect(view: View, scaleFraction: Float = 1.05f, elevationDelta: Float = 6f) {
        // The view can take focus from D-pad or keyboard navigation but not from a tap in touch
        // mode, so the focus highlight comes from remote navigation.
        view.isFocusable = true
        view.isFocusableInTouchMode = false

        // These values are read once, when the effect is applied, and every restore below returns
        // to them. Call this while the view is in its resting state, not while it is highlighted.
        val origElevation = view.elevation
        val isCard = view is com.google.android.material.card.MaterialCardView
        val origStrokeWidth = if (view is com.google.android.material.card.MaterialCardView) view.strokeWidth else 0
        val origStrokeColorStates = if (view is com.google.android.material.card.MaterialCardView) view.strokeColorStateList else null

        view.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Focus IN: scale up and glow
                v.animate().scaleX(scaleFraction).scaleY(scaleFraction).setDuration(150).start()
                v.elevation = origElevation + elevationDelta

                if (isCard) {
                    val card = v as com.google.android.material.card.MaterialCardView
                    // The stroke is in pixels: 2.5 × density, truncated. At density 3.0 that is
                    // 7.5, which becomes 7 px; at density 2.0 it is 5 px.
                    card.strokeWidth = (card.resources.displayMetrics.density * 2.5).toInt()
                    card.setStrokeColor(android.content.res.ColorStateList.valueOf(
                        androidx.core.content.ContextCompat.getColor(card.context, com.dradevan.app.R.color.brand_lime)
                    ))
                } else {
                    // Only a GradientDrawable background gets an outline, and other backgrounds
                    // are left unchanged. mutate() gives this view its own drawable state, so the
                    // stroke does not spread to other views that use the same drawable resource.
                    val backgroundDrawable = v.background
                    val mutatedDrawable = backgroundDrawable?.mutate()
                    if (mutatedDrawable is android.graphics.drawable.GradientDrawable) {
                        mutatedDrawable.setStroke((v.resources.displayMetrics.density * 2.5).toInt(), androidx.core.content.ContextCompat.getColor(v.context, com.dradevan.app.R.color.brand_lime))
                    }
                }
            } else {
                // Focus OUT: scale back to normal
                v.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                // The card branch restores the recorded stroke width and colours. The non-card
                // branch below sets a fixed 1.5 × density stroke in the accent colour instead, for
                // example 4.5, which becomes 4 px at density 3.0.
                v.elevation = origElevation

                if (isCard) {
                    val card = v as com.google.android.material.card.MaterialCardView
                    card.strokeWidth = origStrokeWidth
                    card.setStrokeColor(origStrokeColorStates)
                } else {
                    val backgroundDrawable = v.background
                    val mutatedDrawable = backgroundDrawable?.mutate()
                    if (mutatedDrawable is android.graphics.drawable.GradientDrawable) {
                        mutatedDrawable.setStroke((v.resources.displayMetrics.density * 1.5).toInt(), androidx.core.content.ContextCompat.getColor(v.context, com.dradevan.app.R.color.accent))
                    }
                }
            }
        }

        // Also respond to hover enter/exit
        view.setOnHoverListener { v, event ->
            when (event.action) {
                // Hover entry applies the same highlight as gaining focus, with the same scale,
                // elevation and stroke values.
                android.view.MotionEvent.ACTION_HOVER_ENTER -> {
                    v.animate().scaleX(scaleFraction).scaleY(scaleFraction).setDuration(150).start()
                    v.elevation = origElevation + elevationDelta
                    if (isCard) {
                        val card = v as com.google.android.material.card.MaterialCardView
                        card.strokeWidth = (card.resources.displayMetrics.density * 2.5).toInt()
                        card.setStrokeColor(android.content.res.ColorStateList.valueOf(
                            androidx.core.content.ContextCompat.getColor(card.context, com.dradevan.app.R.color.brand_lime)
                        ))
                    } else {
                        val backgroundDrawable = v.background
                        val mutatedDrawable = backgroundDrawable?.mutate()
                        if (mutatedDrawable is android.graphics.drawable.GradientDrawable) {
                            mutatedDrawable.setStroke((v.resources.displayMetrics.density * 2.5).toInt(), androidx.core.content.ContextCompat.getColor(v.context, com.dradevan.app.R.color.brand_lime))
                        }
                    }
                    // Returning true consumes the hover event.
                    true
                }
                android.view.MotionEvent.ACTION_HOVER_EXIT -> {
                    // A view that still holds focus, itself or through a descendant, stays
                    // highlighted after the pointer leaves. Only an unfocused view is reset here.
                    if (!v.hasFocus()) {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                        v.elevation = origElevation
                        if (isCard) {
                            val card = v as com.google.android.material.card.MaterialCardView
                            card.strokeWidth = origStrokeWidth
                            card.setStrokeColor(origStrokeColorStates)
                        } else {
                            val backgroundDrawable = v.background
                            val mutatedDrawable = backgroundDrawable?.mutate()
                            if (mutatedDrawable is android.graphics.drawable.GradientDrawable) {
                                mutatedDrawable.setStroke((v.resources.displayMetrics.density * 1.5).toInt(), androidx.core.content.ContextCompat.getColor(v.context, com.dradevan.app.R.color.accent))
                            }
                        }
                    }
                    // Hover actions other than enter and exit return false, so they are not
                    // consumed here.
                    true
                }
                else -> false
            }
        }
    }
}
