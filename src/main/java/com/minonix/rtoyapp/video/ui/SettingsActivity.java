/*
 * Hosts a preference fragment and keeps each listed preference's summary showing its stored value.
 * onCreate resolves the preference keys from string resources and places the fragment over the
 * content area. onResume registers for preference changes and refreshes every summary, and onPause
 * unregisters again, so summaries update live only while the screen is in the foreground. Each
 * change is routed by its key to either the boolean or the string summary formatter.
 */
package com.minonix.rtoyapp.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v7.app.AppCompatActivity;

import com.minonix.rtoyapp.R;

public class SettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Key names resolved once in onCreate; each must match a key in the fragment's preference
     * screen for findPreference to find it.
     */
    public String resolutionKey;
    public String fpsKey;
    public String bitrateKey;
    public String voSendKey;
    public String viSendKey;
    public String voPlayKey;
    public String viPlayKey;
    public String hwEncKey;
    public String hwDecKey;
    public String serverAddrKey;
    public String clientIdKey;
    public String accountKey;
    public String passwordKey;

    public SettingsFragment settingsFragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resolutionKey = getString(R.string.pref_resolution_key);
        fpsKey = getString(R.string.pref_fps_key);
        bitrateKey = getString(R.string.pref_bitrate_key);
        voSendKey = getString(R.string.pref_vosend_key);
        viSendKey = getString(R.string.pref_visend_key);
        voPlayKey = getString(R.string.pref_voplay_key);
        viPlayKey = getString(R.string.pref_viplay_key);
        hwEncKey = getString(R.string.pref_hwenc_key);
        hwDecKey = getString(R.string.pref_hwdec_key);
        serverAddrKey = getString(R.string.pref_server_addr_key);
        clientIdKey = getString(R.string.pref_clientid_key);
        accountKey = getString(R.string.pref_account_key);
        passwordKey = getString(R.string.pref_password_key);

        settingsFragment = new SettingsFragment();
        // The fragment goes straight into android.R.id.content, so the activity needs no layout of
        // its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, settingsFragment).commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        settingsFragment.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Summaries are refreshed here because values may have changed while the listener was
        // unregistered.
        SharedPreferences sp = settingsFragment.getPreferenceScreen().getSharedPreferences();
        sp.registerOnSharedPreferenceChangeListener(this);
        updateStringSummary(sp, resolutionKey);
        updateStringSummary(sp, fpsKey);
        updateStringSummary(sp, bitrateKey);
        updateBooleanSummary(sp, voSendKey);
        updateBooleanSummary(sp, viSendKey);
        updateBooleanSummary(sp, voPlayKey);
        updateBooleanSummary(sp, viPlayKey);
        updateBooleanSummary(sp, hwEncKey);
        updateBooleanSummary(sp, hwDecKey);
        updateStringSummary(sp, serverAddrKey);
        updateStringSummary(sp, accountKey);
        updateStringSummary(sp, clientIdKey);
        updateStringSummary(sp, passwordKey);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // A key must be routed by the type its preference stores: getBoolean on a stored String,
        // or getString on a stored Boolean, throws ClassCastException. Keys in neither group are
        // ignored.
        if (key.equals(voSendKey) ||
            key.equals(viSendKey) ||
            key.equals(voPlayKey) ||
            key.equals(viPlayKey) ||
            key.equals(hwEncKey) ||
            key.equals(hwDecKey)) {
            updateBooleanSummary(sp, key);
        } else if (key.equals(resolutionKey) ||
                    key.equals(fpsKey) ||
                    key.equals(bitrateKey) ||
                    key.equals(serverAddrKey) ||
                    key.equals(accountKey) ||
                    key.equals(clientIdKey) || key.equals(passwordKey)) {
            updateStringSummary(sp, key);
        }
    }

    public final void updateStringSummary(SharedPreferences sp , String key) {
        Preference preference = settingsFragment.findPreference(key);
        // A missing string shows as an empty summary. The password value is masked.
        String value = sp.getString(key, "");
        // Example: a stored password abc shows ******, while an empty password shows an empty
        // summary.
        preference.setSummary(key.equals(passwordKey) && !value.isEmpty() ? "******" : value);
    }

    public final void updateBooleanSummary(SharedPreferences sp, String key) {
        Preference preference = settingsFragment.findPreference(key);
        // A boolean that was never stored reads as true, so the summary shows the enabled text
        // until the user turns it off.
        preference.setSummary(getString(sp.getBoolean(key, true) ? R.string.pref_value_enabled : R.string.pref_value_disabled));
    }
}
