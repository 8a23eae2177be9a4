/*
 * Holds the inflated item_event layout, a FrameLayout root with fifteen required child views: team
 * icons and names, a favorite icon, the event name, centre status texts, a bottom status capsule
 * and several containers. bind finds each child by id in a fixed order inside a labelled block,
 * and a null from any lookup breaks to the code that throws, naming the first missing id. Callers
 * can read every public field right after inflate or bind, since none can be null once
 * construction succeeds.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomStatusCapsule;

  /**
   * Refers to the same FrameLayout as rootView; bind fills it by casting the root, not by looking
   * up an id.
   */
  @NonNull
  public final FrameLayout cardEvent;

  @NonNull
  public final LinearLayout centerStatusLayout;

  @NonNull
  public final LinearLayout headerTitleContainer;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivTeamA;

  @NonNull
  public final ImageView ivTeamB;

  @NonNull
  public final LinearLayout teamALayout;

  @NonNull
  public final LinearLayout teamBLayout;

  @NonNull
  public final TextView tvBottomStatusText;

  @NonNull
  public final TextView tvCenterLiveIndicator;

  @NonNull
  public final TextView tvCenterTime;

  @NonNull
  public final TextView tvCenterVS;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvTeamA;

  @NonNull
  public final TextView tvTeamB;

  private ItemEventBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomStatusCapsule, @NonNull FrameLayout cardEvent,
      @NonNull LinearLayout centerStatusLayout, @NonNull LinearLayout headerTitleContainer,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivTeamA, @NonNull ImageView ivTeamB,
      @NonNull LinearLayout teamALayout, @NonNull LinearLayout teamBLayout,
      @NonNull TextView tvBottomStatusText, @NonNull TextView tvCenterLiveIndicator,
      @NonNull TextView tvCenterTime, @NonNull TextView tvCenterVS, @NonNull TextView tvEventName,
      @NonNull TextView tvTeamA, @NonNull TextView tvTeamB) {
    this.rootView = rootView;
    this.bottomStatusCapsule = bottomStatusCapsule;
    this.cardEvent = cardEvent;
    this.centerStatusLayout = centerStatusLayout;
    this.headerTitleContainer = headerTitleContainer;
    this.ivFavorite = ivFavorite;
    this.ivTeamA = ivTeamA;
    this.ivTeamB = ivTeamB;
    this.teamALayout = teamALayout;
    this.teamBLayout = teamBLayout;
    this.tvBottomStatusText = tvBottomStatusText;
    this.tvCenterLiveIndicator = tvCenterLiveIndicator;
    this.tvCenterTime = tvCenterTime;
    this.tvCenterVS = tvCenterVS;
    this.tvEventName = tvEventName;
    this.tvTeamA = tvTeamA;
    this.tvTeamB = tvTeamB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs;
    // parent, when given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves id naming the view that was
      // not found; keep that pairing when adding a view.
      id = R.id.bottomStatusCapsule;
      FrameLayout bottomStatusCapsule = ViewBindings.findChildViewById(rootView, id);
      if (bottomStatusCapsule == null) {
        break missingId;
      }

      // The root is cast here, after the first lookup, so a root that is not a FrameLayout throws
      // ClassCastException only once bottomStatusCapsule has been found.
      FrameLayout cardEvent = (FrameLayout) rootView;

      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id but another class throws ClassCastException rather than breaking.
      id = R.id.centerStatusLayout;
      LinearLayout centerStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerStatusLayout == null) {
        break missingId;
      }

      id = R.id.headerTitleContainer;
      LinearLayout headerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleContainer == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivTeamA;
      ImageView ivTeamA = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamA == null) {
        break missingId;
      }

      id = R.id.ivTeamB;
      ImageView ivTeamB = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamB == null) {
        break missingId;
      }

      id = R.id.teamALayout;
      LinearLayout teamALayout = ViewBindings.findChildViewById(rootView, id);
      if (teamALayout == null) {
        break missingId;
      }

      id = R.id.teamBLayout;
      LinearLayout teamBLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamBLayout == null) {
        break missingId;
      }

      id = R.id.tvBottomStatusText;
      TextView tvBottomStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomStatusText == null) {
        break missingId;
      }

      id = R.id.tvCenterLiveIndicator;
      TextView tvCenterLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterLiveIndicator == null) {
        break missingId;
      }

      id = R.id.tvCenterTime;
      TextView tvCenterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTime == null) {
        break missingId;
      }

      id = R.id.tvCenterVS;
      TextView tvCenterVS = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterVS == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvTeamA;
      TextView tvTeamA = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamA == null) {
        break missingId;
      }

      // Last lookup; the order of these checks decides which missing id is reported when several
      // are absent, not which fields exist.
      id = R.id.tvTeamB;
      TextView tvTeamB = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamB == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null views, so every field of the new
      // binding is set.
      return new ItemEventBinding((FrameLayout) rootView, bottomStatusCapsule, cardEvent,
          centerStatusLayout, headerTitleContainer, ivFavorite, ivTeamA, ivTeamB, teamALayout,
          teamBLayout, tvBottomStatusText, tvCenterLiveIndicator, tvCenterTime, tvCenterVS,
          tvEventName, tvTeamA, tvTeamB);
    }
    // Runs only after a break; for example, if tvCenterTime is missing, id is R.id.tvCenterTime
    // and tvCenterVS and later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
