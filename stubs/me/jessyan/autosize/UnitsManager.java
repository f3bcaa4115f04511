// Stands in for AutoSize's UnitsManager: whether sp units are adapted too.
package me.jessyan.autosize;

public class UnitsManager {
    private boolean supportSP = true;

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }
}
