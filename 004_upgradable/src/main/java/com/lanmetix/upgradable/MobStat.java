/*
 * An immutable record of one mob type's token drop settings: an on/off flag, a chance value and a
 * maximum token count.
 */
package com.lanmetix.upgradable;

import org.bukkit.entity.EntityType;

public class MobStat {
	public final EntityType et;
	public final boolean active;
	public final int chance;
	public final int maxTokens;
	public MobStat(EntityType type, boolean active, int chance, int maxTokens){
		this.et = type;
		this.active = active;
		this.chance = chance;
		this.maxTokens = maxTokens;
	}
}
