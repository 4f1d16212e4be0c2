/* Stand-in of the Vault API's Economy service. */
package net.milkbowl.vault.economy;

public interface Economy {

	double getBalance(String playerName);
}
