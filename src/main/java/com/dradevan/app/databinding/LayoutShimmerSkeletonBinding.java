/*
 * View binding for the shimmer skeleton layout. inflate creates the layout and hands its root to
 * bind. bind looks up each required container by id and fails with the first missing one. All of
 * the public containers and the root are non-null once an instance exists, because the only
 * constructor is private and bind calls it only after every lookup succeeded.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;

/**
 * Loading placeholder included in activity_main. It binds the three skeleton containers whose
 * visibility MainActivity switches per section.
 */
public final class LayoutShimmerSkeletonBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it from the View it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerCategorySkeleton;

  @NonNull
  public final LinearLayout containerChannelSkeleton;

  @NonNull
  public final LinearLayout containerEventSkeleton;

  private LayoutShimmerSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerCategorySkeleton,
      @NonNull LinearLayout containerChannelSkeleton,
      @NonNull LinearLayout containerEventSkeleton) {
    this.rootView = rootView;
    this.containerCategorySkeleton = containerCategorySkeleton;
    this.containerChannelSkeleton = containerChannelSkeleton;
    this.containerEventSkeleton = containerEventSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent layout to resolve the root's layout_* attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done by hand below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shimmer_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerSkeletonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // A labelled block lets each failed lookup jump to the shared error path below. The lookups
    // run in the order category, channel, event, so the error names the first of those that is
    // absent.
    missingId: {
      id = R.id.containerCategorySkeleton;
      LinearLayout containerCategorySkeleton = ViewBindings.findChildViewById(rootView, id);
      if (containerCategorySkeleton == null) {
        break missingId;
      }

      id = R.id.containerChannelSkeleton;
      LinearLayout containerChannelSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (containerChannelSkeleton == null) {
        break missingId;
      }

      id = R.id.containerEventSkeleton;
      LinearLayout containerEventSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (containerEventSkeleton == null) {
        break missingId;
      }

      // The included layout's root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new LayoutShimmerSkeletonBinding((LinearLayout) rootView, containerCategorySkeleton,
          containerChannelSkeleton, containerEventSkeleton);
    }
    // getResourceName gives the id's full "package:type/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
