/*
 * Holds the inflated item_channel_grid_skeleton layout, whose root is a MaterialCardView and which
 * exposes no child views. Both inflate overloads end in bind, which rejects a null root and casts
 * it to the card, so getRoot returns exactly the view that was inflated or passed in.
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

public final class ItemChannelGridSkeletonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemChannelGridSkeletonBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelGridSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelGridSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets parent build layout params for the root, yet
    // keeps the return value the layout root rather than parent; attaching is then done below.
    View root = inflater.inflate(R.layout.item_channel_grid_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelGridSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChannelGridSkeletonBinding((MaterialCardView) rootView);
  }
}
