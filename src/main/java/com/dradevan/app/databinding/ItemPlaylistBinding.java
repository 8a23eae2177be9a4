/*
 * Holds the inflated item_playlist layout, a LinearLayout root with a delete ImageButton, a type
 * icon and title and URL texts. bind resolves the four children by id in order, stopping at the
 * first missing one, whose resource name then goes into the thrown exception; on success it casts
 * the root and builds the binding.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;

public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDeletePlaylist;

  @NonNull
  public final ImageView ivPlaylistType;

  @NonNull
  public final TextView tvPlaylistTitle;

  @NonNull
  public final TextView tvPlaylistUrl;

  private ItemPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDeletePlaylist, @NonNull ImageView ivPlaylistType,
      @NonNull TextView tvPlaylistTitle, @NonNull TextView tvPlaylistUrl) {
    this.rootView = rootView;
    this.btnDeletePlaylist = btnDeletePlaylist;
    this.ivPlaylistType = ivPlaylistType;
    this.tvPlaylistTitle = tvPlaylistTitle;
    this.tvPlaylistUrl = tvPlaylistUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout root rather than parent because attachToRoot is false; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    missingId: {
      // Assigning id first keeps it pointing at the view being searched, which is what the throw
      // after the block reports.
      id = R.id.btnDeletePlaylist;
      ImageButton btnDeletePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePlaylist == null) {
        break missingId;
      }

      id = R.id.ivPlaylistType;
      ImageView ivPlaylistType = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylistType == null) {
        break missingId;
      }

      id = R.id.tvPlaylistTitle;
      TextView tvPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.tvPlaylistUrl;
      TextView tvPlaylistUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistUrl == null) {
        break missingId;
      }

      // The root cast is done last, so a root that is not a LinearLayout throws ClassCastException
      // only after all four children are found.
      return new ItemPlaylistBinding((LinearLayout) rootView, btnDeletePlaylist, ivPlaylistType,
          tvPlaylistTitle, tvPlaylistUrl);
    }
    // Example: with btnDeletePlaylist and ivPlaylistType present but tvPlaylistTitle absent, id is
    // R.id.tvPlaylistTitle and tvPlaylistUrl is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
