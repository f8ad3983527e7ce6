package com.eltevio.dgc.entity;

/**
 * One way to pay.
 */
public class PayChoiceEntity {
    private final int iconRes;
    private final String name;
    private final String hint;
    private boolean isCanChoice;

    public PayChoiceEntity(int iconRes, String name, String hint, boolean isCanChoice) {
        this.iconRes = iconRes;
        this.name = name;
        this.hint = hint;
        this.isCanChoice = isCanChoice;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public boolean isCanChoice() {
        return isCanChoice;
    }

    public void setIsCanChoice(boolean isCanChoice) {
        this.isCanChoice = isCanChoice;
    }
}
