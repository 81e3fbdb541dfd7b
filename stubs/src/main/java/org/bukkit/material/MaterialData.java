// Stand-in for the Bukkit API (org.bukkit.material.MaterialData): the data of a block.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    public MaterialData(Material type) {
    }
}
