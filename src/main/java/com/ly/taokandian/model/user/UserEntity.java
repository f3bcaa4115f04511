/*
 * A plain user record with public fields; getters and setters cover only some of them, so the rest
 * are read and written directly. getId gives the key that DownloadAdEntity and DurationEntity
 * append to their "today" preference keys, so each user keeps separate counts.
 */
package com.ly.taokandian.model.user;

/**
 * The logged-in user, stored with the token it was logged in with. coin is in coins (10000 to the
 * yuan), cash in fen.
 */
public class UserEntity {
    public Long _id;
    public String id;
    public String token;
    public String nick_name;
    public String icon;
    public String invite_code;
    /**
     * At 10000 coins a yuan, coin 5000 is half a yuan, and MoneyUtils.toMoney gives "0.50".
     */
    public int coin;
    /**
     * In fen: cash 205 gives "2.05" through MoneyUtils.toYuan.
     */
    public int cash;
    public int level;
    public int son_num;
    public int has_cash;
    public int preLevelMin;
    public int nextLevelMin;
    public String weixin_nick_name;
    public String weixin_icon;
    public String weixin_real_name;
    public String weixin_id_card;

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setWeixin_icon(String weixin_icon) {
        this.weixin_icon = weixin_icon;
    }

    public void setWeixin_real_name(String weixin_real_name) {
        this.weixin_real_name = weixin_real_name;
    }

    public void setWeixin_id_card(String weixin_id_card) {
        this.weixin_id_card = weixin_id_card;
    }

    public String getWeixin_nick_name() {
        return weixin_nick_name;
    }

    public String getWeixin_real_name() {
        return weixin_real_name;
    }

    public String getWeixin_id_card() {
        return weixin_id_card;
    }
}
