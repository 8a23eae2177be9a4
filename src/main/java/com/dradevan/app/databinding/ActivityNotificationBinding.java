/*
 * Gives typed references to the views of the activity_notification layout, whose root is a
 * DrawerLayout. inflate inflates the layout without attaching it, optionally adds it to a parent
 * and hands it to bind. bind checks six child ids in order and throws, naming the first absent
 * one. The drawerLayout field is not looked up but is the root itself, so it and getRoot return
 * the same object.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton btnMarkAllRead;

  @NonNull
  public final ImageButton btnMenu;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNotificationBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageButton btnMarkAllRead, @NonNull ImageButton btnMenu,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout emptyState,
      @NonNull NavigationView navigationView, @NonNull RecyclerView rvNotifications,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnMarkAllRead = btnMarkAllRead;
    this.btnMenu = btnMenu;
    this.drawerLayout = drawerLayout;
    this.emptyState = emptyState;
    this.navigationView = navigationView;
    this.rvNotifications = rvNotifications;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to give the root layout params. Attaching is done by addView below, so
    // the returned view is the layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // Checked in the order btnMarkAllRead, btnMenu, emptyState, navigationView, rvNotifications,
    // toolbar; with both btnMenu and toolbar missing, the message names btnMenu.
    missingId: {
      id = R.id.btnMarkAllRead;
      ImageButton btnMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAllRead == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only under the
      // root's children and would never match the root. id is left unchanged because this step
      // cannot fail over a missing view, only with ClassCastException if the root is not a
      // DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNotificationBinding((DrawerLayout) rootView, btnMarkAllRead, btnMenu,
          drawerLayout, emptyState, navigationView, rvNotifications, toolbar);
    }
    // Maps the id left by the failed lookup to its resource name, such as package:id/toolbar, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
