/*
 * Binds one carousel item from component_file_view_carousel_item: a ConstraintLayout root with an
 * ImageView, a CircularProgressIndicator, a ScrollView and a TextView. The carousel binding calls
 * bind on each of its three item views, and inflate builds a standalone item the same way. All
 * four views must be found before the constructor runs.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.obdatro.ftpclient.R;

public final class ComponentFileViewCarouselItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircularProgressIndicator itemLoading;

  @NonNull
  public final ScrollView textScroll;

  @NonNull
  public final TextView textView;

  private ComponentFileViewCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull CircularProgressIndicator itemLoading,
      @NonNull ScrollView textScroll, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemLoading = itemLoading;
    this.textScroll = textScroll;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFileViewCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFileViewCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while passing false takes layout params from that parent
    // without attaching. The explicit addView below then attaches the view once, only when asked.
    View root = inflater.inflate(R.layout.component_file_view_carousel_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFileViewCarouselItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    // Checks run image_view, item_loading, text_scroll, text_view in that order. If item_loading
    // and text_view are both absent, the message names item_loading, the first to fail.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_loading;
      CircularProgressIndicator itemLoading = ViewBindings.findChildViewById(rootView, id);
      if (itemLoading == null) {
        break missingId;
      }

      id = R.id.text_scroll;
      ScrollView textScroll = ViewBindings.findChildViewById(rootView, id);
      if (textScroll == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root requires the item layout's top element to be a ConstraintLayout, since
      // getRoot returns that type.
      return new ComponentFileViewCarouselItemBinding((ConstraintLayout) rootView, imageView,
          itemLoading, textScroll, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
