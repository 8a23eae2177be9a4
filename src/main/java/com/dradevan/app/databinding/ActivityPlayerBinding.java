/*
 * Gives typed references to the views of the activity_player layout, whose root is a
 * ConstraintLayout. inflate inflates the layout unattached, optionally adds it to a parent and
 * passes it to bind. bind checks eight child ids in order and throws, naming the first one absent.
 * rootLayout is the root view itself, taken by a cast rather than a lookup, so it and getRoot
 * return one object.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ProgressBar bufferingIndicator;

  @NonNull
  public final LinearLayout errorOverlay;

  /**
   * A Media3 PlayerView; bind only finds it and attaches no player to it.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvOtherMatches;

  @NonNull
  public final RecyclerView rvServersPills;

  @NonNull
  public final LinearLayout serverSelectionContainer;

  @NonNull
  public final TextView tvErrorMessage;

  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRetry, @NonNull ProgressBar bufferingIndicator,
      @NonNull LinearLayout errorOverlay, @NonNull PlayerView playerView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvOtherMatches,
      @NonNull RecyclerView rvServersPills, @NonNull LinearLayout serverSelectionContainer,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.bufferingIndicator = bufferingIndicator;
    this.errorOverlay = errorOverlay;
    this.playerView = playerView;
    this.rootLayout = rootLayout;
    this.rvOtherMatches = rvOtherMatches;
    this.rvServersPills = rvServersPills;
    this.serverSelectionContainer = serverSelectionContainer;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach set to false keeps the returned view the layout
    // root for bind, while still giving it layout params from parent; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // The order is btnRetry, bufferingIndicator, errorOverlay and playerView, then the three
    // lookups after the root cast. If playerView and tvErrorMessage are both missing, the message
    // names playerView.
    missingId: {
      id = R.id.btnRetry;
      // A view with this id but of another class fails the assignment with ClassCastException
      // rather than being reported missing.
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.bufferingIndicator;
      ProgressBar bufferingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bufferingIndicator == null) {
        break missingId;
      }

      id = R.id.errorOverlay;
      LinearLayout errorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is taken by a cast. id still
      // holds R.id.playerView here, which is harmless because this step has no null check.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvOtherMatches;
      RecyclerView rvOtherMatches = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherMatches == null) {
        break missingId;
      }

      id = R.id.rvServersPills;
      RecyclerView rvServersPills = ViewBindings.findChildViewById(rootView, id);
      if (rvServersPills == null) {
        break missingId;
      }

      id = R.id.serverSelectionContainer;
      LinearLayout serverSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverSelectionContainer == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((ConstraintLayout) rootView, btnRetry, bufferingIndicator,
          errorOverlay, playerView, rootLayout, rvOtherMatches, rvServersPills,
          serverSelectionContainer, tvErrorMessage);
    }
    // Resolves the id of the failed lookup to a name such as package:id/rvServersPills for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
