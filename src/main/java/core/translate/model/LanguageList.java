package core.translate.model;

import java.util.ArrayList;

/**
 * The JSON shape of the bundled languages and of the stored recent picks.
 */
public class LanguageList {
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<LanguageItem> languages = new ArrayList<>();
}
