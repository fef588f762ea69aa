/*
 * Binds the fragment_downloads layout: inflate builds it and hands the root to bind, which looks
 * up the text view and the list by ID and wraps them with the root. A missing ID makes bind throw
 * a NullPointerException naming that ID rather than return a binding with a null field.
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

import de.obdatro.ftpclient.R;

public final class FragmentDownloadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noDownloads;

  @NonNull
  public final RecyclerView recyclerviewDownloads;

  private FragmentDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noDownloads, @NonNull RecyclerView recyclerviewDownloads) {
    this.rootView = rootView;
    this.noDownloads = noDownloads;
    this.recyclerviewDownloads = recyclerviewDownloads;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it names the view not found;
    // no_downloads is checked first, so it is the one reported if both are absent.
    missingId: {
      id = R.id.no_downloads;
      TextView noDownloads = ViewBindings.findChildViewById(rootView, id);
      if (noDownloads == null) {
        break missingId;
      }

      id = R.id.recyclerview_downloads;
      RecyclerView recyclerviewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDownloads == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, the type getRoot returns; any other root type throws
      // ClassCastException.
      return new FragmentDownloadsBinding((ConstraintLayout) rootView, noDownloads,
          recyclerviewDownloads);
    }
    // getResourceName turns the numeric ID back into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
