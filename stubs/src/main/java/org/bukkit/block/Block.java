// Stand-in for the Bukkit API (org.bukkit.block.Block): a block of one material; a sign post
// keeps its Sign state.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;
    private final BlockState state;

    public Block(Material type) {
        this.type = type;
        this.state = type == Material.SIGN_POST ? new Sign() : new BlockState(type);
    }

    public Material getType() {
        return type;
    }

    public BlockState getState() {
        return state;
    }
}
