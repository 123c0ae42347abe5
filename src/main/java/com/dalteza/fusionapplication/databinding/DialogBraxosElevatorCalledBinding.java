/*
 * Wraps the dialog_braxos_elevator_called layout: a ScrollView holding five views that the code
 * needs by id, namely two text views, a button, a dismiss image button and an image. inflate
 * creates the layout and delegates to bind. bind looks up the five views in order and throws with
 * the resource name of the first one absent; otherwise it casts the root to ScrollView and stores
 * everything in final fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogBraxosElevatorCalledBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTextView braxosElevatorCalledCarLabel;

  /**
   * Typed as CustomMaterialButton, although the neighbouring fields are text views. Code that sets
   * its content must use the button's API, and the layout must declare that class for this id.
   */
  @NonNull
  public final CustomMaterialButton braxosElevatorCalledCarText;

  @NonNull
  public final CustomTextView braxosElevatorCalledDestination;

  @NonNull
  public final ImageButton modalDismissImage;

  @NonNull
  public final ImageView modalImage;

  /**
   * Private; bind is the only caller and passes the five views in this parameter order. The two
   * CustomTextView parameters are easy to swap without the compiler noticing.
   */
  private DialogBraxosElevatorCalledBinding(@NonNull ScrollView rootView,
      @NonNull CustomTextView braxosElevatorCalledCarLabel,
      @NonNull CustomMaterialButton braxosElevatorCalledCarText,
      @NonNull CustomTextView braxosElevatorCalledDestination,
      @NonNull ImageButton modalDismissImage, @NonNull ImageView modalImage) {
    this.rootView = rootView;
    this.braxosElevatorCalledCarLabel = braxosElevatorCalledCarLabel;
    this.braxosElevatorCalledCarText = braxosElevatorCalledCarText;
    this.braxosElevatorCalledDestination = braxosElevatorCalledDestination;
    this.modalDismissImage = modalDismissImage;
    this.modalImage = modalImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBraxosElevatorCalledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBraxosElevatorCalledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, so a
    // null parent is accepted only together with false.
    View root = inflater.inflate(R.layout.dialog_braxos_elevator_called, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBraxosElevatorCalledBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.braxos_elevator_called_car_label;
      CustomTextView braxosElevatorCalledCarLabel = ViewBindings.findChildViewById(rootView, id);
      if (braxosElevatorCalledCarLabel == null) {
        break missingId;
      }

      id = R.id.braxos_elevator_called_car_text;
      CustomMaterialButton braxosElevatorCalledCarText = ViewBindings.findChildViewById(rootView, id);
      if (braxosElevatorCalledCarText == null) {
        break missingId;
      }

      id = R.id.braxos_elevator_called_destination;
      CustomTextView braxosElevatorCalledDestination = ViewBindings.findChildViewById(rootView, id);
      if (braxosElevatorCalledDestination == null) {
        break missingId;
      }

      id = R.id.modalDismissImage;
      ImageButton modalDismissImage = ViewBindings.findChildViewById(rootView, id);
      if (modalDismissImage == null) {
        break missingId;
      }

      id = R.id.modalImage;
      ImageView modalImage = ViewBindings.findChildViewById(rootView, id);
      if (modalImage == null) {
        break missingId;
      }

      // The cast runs after every lookup succeeds. A layout whose top element is not a ScrollView
      // passes all the id checks and then fails here with ClassCastException.
      return new DialogBraxosElevatorCalledBinding((ScrollView) rootView,
          braxosElevatorCalledCarLabel, braxosElevatorCalledCarText, braxosElevatorCalledDestination,
          modalDismissImage, modalImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
