// Stand-in for the Bukkit API (org.bukkit.block.Sign): the four lines of a sign post.
package org.bukkit.block;

import org.bukkit.Material;

public class Sign extends BlockState {
    private final String[] lines = {"", "", "", ""};

    public Sign() {
        super(Material.SIGN_POST);
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
