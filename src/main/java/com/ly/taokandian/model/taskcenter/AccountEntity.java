package com.ly.taokandian.model.taskcenter;

/**
 * Account totals as ints: coin, cash, level, son_num and has_union_reward.
 */
public class AccountEntity {
    public int coin;
    public int cash;
    public int level;
    public int son_num;
    public int has_union_reward;
}
