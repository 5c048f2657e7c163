/*
 * Builds the translator page from fragment_translator and holds the chosen pair in fromLanguage
 * and toLanguage. loadLanguages refills the pair from the bundled language list and the
 * from_lang_id and to_lang_id prefs. The translate button checks the input, then asks the host
 * activity to run action 0. The result comes back through onTranslated, which dismisses
 * progressDialog, shows the text and saves it as a WordRecord. Picking a language starts
 * LanguageSelectionActivity, and any result triggers a reload of the pair from prefs.
 */
package core.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldabex.englishurdutranslator.LanguageSelectionActivity;
import com.raldabex.englishurdutranslator.R;

import core.app.model.WordRecord;
import core.app.prefs.SharedPrefs;
import core.app.util.AppHelper;
import core.external.platform.services.internal.helper.LocaleHelper;
import core.speech.SpeechManager;
import core.translate.model.LanguageItem;
import core.translate.model.LanguageList;

/**
 * The translator page: the current language pair (from_lang_id and to_lang_id), the text to
 * translate and the last translation. Translating goes through the activity's onRecordSelected(0, 0).
 */
public class TranslatorFragment extends Fragment {
    public interface OnRecordSelectedListener {
        void onRecordSelected(int action, int position);
    }

    /**
     * Created once per view and refilled in place by copyFrom, so the same objects stay in use
     * across reloads.
     */
    public LanguageItem fromLanguage;
    public LanguageItem toLanguage;
    public String inputText;
    public String lastResult;
    /**
     * Never shown in this class; onTranslated only dismisses it.
     */
    public ProgressDialog progressDialog;

    private Button fromButton;
    private Button toButton;
    private EditText inputEditText;
    private TextView outputTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translator, container, false);
        fromButton = view.findViewById(R.id.from_btn);
        toButton = view.findViewById(R.id.to_btn);
        inputEditText = view.findViewById(R.id.input_et);
        outputTextView = view.findViewById(R.id.output_txtv);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        // Request codes are 1220 for the source side and 1221 for the target side; the
        // language_from extra carries the same choice as a boolean.
        fromButton.setOnClickListener(v -> selectLanguage(true, 1220));
        toButton.setOnClickListener(v -> selectLanguage(false, 1221));
        view.findViewById(R.id.translate_btn).setOnClickListener(v -> {
            // Action 0 runs only after isInputValid has stored the trimmed text in inputText.
            if (isInputValid()) {
                ((OnRecordSelectedListener) getActivity()).onRecordSelected(0, 0);
            }
        });
        // These must exist before loadLanguages, which copies into them rather than assigning new
        // objects.
        fromLanguage = new LanguageItem();
        toLanguage = new LanguageItem();
        loadLanguages();
        return view;
    }

    private void selectLanguage(boolean from, int requestCode) {
        Intent intent = new Intent(getActivity(), LanguageSelectionActivity.class).putExtra("language_from", from);
        // Started from the activity, which hands the result back through onActivityResult.
        requireActivity().startActivityForResult(intent, requestCode);
    }

    /** Fills fromLanguage and toLanguage with the stored pair and shows it. */
    public void loadLanguages() {
        LanguageList list = AppHelper.getInstance().fromJson(LocaleHelper.readLanguagesJson(requireContext()), LanguageList.class);
        // Ids are stored as strings and parsed here, so a stored value that is not a number throws
        // NumberFormatException. With nothing saved, the pair is ids 21 and 99.
        int fromId = Integer.parseInt(SharedPrefs.getInstance().prefs.getString("from_lang_id", "21"));
        int toId = Integer.parseInt(SharedPrefs.getInstance().prefs.getString("to_lang_id", "99"));
        // If no listed item has the id, that side keeps what it already held, which on the first
        // load is an empty LanguageItem.
        for (LanguageItem item : list.languages) {
            if (item.getId() == fromId) fromLanguage.copyFrom(item, false);
            if (item.getId() == toId) toLanguage.copyFrom(item, false);
        }
        // The buttons are null until onCreateView has found them; before that only the fields are
        // filled.
        if (fromButton != null) {
            fromButton.setText(fromLanguage.getName());
            toButton.setText(toLanguage.getName());
        }
    }

    /** Takes the typed text into inputText; empty text is refused with a message. */
    public boolean isInputValid() {
        // The text is trimmed before the check, so input of only spaces counts as empty.
        inputText = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            AppHelper.getInstance().showToast(requireContext(), getString(R.string.enter_text));
            return false;
        }
        return true;
    }

    /** The answer of TranslateTask: shown and stored in the history, or an error when null, which clears the old one. */
    public void onTranslated(String text, String translation) {
        progressDialog.dismiss();
        // A null translation means failure; clearing the output keeps an older result from
        // appearing beside the new input.
        if (translation == null) {
            AppHelper.getInstance().showToast(requireContext(), getString(R.string.error_occurred_general_msg));
            outputTextView.setText(null);
            return;
        }
        lastResult = translation;
        outputTextView.setText(translation);
        WordRecord record = new WordRecord();
        record.fromText = text;
        record.toText = translation;
        // The record holds the same LanguageItem objects, but insert turns them into JSON at once,
        // so later reloads do not change the stored row.
        record.fromLanguage = fromLanguage;
        record.toLanguage = toLanguage;
        // favorite stays at its default of 0, so the new row appears in history and not in
        // favourites.
        record.insert();
    }

    public void stopActions() {
        // TabPageChangeListener calls this on every page change, so speech stops whenever the page
        // changes.
        SpeechManager.instance.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from prefs whatever the request code or result; after a cancelled pick, this
        // just shows the stored pair again.
        loadLanguages();
    }
}
