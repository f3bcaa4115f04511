/*
 * Describes one withdrawal option in a multi-type list. goods_type chooses between a normal "cash"
 * item and a "one_cash" full-withdrawal item, and that choice sets both the item type and the grid
 * span.
 */
package com.ly.taokandian.model.takecash;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GoodEntity implements MultiItemEntity {

	public static final int    FULL_WITHDRAWAL     = 2;
	public static final String FULL_WITHDRAWAL_STR = "one_cash";
	public static final int    NORMAL              = 1;
	public static final String NORMAL_STR          = "cash";

	public static final int STATUS_WITHDRAWN = 2;


	public String id;
	public String company;
	public String good_name;
	public String cash_desc;
	public int price;
	public int level;
	public String type;
	public String task_id;
	public String where_msg;
	public int where_status;
	public int is_manual;
	public int button_status;
	public String notes;
	public int need_real_auth;
	public boolean isChoose;
	public List<TaskStandardEntity> taskStandard;
	private   int                   spanSize;
	private String    goods_type = NORMAL_STR;

	/**
	 * The span is derived from getItemType, not read from the spanSize field: NORMAL (1) takes one
	 * column and any other type takes two.
	 */
	public int getSpanSize() {
		return (1 != getItemType()) ? 2 : 1;
	}

	public boolean isNormalType() {
		return NORMAL_STR.equals(goods_type);
	}

	@Override
	public int getItemType() {
		// Any goods_type other than "cash", including null, maps to FULL_WITHDRAWAL. goods_type
		// starts as "cash" until it is assigned.
		return NORMAL_STR.equals(goods_type) ? NORMAL : FULL_WITHDRAWAL;
	}
}
