/*
 * Keeps the prompt-tone on/off setting in memory and stores it in Reservoir under the key
 * "PromptToneSwitch". The shared instance loads the stored value once when created and defaults to
 * true when nothing is stored. get reads memory only, while save writes through only when the
 * value changes.
 */
package com.minonix.rtoyapp.utils;

import com.minonix.rtoyapp.utils.reservoir.Reservoir;

public class PromptToneSwitch {
    public boolean enabled;

    public static Boolean defaultValue = true;

    public static PromptToneSwitch instance;

    public static PromptToneSwitch getInstance() {
        // Creates the instance lazily on first use, under the class lock.
        if (instance == null) {
            synchronized (PromptToneSwitch.class) {
                if (instance == null) {
                    instance = new PromptToneSwitch();
                }
            }
        }
        return instance;
    }

    public PromptToneSwitch() {
        this.enabled = defaultValue;
        load();
    }

    public final void load() {
        try {
            Boolean isEnabled = Reservoir.get("PromptToneSwitch", Boolean.class);
            // If the read throws, enabled keeps the default set in the constructor.
            this.enabled = (isEnabled == null ? defaultValue : isEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean get() {
        return enabled;
    }

    public void save(boolean enabled) {
        // An unchanged value skips the write. Memory is updated before the write, so a failed
        // write leaves memory and storage different until the next load.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        try {
            Reservoir.put("PromptToneSwitch", enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
