/*
 * Holds the inflated item_notification layout, a MaterialCardView root containing an image, title,
 * message and time texts and an unread marker. bind takes the card from the root by cast, then
 * looks up the five children in order; the first absent id breaks out of the labelled block and is
 * reported in a NullPointerException, while success yields a binding whose public fields are all
 * non-null.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same card as rootView, exposed under its own name; bind sets it from the root cast.
   */
  @NonNull
  public final MaterialCardView cardNotification;

  @NonNull
  public final ShapeableImageView ivNotificationImage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View unreadIndicator;

  private ItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardNotification,
      @NonNull ShapeableImageView ivNotificationImage, @NonNull TextView tvMessage,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View unreadIndicator) {
    this.rootView = rootView;
    this.cardNotification = cardNotification;
    this.ivNotificationImage = ivNotificationImage;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card itself; attaching, if asked, happens
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    missingId: {
      MaterialCardView cardNotification = (MaterialCardView) rootView;

      id = R.id.ivNotificationImage;
      // The assignment casts to ShapeableImageView, so a plain ImageView with this id throws
      // ClassCastException instead of being reported as missing.
      ShapeableImageView ivNotificationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationImage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unreadIndicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      return new ItemNotificationBinding((MaterialCardView) rootView, cardNotification,
          ivNotificationImage, tvMessage, tvTime, tvTitle, unreadIndicator);
    }
    // Reached only by a break; for instance, if tvTime is absent the earlier image and message
    // lookups succeeded, id is R.id.tvTime, and tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
