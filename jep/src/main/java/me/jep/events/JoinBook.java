package me.jep.events;

import me.jep.utils.BookManager;
import me.tortetec.JEP;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

//- Opens a written book when a player joins -//
public class JoinBook implements Listener
{
	//- Create private variable -//
	private JEP plugin;

	//- Assigns a value to the private variable -//
	public JoinBook(JEP plugin)
	{
		this.plugin = plugin;
	}

	//- Code to run when a player joins -//
	@EventHandler
	public void onJoinBook(PlayerJoinEvent e)
	{
		// The book is built only when Join-Book.Enabled is true, and this is checked on every
		// join.
		if(!BookManager.getBoolean("Join-Book.Enabled"))
			return;

		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		// A written book's item meta is a BookMeta, so this cast holds for this material.
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setTitle(BookManager.getString("Join-Book.Title"));
		meta.setAuthor(BookManager.getString("Join-Book.Author"));
		meta.setPages(BookManager.translateList(BookManager.getStringList("Join-Book.Pages")));
		book.setItemMeta(meta);
		// The book is only opened on screen; it is never added to the player's inventory.
		e.getPlayer().openBook(book);
	}
}
