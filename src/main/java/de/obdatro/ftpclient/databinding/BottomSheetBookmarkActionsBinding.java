/*
 * Wraps the bottom_sheet_bookmark_actions layout in an object whose final fields point straight at
 * its four TextViews, with the ScrollView root returned by getRoot. Either inflate overload builds
 * the view tree and hands it to bind. bind looks up every required child by id and only then calls
 * the private constructor, so a built instance never holds a null view. A layout lacking any of
 * the four ids makes bind throw instead of returning.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obdatro.ftpclient.R;

public final class BottomSheetBookmarkActionsBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bookmarkName;

  @NonNull
  public final TextView copyBookmark;

  @NonNull
  public final TextView deleteBookmark;

  @NonNull
  public final TextView editBookmark;

  private BottomSheetBookmarkActionsBinding(@NonNull ScrollView rootView,
      @NonNull TextView bookmarkName, @NonNull TextView copyBookmark,
      @NonNull TextView deleteBookmark, @NonNull TextView editBookmark) {
    this.rootView = rootView;
    this.bookmarkName = bookmarkName;
    this.copyBookmark = copyBookmark;
    this.deleteBookmark = deleteBookmark;
    this.editBookmark = editBookmark;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBookmarkActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBookmarkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching stays
    // false here and is done below, so the view is added at most once.
    View root = inflater.inflate(R.layout.bottom_sheet_bookmark_actions, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call ends in a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBookmarkActionsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.bookmark_name;
      TextView bookmarkName = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkName == null) {
        break missingId;
      }

      id = R.id.copy_bookmark;
      TextView copyBookmark = ViewBindings.findChildViewById(rootView, id);
      if (copyBookmark == null) {
        break missingId;
      }

      id = R.id.delete_bookmark;
      TextView deleteBookmark = ViewBindings.findChildViewById(rootView, id);
      if (deleteBookmark == null) {
        break missingId;
      }

      id = R.id.edit_bookmark;
      TextView editBookmark = ViewBindings.findChildViewById(rootView, id);
      if (editBookmark == null) {
        break missingId;
      }

      return new BottomSheetBookmarkActionsBinding((ScrollView) rootView, bookmarkName, copyBookmark,
          deleteBookmark, editBookmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
