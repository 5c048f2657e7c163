package app.keyboard.urdu;

import android.view.View;
import android.widget.Button;

/**
 * The letter keys of the keyboard's second row: each types the letter it shows.
 */
public class SecondRowClickListener implements View.OnClickListener {
    private final UrduKeyboard keyboard;

    public SecondRowClickListener(UrduKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {
        for (Button key : keyboard.row2Buttons) {
            if (key == view) {
                keyboard.type(key.getText());
            }
        }
    }
}
