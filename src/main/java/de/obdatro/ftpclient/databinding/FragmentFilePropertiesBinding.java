/*
 * Binds the fragment_file_properties layout, whose root is a ScrollView, to eight typed child
 * views: six text views and two linear layouts. inflate creates the tree and passes its root to
 * bind. bind finds each child by ID in turn and calls the private constructor only once all are
 * found. Because of that, every public field of a returned binding is non-null and final, and a
 * layout lacking any of the IDs makes bind throw a NullPointerException instead.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obdatro.ftpclient.R;

public final class FragmentFilePropertiesBinding implements ViewBinding {
  /**
   * Typed as ScrollView, unlike the ConstraintLayout roots of the other bindings in this package,
   * so getRoot returns a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView fileGroup;

  @NonNull
  public final TextView fileOwner;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final LinearLayout fileSizeLayout;

  @NonNull
  public final TextView fileSymbolicLink;

  @NonNull
  public final LinearLayout fileSymbolicLinkLayout;

  @NonNull
  public final TextView fileTimestamp;

  @NonNull
  public final TextView filename;

  private FragmentFilePropertiesBinding(@NonNull ScrollView rootView, @NonNull TextView fileGroup,
      @NonNull TextView fileOwner, @NonNull TextView fileSize,
      @NonNull LinearLayout fileSizeLayout, @NonNull TextView fileSymbolicLink,
      @NonNull LinearLayout fileSymbolicLinkLayout, @NonNull TextView fileTimestamp,
      @NonNull TextView filename) {
    this.rootView = rootView;
    this.fileGroup = fileGroup;
    this.fileOwner = fileOwner;
    this.fileSize = fileSize;
    this.fileSizeLayout = fileSizeLayout;
    this.fileSymbolicLink = fileSymbolicLink;
    this.fileSymbolicLinkLayout = fileSymbolicLinkLayout;
    this.fileTimestamp = fileTimestamp;
    this.filename = filename;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilePropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilePropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters from parent while keeping
    // it unattached; addView then attaches it if asked, and bind always receives the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_file_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilePropertiesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result from any lookup breaks out of this block with id still set to that lookup's
    // ID; e.g. if file_size_layout is absent, the lookups after it are never made and the message
    // names file_size_layout.
    missingId: {
      id = R.id.file_group;
      TextView fileGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileGroup == null) {
        break missingId;
      }

      id = R.id.file_owner;
      TextView fileOwner = ViewBindings.findChildViewById(rootView, id);
      if (fileOwner == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_size_layout;
      LinearLayout fileSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeLayout == null) {
        break missingId;
      }

      id = R.id.file_symbolic_link;
      TextView fileSymbolicLink = ViewBindings.findChildViewById(rootView, id);
      if (fileSymbolicLink == null) {
        break missingId;
      }

      id = R.id.file_symbolic_link_layout;
      LinearLayout fileSymbolicLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileSymbolicLinkLayout == null) {
        break missingId;
      }

      id = R.id.file_timestamp;
      TextView fileTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (fileTimestamp == null) {
        break missingId;
      }

      // filename is checked last, so its absence is reported only when the other seven views were
      // all found.
      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; another root type would throw
      // ClassCastException here.
      return new FragmentFilePropertiesBinding((ScrollView) rootView, fileGroup, fileOwner, fileSize,
          fileSizeLayout, fileSymbolicLink, fileSymbolicLinkLayout, fileTimestamp, filename);
    }
    // The message reads e.g. "Missing required view with ID: de.obdatro.ftpclient:id/filename".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
