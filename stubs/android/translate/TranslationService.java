// Plain stand-in for the cloud translation service the chat's translate dialog calls (no such service can be had
// here, and none is declared in app.api): it "translates" by handing the text back unchanged, so the dialog's
// flow (task, result, send) runs. Empty text has no translation.
package translate;

public class TranslationService {
    private static final TranslationService INSTANCE = new TranslationService();

    public static TranslationService getInstance() {
        return INSTANCE;
    }

    /** The text in the language with this code; null when there is nothing to translate. */
    public String translate(String text, String languageCode) {
        return text == null || text.trim().isEmpty() ? null : text;
    }
}
