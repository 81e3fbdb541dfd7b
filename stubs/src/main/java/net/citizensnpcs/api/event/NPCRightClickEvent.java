// Stand-in for the Citizens API (net.citizensnpcs.api.event.NPCRightClickEvent): a player
// right-clicked an NPC.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/**
 * Unlike the Citizens event, this stub declares no handler list.
 */
public class NPCRightClickEvent extends CancellableEvent {
    private final NPC npc;
    private final Player clicker;

    public NPCRightClickEvent(NPC npc, Player clicker) {
        this.npc = npc;
        this.clicker = clicker;
    }

    public NPC getNPC() {
        return npc;
    }

    public Player getClicker() {
        return clicker;
    }
}
