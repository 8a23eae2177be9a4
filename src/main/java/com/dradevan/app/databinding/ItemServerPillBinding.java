/*
 * Holds the inflated item_server_pill layout, a MaterialCardView root exposed also as cardServer,
 * with a server name TextView inside. With a single child to find, bind uses one lookup and an
 * immediate throw instead of a labelled block.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemServerPillBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardServer;

  @NonNull
  public final TextView tvServerName;

  private ItemServerPillBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardServer, @NonNull TextView tvServerName) {
    this.rootView = rootView;
    this.cardServer = cardServer;
    this.tvServerName = tvServerName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the card, not parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.item_server_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerPillBinding bind(@NonNull View rootView) {
    // cardServer is the root itself, so it is taken by cast; a root of another class throws
    // ClassCastException before the name lookup.
    MaterialCardView cardServer = (MaterialCardView) rootView;

    int id = R.id.tvServerName;
    TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
    if (tvServerName == null) {
      // The full resource name of R.id.tvServerName goes into the message, so a layout without
      // that view fails with it named.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemServerPillBinding((MaterialCardView) rootView, cardServer, tvServerName);
  }
}
