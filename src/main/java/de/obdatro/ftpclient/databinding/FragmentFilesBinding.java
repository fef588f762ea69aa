/*
 * Binds the fragment_files layout to seven typed child views, among them two floating action
 * buttons, two RecyclerViews and a SwipeRefreshLayout. The static inflate methods build the tree
 * from that layout and pass its root to bind, which checks each ID in field order and constructs
 * the binding only if all are found. A missing view makes bind throw a NullPointerException naming
 * the first absent ID, so callers either get a complete binding or none. The private constructor
 * just stores the references, and since all fields are final they never change afterwards.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.obdatro.ftpclient.R;

public final class FragmentFilesBinding implements ViewBinding {
  /**
   * Reached through getRoot, which ViewBinding requires to return the top view of the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout breadcrumbBar;

  @NonNull
  public final FloatingActionButton fabAddDir;

  @NonNull
  public final FloatingActionButton fabAddFile;

  @NonNull
  public final RecyclerView recyclerviewBreadcrumbs;

  @NonNull
  public final RecyclerView recyclerviewFiles;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textviewEmptyDir;

  private FragmentFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout breadcrumbBar, @NonNull FloatingActionButton fabAddDir,
      @NonNull FloatingActionButton fabAddFile,
      @NonNull RecyclerView recyclerviewBreadcrumbs, @NonNull RecyclerView recyclerviewFiles,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView textviewEmptyDir) {
    this.rootView = rootView;
    this.breadcrumbBar = breadcrumbBar;
    this.fabAddDir = fabAddDir;
    this.fabAddFile = fabAddFile;
    this.recyclerviewBreadcrumbs = recyclerviewBreadcrumbs;
    this.recyclerviewFiles = recyclerviewFiles;
    this.swipeRefresh = swipeRefresh;
    this.textviewEmptyDir = textviewEmptyDir;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so LayoutInflater returns the inflated root instead of parent; the
    // optional addView below then does the attaching.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup searches below rootView and returns null if no view has the ID; the break then
    // leaves id pointing at that ID. E.g. with breadcrumb_bar present but fab_add_dir absent, id
    // ends as fab_add_dir and no further views are looked up.
    missingId: {
      id = R.id.breadcrumb_bar;
      LinearLayout breadcrumbBar = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbBar == null) {
        break missingId;
      }

      id = R.id.fab_add_dir;
      FloatingActionButton fabAddDir = ViewBindings.findChildViewById(rootView, id);
      if (fabAddDir == null) {
        break missingId;
      }

      id = R.id.fab_add_file;
      FloatingActionButton fabAddFile = ViewBindings.findChildViewById(rootView, id);
      if (fabAddFile == null) {
        break missingId;
      }

      id = R.id.recyclerview_breadcrumbs;
      RecyclerView recyclerviewBreadcrumbs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBreadcrumbs == null) {
        break missingId;
      }

      id = R.id.recyclerview_files;
      RecyclerView recyclerviewFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFiles == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textview_empty_dir;
      TextView textviewEmptyDir = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDir == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentFilesBinding((ConstraintLayout) rootView, breadcrumbBar, fabAddDir,
          fabAddFile, recyclerviewBreadcrumbs, recyclerviewFiles, swipeRefresh, textviewEmptyDir);
    }
    // Turns the failed ID into a name such as "de.obdatro.ftpclient:id/swipe_refresh" for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
