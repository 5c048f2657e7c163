package app.keyboard.urdu;

/**
 * The letter keys of the keyboard's second row, which type their letters as the first row's do.
 */
public class SecondRowClickListener extends RowClickListener {

    /**
     * Adds nothing: second-row keys type their shown text exactly as first-row keys do.
     */
    public SecondRowClickListener(UrduKeyboard keyboard) {
        super(keyboard);
    }
}
