/*
 * Gives typed references to the four views of the activity_splash layout, whose root must be a
 * RelativeLayout. inflate inflates the layout unattached, optionally adds it to a parent and calls
 * bind. bind looks up each view in order and throws, naming the first missing id.
 */
package com.dradevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradevan.app.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSplashLogo;

  @NonNull
  public final LinearProgressIndicator splashProgress;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Typed as a plain View, so a view of any class carrying this id passes the lookup.
   */
  @NonNull
  public final View vLogoGlow;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSplashLogo,
      @NonNull LinearProgressIndicator splashProgress, @NonNull TextView tvAppVersion,
      @NonNull View vLogoGlow) {
    this.rootView = rootView;
    this.ivSplashLogo = ivSplashLogo;
    this.splashProgress = splashProgress;
    this.tvAppVersion = tvAppVersion;
    this.vLogoGlow = vLogoGlow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // The order is ivSplashLogo, splashProgress, tvAppVersion, vLogoGlow; if splashProgress and
    // vLogoGlow are both absent, the message names splashProgress.
    missingId: {
      id = R.id.ivSplashLogo;
      ImageView ivSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashLogo == null) {
        break missingId;
      }

      id = R.id.splashProgress;
      LinearProgressIndicator splashProgress = ViewBindings.findChildViewById(rootView, id);
      if (splashProgress == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.vLogoGlow;
      View vLogoGlow = ViewBindings.findChildViewById(rootView, id);
      if (vLogoGlow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, ivSplashLogo, splashProgress,
          tvAppVersion, vLogoGlow);
    }
    // Resolves the failed id to a name such as package:id/vLogoGlow for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
