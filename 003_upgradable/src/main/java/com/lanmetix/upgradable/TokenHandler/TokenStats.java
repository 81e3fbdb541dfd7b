/*
 * Tracks one player's token balances by type name, alongside the player's UUID and name. The map
 * starts with Armor, Weapon and Tool at zero, and add and remove read the current count and store
 * it adjusted.
 */
package com.lanmetix.upgradable.TokenHandler;

import java.util.HashMap;
import java.util.UUID;

public class TokenStats 
{
	private final UUID id;
	private final String name;
	private final HashMap<String, Integer> tokens;

	public TokenStats(UUID uuid, String name)
	{
		this.tokens = new HashMap<String, Integer>();
		this.id = uuid;
		this.name = name;
		
		//fill tokens list
		tokens.put("Armor", 0);
		tokens.put("Weapon", 0);
		tokens.put("Tool", 0);
	}
	
	public UUID getUUID() 
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int get(String type)
    {
        // Keys are case-sensitive; only the three seeded names have entries.
        return tokens.get(type);
    }

    public void add(String type, int amt)
    {
    	tokens.put(type, tokens.get(type) + amt);
    }

    public void remove(String type, int amt)
    {
    	tokens.put(type, tokens.get(type) - amt);
    }
}
