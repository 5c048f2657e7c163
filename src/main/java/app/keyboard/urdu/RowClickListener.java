package app.keyboard.urdu;

import android.view.View;
import android.widget.Button;

/**
 * The letter keys of the keyboard's first row: each types the letter it shows.
 */
public class RowClickListener implements View.OnClickListener {
    private final UrduKeyboard keyboard;

    public RowClickListener(UrduKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {
        // Attach only to Buttons, or the cast fails. It types whatever the key shows now, so it
        // follows shift.
        keyboard.type(((Button) view).getText());
    }
}
