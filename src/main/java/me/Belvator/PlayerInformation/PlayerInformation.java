/*
 * A Bukkit server plugin that reports details about an online player and lets staff set a player's
 * health or food level. onEnable looks up Vault's economy and permission services, records which
 * lookups failed in the vault, econo and perms flags, registers this object as its own event
 * listener, writes default config values to disk, and may start a background version check.
 * Commands arrive through onCommand, which handles console senders and players separately; players
 * see most report lines only with the matching PInfo permission, and in colours named in the
 * config. Right-clicking another player builds the same kind of report through onPlayerInteract.
 * Both reports turn the target's yaw into a compass word through getDirection.
 */
package me.Belvator.PlayerInformation;

import java.net.MalformedURLException;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerInformation extends JavaPlugin implements Listener {

	/**
	 * This logger is looked up by the name "Minecraft" and is not the plugin's own logger, so each
	 * message writes the [PlayerInformation] prefix into its text by hand.
	 */
	Logger logger = Logger.getLogger("Minecraft");

	/**
	 * Read once, while the field initializers run as the instance is built. /reloadpinfo therefore
	 * does not change whether onEnable starts the version check, because onEnable only reads this
	 * stored copy.
	 */
	public boolean vcOn = getConfig().getBoolean("CheckForLatestVersion");

	/**
	 * Shared with VCThread, which calls getLatestVersion and compareVersion on it from its own
	 * thread, not the server thread.
	 */
	public VersionChecker vm = new VersionChecker();

	/**
	 * Written by VCThread from its background thread. It stays null when the checker returns
	 * nothing, and VCThread reads it back straight away to build its notice.
	 */
	public String latestversion;

	/**
	 * Static, so it is set by whichever call to setupEconomy last found a registration. The
	 * balance lines reach it only while econo and vault are still true and BalanceEnabled is set.
	 */
	public static Economy econ = null;
	
	/**
	 * Static and set by setupPermissions in the same way as econ. The group lines read it only
	 * while perms and vault are true and PermissionsEnabled is set.
	 */
	public static Permission perm = null;

	/**
	 * Set at the end of onEnable to whether a plugin named HealMe is loaded. It starts true until
	 * that lookup runs.
	 */
	boolean healme = true;
	/**
	 * vault, perms and econo all start true, and onEnable clears them by outcome. All three are
	 * cleared when both lookups fail, only econo when just the economy lookup fails, and only
	 * perms when just the permission lookup fails. The setup methods also read vault with perms or
	 * econo to decide whether to check for the Vault plugin first.
	 */
	boolean vault = true;
	boolean perms = true;
	boolean econo = true;

	/**
	 * Only logs the version taken from plugin.yml through getDescription. No config or other state
	 * is written here, so the file on disk is whatever the last saveConfig produced.
	 */
	public void onDisable() {
		logger.info("[PlayerInformation] v" + this.getDescription().getVersion() + " has been Disabled!");
	}

	/**
	 * Runs a chain of service tests in which each failing branch does the whole setup itself and
	 * then returns, so the first branch whose test holds is the one that registers events, saves
	 * the config and starts the version check. Each test calls setupPermissions or setupEconomy
	 * again. As a result the permission service can be looked up up to three times, and each
	 * successful lookup reassigns the static perm or econ.
	 */
	public void onEnable() {

		// && short-circuits here. setupEconomy runs only after the permission lookup has already
		// failed, so this branch is taken only when both lookups fail.
		if (!setupPermissions() && !setupEconomy()) {
			logger.warning("[PlayerInformation] PlayerInformation requires Vault for Balance and Permissions");
			logger.warning("[PlayerInformation] You need Vault to use these Options for PlayerInformation");
			logger.warning("[PlayerInformation] Go to dev.bukkit.org/server-mods/playerinformation for more info");
			logger.info("[PlayerInformation] v" + this.getDescription().getVersion() + " has been Enabled!");
			// Each branch repeats the same sequence. It registers the listener, copies the default
			// config values into the loaded config, writes the config to disk, and then either
			// starts or skips the version check.
			PluginManager pm = this.getServer().getPluginManager();
			// Register Events
			pm.registerEvents(this, this);
			// copyDefaults(true) makes the default values from the bundled config.yml count as set
			// values, so the saveConfig that follows writes them out to the data folder.
			this.getConfig().options().copyDefaults(true);
			this.saveConfig();
			// Clearing all three flags hides the Balance and Perm Group lines in both reports. It
			// also means any later setup call skips the Vault plugin presence check and goes
			// straight to the services manager.
			vault = false;
			perms = false;
			econo = false;
			// VCThread does the lookup on a thread of its own, so onEnable returns without waiting
			// for the result.
			if (vcOn) {
				VCThread check = new VCThread(this);
				check.start();
			} else {
				logger.info("[PlayerInformation] Version checker is disabled!");
			}
			// Returning here skips every later step of this method, including the HealMe lookup at
			// the end.
			return;
		}
		// Reaching this test means the first one failed, so at least one lookup succeeded. If the
		// economy lookup fails now, the permission lookup must be the one that succeeded, and only
		// econo is cleared.
		if (!setupEconomy()) {
			logger.warning("[PlayerInformation] PlayerInformation requires Vault for Balance Feature");
			logger.warning("[PlayerInformation] You need Vault to use Balance's for PlayerInformation");
			logger.warning("[PlayerInformation] Go to dev.bukkit.org/server-mods/playerinformation for more info");
			logger.info("[PlayerInformation] v" + this.getDescription().getVersion() + " has been Enabled!");
			PluginManager pm = this.getServer().getPluginManager();
			// Register Events
			pm.registerEvents(this, this);
			this.getConfig().options().copyDefaults(true);
			this.saveConfig();
			econo = false;
			if (vcOn) {
				VCThread check = new VCThread(this);
				check.start();
			} else {
				logger.info("[PlayerInformation] Version checker is disabled!");
			}
			return;
		}
		// Reaching this test means the economy lookup just succeeded. A failed permission lookup
		// here leaves econo set and clears perms only.
		if (!setupPermissions()) {
			logger.warning("[PlayerInformation] PlayerInformation requires Vault for Permission Groups");
			logger.warning("[PlayerInformation] You need Vault to use Perm Groups for PlayerInformation");
			logger.warning("[PlayerInformation] Go to dev.bukkit.org/server-mods/playerinformation for more info");
			logger.info("[PlayerInformation] v" + this.getDescription().getVersion() + " has been Enabled!");
			PluginManager pm = this.getServer().getPluginManager();
			// Register Events
			pm.registerEvents(this, this);
			this.getConfig().options().copyDefaults(true);
			this.saveConfig();
			perms = false;
			if (vcOn) {
				VCThread check = new VCThread(this);
				check.start();
			} else {
				logger.info("[PlayerInformation] Version checker is disabled!");
			}
			return;
		}
		// Both lookups succeeded to get here, so || stops after setupPermissions returns true and
		// setupEconomy is not called again.
		if (setupPermissions() || setupEconomy()) {
			vault = true;
			logger.info("[PlayerInformation] v" + this.getDescription().getVersion() + " has been Enabled!");
			PluginManager pm = this.getServer().getPluginManager();
			// Register Events
			pm.registerEvents(this, this);
			this.getConfig().options().copyDefaults(true);
			this.saveConfig();
			if (vcOn) {
				VCThread check = new VCThread(this);
				check.start();
			} else {
				logger.info("[PlayerInformation] Version checker is disabled!");
			}
		}
		// When vault is false and BalanceEnabled is true in the config, this writes false for that
		// key and saves the file. The setting then stays off on disk until it is edited by hand.
		if (!vault) {
			if (getConfig().getBoolean("BalanceEnabled")) {
				this.getConfig().set("BalanceEnabled", false);
				this.saveConfig();
				logger.warning("[PlayerInformation] Vault was not found but the Balance Option was set to True");
				logger.warning("[PlayerInformation] This was AutoMatically set to False, If you want to use Balance");
				logger.warning("[PlayerInformation] You must Get Vault, Go to dev.bukkit.org/server-mods/playerinformation");
			}
		}
		// Handles PermissionsEnabled the same way. It is checked separately so each setting is
		// turned off and warned about on its own.
		if (!vault) {
			if (getConfig().getBoolean("PermissionsEnabled")) {
				this.getConfig().set("PermissionsEnabled", false);
				this.saveConfig();
				logger.warning("[PlayerInformation] Vault was not found but the Permissions Option was set to True");
				logger.warning("[PlayerInformation] This was AutoMatically set to False, If you want to use Permissions");
				logger.warning("[PlayerInformation] You must Get Vault, Go to dev.bukkit.org/server-mods/playerinformation");
			}
		}
		// getPlugin returns null when no plugin of that name is loaded. The result is recorded in
		// healme, and this lookup runs only when none of the branches above returned.
		if (getServer().getPluginManager().getPlugin("HealMe") != null) {
			healme = true;
			logger.warning("[PlayerInformation] HealMe has been found!");
			logger.warning("[PlayerInformation] Disabling this plugins /sethealth and /setfood commands!!");
		} else if (getServer().getPluginManager().getPlugin("HealMe") == null) {
			healme = false;
		}
	}

	/**
	 * Wraps one log line as a Runnable so VCThread can hand the version notice to the scheduler,
	 * and the message is then logged from the server's main thread.
	 */
	private class VC implements Runnable {

		private String message;

		private VC(String message) {
			this.message = message;
		}

		/**
		 * message holds the text after the prefix, which VCThread builds before scheduling.
		 */
		public void run() {
			logger.info("[PlayerInformation] " + message);
		}

	}

	/**
	 * Runs the version lookup on its own thread. onEnable creates and starts one only when vcOn is
	 * true, and the result is written to the outer latestversion field.
	 */
	private class VCThread extends Thread {

		/**
		 * The plugin instance passed in by onEnable. It is used to reach the scheduler and to read
		 * the running version for the comparison.
		 */
		private PlayerInformation pinfo;

		private VCThread(PlayerInformation pinfo) {
			this.pinfo = pinfo;
		}

		public void run() {
			try {
				// A null result is treated as no version found; it is logged and nothing is
				// scheduled.
				latestversion = vm.getLatestVersion();
				if (latestversion == null) {
					logger.info("[PlayerInformation] Could not find a new Version than " + getDescription().getVersion() + ".");
				} else {
					// compareVersion receives the fetched version first and the running one
					// second. Only a true result produces the notice; otherwise nothing more is
					// logged.
					if (vm.compareVersion(latestversion, pinfo.getDescription().getVersion())) {
						// scheduleSyncDelayedTask with a delay of 0 queues VC to run on the main
						// server thread at the next tick, so the notice is logged there rather
						// than on this thread.
						pinfo.getServer().getScheduler().scheduleSyncDelayedTask(pinfo, new VC("New version of PlayerInformation available: " + latestversion + ". You have version " + getDescription().getVersion()), 0);
					}

				}
			} catch (MalformedURLException mue) {
				// A MalformedURLException from the lookup ends the check with this single log
				// line. Other exceptions are not caught here, and they end the thread.
				logger.info("[PlayerInformation] PlayerInformation could not find a newer Version!");
			}
			stop();
		}

	}
	
	/**
	 * Returns true only when an Economy registration exists and its provider is non-null, and
	 * stores that provider in econ. While vault and econo are both true, it first returns false if
	 * no plugin named Vault is loaded. Once either flag is false, that check is skipped and only
	 * the services manager decides.
	 */
	private boolean setupEconomy() {
		if (vault) {
			if (econo) {
		        if (getServer().getPluginManager().getPlugin("Vault") == null) {
		            return false;
		        }
			}
		}
        // getRegistration returns null when no Economy service has been registered, which ends the
        // lookup with false and leaves econ unchanged.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        // Replaces econ each time a registration is found, so the last successful call decides
        // what the balance lines use.
        econ = rsp.getProvider();
        return econ != null;
    }
	
	/**
	 * Mirrors setupEconomy for the Permission service. It is gated by vault and perms, and stores
	 * the provider in the static perm.
	 */
	private boolean setupPermissions() {
		if (vault) {
			if (perms) {
		        if (getServer().getPluginManager().getPlugin("Vault") == null) {
		            return false;
		        }
			}
		}
        // A null registration returns false and leaves perm as it was.
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp == null) {
            return false;
        }
        perm = rsp.getProvider();
        return perm != null;
    }

	/**
	 * Subtracts 90 from the target's yaw and folds the result into 0 up to 360. Java's % keeps the
	 * sign of the left operand, so a negative remainder needs 360 added. For example, yaw 0 gives
	 * -90 % 360 = -90, plus 360 is 270, which reads "West!". Yaw 90 gives 0, which reads "North!".
	 */
	public static String getDirection(Player player) {
		double rot = (player.getLocation().getYaw() - 90) % 360;
		// For example, yaw -45 gives -135, and adding 360 gives 225, in the "Southwest!" band. A
		// result of exactly -0.0 is not below zero, is left as is, and still matches the first
		// band.
		if (rot < 0) {
			rot += 360.0;
		}
		return getDirection(rot);
	}

	/**
	 * Computes the same folded angle as getDirection(Player) and maps it with the same bands, so
	 * both give the same word for the same player. onCommand calls this one for console reports.
	 */
	public static String getDirectionConsole(Player player) {
		double rot = (player.getLocation().getYaw() - 90) % 360;
		if (rot < 0) {
			rot += 360.0;
		}
		return getDirection(rot);
	}

	/**
	 * Splits the circle into eight 45-degree bands centred on multiples of 45. North covers both
	 * ends, from 337.5 up to 360 and from 0 up to 22.5. Lower bounds are inclusive and upper
	 * bounds exclusive, so 22.5 reads "Northeast!" and 337.5 reads "North!". A value outside 0 to
	 * 360, such as NaN or 360.0 itself, matches no band and returns null, which the reports print
	 * as the text null.
	 */
	private static String getDirection(double rot) {
		if (0 <= rot && rot < 22.5) {
			return "North!";
		} else if (22.5 <= rot && rot < 67.5) {
			return "Northeast!";
		} else if (67.5 <= rot && rot < 112.5) {
			return "East!";
		} else if (112.5 <= rot && rot < 157.5) {
			return "Southeast!";
		} else if (157.5 <= rot && rot < 202.5) {
			return "South!";
		} else if (202.5 <= rot && rot < 247.5) {
			return "Southwest!";
		} else if (247.5 <= rot && rot < 292.5) {
			return "West!";
		} else if (292.5 <= rot && rot < 337.5) {
			return "Northwest!";
		} else if (337.5 <= rot && rot < 360.0) {
			return "North!";
		} else {
			return null;
		}
	}

	/**
	 * Reports whether Integer.parseInt accepts the text. Any exception gives false, including the
	 * NumberFormatException for null, for a decimal such as 1.5, or for a number beyond int range
	 * such as 3000000000. Callers parse the same text again afterwards; the && ordering in their
	 * tests ensures parseInt only runs on text that passed here.
	 */
	public boolean isInteger(String input) {
		try {
			Integer.parseInt(input);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Dispatch compares the label the sender typed, so an alias that does not equal one of these
	 * names matches no branch. Every path ends in return true, as each one sends its own messages.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(final CommandSender sender, Command command, String commandLabel, String[] args) {
		// Console senders get plain, uncoloured reports with no permission checks. Players are
		// handled by the else-if further down. Any other sender type, such as a command block,
		// matches neither branch and gets no reply before return true.
		if (sender instanceof ConsoleCommandSender) {
			if (commandLabel.equalsIgnoreCase("pinfo")) {
				// The three argument-count tests are separate ifs, but they cover disjoint counts
				// (0, 1, and 2 or more), so only one of them sends anything.
				if (args.length < 1) {
					sender.sendMessage(ChatColor.RED + "Too little Arguments!");
					sender.sendMessage(ChatColor.RED + "Usage: /pinfo <Player>");
				}
				if (args.length == 1) {
					// getPlayer returns null when no online player matches the name. The lookup
					// runs twice: once for this test and once to keep the result.
					if (sender.getServer().getPlayer(args[0]) != null) {
						Player targetPlayer = sender.getServer().getPlayer(args[0]);

						// Fire ticks and health are read once, before any message is sent, so both
						// describe the same moment.
						int onfire = targetPlayer.getFireTicks();
						// Health is held as an int counted in half hearts, so 20 is ten hearts, as
						// the table below spells out.
						int healthcheck = targetPlayer.getHealth();

						sender.sendMessage("---------- " + targetPlayer.getName() + " ----------");
						sender.sendMessage("Display Name: " + targetPlayer.getDisplayName());
						sender.sendMessage("World: " + targetPlayer.getWorld().getName());
						sender.sendMessage("IP: " + targetPlayer.getAddress().toString().replaceAll("/|:\\d*", ""));

						// The Balance line needs econo, vault and BalanceEnabled all at once. The
						// config value is read on every call, so a reload takes effect here
						// straight away.
						if (econo) {
							if (vault) {
								if (getConfig().getBoolean("BalanceEnabled")) {
									sender.sendMessage("Balance: " + econ.getBalance(targetPlayer.getName()));
								}
							}
						}
						// Gated in the same way by perms, vault and PermissionsEnabled. Only the
						// primary group returned by the Vault Permission service for the target is
						// printed.
						if (perms) {
						if (vault) {
								if (getConfig().getBoolean("PermissionsEnabled")) {
									sender.sendMessage("Perm Group(s): " + perm.getPrimaryGroup(targetPlayer).toString());
								}
							}
						}

						// getValue gives 0 for survival and 1 for creative. Any other mode value
						// matches neither branch and prints no Game Mode line.
						int gamemode = targetPlayer.getGameMode().getValue();
						if (gamemode == 0) {
							sender.sendMessage("Game Mode: Survival");
						} else if (gamemode == 1) {
							sender.sendMessage("Game Mode: Creative");
						}

						sender.sendMessage("Level: " + targetPlayer.getLevel());
						sender.sendMessage("Experience: " + targetPlayer.getTotalExperience());
						// Coordinates are doubles and are printed in full, without rounding.
						sender.sendMessage("Location: X: " + targetPlayer.getLocation().getX());
						sender.sendMessage("Location: Y: " + targetPlayer.getLocation().getY());
						sender.sendMessage("Location: Z: " + targetPlayer.getLocation().getZ());
						// The console path calls getDirectionConsole, which gives the same word
						// that getDirection would give for this target.
						sender.sendMessage("Direction: " + getDirectionConsole(targetPlayer));

						// Any positive fire tick count reads Yes; zero or a negative count reads
						// No.
						if (onfire >= 1) {
							sender.sendMessage("On Fire: Yes");
						} else if (onfire < 1) {
							sender.sendMessage("On Fire: No");
						}

						// Each point of health is half a heart, so 7 reads "3 and a Half Hearts!"
						// and 20 reads "10 Hearts!". A value outside 0 to 20 matches no branch and
						// prints no Health line.
						if (healthcheck == 0) {
							sender.sendMessage("Health: Dead!");
						} else if (healthcheck == 1) {
							sender.sendMessage("Health: Half a Heart!");
						} else if (healthcheck == 2) {
							sender.sendMessage("Health: 1 Heart!");
						} else if (healthcheck == 3) {
							sender.sendMessage("Health: 1 and a Half Hearts!");
						} else if (healthcheck == 4) {
							sender.sendMessage("Health: 2 Hearts!");
						} else if (healthcheck == 5) {
							sender.sendMessage("Health: 2 and a Half Hearts!");
						} else if (healthcheck == 6) {
							sender.sendMessage("Health: 3 Hearts");
						} else if (healthcheck == 7) {
							sender.sendMessage("Health: 3 and a Half Hearts!");
						} else if (healthcheck == 8) {
							sender.sendMessage("Health: 4 Hearts!");
						} else if (healthcheck == 9) {
							sender.sendMessage("Health: 4 and a Half Hearts!");
						} else if (healthcheck == 10) {
							sender.sendMessage("Health: 5 Hearts!");
						} else if (healthcheck == 11) {
							sender.sendMessage("Health: 5 and a Half Hearts!");
						} else if (healthcheck == 12) {
							sender.sendMessage("Health: 6 Hearts!");
						} else if (healthcheck == 13) {
							sender.sendMessage("Health: 6 and a Half Hearts!");
						} else if (healthcheck == 14) {
							sender.sendMessage("Health: 7 Hearts!");
						} else if (healthcheck == 15) {
							sender.sendMessage("Health: 7 and a Half Hearts!");
						} else if (healthcheck == 16) {
							sender.sendMessage("Health: 8 Hearts!");
						} else if (healthcheck == 17) {
							sender.sendMessage("Health: 8 and a Half Hearts!");
						} else if (healthcheck == 18) {
							sender.sendMessage("Health: 9 Hearts!");
						} else if (healthcheck == 19) {
							sender.sendMessage("Health: 9 and a Half Hearts!");
						} else if (healthcheck == 20) {
							sender.sendMessage("Health: 10 Hearts!");
						}

						// Food uses the same half-step wording with food points, so 13 reads "6
						// and a Half Food Points!". A value outside 0 to 20 prints no Food Level
						// line.
						int foodcheck = targetPlayer.getFoodLevel();
						if (foodcheck == 0) {
							sender.sendMessage("Food Level: Starving!");
						} else if (foodcheck == 1) {
							sender.sendMessage("Food Level: Half a Food Point!");
						} else if (foodcheck == 2) {
							sender.sendMessage("Food Level: 1 Food Point!");
						} else if (foodcheck == 3) {
							sender.sendMessage("Food Level: 1 and a Half Food Points!");
						} else if (foodcheck == 4) {
							sender.sendMessage("Food Level: 2 Food Points!");
						} else if (foodcheck == 5) {
							sender.sendMessage("Food Level: 2 and a Half Food Points!");
						} else if (foodcheck == 6) {
							sender.sendMessage("Food Level: 3 Food Points");
						} else if (foodcheck == 7) {
							sender.sendMessage("Food Level: 3 and a Half Food Points!");
						} else if (foodcheck == 8) {
							sender.sendMessage("Food Level: 4 Food Points!");
						} else if (foodcheck == 9) {
							sender.sendMessage("Food Level: 4 and a Half Food Points!");
						} else if (foodcheck == 10) {
							sender.sendMessage("Food Level: 5 Food Points!");
						} else if (foodcheck == 11) {
							sender.sendMessage("Food Level: 5 and a Half Food Points!");
						} else if (foodcheck == 12) {
							sender.sendMessage("Food Level: 6 Food Points!");
						} else if (foodcheck == 13) {
							sender.sendMessage("Food Level: 6 and a Half Food Points!");
						} else if (foodcheck == 14) {
							sender.sendMessage("Food Level: 7 Food Points!");
						} else if (foodcheck == 15) {
							sender.sendMessage("Food Level: 7 and a Half Food Points!");
						} else if (foodcheck == 16) {
							sender.sendMessage("Food Level: 8 Food Points!");
						} else if (foodcheck == 17) {
							sender.sendMessage("Food Level: 8 and a Half Food Points!");
						} else if (foodcheck == 18) {
							sender.sendMessage("Food Level: 9 Food Points!");
						} else if (foodcheck == 19) {
							sender.sendMessage("Food Level: 9 and a Half Food Points!");
						} else if (foodcheck == 20) {
							sender.sendMessage("Food Level: 10 Food Points!");
						}

						// The material enum name has its underscores turned into spaces, so
						// DIAMOND_SWORD shows as DIAMOND SWORD.
						sender.sendMessage("Item In Hand: " + targetPlayer.getItemInHand().getType().toString().replaceAll("_", " "));
						// getLastPlayed is printed as the raw count of milliseconds since the Unix
						// epoch, not as a formatted date.
						sender.sendMessage("Last Logged On: " + targetPlayer.getLastPlayed());
						sender.sendMessage("Played before: " + targetPlayer.hasPlayedBefore());
					} else {
						sender.sendMessage(ChatColor.RED + args[0] + " is not online or you spelt the name wrong!");
					}
				}
				if (args.length >= 2) {
					sender.sendMessage(ChatColor.RED + "Too many Arguments!");
					sender.sendMessage(ChatColor.RED + "Usage: /pinfo <Player>");
				}
			}

			// The console has no player of its own, so it must name a target. One argument only
			// gets the usage text. The amount comes first and the player name second.
			if (commandLabel.equalsIgnoreCase("sethealth")) {
				if (args.length < 1) {
					sender.sendMessage("Too few Arguments!");
					sender.sendMessage("Usage: /sethealth <Amount> <Player>");
				} else if (args.length == 1) {
					sender.sendMessage("Not enough Arguments!");
					sender.sendMessage("Usage: /sethealth <Amount> <Player>");
				} else if (args.length == 2) {
					// isInteger runs first, so the two parseInt calls cannot throw. The < 21 test
					// accepts 0 through 20 inclusive, so 21 or -1 get the range message.
					if (isInteger(args[0]) && Integer.parseInt(args[0]) >= 0 && Integer.parseInt(args[0]) < 21) {
						if (sender.getServer().getPlayer(args[1]) != null) {
							Player targetPlayer = sender.getServer().getPlayer(args[1]);
							targetPlayer.setHealth(Integer.parseInt(args[0]));
							sender.sendMessage("You have set " + args[1] + " Health to: " + args[0] + "!");
							// The target is told that the change came from CONSOLE, after the
							// sender has been told.
							targetPlayer.sendMessage("Your Health has been set to: " + args[0] + " by CONSOLE");
						} else {
							sender.sendMessage(args[1] + " is not online or you spelt the name wrong!");
						}
					} else {
						sender.sendMessage("Amount must be a Number between 0 and 20!");
					}
				} else if (args.length > 1) {
					sender.sendMessage("Too many Arguments!");
					sender.sendMessage("Usage: /sethealth <Amount> <Player>");
				}
			}

			// Follows the same argument rules as /sethealth, applied to the food level with
			// setFoodLevel.
			if (commandLabel.equalsIgnoreCase("setfood")) {
				if (args.length < 1) {
					sender.sendMessage("Too few Arguments!");
					sender.sendMessage("Usage: /setfood <Amount> <Player>");
				} else if (args.length == 1) {
					sender.sendMessage("Not enough Arguments!");
					sender.sendMessage("Usage: /setfood <Amount> <Player>");
				} else if (args.length == 2) {
					if (isInteger(args[0]) && Integer.parseInt(args[0]) >= 0 && Integer.parseInt(args[0]) < 21) {
						if (sender.getServer().getPlayer(args[1]) != null) {
							Player targetPlayer = sender.getServer().getPlayer(args[1]);
							targetPlayer.setFoodLevel(Integer.parseInt(args[0]));
							sender.sendMessage("You have set " + args[1] + "'s FoodLevel to: " + args[0] + "!");
							targetPlayer.sendMessage("Your FoodLevel has been set to: " + args[0] + " by CONSOLE");
						} else {
							sender.sendMessage(args[1] + " is not online or you spelt the name wrong!");
						}
					}
				} else if (args.length > 1) {
					sender.sendMessage("Too many Arguments!");
					sender.sendMessage("Usage: /setfood <Amount> <Player>");
				}
			}

			// Prints details from plugin.yml and ignores any arguments. getAuthors returns a list,
			// so its toString prints the names inside square brackets.
			if (commandLabel.equalsIgnoreCase("playerinformation")) {
				sender.sendMessage("PlayerInformation");
				sender.sendMessage("Current Version: " + this.getDescription().getVersion());
				sender.sendMessage("Author: " + this.getDescription().getAuthors().toString());
				sender.sendMessage("Website: " + this.getDescription().getWebsite());
			}

			// Only a bare /reloadpinfo reloads. reloadConfig rereads config.yml from disk, and
			// saveConfig writes the loaded content back. Colours and the Balance and Permissions
			// switches are read on each use, so they change at once, while vcOn keeps its startup
			// value.
			if (commandLabel.equalsIgnoreCase("reloadpinfo")) {
				if (args.length < 1) {
					this.getConfig();
					this.reloadConfig();
					this.saveConfig();
					sender.sendMessage("[PlayerInformation] PlayerInformation has successfully been reloaded!");
				} else if (args.length >= 1) {
					sender.sendMessage("Too many Arguments!");
					sender.sendMessage("Usage: /reloadpinfo");
				}
			}
		} else if (sender instanceof Player) {
			Player player = (Player) sender;

			// The four colour names are read on every player command, even commands that print no
			// colour. They must name ChatColor constants such as GRAY, because ChatColor.valueOf
			// throws IllegalArgumentException on an unknown name and NullPointerException when the
			// key is missing.
			String playername = getConfig().getString("Color_of_PlayerName");
			String detail = getConfig().getString("Color_of_Detail");
			String detailtwo = getConfig().getString("Color_of_Detailtwo");
			String info = getConfig().getString("Color_of_Info");

			if (commandLabel.equalsIgnoreCase("pinfo")) {
				// PInfo.use.command alone opens the command. Unlike the field checks below, this
				// test has no PInfo.* or isOp() alternative, and the header line that follows
				// needs no further check.
				if (player.hasPermission("PInfo.use.command")) {
					if (args.length < 1) {
						sender.sendMessage(ChatColor.RED + "Too little Arguments!");
						sender.sendMessage(ChatColor.RED + "Usage: /pinfo <Player>");
					}
					if (args.length == 1) {
						if (player.getServer().getPlayer(args[0]) != null) {
							Player targetPlayer = player.getServer().getPlayer(args[0]);

							int onfire = targetPlayer.getFireTicks();
							int healthcheck = targetPlayer.getHealth();

							// The header puts the target's name in the Color_of_PlayerName colour
							// between gray dashes.
							player.sendMessage(ChatColor.GRAY + "---------- " + ChatColor.valueOf(playername) + targetPlayer.getName() + ChatColor.GRAY + " ----------");
							// Each field below is shown when the viewer holds that field's own
							// PInfo.view node, holds PInfo.*, or is op. Each field is tested
							// separately, so a viewer can see any mix of lines.
							if (player.hasPermission("PInfo.view.displayname") || player.hasPermission("PInfo.*") || player.isOp()) {
								player.sendMessage(ChatColor.valueOf(detail) + "Display Name: " + ChatColor.valueOf(info) + targetPlayer.getDisplayName());
							}
							if (player.hasPermission("PInfo.view.world") || player.hasPermission("PInfo.*") || player.isOp()) {
								player.sendMessage(ChatColor.valueOf(detail) + "World: " + ChatColor.valueOf(info) + targetPlayer.getWorld().getName());
							}
							if (player.hasPermission("PInfo.view.ip") || player.hasPermission("PInfo.*") || player.isOp()) {
								player.sendMessage(ChatColor.valueOf(detail) + "IP: " + ChatColor.valueOf(info) + targetPlayer.getAddress().toString().replaceAll("/|:\\d*", ""));
							}
							if (player.hasPermission("PInfo.view.balance") || player.hasPermission("PInfo.*") || player.isOp()) {
								// Beyond the viewer's permission, Balance also needs econo, vault
								// and BalanceEnabled. If any of these is missing, a viewer with
								// the permission simply gets no Balance line.
								if (econo) {
									if (vault) {
										if (getConfig().getBoolean("BalanceEnabled")) {
											player.sendMessage(ChatColor.valueOf(detail) + "Balance: " + ChatColor.valueOf(info) + econ.getBalance(targetPlayer.getName()));
										}
									}
								}
							}
							if (player.hasPermission("PInfo.view.permgroup") || player.hasPermission("PInfo.*") || player.isOp()) {
								// The group line also needs perms, vault and PermissionsEnabled
								// before perm is used.
								if (perms) {
									if (vault) {
										if (getConfig().getBoolean("PermissionsEnabled")) {
											player.sendMessage(ChatColor.valueOf(detail) + "Perm Group(s): " + ChatColor.valueOf(info) + perm.getPrimaryGroup(targetPlayer).toString());
										}
									}
								}
							}
							// As in the console report, only modes 0 and 1 produce a Game Mode
							// line.
							if (player.hasPermission("PInfo.view.gm") || player.hasPermission("PInfo.*") || player.isOp()) {
								int gamemode = targetPlayer.getGameMode().getValue();
								if (gamemode == 0) {
									player.sendMessage(ChatColor.valueOf(detail) + "Game Mode: " + ChatColor.valueOf(info) + "Survival");
								} else if (gamemode == 1) {
									player.sendMessage(ChatColor.valueOf(detail) + "Game Mode: " + ChatColor.valueOf(info) + "Creative");
								}
							}
							if (player.hasPermission("PInfo.view.level") || player.hasPermission("PInfo.*") || player.isOp()) {
								player.sendMessage(ChatColor.valueOf(detail) + "Level: " + ChatColor.valueOf(info) + targetPlayer.getLevel());
							}
							if (player.hasPermission("PInfo.view.exp") || player.hasPermission("PInfo.*") || player.isOp()) {
								player.sendMessage(ChatColor.valueOf(detail) + "Experience: " + ChatColor.valueOf(info) + targetPlayer.getTotalExperience());
							}
							if (player.hasPermission("PInfo.view.location") || player.hasPermission("PInfo.*") || player.isOp()) {
								// Location takes three lines, one per axis, with the axis letter
								// coloured by Color_of_Detailtwo.
								player.sendMessage(ChatColor.valueOf(detail) + "Location: " + ChatColor.valueOf(detailtwo) + "X: " + ChatColor.valueOf(info) + targetPlayer.getLocation().getX());
								player.sendMessage(ChatColor.valueOf(detail) + "Location: " + ChatColor.valueOf(detailtwo) + "Y: " + ChatColor.valueOf(info) + targetPlayer.getLocation().getY());
								player.sendMessage(ChatColor.valueOf(detail) + "Location: " + ChatColor.valueOf(detailtwo) + "Z: " + ChatColor.valueOf(info) + targetPlayer.getLocation().getZ());
							}
							if (player.hasPermission("PInfo.view.direction") || player.hasPermission("PInfo.*") || player.isOp()) {
								// Uses the target's own yaw, so this is the direction the target
								// is facing, not a bearing from the viewer.
								player.sendMessage(ChatColor.valueOf(detail) + "Direction: " + ChatColor.valueOf(info) + getDirection(targetPlayer));
							}
							if (player.hasPermission("PInfo.view.onfire") || player.hasPermission("PInfo.*") || player.isOp()) {
								// Any positive fire tick count reads Yes.
								if (onfire >= 1) {
									player.sendMessage(ChatColor.valueOf(detail) + "On Fire: " + ChatColor.valueOf(info) + "Yes");
								} else if (onfire < 1) {
									player.sendMessage(ChatColor.valueOf(detail) + "On Fire: " + ChatColor.valueOf(info) + "No");
								}
							}
							if (player.hasPermission("PInfo.view.health") || player.hasPermission("PInfo.*") || player.isOp()) {
								// Follows the same half-heart table as the console report; values
								// outside 0 to 20 print nothing.
								if (healthcheck == 0) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "Dead!");
								} else if (healthcheck == 1) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "Half a Heart!");
								} else if (healthcheck == 2) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "1 Heart!");
								} else if (healthcheck == 3) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "1 and a Half Hearts!");
								} else if (healthcheck == 4) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "2 Hearts!");
								} else if (healthcheck == 5) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "2 and a Half Hearts!");
								} else if (healthcheck == 6) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "3 Hearts");
								} else if (healthcheck == 7) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "3 and a Half Hearts!");
								} else if (healthcheck == 8) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "4 Hearts!");
								} else if (healthcheck == 9) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "4 and a Half Hearts!");
								} else if (healthcheck == 10) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "5 Hearts!");
								} else if (healthcheck == 11) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "5 and a Half Hearts!");
								} else if (healthcheck == 12) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "6 Hearts!");
								} else if (healthcheck == 13) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "6 and a Half Hearts!");
								} else if (healthcheck == 14) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "7 Hearts!");
								} else if (healthcheck == 15) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "7 and a Half Hearts!");
								} else if (healthcheck == 16) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "8 Hearts!");
								} else if (healthcheck == 17) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "8 and a Half Hearts!");
								} else if (healthcheck == 18) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "9 Hearts!");
								} else if (healthcheck == 19) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "9 and a Half Hearts!");
								} else if (healthcheck == 20) {
									player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "10 Hearts!");
								}
							}
							if (player.hasPermission("PInfo.view.food") || player.hasPermission("PInfo.*") || player.isOp()) {
								int foodcheck = targetPlayer.getFoodLevel();
								// Follows the same half-point table as the console report; values
								// outside 0 to 20 print nothing.
								if (foodcheck == 0) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "Starving!");
								} else if (foodcheck == 1) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "Half a Food Point!");
								} else if (foodcheck == 2) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "1 Food Point!");
								} else if (foodcheck == 3) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "1 and a Half Food Points!");
								} else if (foodcheck == 4) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "2 Food Points!");
								} else if (foodcheck == 5) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "2 and a Half Food Points!");
								} else if (foodcheck == 6) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "3 Food Points");
								} else if (foodcheck == 7) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "3 and a Half Food Points!");
								} else if (foodcheck == 8) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "4 Food Points!");
								} else if (foodcheck == 9) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "4 and a Half Food Points!");
								} else if (foodcheck == 10) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "5 Food Points!");
								} else if (foodcheck == 11) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "5 and a Half Food Points!");
								} else if (foodcheck == 12) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "6 Food Points!");
								} else if (foodcheck == 13) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "6 and a Half Food Points!");
								} else if (foodcheck == 14) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "7 Food Points!");
								} else if (foodcheck == 15) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "7 and a Half Food Points!");
								} else if (foodcheck == 16) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "8 Food Points!");
								} else if (foodcheck == 17) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "8 and a Half Food Points!");
								} else if (foodcheck == 18) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "9 Food Points!");
								} else if (foodcheck == 19) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "9 and a Half Food Points!");
								} else if (foodcheck == 20) {
									player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "10 Food Points!");
								}
							}
							if (player.hasPermission("PInfo.view.iteminhand") || player.hasPermission("PInfo.*") || player.isOp()) {
								// Underscores in the material name become spaces here too.
								player.sendMessage(ChatColor.valueOf(detail) + "Item In Hand: " + ChatColor.valueOf(info) + targetPlayer.getItemInHand().getType().toString().replaceAll("_", " "));
							}
							if (player.hasPermission("PInfo.view.lastplayed") || player.hasPermission("PInfo.*") || player.isOp()) {
								// Also printed as raw epoch milliseconds.
								player.sendMessage(ChatColor.valueOf(detail) + "Last Logged On: " + ChatColor.valueOf(info) + targetPlayer.getLastPlayed());
							}
							if (player.hasPermission("PInfo.view.hasplayed") || player.hasPermission("PInfo.*") || player.isOp()) {
								player.sendMessage(ChatColor.valueOf(detail) + "Played before: " + ChatColor.valueOf(info) + targetPlayer.hasPlayedBefore());
							}
						} else {
							sender.sendMessage(ChatColor.RED + args[0] + " is not online or you spelt the name wrong!");
						}
					}
					// Two or more arguments get the usage text but no report.
					if (args.length >= 2) {
						sender.sendMessage(ChatColor.RED + "Too many Arguments!");
						sender.sendMessage(ChatColor.RED + "Usage: /pinfo <Player>");
					}
				} else {
					// Sent when the viewer lacks PInfo.use.command, regardless of the argument
					// count.
					sender.sendMessage(ChatColor.RED + "Sorry! You do not have Permission to use this!");
				}
			}

			// Players get the same information as the console, in fixed GRAY and GREEN rather than
			// the config colours, and without a permission check.
			if (commandLabel.equalsIgnoreCase("playerinformation")) {
				sender.sendMessage(ChatColor.GRAY + "PlayerInformation");
				sender.sendMessage(ChatColor.GRAY + "Current Version: " + ChatColor.GREEN + this.getDescription().getVersion());
				sender.sendMessage(ChatColor.GRAY + "Author: " + ChatColor.GREEN + this.getDescription().getAuthors());
				sender.sendMessage(ChatColor.GRAY + "Website: " + ChatColor.GREEN + this.getDescription().getWebsite());
			}

			if (commandLabel.equalsIgnoreCase("reloadpinfo")) {
				// Reload for players needs one of the listed nodes or op. The argument count is
				// checked only after permission.
				if (sender.hasPermission("PInfo.reload") || sender.hasPermission("Pinfo.*") || sender.isOp()) {
					if (args.length < 1) {
						this.getConfig();
						this.reloadConfig();
						this.saveConfig();
						sender.sendMessage(ChatColor.GREEN + "[PlayerInformation] PlayerInformation has successfully been reloaded!");
					} else if (args.length >= 1) {
						sender.sendMessage(ChatColor.RED + "Too many Arguments!");
						sender.sendMessage(ChatColor.RED + "Usage: /reloadpinfo");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Sorry, you do not have Permission for this!");
				}
			}

			// The argument count chooses the target. One argument sets the sender's own health
			// under PInfo.sethealthself; two arguments set a named player's health under
			// PInfo.sethealthother. The reply for no arguments comes before any permission check.
			if (commandLabel.equalsIgnoreCase("sethealth")) {
				if (args.length < 1) {
					sender.sendMessage(ChatColor.RED + "Too few Arguments!");
					sender.sendMessage(ChatColor.RED + "Usage: /sethealth <Amount> <Player>");
				} else if (args.length == 1) {
					if (sender.hasPermission("PInfo.sethealthself") || sender.hasPermission("PInfo.*") || sender.isOp()) {
						if (isInteger(args[0]) && Integer.parseInt(args[0]) >= 0 && Integer.parseInt(args[0]) < 21) {
							// player is the sender cast above, so this changes the sender's own
							// health.
							player.setHealth(Integer.parseInt(args[0]));
							player.sendMessage(ChatColor.GREEN + "Your health has been set to: " + args[0] + "!");
						} else {
							sender.sendMessage(ChatColor.RED + "Amount must be a Number between 0 and 20!");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Sorry, you do not have Permission for this!");
					}
				} else if (args.length == 2) {
					if (sender.hasPermission("PInfo.sethealthother") || sender.hasPermission("PInfo.*") || sender.isOp()) {
						if (isInteger(args[0]) && Integer.parseInt(args[0]) >= 0 && Integer.parseInt(args[0]) < 21) {
							if (player.getServer().getPlayer(args[1]) != null) {
								Player targetPlayer = player.getServer().getPlayer(args[1]);
								targetPlayer.setHealth(Integer.parseInt(args[0]));
								player.sendMessage(ChatColor.GREEN + "You have set " + args[1] + " Health to: " + args[0] + "!");
								// The target is told the sender's name, after the sender has been
								// told.
								targetPlayer.sendMessage(ChatColor.GREEN + "Your Health has been set to: " + args[0] + " by " + player.getName());
							} else {
								sender.sendMessage(ChatColor.RED + args[1] + " is not online or you spelt the name wrong!");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Amount must be a Number between 0 and 20!");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Sorry, you do not have Permission for this!");
					}
				} else if (args.length > 1) {
					if (sender.hasPermission("PInfo.sethealthself") || sender.hasPermission("PInfo.sethealthother") || sender.hasPermission("PInfo.*") || sender.isOp()) {
						sender.sendMessage(ChatColor.RED + "Too many Arguments!");
						sender.sendMessage(ChatColor.RED + "Usage: /sethealth <Amount> <Player>");
					} else {
						sender.sendMessage(ChatColor.RED + "Sorry, you do not have Permission for this!");
					}
				}
			}

			// Has the same structure as /sethealth above, with setFoodLevel and the
			// PInfo.setfoodself and PInfo.setfoodother nodes.
			if (commandLabel.equalsIgnoreCase("setfood")) {
				if (args.length < 1) {
					sender.sendMessage(ChatColor.RED + "Too few Arguments!");
					sender.sendMessage(ChatColor.RED + "Usage: /setfood <Amount> <Player>");
				} else if (args.length == 1) {
					if (sender.hasPermission("PInfo.setfoodself") || sender.hasPermission("PInfo.*") || sender.isOp()) {
						if (isInteger(args[0]) && Integer.parseInt(args[0]) >= 0 && Integer.parseInt(args[0]) < 21) {
							// Changes the sender's own food level, since player is the sender.
							player.setFoodLevel(Integer.parseInt(args[0]));
							player.sendMessage(ChatColor.GREEN + "Your FoodLevel has been set to: " + args[0] + "!");
						} else {
							sender.sendMessage("Amount must be a Number between 0 and 20!");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Sorry, you do not have Permission for this!");
					}
				} else if (args.length == 2) {
					if (sender.hasPermission("PInfo.setfoodother") || sender.hasPermission("PInfo.*") || sender.isOp()) {
						if (isInteger(args[0]) && Integer.parseInt(args[0]) >= 0 && Integer.parseInt(args[0]) < 21) {
							if (player.getServer().getPlayer(args[1]) != null) {
								Player targetPlayer = player.getServer().getPlayer(args[1]);
								targetPlayer.setFoodLevel(Integer.parseInt(args[0]));
								player.sendMessage(ChatColor.GREEN + "You have set " + args[1] + "'s FoodLevel to: " + args[0] + "!");
								targetPlayer.sendMessage(ChatColor.GREEN + "Your FoodLevel has been set to: " + args[0] + " by " + player.getName());
							} else {
								sender.sendMessage(ChatColor.RED + args[1] + " is not online or you spelt the name wrong!");
							}
						} else {
							sender.sendMessage("Amount must be a Number between 0 and 20!");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Sorry, you do not have Permission for this!");
					}
				} else if (args.length > 1) {
					if (sender.hasPermission("PInfo.setfoodself") || sender.hasPermission("PInfo.setfoodother") || sender.hasPermission("PInfo.*") || sender.isOp()) {
						sender.sendMessage(ChatColor.RED + "Too many Arguments!");
						sender.sendMessage(ChatColor.RED + "Usage: /setfood <Amount> <Player>");
					} else {
						sender.sendMessage(ChatColor.RED + "Sorry, you do not have Permission for this!");
					}
				}
			}
		}
		// Returning true tells Bukkit the command was handled, so the usage text from plugin.yml
		// is never shown, whatever the label or sender.
		return true;
	}

	/**
	 * Runs when a player right-clicks an entity. A clicked entity that is not a Player is ignored;
	 * otherwise the clicker gets a permission-filtered report about the clicked player, built the
	 * same way as the /pinfo report.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerInteract(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		Entity target = event.getRightClicked();

		// instanceof is false for null too, so a missing target also returns here.
		if (!(target instanceof Player)) {
			return;
		}

		Player targetPlayer = (Player) target;

		// Read before any permission test, so these values are fetched even when the viewer ends
		// up seeing no lines.
		int onfire = targetPlayer.getFireTicks();
		int healthcheck = targetPlayer.getHealth();

		// Read on every qualifying click, with the same colour-name rules as the command path.
		String playername = getConfig().getString("Color_of_PlayerName");
		String detail = getConfig().getString("Color_of_Detail");
		String detailtwo = getConfig().getString("Color_of_Detailtwo");
		String info = getConfig().getString("Color_of_Info");

		// The whole report needs PInfo.view or op, whereas /pinfo needs PInfo.use.command, so the
		// click and the command are allowed separately.
		if (player.hasPermission("PInfo.view") || player.isOp()) {
			player.sendMessage(ChatColor.GRAY + "---------- " + ChatColor.valueOf(playername) + targetPlayer.getName() + ChatColor.GRAY + " ----------");
			if (player.hasPermission("PInfo.view.displayname") || player.hasPermission("PInfo.*") || player.isOp()) {
				player.sendMessage(ChatColor.valueOf(detail) + "Display Name: " + ChatColor.valueOf(info) + targetPlayer.getDisplayName());
			}
			if (player.hasPermission("PInfo.view.world") || player.hasPermission("PInfo.*") || player.isOp()) {
				player.sendMessage(ChatColor.valueOf(detail) + "World: " + ChatColor.valueOf(info) + targetPlayer.getWorld().getName());
			}
			if (player.hasPermission("PInfo.view.ip") || player.hasPermission("PInfo.*") || player.isOp()) {
				// Removes each slash, and each colon with its port digits, from the address text,
				// as in the command reports.
				player.sendMessage(ChatColor.valueOf(detail) + "IP: " + ChatColor.valueOf(info) + targetPlayer.getAddress().toString().replaceAll("/|:\\d*", ""));
			}
			if (player.hasPermission("PInfo.view.balance") || player.hasPermission("PInfo.*") || player.isOp()) {
				// Balance again needs econo, vault and BalanceEnabled as well as the viewer's
				// permission.
				if (econo) {
					if (vault) {
						if (getConfig().getBoolean("BalanceEnabled")) {
							player.sendMessage(ChatColor.valueOf(detail) + "Balance: " + ChatColor.valueOf(info) + econ.getBalance(targetPlayer.getName()));
						}
					}
				}
			}
			if (player.hasPermission("PInfo.view.permgroup") || player.hasPermission("PInfo.*") || player.isOp()) {
				// The group line again needs perms, vault and PermissionsEnabled.
				if (perms) {
					if (vault) {
						if (getConfig().getBoolean("PermissionsEnabled")) {
							player.sendMessage(ChatColor.valueOf(detail) + "Perm Group(s): " + ChatColor.valueOf(info) + perm.getPrimaryGroup(targetPlayer).toString());
						}
					}
				}
			}
			if (player.hasPermission("PInfo.view.gm") || player.hasPermission("PInfo.*") || player.isOp()) {
				// Only modes 0 and 1 produce a Game Mode line.
				int gamemode = targetPlayer.getGameMode().getValue();
				if (gamemode == 0) {
					player.sendMessage(ChatColor.valueOf(detail) + "Game Mode: " + ChatColor.valueOf(info) + "Survival");
				} else if (gamemode == 1) {
					player.sendMessage(ChatColor.valueOf(detail) + "Game Mode: " + ChatColor.valueOf(info) + "Creative");
				}
			}
			if (player.hasPermission("PInfo.view.level") || player.hasPermission("PInfo.*") || player.isOp()) {
				player.sendMessage(ChatColor.valueOf(detail) + "Level: " + ChatColor.valueOf(info) + targetPlayer.getLevel());
			}
			if (player.hasPermission("PInfo.view.exp") || player.hasPermission("PInfo.*") || player.isOp()) {
				player.sendMessage(ChatColor.valueOf(detail) + "Experience: " + ChatColor.valueOf(info) + targetPlayer.getTotalExperience());
			}
			if (player.hasPermission("PInfo.view.location") || player.hasPermission("PInfo.*") || player.isOp()) {
				player.sendMessage(ChatColor.valueOf(detail) + "Location: " + ChatColor.valueOf(detailtwo) + "X: " + ChatColor.valueOf(info) + targetPlayer.getLocation().getX());
				player.sendMessage(ChatColor.valueOf(detail) + "Location: " + ChatColor.valueOf(detailtwo) + "Y: " + ChatColor.valueOf(info) + targetPlayer.getLocation().getY());
				player.sendMessage(ChatColor.valueOf(detail) + "Location: " + ChatColor.valueOf(detailtwo) + "Z: " + ChatColor.valueOf(info) + targetPlayer.getLocation().getZ());
			}
			if (player.hasPermission("PInfo.view.direction") || player.hasPermission("PInfo.*") || player.isOp()) {
				// Faces are read from the clicked player's yaw through getDirection.
				player.sendMessage(ChatColor.valueOf(detail) + "Direction: " + ChatColor.valueOf(info) + getDirection(targetPlayer));
			}
			if (player.hasPermission("PInfo.view.onfire") || player.hasPermission("PInfo.*") || player.isOp()) {
				if (onfire >= 1) {
					player.sendMessage(ChatColor.valueOf(detail) + "On Fire: " + ChatColor.valueOf(info) + "Yes");
				} else if (onfire < 1) {
					player.sendMessage(ChatColor.valueOf(detail) + "On Fire: " + ChatColor.valueOf(info) + "No");
				}
			}
			if (player.hasPermission("PInfo.view.health") || player.hasPermission("PInfo.*") || player.isOp()) {
				// Follows the same half-heart table; health outside 0 to 20 prints no line.
				if (healthcheck == 0) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "Dead!");
				} else if (healthcheck == 1) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "Half a Heart!");
				} else if (healthcheck == 2) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "1 Heart!");
				} else if (healthcheck == 3) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "1 and a Half Hearts!");
				} else if (healthcheck == 4) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "2 Hearts!");
				} else if (healthcheck == 5) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "2 and a Half Hearts!");
				} else if (healthcheck == 6) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "3 Hearts");
				} else if (healthcheck == 7) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "3 and a Half Hearts!");
				} else if (healthcheck == 8) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "4 Hearts!");
				} else if (healthcheck == 9) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "4 and a Half Hearts!");
				} else if (healthcheck == 10) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "5 Hearts!");
				} else if (healthcheck == 11) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "5 and a Half Hearts!");
				} else if (healthcheck == 12) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "6 Hearts!");
				} else if (healthcheck == 13) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "6 and a Half Hearts!");
				} else if (healthcheck == 14) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "7 Hearts!");
				} else if (healthcheck == 15) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "7 and a Half Hearts!");
				} else if (healthcheck == 16) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "8 Hearts!");
				} else if (healthcheck == 17) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "8 and a Half Hearts!");
				} else if (healthcheck == 18) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "9 Hearts!");
				} else if (healthcheck == 19) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "9 and a Half Hearts!");
				} else if (healthcheck == 20) {
					player.sendMessage(ChatColor.valueOf(detail) + "Health: " + ChatColor.valueOf(info) + "10 Hearts!");
				}
			}
			if (player.hasPermission("PInfo.view.food") || player.hasPermission("PInfo.*") || player.isOp()) {
				int foodcheck = targetPlayer.getFoodLevel();
				// Follows the same half-point table; food outside 0 to 20 prints no line.
				if (foodcheck == 0) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "Starving!");
				} else if (foodcheck == 1) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "Half a Food Point!");
				} else if (foodcheck == 2) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "1 Food Point!");
				} else if (foodcheck == 3) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "1 and a Half Food Points!");
				} else if (foodcheck == 4) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "2 Food Points!");
				} else if (foodcheck == 5) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "2 and a Half Food Points!");
				} else if (foodcheck == 6) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "3 Food Points");
				} else if (foodcheck == 7) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "3 and a Half Food Points!");
				} else if (foodcheck == 8) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "4 Food Points!");
				} else if (foodcheck == 9) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "4 and a Half Food Points!");
				} else if (foodcheck == 10) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "5 Food Points!");
				} else if (foodcheck == 11) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "5 and a Half Food Points!");
				} else if (foodcheck == 12) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "6 Food Points!");
				} else if (foodcheck == 13) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "6 and a Half Food Points!");
				} else if (foodcheck == 14) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "7 Food Points!");
				} else if (foodcheck == 15) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "7 and a Half Food Points!");
				} else if (foodcheck == 16) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "8 Food Points!");
				} else if (foodcheck == 17) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "8 and a Half Food Points!");
				} else if (foodcheck == 18) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "9 Food Points!");
				} else if (foodcheck == 19) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "9 and a Half Food Points!");
				} else if (foodcheck == 20) {
					player.sendMessage(ChatColor.valueOf(detail) + "Food Level: " + ChatColor.valueOf(info) + "10 Food Points!");
				}
			}
			if (player.hasPermission("PInfo.view.iteminhand") || player.hasPermission("PInfo.*") || player.isOp()) {
				// The material name is shown as is, underscores included, so DIAMOND_SWORD shows
				// with its underscore.
				player.sendMessage(ChatColor.valueOf(detail) + "Item In Hand: " + ChatColor.valueOf(info) + targetPlayer.getItemInHand().getType().toString());
			}
			if (player.hasPermission("PInfo.view.lastplayed") || player.hasPermission("PInfo.*") || player.isOp()) {
				// Printed as raw milliseconds since the epoch.
				player.sendMessage(ChatColor.valueOf(detail) + "Last Logged On: " + ChatColor.valueOf(info) + targetPlayer.getLastPlayed());
			}
			if (player.hasPermission("PInfo.view.hasplayed") || player.hasPermission("PInfo.*") || player.isOp()) {
				// hasPlayedBefore is printed as true or false.
				player.sendMessage(ChatColor.valueOf(detail) + "Played Before: " + ChatColor.valueOf(info) + targetPlayer.hasPlayedBefore());
			}
		}
	}

}
