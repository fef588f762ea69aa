/*
 * Ties the views of the fragment_bookmarks layout to typed fields. inflate builds the view tree
 * from that layout and passes its root to bind, which looks up seven child views by ID and hands
 * them, with the root, to the private constructor. bind is the only place an instance is made, so
 * every field of a returned object refers to a view that was found. A layout without one of the
 * IDs ends in a NullPointerException instead of an object with a null field, and the root must be
 * a ConstraintLayout since bind casts it.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obdatro.ftpclient.R;

public final class FragmentBookmarksBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noBookmarks;

  @NonNull
  public final RecyclerView recyclerviewBookmarks;

  @NonNull
  public final ConstraintLayout selectionBar;

  @NonNull
  public final MaterialButton selectionClose;

  @NonNull
  public final TextView selectionCount;

  @NonNull
  public final MaterialButton selectionDelete;

  @NonNull
  public final MaterialButton selectionSelectAll;

  private FragmentBookmarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noBookmarks, @NonNull RecyclerView recyclerviewBookmarks,
      @NonNull ConstraintLayout selectionBar, @NonNull MaterialButton selectionClose,
      @NonNull TextView selectionCount, @NonNull MaterialButton selectionDelete,
      @NonNull MaterialButton selectionSelectAll) {
    this.rootView = rootView;
    this.noBookmarks = noBookmarks;
    this.recyclerviewBookmarks = recyclerviewBookmarks;
    this.selectionBar = selectionBar;
    this.selectionClose = selectionClose;
    this.selectionCount = selectionCount;
    this.selectionDelete = selectionDelete;
    this.selectionSelectAll = selectionSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets the parent's layout parameters apply to
    // the root while still returning the layout's own root; with attach true LayoutInflater would
    // return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a view is missing the break leaves
    // id naming it; only the first missing ID is reported, e.g. with both selection_count and
    // selection_delete absent the message names selection_count.
    missingId: {
      id = R.id.no_bookmarks;
      TextView noBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (noBookmarks == null) {
        break missingId;
      }

      id = R.id.recyclerview_bookmarks;
      RecyclerView recyclerviewBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBookmarks == null) {
        break missingId;
      }

      id = R.id.selection_bar;
      ConstraintLayout selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }

      id = R.id.selection_close;
      MaterialButton selectionClose = ViewBindings.findChildViewById(rootView, id);
      if (selectionClose == null) {
        break missingId;
      }

      id = R.id.selection_count;
      TextView selectionCount = ViewBindings.findChildViewById(rootView, id);
      if (selectionCount == null) {
        break missingId;
      }

      id = R.id.selection_delete;
      MaterialButton selectionDelete = ViewBindings.findChildViewById(rootView, id);
      if (selectionDelete == null) {
        break missingId;
      }

      id = R.id.selection_select_all;
      MaterialButton selectionSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectionSelectAll == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentBookmarksBinding((ConstraintLayout) rootView, noBookmarks,
          recyclerviewBookmarks, selectionBar, selectionClose, selectionCount, selectionDelete,
          selectionSelectAll);
    }
    // Gives a name like "de.obdatro.ftpclient:id/no_bookmarks" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
