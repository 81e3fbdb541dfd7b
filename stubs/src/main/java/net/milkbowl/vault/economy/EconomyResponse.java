// Stand-in for the Vault API (net.milkbowl.vault.economy.EconomyResponse): the outcome of a
// transaction and the balance after it.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double balance;
    public final String errorMessage;

    public EconomyResponse(double balance, String errorMessage) {
        this.balance = balance;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return errorMessage == null;
    }
}
