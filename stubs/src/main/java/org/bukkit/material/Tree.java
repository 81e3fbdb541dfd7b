// Stand-in for the Bukkit API (org.bukkit.material.Tree): the data of a log block.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.TreeSpecies;

public class Tree extends MaterialData {
    private final TreeSpecies species;

    public Tree(TreeSpecies species) {
        super(Material.LOG);
        this.species = species;
    }

    public TreeSpecies getSpecies() {
        return species;
    }
}
