/*
 * Plain holder of the game's id, key, channel and app version, read back through getters; all four
 * start as null.
 */
package com.zenranex.official.sdk.common;

/**
 * The game's identity handed to Locojoyplatform.initial.
 */
public class AppInfo {
	private String gameId;
	private String gameKey;
	private String channel;
	private String appversion;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameKey() {
		return gameKey;
	}

	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getAppversion() {
		return appversion;
	}
}
