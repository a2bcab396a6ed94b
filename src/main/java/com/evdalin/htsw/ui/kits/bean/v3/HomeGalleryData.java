package com.evdalin.htsw.ui.kits.bean.v3;

/** A home gallery card; carries today's sign-in gain status. */
public class HomeGalleryData {
    /**
     * Today's sign-in status; an int that is 0 until set.
     */
    private int signStatus;

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
