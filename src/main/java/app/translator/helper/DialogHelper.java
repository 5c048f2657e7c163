/*
 * Works in two steps. buildDialogTexts packs the four strings into a map under fixed keys, and
 * showDialog reads those same keys back to build and show an AlertDialog. One lazily created
 * instance is shared, and it keeps no state of its own.
 */
package app.translator.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.translator.listener.RateDialogCallback;

import java.util.HashMap;

/**
 * Shows a dialog with a title, a message and two buttons, whose clicks go to a RateDialogCallback.
 */
public class DialogHelper {
    private static DialogHelper instance;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * The keys positive, negative, title and message must match the ones showDialog reads, or that
     * part of the dialog comes out empty.
     */
    public HashMap<String, String> buildDialogTexts(String positive, String negative, String title, String message) {
        HashMap<String, String> texts = new HashMap<>();
        texts.put("positive", positive);
        texts.put("negative", negative);
        texts.put("title", title);
        texts.put("message", message);
        return texts;
    }

    public AlertDialog showDialog(Context context, boolean cancelable, HashMap<String, String> texts,
                                  final RateDialogCallback callback) {
        // show() puts the dialog on screen before returning it. Each button click calls only the
        // matching callback method.
        return new AlertDialog.Builder(context)
                .setTitle(texts.get("title"))
                .setMessage(texts.get("message"))
                .setCancelable(cancelable)
                .setPositiveButton(texts.get("positive"), (dialog, which) -> callback.onPositiveClick())
                .setNegativeButton(texts.get("negative"), (dialog, which) -> callback.onNegativeClick())
                .show();
    }
}
