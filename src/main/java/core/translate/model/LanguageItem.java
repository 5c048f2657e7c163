package core.translate.model;

import java.util.Locale;

/**
 * One language of the bundled list: its id, translation code, names, and the code that speech uses
 * where it differs. recent marks a copy kept in a recent-picks list.
 */
public class LanguageItem {
    private int id;
    private String code;
    private String name;
    private String nativeName;
    private String voiceCode;
    private boolean recent;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNativeName() {
        return nativeName;
    }

    public String getVoiceCode() {
        // Speech falls back to the translation code when no separate voice code is set.
        return voiceCode != null ? voiceCode : code;
    }

    public boolean isRecent() {
        return recent;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public Locale getLocale() {
        // forLanguageTag drops ill-formed subtags instead of throwing.
        return Locale.forLanguageTag(getVoiceCode());
    }

    /**
     * Copies the raw voiceCode, so an unset voice code stays unset in the copy. recent comes from
     * the argument, not from other.
     */
    public void copyFrom(LanguageItem other, boolean recent) {
        id = other.id;
        code = other.code;
        name = other.name;
        nativeName = other.nativeName;
        voiceCode = other.voiceCode;
        this.recent = recent;
    }
}
