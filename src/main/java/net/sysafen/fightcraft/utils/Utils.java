/*
 * Static helpers for the plug-in: they turn a location into one semicolon-separated line and back,
 * build items from config lines, and set, clear, hide or show a player's gear and sight. The
 * string form is what the plug-in stores for its places.
 */
package net.sysafen.fightcraft.utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Utils {

	// world;x;y;z;yaw;pitch
	public static String locationToString(Location loc) {
		// A player standing at x 100, y 64, z 0 in "world" gives world;100.0;64.0;0.0;0.0;0.0,
		// which stringToLocation reads back field by field.
		return loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";" + loc.getYaw() + ";"
				+ loc.getPitch();
	}

	public static Location stringToLocation(String s) {
		String[] p = s.split(";");
		// All six fields must be present and numeric, or the split or parse throws; a world name
		// that Bukkit does not know gives null as the location's world.
		return new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]),
				Double.parseDouble(p[3]), Float.parseFloat(p[4]), Float.parseFloat(p[5]));
	}

	// One item an entry, MATERIAL or MATERIAL:AMOUNT
	public static ItemStack[] listToItemStack(List<String> list) {
		ItemStack[] items = new ItemStack[list.size()];
		for (int i = 0; i < items.length; i++) {
			String[] s = list.get(i).split(":");
			// "IRON_HELMET" gives one helmet and " arrow : 32" gives 32 arrows, since the name is
			// trimmed and upper-cased; a name that is no Material makes valueOf throw
			// IllegalArgumentException.
			items[i] = new ItemStack(Material.valueOf(s[0].trim().toUpperCase()), s.length > 1 ? Integer.parseInt(s[1].trim()) : 1);
		}
		return items;
	}

	public static void setContents(Player p, ItemStack[] armor, ItemStack[] contents) {
		p.getInventory().setArmorContents(armor);
		p.getInventory().setContents(contents);
	}

	public static void clearPlayer(Player p) {
		p.getInventory().clear();
		// Four empty slots, one for each armor piece, so anything worn goes too.
		p.getInventory().setArmorContents(new ItemStack[4]);
	}

	public static void hideAllTo(Player p) {
		for (Player o : Bukkit.getOnlinePlayers()) {
			// Skips the player so they are never hidden from themselves.
			if (o != p) p.hidePlayer(o);
		}
	}

	public static void showAllTo(Player p) {
		for (Player o : Bukkit.getOnlinePlayers()) {
			if (o != p) p.showPlayer(o);
		}
	}
}
