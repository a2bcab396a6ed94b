package com.evdalin.htsw.bean.event;

/** Carries the goods search text ("" for no filter) from the search screen to the goods list. */
public class SearchGoodsEvents {
    /**
     * Null until setContengStr is called. The "" meaning no filter has to be set explicitly.
     */
    private String contengStr;

    public String getContengStr() {
        return contengStr;
    }

    public void setContengStr(String contengStr) {
        this.contengStr = contengStr;
    }
}
