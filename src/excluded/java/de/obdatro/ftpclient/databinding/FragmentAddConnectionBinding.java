/*
 * Holds typed references to the views of the connection-entry form layout, so callers can reach
 * each input without looking it up by id. The static inflate overloads build the view tree from
 * R.layout.fragment_add_connection and pass it to bind. Bind finds every required child by id and
 * calls the private constructor only once all of them are present. A binding is therefore either
 * complete or never created, and getRoot returns the top ConstraintLayout under which the fields
 * were found.
 */
package de.obdatro.ftpclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obdatro.ftpclient.R;

/**
 * Instances never change after construction: every field is final and set once by the constructor,
 * which can be reached only through bind.
 */
public final class FragmentAddConnectionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires; its type
   * is ConstraintLayout because bind casts the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addConnection;

  @NonNull
  public final CheckBox askPassword;

  @NonNull
  public final CheckBox implicit;

  @NonNull
  public final CheckBox passive;

  @NonNull
  public final TextInputEditText password;

  /**
   * Each TextInputEditText field here has a TextInputLayout field bound from a separate id, so
   * settings made on the layout and text read from the edit text go through different references.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText port;

  @NonNull
  public final TextInputLayout portLayout;

  @NonNull
  public final CheckBox privateData;

  @NonNull
  public final CheckBox privateKey;

  @NonNull
  public final LinearLayout privateKeyLayout;

  @NonNull
  public final CheckBox safIntegration;

  @NonNull
  public final Button selectKeyFile;

  @NonNull
  public final TextInputEditText server;

  @NonNull
  public final TextInputLayout serverLayout;

  @NonNull
  public final TextInputEditText startDirectory;

  @NonNull
  public final TextInputLayout startDirectoryLayout;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final TextInputLayout titleLayout;

  @NonNull
  public final MaterialButton typeFtp;

  @NonNull
  public final MaterialButton typeFtps;

  /**
   * Bound as its own field alongside typeFtp, typeFtps and typeSftp; bind looks up all four
   * independently, so each needs its own id in the layout.
   */
  @NonNull
  public final MaterialButtonToggleGroup typeGroup;

  @NonNull
  public final MaterialButton typeSftp;

  @NonNull
  public final TextInputEditText user;

  @NonNull
  public final TextInputLayout userLayout;

  @NonNull
  public final CheckBox utf8;

  /**
   * Takes views that are already resolved and does no checking itself, so bind is the only place
   * where each view's presence is verified; many parameters share a type, and the argument order
   * in bind must match this list exactly, because a swap would still compile.
   */
  private FragmentAddConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addConnection, @NonNull CheckBox askPassword,
      @NonNull CheckBox implicit, @NonNull CheckBox passive, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText port,
      @NonNull TextInputLayout portLayout, @NonNull CheckBox privateData,
      @NonNull CheckBox privateKey, @NonNull LinearLayout privateKeyLayout,
      @NonNull CheckBox safIntegration, @NonNull Button selectKeyFile,
      @NonNull TextInputEditText server, @NonNull TextInputLayout serverLayout,
      @NonNull TextInputEditText startDirectory, @NonNull TextInputLayout startDirectoryLayout,
      @NonNull TextInputEditText title, @NonNull TextInputLayout titleLayout,
      @NonNull MaterialButton typeFtp, @NonNull MaterialButton typeFtps,
      @NonNull MaterialButtonToggleGroup typeGroup, @NonNull MaterialButton typeSftp,
      @NonNull TextInputEditText user, @NonNull TextInputLayout userLayout, @NonNull CheckBox utf8) {
    // Each assignment stores a reference, so the binding and the view tree share the same objects
    // and changes made through a field show up on screen.
    this.rootView = rootView;
    this.addConnection = addConnection;
    this.askPassword = askPassword;
    this.implicit = implicit;
    this.passive = passive;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.port = port;
    this.portLayout = portLayout;
    this.privateData = privateData;
    this.privateKey = privateKey;
    this.privateKeyLayout = privateKeyLayout;
    this.safIntegration = safIntegration;
    this.selectKeyFile = selectKeyFile;
    this.server = server;
    this.serverLayout = serverLayout;
    this.startDirectory = startDirectory;
    this.startDirectoryLayout = startDirectoryLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.typeFtp = typeFtp;
    this.typeFtps = typeFtps;
    this.typeGroup = typeGroup;
    this.typeSftp = typeSftp;
    this.user = user;
    this.userLayout = userLayout;
    this.utf8 = utf8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from the XML are not resolved against any
   * container; the caller gets a detached tree and must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentAddConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when attachToParent is true, so the parent
    // is used only to build matching layout parameters; the view is then added by hand before
    // binding. When attachToParent is true the parent must be non-null, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.fragment_add_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains the required ids, but the root itself must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException after all the lookups
   * have succeeded.
   */
  @NonNull
  public static FragmentAddConnectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and the first missing view breaks out of the block and skips
    // the rest, so only one id is reported even when several are absent.
    missingId: {
      id = R.id.add_connection;
      // findChildViewById returns null when no descendant has this id; its generic result takes
      // the variable's type, so a view of the wrong class fails here with ClassCastException
      // rather than coming back as null.
      FloatingActionButton addConnection = ViewBindings.findChildViewById(rootView, id);
      if (addConnection == null) {
        break missingId;
      }

      id = R.id.ask_password;
      CheckBox askPassword = ViewBindings.findChildViewById(rootView, id);
      if (askPassword == null) {
        break missingId;
      }

      id = R.id.implicit;
      CheckBox implicit = ViewBindings.findChildViewById(rootView, id);
      if (implicit == null) {
        break missingId;
      }

      id = R.id.passive;
      CheckBox passive = ViewBindings.findChildViewById(rootView, id);
      if (passive == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.port;
      TextInputEditText port = ViewBindings.findChildViewById(rootView, id);
      if (port == null) {
        break missingId;
      }

      id = R.id.port_layout;
      TextInputLayout portLayout = ViewBindings.findChildViewById(rootView, id);
      if (portLayout == null) {
        break missingId;
      }

      id = R.id.private_data;
      CheckBox privateData = ViewBindings.findChildViewById(rootView, id);
      if (privateData == null) {
        break missingId;
      }

      id = R.id.private_key;
      CheckBox privateKey = ViewBindings.findChildViewById(rootView, id);
      if (privateKey == null) {
        break missingId;
      }

      id = R.id.private_key_layout;
      LinearLayout privateKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyLayout == null) {
        break missingId;
      }

      id = R.id.saf_integration;
      CheckBox safIntegration = ViewBindings.findChildViewById(rootView, id);
      if (safIntegration == null) {
        break missingId;
      }

      id = R.id.select_key_file;
      Button selectKeyFile = ViewBindings.findChildViewById(rootView, id);
      if (selectKeyFile == null) {
        break missingId;
      }

      id = R.id.server;
      TextInputEditText server = ViewBindings.findChildViewById(rootView, id);
      if (server == null) {
        break missingId;
      }

      id = R.id.server_layout;
      TextInputLayout serverLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverLayout == null) {
        break missingId;
      }

      id = R.id.start_directory;
      TextInputEditText startDirectory = ViewBindings.findChildViewById(rootView, id);
      if (startDirectory == null) {
        break missingId;
      }

      id = R.id.start_directory_layout;
      TextInputLayout startDirectoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDirectoryLayout == null) {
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

      id = R.id.type_ftp;
      MaterialButton typeFtp = ViewBindings.findChildViewById(rootView, id);
      if (typeFtp == null) {
        break missingId;
      }

      id = R.id.type_ftps;
      MaterialButton typeFtps = ViewBindings.findChildViewById(rootView, id);
      if (typeFtps == null) {
        break missingId;
      }

      id = R.id.type_group;
      MaterialButtonToggleGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.type_sftp;
      MaterialButton typeSftp = ViewBindings.findChildViewById(rootView, id);
      if (typeSftp == null) {
        break missingId;
      }

      id = R.id.user;
      TextInputEditText user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_layout;
      TextInputLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.utf8;
      CheckBox utf8 = ViewBindings.findChildViewById(rootView, id);
      if (utf8 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups have returned non-null views, which is what lets every
      // field carry @NonNull.
      return new FragmentAddConnectionBinding((ConstraintLayout) rootView, addConnection,
          askPassword, implicit, passive, password, passwordLayout, port, portLayout, privateData,
          privateKey, privateKeyLayout, safIntegration, selectKeyFile, server, serverLayout,
          startDirectory, startDirectoryLayout, title, titleLayout, typeFtp, typeFtps, typeGroup,
          typeSftp, user, userLayout, utf8);
    }
    // Example: if the layout lacks R.id.port, the block exits with id equal to R.id.port, and
    // getResourceName gives its full name in package:type/entry form, so the message names exactly
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and both inflate
    // overloads, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
