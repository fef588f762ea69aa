/*
 * Binds the item_breadcrumb layout, whose root is a LinearLayout, to four typed child views: icon,
 * item container, label and separator. inflate hands the new root to bind, which finds each child
 * by id in turn and only then builds the binding, so every field is set on any instance. The first
 * absent id aborts with a NullPointerException naming it.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obdatro.ftpclient.R;

public final class ItemBreadcrumbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView breadcrumbIcon;

  /**
   * Found by id below the root, so this container and getRoot are different views, although both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout breadcrumbItem;

  @NonNull
  public final TextView breadcrumbLabel;

  @NonNull
  public final ImageView breadcrumbSeparator;

  private ItemBreadcrumbBinding(@NonNull LinearLayout rootView, @NonNull ImageView breadcrumbIcon,
      @NonNull LinearLayout breadcrumbItem, @NonNull TextView breadcrumbLabel,
      @NonNull ImageView breadcrumbSeparator) {
    this.rootView = rootView;
    this.breadcrumbIcon = breadcrumbIcon;
    this.breadcrumbItem = breadcrumbItem;
    this.breadcrumbLabel = breadcrumbLabel;
    this.breadcrumbSeparator = breadcrumbSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreadcrumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind always receives the layout's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBreadcrumbBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // breaks out to the error below.
    int id;
    missingId: {
      // breadcrumb_icon is checked first, so if every child is missing, the error names this id.
      id = R.id.breadcrumb_icon;
      ImageView breadcrumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbIcon == null) {
        break missingId;
      }

      id = R.id.breadcrumb_item;
      LinearLayout breadcrumbItem = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbItem == null) {
        break missingId;
      }

      id = R.id.breadcrumb_label;
      TextView breadcrumbLabel = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbLabel == null) {
        break missingId;
      }

      id = R.id.breadcrumb_separator;
      ImageView breadcrumbSeparator = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbSeparator == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed; a root of another class
      // fails here with ClassCastException.
      return new ItemBreadcrumbBinding((LinearLayout) rootView, breadcrumbIcon, breadcrumbItem,
          breadcrumbLabel, breadcrumbSeparator);
    }
    // Reached only through a break, so id names the child that was missing, e.g.
    // R.id.breadcrumb_separator when only the separator is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
