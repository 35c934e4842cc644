/*
 * Stores a player's inventory contents, armor, health, food level, location and a stake value in a
 * YAML file, and reads them back. saveInventory writes only non-empty slots under "Slot.i" and
 * "ArmorSlot.k". GetItems and GetArmor rebuild arrays of 36 and 4 from those keys. setInventory
 * restores health, food and location, then deletes the file, so items must be read before it is
 * called.
 */
package com.brabevo.Utiles;

import com.brabevo.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Serializacion
{


	public static void saveInventory(Inventory inv, File pFile, boolean delete, Double stake, Player ent)
	{
		if (pFile == null) return;

		// With delete true, keys already in the file are discarded; otherwise the new keys are
		// merged over them.
		FileConfiguration conf = delete ? new YamlConfiguration() : YamlConfiguration.loadConfiguration(pFile);
		if (inv != null)
		{
			ItemStack[] items = inv.getContents();
			for (int i = 0; i < items.length; i++)
			{
				ItemStack item = items[i];
				// Empty slots are skipped, so on reading, a missing index becomes air.
				if ((item != null) && (item.getType() != Material.AIR)) conf.set("Slot." + i, item);
			}
		}

		conf.set("Health", ent.getHealth());

		conf.set("Food", ent.getFoodLevel());

		// The location is kept as a string and read back with Main.deserializeLoc.
		conf.set("Location", Main.serializeLoc(ent.getLocation()));

		conf.set("stake", stake);

		ItemStack[] armor = ent.getInventory().getArmorContents();
		for (int k = 0; k < armor.length; k++)
		{
			ItemStack item = armor[k];
			if ((item != null) && (item.getType() != Material.AIR)) conf.set("ArmorSlot." + k, item);
		}

		try
		{
			conf.save(pFile);
		} catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	// inv_len: every slot that saveInventory writes under section
	private static ItemStack[] getInventory(File pFile, String section, int inv_len)
	{
		if (pFile == null) return null;

		ItemStack[] RestoreInventory = null;

		FileConfiguration conf = YamlConfiguration.loadConfiguration(pFile);
		// Without the section the result stays null, for example when no items were saved.
		if ((conf.contains(section)) && (conf.isConfigurationSection(section)))
		{
			RestoreInventory = new ItemStack[inv_len];
			for (int i = 0; i < inv_len; i++)
			{
				// Example: keys Slot.0 and Slot.5 give items at 0 and 5, and air at the other 34
				// indexes.
				if (conf.contains(section + "." + i)) RestoreInventory[i] = conf.getItemStack(section + "." + i);
				else
				{
					RestoreInventory[i] = new ItemStack(Material.AIR);
				}
			}
			return RestoreInventory;
		}
		return RestoreInventory;
	}

	public static ItemStack[] GetItems(File pFile)
	{
		return getInventory(pFile, "Slot", 36);
	}

	public static ItemStack[] GetArmor(File pFile)
	{
		return getInventory(pFile, "ArmorSlot", 4);
	}

	public static void setInventory(Player player, File pFile)
	{
		if ((pFile == null) || (player == null)) return;

		// Max health is reset to 20 first, so a saved health of up to 20 is within range for
		// setHealth.
		player.setMaxHealth(20.0D);

		FileConfiguration conf = YamlConfiguration.loadConfiguration(pFile);
		if (conf.contains("Health")) player.setHealth(conf.getDouble("Health"));

		if (conf.contains("Food")) player.setFoodLevel(conf.getInt("Food"));

		if (conf.contains("Location")) player.teleport(Main.deserializeLoc(conf.getString("Location")),
				PlayerTeleportEvent.TeleportCause.COMMAND);

		player.setFireTicks(0);
		// After this, GetItems and GetArmor on the same file return null.
		if (pFile.exists()) pFile.delete();
	}

}
