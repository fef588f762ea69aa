/*
 * Binds fragment_add_bookmark, a ConstraintLayout holding a FloatingActionButton and two text
 * inputs, title and directory, each with its TextInputLayout exposed separately. inflate creates
 * the tree and passes it to bind, which resolves all five ids before building the instance.
 * Callers holding an already inflated view can call bind directly. Any missing id aborts with a
 * NullPointerException naming that id, so no partly filled binding is ever returned.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obdatro.ftpclient.R;

public final class FragmentAddBookmarkBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addBookmark;

  @NonNull
  public final TextInputEditText directory;

  @NonNull
  public final TextInputLayout directoryLayout;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final TextInputLayout titleLayout;

  /**
   * The constructor is private, so only bind creates instances, after its null checks. The
   * parameters follow the same order as the lookups.
   */
  private FragmentAddBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addBookmark, @NonNull TextInputEditText directory,
      @NonNull TextInputLayout directoryLayout, @NonNull TextInputEditText title,
      @NonNull TextInputLayout titleLayout) {
    this.rootView = rootView;
    this.addBookmark = addBookmark;
    this.directory = directory;
    this.directoryLayout = directoryLayout;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater give the root that parent's
    // layout params. Attaching, if asked, happens once below through addView.
    View root = inflater.inflate(R.layout.fragment_add_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBookmarkBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    // Five checks run in order: add_bookmark, directory, directory_layout, title, title_layout. A
    // layout lacking both title and title_layout, say, reports title, since the break fires at the
    // first miss.
    missingId: {
      id = R.id.add_bookmark;
      FloatingActionButton addBookmark = ViewBindings.findChildViewById(rootView, id);
      if (addBookmark == null) {
        break missingId;
      }

      id = R.id.directory;
      TextInputEditText directory = ViewBindings.findChildViewById(rootView, id);
      if (directory == null) {
        break missingId;
      }

      id = R.id.directory_layout;
      TextInputLayout directoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (directoryLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new FragmentAddBookmarkBinding((ConstraintLayout) rootView, addBookmark, directory,
          directoryLayout, title, titleLayout);
    }
    // The message carries the resource name rather than the raw integer id, so the missing view
    // can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
