package app.keyboard.core;

import android.view.View;

/**
 * A keyboard built by InAppKeyboard: it handles the clicks of its own keys.
 */
public interface KeyboardController extends View.OnClickListener {
}
