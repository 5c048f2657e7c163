package app.translator.listener;

/**
 * The two buttons of a DialogHelper dialog.
 */
public interface RateDialogCallback {
    /**
     * Cancelling a cancelable dialog calls neither method.
     */
    void onPositiveClick();

    void onNegativeClick();
}
