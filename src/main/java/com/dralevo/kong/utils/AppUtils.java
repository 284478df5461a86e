/*
 * Holds app-wide settings as mutable public static strings. The identifier, channel, key and ad
 * fields are empty until code assigns them. AdsUtils reads CHANNEL and ADS_EXLUDE_DATE, and an
 * empty date means no cut-off. The remaining fields pair a base class string with sub class
 * strings for each content family, the kind of value kept as a post's base class.
 */
package com.dralevo.kong.utils;

public class AppUtils {
    public static String APP_CURRENT = "";
    public static String UM_APP_KEY = "";
    /**
     * If null, the checks in AdsUtils throw internally and fall back to showing ads.
     */
    public static String CHANNEL = "";
    public static String APP_CURRENT_NAME = "";
    public static String FRAGMENT_PORTAL = "";
    public static String DB_ID = "";
    public static String JIONG_BASE_CLASS_JIONG ="jiong";
    public static String JIONG_JIONG_SUB_CLASS_JPG = "jpg";
    public static String JIONG_JIONG_SUB_CLASS_GIF = "gif";
    public static String JIONG_JIONG_SUB_CLASS_TXT = "txt";

    public static String JIONG_BASE_CLASS_GX = "gx";
    public static String JIONG_GX_SUB_CLASS_BXQM = "bxqm";
    public static String JIONG_GX_SUB_CLASS_XYXH = "xyxh";
    public static String JIONG_GX_SUB_CLASS_QSDQ = "qsdq";
    public static String JIONG_GX_SUB_CLASS_LXH = "lxh";
    public static String JIONG_GX_SUB_CLASS_XHGC = "xhgc";
    public static String JIONG_GX_SUB_CLASS_ETXH = "etxh";

    public static String DZH_BASE_CLASS_RKL = "rkl";
    /**
     * Sub class values repeat across families ("et", "jd", "qw"), so a sub class only identifies
     * content together with its base class.
     */
    public static String DZH_RKL_SUB_CLASS_ET = "et";
    public static String DZH_RKL_SUB_CLASS_SZ = "sz";
    public static String DZH_RKL_SUB_CLASS_ZN = "zn";
    public static String DZH_RKL_SUB_CLASS_JD = "jd";
    public static String DZH_RKL_SUB_CLASS_YW = "yw";

    public static String DZH_BASE_CLASS_JZW = "jzw";
    public static String DZH_JZW_SUB_CLASS_JD = "jd";
    public static String DZH_JZW_SUB_CLASS_QW = "qw";

    /**
     * "cy" is both this base class and a sub class under DZH_BASE_CLASS_DM.
     */
    public static String DZH_BASE_CLASS_CY = "cy";

    public static String DZH_BASE_CLASS_IQ = "iq";
    public static String DZH_BASE_CLASS_DM = "cdm";
    public static String DZH_DM_SUB_CLASS_DM = "dm";
    public static String DZH_DM_SUB_CLASS_CY = "cy";
    public static String DZH_DM_SUB_CLASS_DW = "dw";
    public static String DZH_DM_SUB_CLASS_ET = "et";
    public static String DZH_DM_SUB_CLASS_ZM = "zm";

    public static String DZH_BASE_CLASS_XHY = "xhy";
    public static String DZH_XHY_SUB_CLASS_JD = "jd";
    public static String DZH_XHY_SUB_CLASS_QW = "qw";

    public static String JINJU_BASE_CLASS_JINJU = "jinju";

    public static String SHF_BASE_CLASS_SHF = "shf";

    public static String SHF_SHF_SUB_CLASS_SHF = "shf";

    public static String SYS_BASE_CLASS_SYS = "sys";

    public static String SYS_SYS_SUB_CLASS_SYS = "sys";

    public static String ARTICLE_BASE_CLASS_XGS = "xgs";

    public static String ARTICLE_XGS_SUB_CLASS_ZL = "zl";
    public static String ARTICLE_XGS_SUB_CLASS_LZ = "lz";
    public static String ARTICLE_XGS_SUB_CLASS_MJ = "mj";
    public static String ARTICLE_XGS_SUB_CLASS_YM = "ym";
    public static String ARTICLE_XGS_SUB_CLASS_TL = "tl";

    public static String COMMENT_BASE_CLASS = "comment";

    public static String ADS_APP_ID = "";
    public static String ADS_SP_POS_ID = "";
    public static String ADS_BANNER_POS_ID = "";
    public static String ADS_CP_POS_ID = "";

    public static String ADS_YS_SMALL_POS_ID = "";
    public static String ADS_YS_LAND_POS_ID = "";
    public static String ADS_YS_PORTRAIT_POS_ID = "";
    /**
     * Read by AdsUtils.showAds as a yyyyMMdd number; a non-numeric value makes parsing throw, and
     * ads are then shown.
     */
    public static String ADS_EXLUDE_DATE = "";
}
