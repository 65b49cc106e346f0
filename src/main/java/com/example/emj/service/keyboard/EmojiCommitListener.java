/*
 * Handles a tap on one image in a pack list by sending that image file to the app that owns the
 * focused text field. On each click it reads the file path from the adapter's list at the stored
 * position, reaches the keyboard service through the adapter's listener, and asks whether the
 * current editor accepts images. If it does, the file is wrapped in a FileProvider content URI and
 * committed as PNG content through the current InputConnection. Read access to the URI is granted
 * by a commit flag on newer platforms, or by an explicit grant to the editor's package beforehand
 * on older ones.
 */
package com.example.emj.service.keyboard;

import android.content.ClipDescription;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import java.io.File;

// commits the clicked emoji image to the current input field
public class EmojiCommitListener implements View.OnClickListener {
    public final EmojiPackAdapter adapter;
    /**
     * Fixed when the row is bound; the path is looked up in adapter.items only at click time, so
     * it resolves to whatever sits at this index then.
     */
    public final int position;

    public EmojiCommitListener(EmojiPackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String path = adapter.items.get(position);
        // The adapter's listener must be an EmojiSelectionListener, or this cast throws
        // ClassCastException.
        EmjKeyboardService service = ((EmojiSelectionListener) adapter.listener).keyboardService;
        File file = new File(path);
        EditorInfo editorInfo = service.getCurrentInputEditorInfo();
        InputConnection inputConnection = service.getCurrentInputConnection();
        // When the editor does not accept images the tap does nothing at all.
        if (service.canCommitImage(editorInfo)) {
            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException unless a FileProvider with that authority and a path
            // covering this file is declared.
            Uri contentUri = FileProvider.getUriForFile(service, service.getPackageName() + ".provider", file);
            int flags;
            // From API 25 the read grant travels with commitContent through this flag, so no
            // explicit grant is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
            } else {
                // older platforms need an explicit grant for the receiving app
                try {
                    service.grantUriPermission(editorInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    Log.e("commit tag", "grantUriPermission failed packageName=" + editorInfo.packageName
                            + " contentUri=" + contentUri, e);
                }
                // No flag here because the grant was made above; if that grant failed, the error
                // is only logged and the commit is still attempted.
                flags = 0;
            }
            // The MIME type is always image/png, whatever the file actually holds.
            ClipDescription description = new ClipDescription("commit emoji", new String[]{"image/png"});
            InputContentInfoCompat contentInfo = new InputContentInfoCompat(contentUri, description, null);
            InputConnectionCompat.commitContent(inputConnection, editorInfo, contentInfo, flags, null);
        }
    }
}
