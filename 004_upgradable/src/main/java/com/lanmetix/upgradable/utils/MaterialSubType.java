/*
 * Names the wood type of a log block, giving for example BIRCH LOG, or plain LOG for the generic
 * species; any other block type gives an empty string.
 */
package com.lanmetix.upgradable.utils;

import org.bukkit.Material;
import org.bukkit.TreeSpecies;
import org.bukkit.block.Block;
import org.bukkit.material.Tree;

public class MaterialSubType {
    public void MaterialSubType(){

    }

    public String getType(Block b){
        String materialType = "";
        if(b.getType().equals(Material.LOG)){
            // For LOG blocks, the block state's material data is a Tree, which carries the
            // species.
            Tree log = (Tree) b.getState().getData();
            materialType = getLogType(log.getSpecies());
        }
        return materialType;
    }

    private String getLogType(TreeSpecies s){
        String logType;
        if(s.equals(TreeSpecies.GENERIC)){
            logType = "LOG";
        } else {
            logType = s.toString()+" LOG";
        }
        return logType;
    }
}
