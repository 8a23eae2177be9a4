/*
 * Holds the inflated item_channel_skeleton layout, a bare MaterialCardView root with no bound
 * children. The one-argument inflate delegates with no parent, and every path finishes in bind,
 * which null-checks and casts the root.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradevan.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemChannelSkeletonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemChannelSkeletonBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_skeleton, parent, false);
    // Called only when attachToParent is true, so callers asking to attach must pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialCardView fails here with ClassCastException.
    return new ItemChannelSkeletonBinding((MaterialCardView) rootView);
  }
}
