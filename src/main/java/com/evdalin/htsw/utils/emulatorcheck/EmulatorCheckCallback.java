package com.evdalin.htsw.utils.emulatorcheck;

/**
 * Told which sign gave the emulator away.
 */
public interface EmulatorCheckCallback {
    /**
     * The signs arrive as one space-separated string, e.g. "hardware=ranchu noLightSensor".
     */
    void findEmulator(String name);
}
