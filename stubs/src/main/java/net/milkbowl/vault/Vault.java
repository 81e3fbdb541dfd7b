// Stand-in for the Vault plugin: when enabled it registers an in-memory economy (a withdrawal
// larger than the balance fails) and a permission provider with the services manager.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    static class MemoryEconomy implements Economy {
        private final Map<String, Double> balances = new HashMap<>();

        @Override
        public double getBalance(String playerName) {
            return balances.getOrDefault(playerName, 0.0);
        }

        @Override
        public EconomyResponse withdrawPlayer(String playerName, double amount) {
            double balance = getBalance(playerName);
            if (amount > balance)
                return new EconomyResponse(balance, "Insufficient funds");
            balances.put(playerName, balance - amount);
            return new EconomyResponse(balance - amount, null);
        }

        @Override
        public EconomyResponse depositPlayer(String playerName, double amount) {
            balances.put(playerName, getBalance(playerName) + amount);
            return new EconomyResponse(getBalance(playerName), null);
        }
    }

    @Override
    public void onEnable() {
        // Vault itself keeps no balances and registers providers only for the economy and
        // permission plugins it finds, whereas this stub registers its own in-memory economy and
        // an empty permission object.
        getServer().getServicesManager().register(Economy.class, new MemoryEconomy());
        getServer().getServicesManager().register(Permission.class, new Permission() {
        });
    }
}
