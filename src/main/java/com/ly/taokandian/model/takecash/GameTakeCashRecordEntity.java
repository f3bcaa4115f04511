/*
 * A paged record of game cash-outs: a balance string, the total page count and a list of rows,
 * each holding only a money string. The outer fields have getters only, while the money of a
 * ListDTO row can also be set.
 */
package com.ly.taokandian.model.takecash;

import java.util.List;

public class GameTakeCashRecordEntity {
    private String cplBalance;
    private int totalPage;
    private List<ListDTO> list;

    public String getCplBalance() {
        return cplBalance;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
