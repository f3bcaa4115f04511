package com.ly.taokandian.model.takecash;

import java.util.List;

/**
 * Cash-out options: two int flags and a list of categories, each a name and a pay_type.
 */
public class CashCategoryEntity {
    public int charge_order_flag;
    /**
     * 1 asks for the review-result dialog.
     */
    public int cash_status;
    public List<Category> category;

    public static class Category {
        public String name;
        public int pay_type;
    }
}
