// Stand-in for the TitleMaster plugin: present under the name "TitleMaster" so that other plugins
// find it.
package com.lanmetix.titlemaster;

import org.bukkit.plugin.java.JavaPlugin;

public class TitleMaster extends JavaPlugin {
}
