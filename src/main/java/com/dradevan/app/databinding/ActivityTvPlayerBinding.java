/*
 * Gives typed access to the views of the TV player activity layout, so callers need no lookups of
 * their own. Either inflate overload builds the layout and passes its root to bind. bind searches
 * under that root for each of the eleven required children by id and stops at the first one it
 * cannot find, throwing an exception that names it. If all are found, bind passes them to the
 * private constructor. Because only bind creates instances, every field of a returned binding
 * holds a view found under the same root.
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

public final class ActivityTvPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ProgressBar bufferingIndicator;

  @NonNull
  public final LinearLayout channelInfoContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout errorOverlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvSuggestedChannels;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvSuggestionsHeader;

  @NonNull
  public final TextView tvTvChannelGroup;

  @NonNull
  public final TextView tvTvChannelName;

  /**
   * Private, so a binding exists only after bind has found every view; the references are stored
   * as given.
   */
  private ActivityTvPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnRetry,
      @NonNull ProgressBar bufferingIndicator, @NonNull LinearLayout channelInfoContainer,
      @NonNull View divider, @NonNull LinearLayout errorOverlay, @NonNull PlayerView playerView,
      @NonNull RecyclerView rvSuggestedChannels, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvSuggestionsHeader, @NonNull TextView tvTvChannelGroup,
      @NonNull TextView tvTvChannelName) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.bufferingIndicator = bufferingIndicator;
    this.channelInfoContainer = channelInfoContainer;
    this.divider = divider;
    this.errorOverlay = errorOverlay;
    this.playerView = playerView;
    this.rvSuggestedChannels = rvSuggestedChannels;
    this.tvErrorMessage = tvErrorMessage;
    this.tvSuggestionsHeader = tvSuggestionsHeader;
    this.tvTvChannelGroup = tvTvChannelGroup;
    this.tvTvChannelName = tvTvChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still lets it build layout
    // params for the root, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_tv_player, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent. The root is added
      // before bind runs, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, with id still set to the view
    // that was missing. Full success returns from inside the block.
    missingId: {
      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so only the first missing view is reported. If
      // bufferingIndicator and divider were both absent, the block breaks here and the message
      // names bufferingIndicator alone.
      id = R.id.bufferingIndicator;
      ProgressBar bufferingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bufferingIndicator == null) {
        break missingId;
      }

      id = R.id.channelInfoContainer;
      LinearLayout channelInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelInfoContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.rvSuggestedChannels;
      RecyclerView rvSuggestedChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestedChannels == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvSuggestionsHeader;
      TextView tvSuggestionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionsHeader == null) {
        break missingId;
      }

      id = R.id.tvTvChannelGroup;
      TextView tvTvChannelGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTvChannelGroup == null) {
        break missingId;
      }

      id = R.id.tvTvChannelName;
      TextView tvTvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvTvChannelName == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every lookup has passed.
      return new ActivityTvPlayerBinding((ConstraintLayout) rootView, btnRetry, bufferingIndicator,
          channelInfoContainer, divider, errorOverlay, playerView, rvSuggestedChannels,
          tvErrorMessage, tvSuggestionsHeader, tvTvChannelGroup, tvTvChannelName);
    }
    // getResourceName gives the full package:type/entry name; a missing tvErrorMessage, for
    // example, is reported with a name ending in id/tvErrorMessage.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
