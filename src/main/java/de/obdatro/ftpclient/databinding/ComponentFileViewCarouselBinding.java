/*
 * Binds component_file_view_carousel, whose root is a HorizontalSwipeMotionLayout holding a
 * Carousel and three item views for the previous, current and next entries. bind finds the
 * Carousel, then finds each item view by id and wraps it in its own
 * ComponentFileViewCarouselItemBinding. Callers therefore reach an item's image, text and loading
 * indicator through currentItem, nextItem or previousItem. The three item bindings share one type
 * but each is built over a different view found by a different id.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obdatro.ftpclient.R;
import de.obdatro.ftpclient.foundation.widget.HorizontalSwipeMotionLayout;

public final class ComponentFileViewCarouselBinding implements ViewBinding {

  @NonNull
  private final HorizontalSwipeMotionLayout rootView;

  @NonNull
  public final Carousel carousel;

  @NonNull
  public final ComponentFileViewCarouselItemBinding currentItem;

  @NonNull
  public final ComponentFileViewCarouselItemBinding nextItem;

  @NonNull
  public final ComponentFileViewCarouselItemBinding previousItem;

  private ComponentFileViewCarouselBinding(@NonNull HorizontalSwipeMotionLayout rootView,
      @NonNull Carousel carousel, @NonNull ComponentFileViewCarouselItemBinding currentItem,
      @NonNull ComponentFileViewCarouselItemBinding nextItem,
      @NonNull ComponentFileViewCarouselItemBinding previousItem) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.currentItem = currentItem;
    this.nextItem = nextItem;
    this.previousItem = previousItem;
  }

  @Override
  @NonNull
  public HorizontalSwipeMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFileViewCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFileViewCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_file_view_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFileViewCarouselBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.carousel;
      Carousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.current_item;
      // Found as a plain View and passed to the item binding's bind, which casts it to
      // ConstraintLayout and looks up the item's own children inside it.
      View currentItem = ViewBindings.findChildViewById(rootView, id);
      if (currentItem == null) {
        break missingId;
      }
      // The nested bind throws on its own if this item lacks image_view, item_loading, text_scroll
      // or text_view. That error names the item's child id rather than current_item, and the
      // lookups for next_item and previous_item never run.
      ComponentFileViewCarouselItemBinding binding_currentItem = ComponentFileViewCarouselItemBinding.bind(currentItem);

      id = R.id.next_item;
      View nextItem = ViewBindings.findChildViewById(rootView, id);
      if (nextItem == null) {
        break missingId;
      }
      ComponentFileViewCarouselItemBinding binding_nextItem = ComponentFileViewCarouselItemBinding.bind(nextItem);

      id = R.id.previous_item;
      View previousItem = ViewBindings.findChildViewById(rootView, id);
      if (previousItem == null) {
        break missingId;
      }
      ComponentFileViewCarouselItemBinding binding_previousItem = ComponentFileViewCarouselItemBinding.bind(previousItem);

      // The root cast assumes the layout's top element is a HorizontalSwipeMotionLayout; any other
      // type raises ClassCastException.
      return new ComponentFileViewCarouselBinding((HorizontalSwipeMotionLayout) rootView, carousel,
          binding_currentItem, binding_nextItem, binding_previousItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
