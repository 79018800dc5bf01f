/*
 * Builds its preference screen from R.xml.preferences when created.
 */
package com.minonix.rtoyapp.video.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.minonix.rtoyapp.R;

/**
 * The live video preferences (res/xml/preferences.xml) shown by SettingsActivity.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets up the fragment's preference manager.
        addPreferencesFromResource(R.xml.preferences);
    }
}
