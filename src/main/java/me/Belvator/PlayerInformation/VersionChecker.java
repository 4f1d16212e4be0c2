package me.Belvator.PlayerInformation;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VersionChecker {

	/**
	 * Returns the version in the title of the feed's first (newest) item, its first run of digits
	 * and dots: "PlayerInformation v1.5" gives "1.5". Returns null when the feed can't be read or
	 * has no such item. The feed is the plugin's files.rss, unless the system property
	 * "playerinformation.feed" names another URL.
	 */
	public String getLatestVersion() throws MalformedURLException {
		URL feed = new URL(System.getProperty("playerinformation.feed", "http://dev.bukkit.org/server-mods/playerinformation/files.rss"));
		try (InputStream in = feed.openStream()) {
			NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item");
			if (items.getLength() == 0) {
				return null;
			}
			NodeList titles = ((Element) items.item(0)).getElementsByTagName("title");
			if (titles.getLength() == 0) {
				return null;
			}
			Matcher version = Pattern.compile("\\d+(\\.\\d+)*").matcher(titles.item(0).getTextContent());
			return version.find() ? version.group() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when latest is newer than installed. The dot-separated numbers are compared from the
	 * left and a missing part counts as 0, so "1.10" is newer than "1.9" and "1.5" is not newer
	 * than "1.5.0".
	 */
	public boolean compareVersion(String latest, String installed) {
		String[] latestParts = latest.split("\\.");
		String[] installedParts = installed.split("\\.");
		for (int i = 0; i < Math.max(latestParts.length, installedParts.length); i++) {
			long latestPart = i < latestParts.length ? Long.parseLong(latestParts[i]) : 0;
			long installedPart = i < installedParts.length ? Long.parseLong(installedParts[i]) : 0;
			if (latestPart != installedPart) {
				return latestPart > installedPart;
			}
		}
		return false;
	}
}
