// Stand-in for the item kinds: the few that config.yml and a tester use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIAMOND, GOLD_INGOT, IRON_BOOTS, IRON_LEGGINGS, IRON_CHESTPLATE, IRON_HELMET, DIAMOND_SWORD, BOW, ARROW, GOLDEN_APPLE
}
