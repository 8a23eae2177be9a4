/*
 * Gives typed access to the views of a custom player controls layout: a bottom bar container, six
 * image buttons, a Compose view used as an overlay, and time and seek views. Most ids come from
 * the app's resources. The duration, position, fast-forward and rewind views use ids declared by
 * the media3 ui library, so the layout must tag them with those library ids. inflate passes the
 * inflated root to bind. bind checks all thirteen children in a fixed order and throws on the
 * first one absent, naming it.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;

public final class CustomPlayerControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout; it is found by id like the other
   * views, not taken from the root.
   */
  @NonNull
  public final ConstraintLayout bottomControls;

  @NonNull
  public final ImageButton btnAspectRatio;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnMidPlayPause;

  @NonNull
  public final ImageButton btnPip;

  @NonNull
  public final ImageButton btnQuality;

  /**
   * Bound as a plain ComposeView. No content is set here, so whatever it shows must be supplied by
   * the code using this binding.
   */
  @NonNull
  public final ComposeView composeGestureOverlay;

  /**
   * exoDuration, exoFfwd, exoPosition and exoRew are bound to the ids the media3 ui library
   * defines for its standard time and seek controls, not to app ids.
   */
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final TextView tvDivider;

  private CustomPlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomControls, @NonNull ImageButton btnAspectRatio,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnFullscreen,
      @NonNull ImageButton btnMidPlayPause, @NonNull ImageButton btnPip,
      @NonNull ImageButton btnQuality, @NonNull ComposeView composeGestureOverlay,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd, @NonNull TextView exoPosition,
      @NonNull ImageButton exoRew, @NonNull TextView tvDivider) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnAspectRatio = btnAspectRatio;
    this.btnBack = btnBack;
    this.btnFullscreen = btnFullscreen;
    this.btnMidPlayPause = btnMidPlayPause;
    this.btnPip = btnPip;
    this.btnQuality = btnQuality;
    this.composeGestureOverlay = composeGestureOverlay;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPosition = exoPosition;
    this.exoRew = exoRew;
    this.tvDivider = tvDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.custom_player_controls, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The root is attached before bind,
      // so it stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlayerControlsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id naming the missing view; success returns from within the
    // block.
    missingId: {
      id = R.id.bottomControls;
      ConstraintLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.btnAspectRatio;
      ImageButton btnAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectRatio == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFullscreen;
      ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btnMidPlayPause;
      ImageButton btnMidPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnMidPlayPause == null) {
        break missingId;
      }

      id = R.id.btnPip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btnQuality;
      ImageButton btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.composeGestureOverlay;
      ComposeView composeGestureOverlay = ViewBindings.findChildViewById(rootView, id);
      if (composeGestureOverlay == null) {
        break missingId;
      }

      // From here the ids come from androidx.media3.ui.R. If the layout gave a view an app id of
      // the same name instead, this lookup returns null and bind throws with the media3 resource
      // name.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // tvDivider uses an app id again. As the last check, it is reported only when every earlier
      // view was found.
      id = R.id.tvDivider;
      TextView tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown after all lookups succeed.
      return new CustomPlayerControlsBinding((ConstraintLayout) rootView, bottomControls,
          btnAspectRatio, btnBack, btnFullscreen, btnMidPlayPause, btnPip, btnQuality,
          composeGestureOverlay, exoDuration, exoFfwd, exoPosition, exoRew, tvDivider);
    }
    // Turns the recorded id into its full resource name for the message, for example one ending in
    // id/exo_rew when the rewind view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
