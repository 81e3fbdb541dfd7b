// Stand-in for the Citizens API (net.citizensnpcs.api.npc.NPC): an NPC known by its name.
package net.citizensnpcs.api.npc;

public class NPC {
    private final String name;

    public NPC(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
