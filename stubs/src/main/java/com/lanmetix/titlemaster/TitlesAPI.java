// Stand-in for the TitleMaster API: shows a title and subtitle to a player.
package com.lanmetix.titlemaster;

import org.bukkit.entity.Player;

public class TitlesAPI {

    public static void sendTitles(String title, String subtitle, double fadeIn, double stay, double fadeOut, Player player) {
        player.sendTitle(title, subtitle);
    }
}
