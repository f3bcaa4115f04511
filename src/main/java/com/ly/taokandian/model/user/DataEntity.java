/*
 * Carries the token and the UserEntity from logging in, plus two urls and two int flags.
 */
package com.ly.taokandian.model.user;

/**
 * Log-in response.
 */
public class DataEntity {
    public String token;
    public UserEntity user_info;
    public String rule_url;
    public String invite_url;
    public int cash_task_reward;
    public int is_new_user;
}
