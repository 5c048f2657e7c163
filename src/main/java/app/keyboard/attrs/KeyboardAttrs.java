package app.keyboard.attrs;

import com.raldabex.englishurdutranslator.R;

/**
 * InAppKeyboard's attributes; index 0 is keyboard, the name of the keyboard to build.
 */
public class KeyboardAttrs {
    /**
     * Same array as R.styleable.InAppKeyboard, so indexes follow its declared attribute order.
     */
    public static final int[] styleable = R.styleable.InAppKeyboard;
}
