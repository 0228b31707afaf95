// Stand-in for a player's inventory: 4 armor slots (boots, leggings, chestplate, helmet) and 36 others.
// The getters hand out copies.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private ItemStack[] armor = new ItemStack[4];
	private ItemStack[] contents = new ItemStack[36];

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = Arrays.copyOf(items, 4);
	}

	public void setContents(ItemStack[] items) {
		contents = Arrays.copyOf(items, 36);
	}

	public void clear() {
		contents = new ItemStack[36];
	}
}
