/*
 * Holds an audio file and a playing flag; the setters return this, so calls chain, as in new
 * Ringtone().setAudio(file).setPlaying(true).
 */
package com.symezo.bts.ringtone.model;

import java.io.File;

public class Ringtone {
    /**
     * Stays false when the no-argument constructor is used.
     */
    private boolean isPlaying = false;
    private File audio;

    public Ringtone() {
    }

    public Ringtone(boolean isPlaying, File mp3) {
        this.isPlaying = isPlaying;
        this.audio = mp3;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public Ringtone setPlaying(boolean playing) {
        isPlaying = playing;

        return this;
    }

    public File getAudio() {
        return audio;
    }

    public Ringtone setAudio(File audio) {
        this.audio = audio;

        return this;
    }
}
