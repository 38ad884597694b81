package com.zenranex.official.sdk.data;

/**
 * Process-wide settings of the platform, copied in when the SDK initialises.
 */
public class OverallSituation {
	private static OverallSituation instance;
	private String gameId;
	private String gameKey;
	private String channel;
	private String appversion;
	private Boolean test = false;
	/** Host (scheme://host[:port]) that replaces LJURL's fixed hosts when given. */
	private String platformUrl;

	public static synchronized OverallSituation getInstance() {
		if (instance == null) {
			instance = new OverallSituation();
		}
		return instance;
	}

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

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	/** False until set to true. */
	public Boolean getTest() {
		return Boolean.TRUE.equals(test);
	}

	public void setTest(Boolean test) {
		this.test = test;
	}

	public String getPlatformUrl() {
		return platformUrl;
	}

	public void setPlatformUrl(String platformUrl) {
		this.platformUrl = platformUrl;
	}
}
