package com.fensavan.servicemen.imagePicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Lets the user take a photo with the camera or choose one from the gallery, and hands the result
 * to its ProfilePicDialogListner as a FileInformation. The dialog stays open while the camera or
 * gallery runs, so the result comes back to it; the listener dismisses it. Cancelling the camera
 * or gallery leaves the choice open.
 */
public class ProfilePicDialog extends DialogFragment {

    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_GALLERY = 1002;
    private static final String ARG_SHOW_REMOVE = "show_remove";

    public interface ProfilePicDialogListner {
        void onProfilePicSelected(FileInformation file);

        void onProfilePicRemoved();
    }

    private ProfilePicDialogListner listener;

    /**
     * showRemove adds a third choice, "Remove photo", that reports onProfilePicRemoved.
     */
    public static ProfilePicDialog getNewInstance(boolean showRemove) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_REMOVE, showRemove);
        ProfilePicDialog dialog = new ProfilePicDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setProfilePicDialogListner(ProfilePicDialogListner listener) {
        this.listener = listener;
    }

    /**
     * The dialog takes its context from the host of fragmentManager once shown, so context is not
     * needed here.
     */
    public void showDialog(Context context, FragmentManager fragmentManager) {
        show(fragmentManager, "ProfilePicDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = getArguments().getBoolean(ARG_SHOW_REMOVE)
                ? new String[]{"Take Photo", "Choose from Gallery", "Remove Photo"}
                : new String[]{"Take Photo", "Choose from Gallery"};
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("Select Image")
                .setItems(items, null)
                .create();
        // A click listener given to setItems would close the dialog, and with it this fragment,
        // before the picked image comes back; this one keeps it open.
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Without EXTRA_OUTPUT the camera returns its photo as a Bitmap in the result.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else if (position == 1) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
                } else {
                    dismiss();
                    listener.onProfilePicRemoved();
                }
            }
        });
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            listener.onProfilePicSelected(new FileInformation((Bitmap) data.getExtras().get("data")));
        } else if (requestCode == REQUEST_GALLERY) {
            listener.onProfilePicSelected(new FileInformation(data.getData()));
        }
    }
}
