// Stand-in for the Bukkit API (org.bukkit.Note): a note by octave and tone.
package org.bukkit;

public class Note {
    public enum Tone { G, A, B, C, D, E, F }

    private final int octave;
    private final Tone tone;

    private Note(int octave, Tone tone) {
        this.octave = octave;
        this.tone = tone;
    }

    public static Note natural(int octave, Tone tone) {
        return new Note(octave, tone);
    }
}
