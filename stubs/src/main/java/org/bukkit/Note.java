// Stand-in for the Bukkit API (org.bukkit.Note): a note to play; the console plays no sound.
package org.bukkit;

public class Note {
    public enum Tone { G, A, B, C, D, E, F }

    public static Note natural(int octave, Tone tone) {
        return new Note();
    }
}
