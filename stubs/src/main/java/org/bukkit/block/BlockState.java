// Stand-in for the Bukkit API (org.bukkit.block.BlockState).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.TreeSpecies;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Tree;

public class BlockState {
    private final Material type;

    public BlockState(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public MaterialData getData() {
        // Logs always report the GENERIC species here, whereas Bukkit reports the block's real
        // species.
        return type == Material.LOG ? new Tree(TreeSpecies.GENERIC) : new MaterialData(type);
    }
}
