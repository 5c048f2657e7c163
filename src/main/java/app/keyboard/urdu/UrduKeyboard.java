package app.keyboard.urdu;

import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;

import app.keyboard.core.KeyboardController;

import com.raldabex.englishurdutranslator.R;

/**
 * The Urdu keyboard of layout keyboard_ur. Two rows of letter keys show one of two letter sets,
 * switched by shift; the other keys type their keyValues text, and delete removes the character
 * before the cursor. Everything goes to inputConnection.
 */
public class UrduKeyboard implements KeyboardController {
    /**
     * Index 0 is the unshifted set and 1 the shifted one. Each set holds ten letters, one per id
     * in row1Ids, in the same order.
     */
    public static final String[][] ROW1_LETTERS = {
            {"ا", "ب", "پ", "ت", "ٹ", "ث", "ج", "چ", "ح", "خ"},
            {"ض", "ط", "ظ", "ع", "غ", "ف", "ق", "ک", "گ", "ل"}};
    public static final String[][] ROW2_LETTERS = {
            {"د", "ڈ", "ذ", "ر", "ڑ", "ز", "ژ", "س", "ش", "ص"},
            {"م", "ن", "ں", "و", "ہ", "ھ", "ء", "ی", "ے", "ۃ"}};

    /**
     * Must stay as long as each letter set, or setupRows indexes past the letters.
     */
    public final int[] row1Ids = {R.id.key_row1_1, R.id.key_row1_2, R.id.key_row1_3, R.id.key_row1_4, R.id.key_row1_5,
            R.id.key_row1_6, R.id.key_row1_7, R.id.key_row1_8, R.id.key_row1_9, R.id.key_row1_10};
    public final int[] row2Ids = {R.id.key_row2_1, R.id.key_row2_2, R.id.key_row2_3, R.id.key_row2_4, R.id.key_row2_5,
            R.id.key_row2_6, R.id.key_row2_7, R.id.key_row2_8, R.id.key_row2_9, R.id.key_row2_10};
    /**
     * Filled by whoever builds the keyboard. setupRows dereferences every slot, so all must be set
     * before it runs.
     */
    public final Button[] row1Buttons = new Button[row1Ids.length];
    public final Button[] row2Buttons = new Button[row2Ids.length];
    public final SparseArray<String> keyValues = new SparseArray<>();
    public Button shiftButton;
    public InputConnection inputConnection;
    public boolean shifted = false;

    /** Puts the current letter set on both rows and marks shift while the second set shows. */
    public void setupRows() {
        int set = shifted ? 1 : 0;
        for (int i = 0; i < row1Buttons.length; i++) {
            row1Buttons[i].setText(ROW1_LETTERS[set][i]);
        }
        for (int i = 0; i < row2Buttons.length; i++) {
            row2Buttons[i].setText(ROW2_LETTERS[set][i]);
        }
        shiftButton.setActivated(shifted);
    }

    /** Hands every key of keyValues, digits included, to this keyboard's onClick. */
    public void setupKeys() {
        // Keys are looked up from shiftButton's root, so shiftButton must already sit in the
        // keyboard's view tree. Every id in keyValues must exist there, or findViewById returns
        // null.
        View keyboard = shiftButton.getRootView();
        for (int i = 0; i < keyValues.size(); i++) {
            keyboard.findViewById(keyValues.keyAt(i)).setOnClickListener(this);
        }
    }

    /** Types text at the cursor. */
    public void type(CharSequence text) {
        // With no inputConnection, key presses are dropped.
        if (inputConnection != null) {
            // newCursorPosition 1 leaves the cursor just after the typed text.
            inputConnection.commitText(text, 1);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Shift and delete are checked before keyValues, so an entry for their ids would never be
        // typed.
        if (id == R.id.key_btn_shift) {
            shifted = !shifted;
            setupRows();
        } else if (id == R.id.key_btn_del) {
            if (inputConnection != null) {
                // Removes one character before the cursor and none after it.
                inputConnection.deleteSurroundingText(1, 0);
            }
        } else if (keyValues.get(id) != null) {
            type(keyValues.get(id));
        }
    }
}
