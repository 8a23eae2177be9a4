/*
 * Binds the views of the main screen's layout to typed fields, including a nested binding for an
 * included skeleton layout. inflate builds the tree from R.layout.activity_main, optionally adds
 * it to a parent, and hands the root to bind. bind resolves every required child by ID in a fixed
 * order and constructs the binding only when all are present. The root doubles as the drawer: it
 * is cast to DrawerLayout and stored both as the root and as drawerLayout. A missing child raises
 * a NullPointerException naming the first absent ID, while a root of the wrong type raises a
 * ClassCastException.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dradevan.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BlurTarget blurTarget;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final MaterialCardView bottomNavCard;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final LinearLayout chipAll;

  @NonNull
  public final LinearLayout chipLive;

  @NonNull
  public final LinearLayout chipRecent;

  @NonNull
  public final LinearLayout chipUpcoming;

  @NonNull
  public final ComposeView composeBottomNav;

  /**
   * Holds the same object as rootView, because bind casts the root instead of searching for a
   * child with this ID.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final LinearLayout errorState;

  @NonNull
  public final FrameLayout flNotifications;

  @NonNull
  public final ImageView ivChipAllArrow;

  @NonNull
  public final ImageView ivChipAllCheck;

  @NonNull
  public final ImageView ivChipLiveCheck;

  @NonNull
  public final ImageView ivChipRecentCheck;

  @NonNull
  public final ImageView ivChipUpcomingCheck;

  @NonNull
  public final LinearLayout layoutStatusFiltersContainer;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View notificationBadge;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final HorizontalScrollView scrollStatusFilters;

  @NonNull
  public final SearchView searchView;

  /**
   * Unlike the other fields, this is a nested binding built from the included layout's root, so
   * that layout's own children are reached through this object rather than directly.
   */
  @NonNull
  public final LayoutShimmerSkeletonBinding shimmerSkeleton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChipAll;

  @NonNull
  public final TextView tvChipLive;

  @NonNull
  public final TextView tvChipRecent;

  @NonNull
  public final TextView tvChipUpcoming;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, with bind as its only caller. bind passes the same DrawerLayout as both rootView and
   * drawerLayout, and a fully resolved nested binding for shimmerSkeleton.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull BlurTarget blurTarget,
      @NonNull BlurView blurView, @NonNull MaterialCardView bottomNavCard,
      @NonNull ImageButton btnMenu, @NonNull ImageButton btnRefresh,
      @NonNull MaterialButton btnRetry, @NonNull ImageButton btnSearch,
      @NonNull LinearLayout chipAll, @NonNull LinearLayout chipLive,
      @NonNull LinearLayout chipRecent, @NonNull LinearLayout chipUpcoming,
      @NonNull ComposeView composeBottomNav, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emptyState, @NonNull LinearLayout errorState,
      @NonNull FrameLayout flNotifications, @NonNull ImageView ivChipAllArrow,
      @NonNull ImageView ivChipAllCheck, @NonNull ImageView ivChipLiveCheck,
      @NonNull ImageView ivChipRecentCheck, @NonNull ImageView ivChipUpcomingCheck,
      @NonNull LinearLayout layoutStatusFiltersContainer, @NonNull NavigationView navigationView,
      @NonNull View notificationBadge, @NonNull RecyclerView rvCategories,
      @NonNull HorizontalScrollView scrollStatusFilters, @NonNull SearchView searchView,
      @NonNull LayoutShimmerSkeletonBinding shimmerSkeleton,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull TextView tvChipAll, @NonNull TextView tvChipLive, @NonNull TextView tvChipRecent,
      @NonNull TextView tvChipUpcoming, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvNotice, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.blurTarget = blurTarget;
    this.blurView = blurView;
    this.bottomNavCard = bottomNavCard;
    this.btnMenu = btnMenu;
    this.btnRefresh = btnRefresh;
    this.btnRetry = btnRetry;
    this.btnSearch = btnSearch;
    this.chipAll = chipAll;
    this.chipLive = chipLive;
    this.chipRecent = chipRecent;
    this.chipUpcoming = chipUpcoming;
    this.composeBottomNav = composeBottomNav;
    this.drawerLayout = drawerLayout;
    this.emptyState = emptyState;
    this.errorState = errorState;
    this.flNotifications = flNotifications;
    this.ivChipAllArrow = ivChipAllArrow;
    this.ivChipAllCheck = ivChipAllCheck;
    this.ivChipLiveCheck = ivChipLiveCheck;
    this.ivChipRecentCheck = ivChipRecentCheck;
    this.ivChipUpcomingCheck = ivChipUpcomingCheck;
    this.layoutStatusFiltersContainer = layoutStatusFiltersContainer;
    this.navigationView = navigationView;
    this.notificationBadge = notificationBadge;
    this.rvCategories = rvCategories;
    this.scrollStatusFilters = scrollStatusFilters;
    this.searchView = searchView;
    this.shimmerSkeleton = shimmerSkeleton;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvChipAll = tvChipAll;
    this.tvChipLive = tvChipLive;
    this.tvChipRecent = tvChipRecent;
    this.tvChipUpcoming = tvChipUpcoming;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvNotice = tvNotice;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout that bind cast from the view it was given, which is the same object
    // as the drawerLayout field.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no container-derived layout params, which
    // the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching happens separately below, so that
    // the binding is built from the root view either way.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of the ID names, and each stores its ID in id before
    // searching, so a break reports the first missing view in that order. For example, if both
    // btnRetry and viewPager are absent, only btnRetry is named.
    missingId: {
      id = R.id.blurTarget;
      // findChildViewById returns a generic type that is checked on assignment. A view with the
      // right ID but the wrong widget class therefore throws a ClassCastException here, not the
      // missing-view NullPointerException.
      BlurTarget blurTarget = ViewBindings.findChildViewById(rootView, id);
      if (blurTarget == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottomNavCard;
      MaterialCardView bottomNavCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavCard == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.chipAll;
      LinearLayout chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipLive;
      LinearLayout chipLive = ViewBindings.findChildViewById(rootView, id);
      if (chipLive == null) {
        break missingId;
      }

      id = R.id.chipRecent;
      LinearLayout chipRecent = ViewBindings.findChildViewById(rootView, id);
      if (chipRecent == null) {
        break missingId;
      }

      id = R.id.chipUpcoming;
      LinearLayout chipUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (chipUpcoming == null) {
        break missingId;
      }

      id = R.id.composeBottomNav;
      ComposeView composeBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (composeBottomNav == null) {
        break missingId;
      }

      // The drawer is the root itself, so there is no search, no null check and no update to id.
      // If the root is not a DrawerLayout, the cast throws a ClassCastException before any later
      // lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.errorState;
      LinearLayout errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.flNotifications;
      FrameLayout flNotifications = ViewBindings.findChildViewById(rootView, id);
      if (flNotifications == null) {
        break missingId;
      }

      id = R.id.ivChipAllArrow;
      ImageView ivChipAllArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivChipAllArrow == null) {
        break missingId;
      }

      id = R.id.ivChipAllCheck;
      ImageView ivChipAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivChipAllCheck == null) {
        break missingId;
      }

      id = R.id.ivChipLiveCheck;
      ImageView ivChipLiveCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivChipLiveCheck == null) {
        break missingId;
      }

      id = R.id.ivChipRecentCheck;
      ImageView ivChipRecentCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivChipRecentCheck == null) {
        break missingId;
      }

      id = R.id.ivChipUpcomingCheck;
      ImageView ivChipUpcomingCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivChipUpcomingCheck == null) {
        break missingId;
      }

      id = R.id.layoutStatusFiltersContainer;
      LinearLayout layoutStatusFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusFiltersContainer == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.notificationBadge;
      // Any View subclass is accepted here, so changing this widget's type in the layout cannot
      // make bind fail.
      View notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.scrollStatusFilters;
      HorizontalScrollView scrollStatusFilters = ViewBindings.findChildViewById(rootView, id);
      if (scrollStatusFilters == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shimmerSkeleton;
      // The included layout is first found as a plain View carrying the include's ID. Only a null
      // result here routes to the missing-view message.
      View shimmerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSkeleton == null) {
        break missingId;
      }
      // The nested bind resolves the included layout's own children. Any exception it throws
      // passes straight out of this method, because the labeled block only handles null lookups
      // made directly in this method.
      LayoutShimmerSkeletonBinding binding_shimmerSkeleton = LayoutShimmerSkeletonBinding.bind(shimmerSkeleton);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChipAll;
      TextView tvChipAll = ViewBindings.findChildViewById(rootView, id);
      if (tvChipAll == null) {
        break missingId;
      }

      id = R.id.tvChipLive;
      TextView tvChipLive = ViewBindings.findChildViewById(rootView, id);
      if (tvChipLive == null) {
        break missingId;
      }

      id = R.id.tvChipRecent;
      TextView tvChipRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvChipRecent == null) {
        break missingId;
      }

      id = R.id.tvChipUpcoming;
      TextView tvChipUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tvChipUpcoming == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail once the earlier DrawerLayout cast has succeeded,
      // since both refer to the same object.
      return new ActivityMainBinding((DrawerLayout) rootView, blurTarget, blurView, bottomNavCard,
          btnMenu, btnRefresh, btnRetry, btnSearch, chipAll, chipLive, chipRecent, chipUpcoming,
          composeBottomNav, drawerLayout, emptyState, errorState, flNotifications, ivChipAllArrow,
          ivChipAllCheck, ivChipLiveCheck, ivChipRecentCheck, ivChipUpcomingCheck,
          layoutStatusFiltersContainer, navigationView, notificationBadge, rvCategories,
          scrollStatusFilters, searchView, binding_shimmerSkeleton, swipeRefresh, toolbar,
          tvChipAll, tvChipLive, tvChipRecent, tvChipUpcoming, tvEmptyMessage, tvErrorMessage,
          tvHeaderTitle, tvNotice, viewPager);
    }
    // getResourceName gives the package:type/entry name of the last ID tried, so a missing
    // tvNotice yields a message ending in id/tvNotice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
