package com.example.laipai.properties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The process-wide properties that LaiPaiConfiguration loads.
 */
public class Configuration {

	private static final Properties properties = new Properties();

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	/** null when the key is absent. */
	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		String value = properties.getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/** Loads a properties file; a path that can't be read (like an asset URL) is ignored. */
	public static void loadProperties(String path) {
		try {
			loadProperties(new FileInputStream(path));
		} catch (IOException e) {
			// nothing to load
		}
	}

	/** Loads and closes the stream; null is ignored. */
	public static void loadProperties(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
