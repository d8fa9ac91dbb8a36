package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

//- When a player joins the server -//
public class JoinTitle implements Listener 
{
	//- Create private variable -//
	private JEP plugin;

	//- Assigns a value to the private variable -//
	public JoinTitle(JEP plugin) 
	{
		this.plugin = plugin;
	}

	//- Sending out the join title -//
	@EventHandler
	public void onJoinTitle(PlayerJoinEvent event) throws Exception 
	{
		//-- Getting the config settings --//

		//- Base Code -//
		FileConfiguration config = plugin.getConfig();

		//- Deciding if the Message and SubMessage should send -//
		Boolean TitleEnabled = config.getBoolean("TitleEnabled");
		String playerName = event.getPlayer().getName();
		Boolean ShowEveryJoin = config.getBoolean("ShowEveryJoin");

		//- Only when titles are enabled -//
		if (TitleEnabled) 
		{
			//- Getting the config and applying it all under this one if statement. -//

			//- Main Title -//
			String TitleMessage = config.getString("Title.Message");
			// Color must exist, or toLowerCase throws. Lower case matches the colour names used in
			// title JSON.
			String TitleColor = config.getString("Title.Color").toLowerCase();
			Boolean TitleBold = config.getBoolean("Title.Bold");
			Boolean TitleItalic = config.getBoolean("Title.Italic");
			Boolean TitleUnderline = config.getBoolean("Title.Underlined");
			Boolean TitleStrikethrough = config.getBoolean("Title.Strikethrough");
			Boolean TitleObfuscated = config.getBoolean("Title.Obfuscated");

			//- Subtitle -//
			String SubTitleMessage = config.getString("SubTitle.Message");
			String SubTitleColor = config.getString("SubTitle.Color").toLowerCase();
			Boolean SubTitleBold = config.getBoolean("SubTitle.Bold");
			Boolean SubTitleItalic = config.getBoolean("SubTitle.Italic");
			Boolean SubTitleUnderline = config.getBoolean("SubTitle.Underlined");
			Boolean SubTitleStrikethrough = config.getBoolean("SubTitle.Strikethrough");
			Boolean SubTitleObfuscated = config.getBoolean("SubTitle.Obfuscated");

			//- Getting all the time values -//
			int FadeIn = config.getInt("FadeIn") * 20;
			int Pause = config.getInt("Pause") * 20;
			int FadeOut = config.getInt("FadeOut") * 20;

			//- Code to send out the title and message -//
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + playerName + " times " + FadeIn + " " + Pause + " " + FadeOut);
			// With ShowEveryJoin off, the title shows only on a first join. With it on, the block
			// below shows it on every join, so the two branches never both run.
			if(!event.getPlayer().hasPlayedBefore() && !ShowEveryJoin)
			{
				// The message is pasted into the JSON text with no escaping, so a quote in the
				// config breaks the command.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + playerName + " title {\"text\":\"" + TitleMessage + "\",\"color\":\"" + TitleColor + "\",\"bold\":" + TitleBold + ",\"italic\":" + TitleItalic + ",\"underlined\":" + TitleUnderline + ",\"strikethrough\":" + TitleStrikethrough + ",\"obfuscated\":" + TitleObfuscated + "}");
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + playerName + " subtitle {\"text\": \"" + SubTitleMessage + "\",\"color\":\"" + SubTitleColor + "\",\"bold\":" + SubTitleBold + ",\"italic\":" + SubTitleItalic + ",\"underlined\":" + SubTitleUnderline + ",\"strikethrough\":" + SubTitleStrikethrough + ",\"obfuscated\":" + SubTitleObfuscated + "}");
			}
			if(ShowEveryJoin)
			{
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + playerName + " title {\"text\":\"" + TitleMessage + "\",\"color\":\"" + TitleColor + "\",\"bold\":" + TitleBold + ",\"italic\":" + TitleItalic + ",\"underlined\":" + TitleUnderline + ",\"strikethrough\":" + TitleStrikethrough + ",\"obfuscated\":" + TitleObfuscated + "}");
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + playerName + " subtitle {\"text\": \"" + SubTitleMessage + "\",\"color\":\"" + SubTitleColor + "\",\"bold\":" + SubTitleBold + ",\"italic\":" + SubTitleItalic + ",\"underlined\":" + SubTitleUnderline + ",\"strikethrough\":" + SubTitleStrikethrough + ",\"obfuscated\":" + SubTitleObfuscated + "}");
			}
		}
	}
}
