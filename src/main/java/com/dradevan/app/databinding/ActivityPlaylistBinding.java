/*
 * Gives typed references to the views of the activity_playlist layout, rooted at a
 * CoordinatorLayout. inflate inflates the layout unattached, optionally adds it to a parent, then
 * calls bind. bind looks up six child ids in order and either builds the binding or throws, naming
 * the first missing one. All fields are final, so a binding keeps its views for its whole
 * lifetime.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Created only by bind, so every field holds a view that was found.
 */
public final class ActivityPlaylistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvPlaylists;

  private ActivityPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnRefresh, @NonNull ImageButton btnSearch,
      @NonNull LinearLayout emptyState, @NonNull FloatingActionButton fabAdd,
      @NonNull RecyclerView rvPlaylists) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.btnSearch = btnSearch;
    this.emptyState = emptyState;
    this.fabAdd = fabAdd;
    this.rvPlaylists = rvPlaylists;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params; the container it is
    // later added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach keeps the return value the layout root rather than parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // The order is btnBack, btnRefresh, btnSearch, emptyState, fabAdd, rvPlaylists; a layout
    // lacking both btnSearch and fabAdd reports btnSearch.
    missingId: {
      id = R.id.btnBack;
      // Searches only below the root's children and yields null if rootView is not a ViewGroup,
      // which then fails at this first lookup.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rvPlaylists;
      RecyclerView rvPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylists == null) {
        break missingId;
      }

      return new ActivityPlaylistBinding((CoordinatorLayout) rootView, btnBack, btnRefresh,
          btnSearch, emptyState, fabAdd, rvPlaylists);
    }
    // Turns the failed id into a name like package:id/fabAdd for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
