package com.ly.taokandian.model.taskcenter;

import java.util.List;

/**
 * Welfare data: a day count, an isReserve flag and a list of WelfareItemEntity rows, all exposed
 * through getters only.
 */
public class WelfareEntity {
    private int days;
    private int isReserve;
    private List<WelfareItemEntity> list;

    public int getDays() {
        return days;
    }

    public int getIsReserve() {
        return isReserve;
    }

    public List<WelfareItemEntity> getList() {
        return list;
    }
}
