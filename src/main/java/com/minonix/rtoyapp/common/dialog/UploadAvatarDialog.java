/*
 * Asks the user to pick a photo source for an avatar. initViews wires the background, cancel,
 * gallery and camera views, and every tap and back press goes through onDismiss. onDismiss acts
 * once per instance, dismisses the dialog, and then calls the gallery or camera listener with the
 * matching public code as the which argument. Cancel, background taps and back all close without a
 * callback.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.rtoyapp.R;

@SuppressLint("NewApi")
public class UploadAvatarDialog extends BaseDialog {

    /**
     * Passed as the which argument to the listener instead of DialogInterface button constants, so
     * listeners compare against these values.
     */
    public static final int DIALOG_CLICK_FROM_GALLERY = 101;
    public static final int DIALOG_CLICK_FROM_CAMERA = 102;
    /**
     * Shared by the background, the cancel button and back, none of which triggers a listener.
     */
    private static final int DIALOG_CLICK_FROM_OUTSIDE = 3;

    public View cancelButton;
    public View galleryButton;
    public View cameraButton;
    public View windowView;

    /**
     * Set by the first onDismiss call, so only the first tap's choice is reported; nothing here
     * resets it.
     */
    public boolean dismissed = false;

    public DialogInterface.OnClickListener fromGalleryListener;
    public DialogInterface.OnClickListener fromCameraListener;

    public UploadAvatarDialog(Context context) {
        // mContext is inherited from BaseDialog.
        super(context);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public DialogInterface.OnClickListener getFromCameraListener() {
        return fromCameraListener;
    }

    public DialogInterface.OnClickListener getFromGalleryListener() {
        return fromGalleryListener;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        galleryButton = findViewById(R.id.butn_from_gallery);
        cameraButton = findViewById(R.id.butn_from_camera);
        cancelButton = findViewById(R.id.cancel);

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_FROM_OUTSIDE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel uses the outside code, so it closes without notifying either listener.
                onDismiss(DIALOG_CLICK_FROM_OUTSIDE);
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_FROM_GALLERY);
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_FROM_CAMERA);
            }
        });
    }

    @Override
    public void onBackPressed() {
        onDismiss(DIALOG_CLICK_FROM_OUTSIDE);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_upload_avatar;
    }

    /**
     * For a gallery or camera close, the listener runs after dismiss(). Any other code only closes
     * the dialog.
     */
    public void onDismiss(int resultCode) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        dismiss();
        if (resultCode == DIALOG_CLICK_FROM_GALLERY) {
            if (fromGalleryListener != null) {
                fromGalleryListener.onClick(this, DIALOG_CLICK_FROM_GALLERY);
            }
        } else if (resultCode == DIALOG_CLICK_FROM_CAMERA) {
            if (fromCameraListener != null) {
                fromCameraListener.onClick(this, DIALOG_CLICK_FROM_CAMERA);
            }
        }
    }

    public void setFromCameraListener(DialogInterface.OnClickListener fromCameraListener) {
        this.fromCameraListener = fromCameraListener;
    }

    public void setFromGalleryListener(DialogInterface.OnClickListener fromGalleryListener) {
        this.fromGalleryListener = fromGalleryListener;
    }
}
