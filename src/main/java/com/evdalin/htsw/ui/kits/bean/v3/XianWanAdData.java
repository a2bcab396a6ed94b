package com.evdalin.htsw.ui.kits.bean.v3;

/** An ad of the XianWan offer-wall lists; its fields (adid, adname, imgurl, ...) are those of YyzTaskData. */
public class XianWanAdData extends YyzTaskData {
}
