// Stand-in for TalkingData's account API (com.tendcloud.tenddata.TDGAAccount): records and logs each
// call through TalkingDataGA.calls().
package com.tendcloud.tenddata;

public class TDGAAccount {
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("TDGAAccount.setAccount", accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountName(String accountName) {
        TalkingDataGA.record("TDGAAccount.setAccountName", accountId, accountName);
    }

    public void setGameServer(String gameServer) {
        TalkingDataGA.record("TDGAAccount.setGameServer", accountId, gameServer);
    }

    public void setLevel(int level) {
        TalkingDataGA.record("TDGAAccount.setLevel", accountId, level);
    }
}
