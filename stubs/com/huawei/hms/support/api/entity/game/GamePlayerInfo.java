package com.huawei.hms.support.api.entity.game;

/**
 * 替身：HMS 游戏玩家信息
 */
public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
}
