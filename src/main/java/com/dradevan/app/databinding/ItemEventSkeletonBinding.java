/*
 * Holds the inflated item_event_skeleton layout, a FrameLayout root with a header container, teams
 * and time sections, a status section and a divider. bind looks up those five children by id in
 * order and either builds the binding or throws naming the first id it could not find.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;

public final class ItemEventSkeletonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout headerContainer;

  /**
   * Declared as plain View, so bind accepts any view class with this id; only the LinearLayout and
   * FrameLayout fields check their class.
   */
  @NonNull
  public final View statusSection;

  @NonNull
  public final LinearLayout teamsSection;

  @NonNull
  public final LinearLayout timeSection;

  @NonNull
  public final View vDivider;

  private ItemEventSkeletonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout headerContainer, @NonNull View statusSection,
      @NonNull LinearLayout teamsSection, @NonNull LinearLayout timeSection,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.statusSection = statusSection;
    this.teamsSection = teamsSection;
    this.timeSection = timeSection;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, comes back because attachToRoot is false.
    View root = inflater.inflate(R.layout.item_event_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSkeletonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    missingId: {
      id = R.id.headerContainer;
      // A view with this id that is not a FrameLayout throws ClassCastException on this assignment
      // instead of taking the missing-view path.
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.statusSection;
      View statusSection = ViewBindings.findChildViewById(rootView, id);
      if (statusSection == null) {
        break missingId;
      }

      id = R.id.teamsSection;
      LinearLayout teamsSection = ViewBindings.findChildViewById(rootView, id);
      if (teamsSection == null) {
        break missingId;
      }

      id = R.id.timeSection;
      LinearLayout timeSection = ViewBindings.findChildViewById(rootView, id);
      if (timeSection == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Here the root is cast to FrameLayout after all lookups, so a root of another class fails
      // only when every child was found.
      return new ItemEventSkeletonBinding((FrameLayout) rootView, headerContainer, statusSection,
          teamsSection, timeSection, vDivider);
    }
    // For example, a layout missing only vDivider passes the first four checks, leaves id at
    // R.id.vDivider, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
