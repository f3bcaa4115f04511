package com.ly.statistics.database;

/**
 * t_click_map rows link to a click by event_id and action_time, not by id. Clicks sharing both
 * values share their map rows, and DELETE_CLICK_MAP removes them all. action_time is text, so
 * SELECT_OLDEST_CLICKS orders by string comparison, at most 200 rows per batch. INSERT_CLICK
 * leaves var2 NULL.
 */
public final class ClickSql {

	////////////////////////////// 针对 t_click table 的sql////////////////////////////////////////
	// 当前的 版本的 create t_click table sql
	public static final String CREATE_CLICK_TABLE = "CREATE TABLE t_click (id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "event_id VARCHAR(32),"
			+ "action_time VARCHAR(20),"
			+ "var1 VARCHAR(32),"
			+ "var2 VARCHAR(32))";
	// 当前版本 insert sql
	public static final String INSERT_CLICK = "insert into t_click(event_id,action_time,var1) values(?,?,?)";

	// 查询最早的click记录
	public static final String SELECT_OLDEST_CLICKS = "select id,event_id,action_time,var1 from t_click order by action_time asc limit 200";

	// 删除 click
	public static final String DELETE_CLICK_BY_ID = "delete from t_click where id=?";

	// 删除 t_click table
	public static final String DROP_CLICK_TABLE = "drop table if exists t_click";

	// 查询最近一条的click记录
	public static final String SELECT_LATEST_CLICK = "select id,event_id,action_time,var1 from t_click order by action_time desc limit 1";

	////////////////////////////// 针对 t_click_map table 的sql////////////////////////////////////////
	// 当前的 版本的 create t_click_map table sql，格式为（id,event_id,action_time,key,value）
	public static final String CREATE_CLICK_MAP_TABLE = "CREATE TABLE t_click_map (id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "event_id VARCHAR(32),"
			+ "action_time VARCHAR(20),"
			+ "key VARCHAR(32),"
			+ "value VARCHAR(32))";
	// 当前版本 insert map sql
	public static final String INSERT_CLICK_MAP = "insert into t_click_map(event_id,action_time,key,value) values(?,?,?,?)";

	// 查询某次 click 的键值对
	public static final String SELECT_CLICK_MAP = "select id,event_id,action_time,key,value from t_click_map where event_id=? and action_time=?";

	// 删除某次 click 的键值对
	public static final String DELETE_CLICK_MAP = "delete from t_click_map where event_id=? and action_time=?";

	// 删除 t_click_map table
	public static final String DROP_CLICK_MAP_TABLE = "drop table if exists t_click_map";

}
