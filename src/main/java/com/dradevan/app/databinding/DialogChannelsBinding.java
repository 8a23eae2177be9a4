/*
 * Gives typed access to a dialog layout holding a RecyclerView and a title TextView under a
 * LinearLayout root. bind finds the two children by id, list first, and throws naming the first
 * one missing. inflate feeds a freshly inflated root into bind.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;

public final class DialogChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so only bind creates a binding, after both views have been found.
   */
  private DialogChannelsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvChannels,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.rvChannels = rvChannels;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done separately.
    View root = inflater.inflate(R.layout.dialog_channels, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; attaching comes before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // rvChannels is checked first, so if both views are missing the message names the list.
      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogChannelsBinding((LinearLayout) rootView, rvChannels, tvDialogTitle);
    }
    // Gives the full resource name of the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
