/*
 * Shows the language names in a plain list. A tap stores the matching code in shared preferences,
 * recreates the running launcher, and closes this screen.
 */
package com.teltavo.fablauncher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// Lists the languages; the chosen one is stored and the launcher recreated in it
public class LanguageActivity extends Activity implements AdapterView.OnItemClickListener {

    static final String[] NAMES = {"English", "Deutsch", "Español", "Français", "Italiano", "Português",
            "Русский", "हिन्दी", "日本語", "한국어", "繁體中文", "简体中文"};
    /**
     * Parallel to NAMES: index i of each array is the same language, so both must keep the same
     * order and length of 12.
     */
    static final String[] CODES = {"en", "de", "es", "fr", "it", "pt", "ru", "hi", "ja", "ko", "zh-rTW", "zh-rCN"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView languages = new ListView(this);
        languages.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, NAMES));
        languages.setOnItemClickListener(this);
        setContentView(languages);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes CODES directly; position 10, for example, stores "zh-rTW".
        getSharedPreferences("com.teltavo.fablauncher", MODE_PRIVATE).edit().putString("LANGUAGE_CODE", CODES[position]).apply();
        // apply updates the in-memory preferences at once, so the recreated launcher can read the
        // new code.
        if (Launcher.activity != null) {
            Launcher.activity.recreate();
        }
        finish();
    }
}
