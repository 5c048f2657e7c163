/*
 * Custom LinearLayout that builds an on-screen keyboard from an XML attribute: only the value "ur"
 * is handled, inflating the Urdu key layout into this view, wiring every key to a listener and
 * filling UrduKeyboard's key-to-text table. The buttons of the two rows get shared row listeners,
 * while punctuation, space, delete, shift and enter use the UrduKeyboard object itself as
 * listener. The finished keyboard is kept in keyboard, and setInputConnection must then be called
 * with the target EditText so UrduKeyboard receives that field's InputConnection; with any other
 * attribute value keyboard stays null.
 */
package com.selmelor.inApp_keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.keyboard.attrs.KeyboardAttrs;
import app.keyboard.core.KeyboardController;
import app.keyboard.urdu.RowClickListener;
import app.keyboard.urdu.SecondRowClickListener;
import app.keyboard.urdu.UrduKeyboard;

import com.raldabex.englishurdutranslator.R;

public class InAppKeyboard extends LinearLayout {


    /**
     * Null until the constructor recognises the attribute value; assigned only after all wiring
     * has succeeded.
     */
    public KeyboardController keyboard;

    public InAppKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the first attribute of KeyboardAttrs.styleable is read, and the TypedArray is
        // recycled straight after; a missing or empty value leaves the view with no children.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, KeyboardAttrs.styleable);
        String selectedKeyboard = typedArray.getString(0);
        typedArray.recycle();

        if (!TextUtils.isEmpty(selectedKeyboard)) {
            switch (selectedKeyboard) {
                case "ur":
                    UrduKeyboard urduKeyboard = new UrduKeyboard();
                    LayoutInflater.from(context).inflate(R.layout.keyboard_ur, this, true);
                    // Button arrays are filled by index from their matching id arrays, so each id
                    // array needs at least as many entries as its button array; a view not found
                    // leaves null, which fails when listeners are attached below.
                    for (int i = 0; i < urduKeyboard.row1Buttons.length; i++) {
                        urduKeyboard.row1Buttons[i] = findViewById(urduKeyboard.row1Ids[i]);
                    }
                    for (int i = 0; i < urduKeyboard.row2Buttons.length; i++) {
                        urduKeyboard.row2Buttons[i] = findViewById(urduKeyboard.row2Ids[i]);
                    }
                    // Each row shares one listener instance built around urduKeyboard.
                    View.OnClickListener row1Listener = new RowClickListener(urduKeyboard);
                    for (Button b : urduKeyboard.row1Buttons) {
                        b.setOnClickListener(row1Listener);
                    }
                    View.OnClickListener row2Listener = new SecondRowClickListener(urduKeyboard);
                    for (Button b : urduKeyboard.row2Buttons) {
                        b.setOnClickListener(row2Listener);
                    }
                    Button key_btn_comma = findViewById(R.id.key_btn_comma);
                    Button key_btn_dot = findViewById(R.id.key_btn_dot);
                    Button key_btn_question = findViewById(R.id.key_btn_question);
                    Button key_btn_space = findViewById(R.id.key_btn_space);
                    ImageButton key_btn_del = findViewById(R.id.key_btn_del);
                    urduKeyboard.shiftButton = findViewById(R.id.key_btn_shift);
                    ImageButton key_btn_enter = findViewById(R.id.key_btn_enter);
                    // These keys are handled by UrduKeyboard's own click handling, since it is
                    // passed as the listener.
                    key_btn_comma.setOnClickListener(urduKeyboard);
                    key_btn_dot.setOnClickListener(urduKeyboard);
                    key_btn_question.setOnClickListener(urduKeyboard);
                    key_btn_space.setOnClickListener(urduKeyboard);
                    key_btn_del.setOnClickListener(urduKeyboard);
                    urduKeyboard.shiftButton.setOnClickListener(urduKeyboard);
                    key_btn_enter.setOnClickListener(urduKeyboard);
                    // keyValues maps a key's view id to the text it stands for; key_btn_10 carries
                    // "0", so the digit row reads 1 to 9 then 0.
                    urduKeyboard.keyValues.put(R.id.key_btn_1, "1");
                    urduKeyboard.keyValues.put(R.id.key_btn_2, "2");
                    urduKeyboard.keyValues.put(R.id.key_btn_3, "3");
                    urduKeyboard.keyValues.put(R.id.key_btn_4, "4");
                    urduKeyboard.keyValues.put(R.id.key_btn_5, "5");
                    urduKeyboard.keyValues.put(R.id.key_btn_6, "6");
                    urduKeyboard.keyValues.put(R.id.key_btn_7, "7");
                    urduKeyboard.keyValues.put(R.id.key_btn_8, "8");
                    urduKeyboard.keyValues.put(R.id.key_btn_9, "9");
                    urduKeyboard.keyValues.put(R.id.key_btn_10, "0");
                    urduKeyboard.keyValues.put(R.id.key_btn_enter, "\n");
                    urduKeyboard.keyValues.put(R.id.key_btn_space, " ");
                    // Comma, full stop and question mark map to their Arabic-script forms rather
                    // than the Latin ones.
                    urduKeyboard.keyValues.put(R.id.key_btn_comma, "،");
                    urduKeyboard.keyValues.put(R.id.key_btn_dot, "۔");
                    urduKeyboard.keyValues.put(R.id.key_btn_question, "؟");

                    // setupRows and setupKeys run only after the buttons, the shift key and
                    // keyValues are in place.
                    urduKeyboard.setupRows();
                    urduKeyboard.setupKeys();
                    // Stored last, so an exception earlier in the constructor leaves keyboard
                    // null.
                    keyboard = urduKeyboard;
                    break;
            }
        }
    }

    public void setInputConnection(EditText editText) {
        // Sets the raw input type to plain text, then obtains the field's connection by handing a
        // fresh EditorInfo to onCreateInputConnection.
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        InputConnection ic = editText.onCreateInputConnection(new EditorInfo());

        // The cast relies on the constructor only ever storing an UrduKeyboard; with no keyboard
        // the connection is created but discarded.
        if (keyboard != null) {
            ((UrduKeyboard) keyboard).inputConnection = ic;
        }
    }

}
