/*
 * Holds the inflated item_dropdown_category layout, where the root view is the TextView itself.
 * Inflation goes through bind, which null-checks the root and stores it twice, once as the root
 * and once as tvDropdownItem.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradevan.app.R;

public final class ItemDropdownCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDropdownItem;

  private ItemDropdownCategoryBinding(@NonNull TextView rootView,
      @NonNull TextView tvDropdownItem) {
    this.rootView = rootView;
    this.tvDropdownItem = tvDropdownItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root here because attachToRoot is false; with true it would
    // return parent and the cast in bind would target the wrong view.
    View root = inflater.inflate(R.layout.item_dropdown_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because the root is the text view, tvDropdownItem and getRoot are the same object; any other
    // root type fails this cast.
    TextView tvDropdownItem = (TextView) rootView;

    return new ItemDropdownCategoryBinding((TextView) rootView, tvDropdownItem);
  }
}
