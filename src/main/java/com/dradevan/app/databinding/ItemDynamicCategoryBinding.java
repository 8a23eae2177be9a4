/*
 * Holds the inflated item_dynamic_category layout: a MaterialCardView root with an icon ImageView
 * and a name TextView inside it. bind casts the root to the card, then looks up each child by id
 * in a fixed order inside a labelled block; the first lookup that returns null breaks out, and the
 * code after the block turns the id of that view into an exception message.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemDynamicCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardCategory;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final TextView tvCategoryName;

  private ItemDynamicCategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardCategory, @NonNull ImageView ivCategoryIcon,
      @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.cardCategory = cardCategory;
    this.ivCategoryIcon = ivCategoryIcon;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dynamic_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicCategoryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so the card that is the root is taken by casting instead of a lookup.
      MaterialCardView cardCategory = (MaterialCardView) rootView;

      id = R.id.ivCategoryIcon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        // For example, a layout lacking ivCategoryIcon leaves id at R.id.ivCategoryIcon, and
        // tvCategoryName is never searched.
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new ItemDynamicCategoryBinding((MaterialCardView) rootView, cardCategory,
          ivCategoryIcon, tvCategoryName);
    }
    // getResourceName gives the full package:type/entry name of id, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
