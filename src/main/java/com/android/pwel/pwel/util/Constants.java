/*
 * Holds string keys and int flags as compile-time constants with no behaviour; javac copies such
 * values into every class that reads them, so changing one means recompiling all of those classes.
 */
package com.android.pwel.pwel.util;

public class Constants {
    // 请求地址
    public static final String server_url = "https://msp.alipay.com/x.htm";
    public static final String BAIDU_PACKAGE = "com.android.pwel.pwel";
    public static final String GOOGLE_PACHAGE = "com.kangfuzi.yunshizhushou";
    /**
     * Anything comparing these keys sees only the string value; a Java name can be renamed freely,
     * but changing a value breaks any pairing with data stored or sent under the old one.
     */
    public static final String HISTORY_ADDFOOD_ACYION = "history_addfood_action";
    public static final String HISTORY_DELETEFOOD_ACTION = "history_deletefood_action";
    public static final String ADD_FOOD_ACTION = "ADD_FOOD_ACTION";
    public static final String DELETE_PAPE_ACTION = "delete_pape_action";
    public static final String COLECT_KEY = "colect_key";
    public static final String FOOD_TITLE = "FOOD_TITLE";
    public static final String IMAGE_URI = "iamge_uri";


    public static final String USERDEFINEDFOOD = "user_defined_food";
    public static final String STR_EMPTY = "";

    public static final String NETWORK_TYPE = "NETWORK_TYPE";
    public static final String SP_KEY_TOKEN_SAVE = "TokenSave";
    public static final String SP_KEY_TOKEN_INFO = "TokenInfo";
    public static final String SP_KEY_TOKEN_TYPE = "TokenType";
    public static final String SP_KEY_AUTHORIZAD = "Authorized";

    public static final String REGISTER_SUCCESS_ACTION = "REGISTER_SUCCESS_ACTION";





    public static final String INTENT_KEY_PO = "INTENT_KEY_PO";

    public static final String STORE_DETAIL_INFO_KEY = "STORE_DETAIL_INFO_KEY";
    public static final String DEFAULT_THUMB = "DEFAULT_THUMB";

    //**********************************************用于扫码**********************************************
    public static final String SP_KEY_CHANGEPWD_LOCK = "CHANGEPWD_LOCK";
    /**
     * The two lock states differ only by these ints, 0 and 1, so they must stay distinct.
     */
    public static final int CHANGEPWD_LOCK_ON = 0;
    public static final int CHANGEPWD_LOCK_OFF = 1;

    /**
     * 条形码编号key
     */

    public static final String TRADE_CODE_KEY = "TRADE_CODE";
    /**
     * 二维码key
     */
    public static final String QRCODE_KEY = "QRCODE_KEY";
    /**
     * 条形码Bitmap key
     */
    public static final String BARCODE_BITMAP_KEY = "BARCODE_BITMAP_KEY";
    /**
     * 条形码key
     */
    public static final String BARCODE_KEY = "BARCODE_KEY";
    public static final String COMMODITY_KEY = "COMMODITY_KEY";

    /**
     * Three network outcome markers with distinct values, so one string comparison picks exactly
     * one case.
     */
    public static final String NET_FAILED = "net_failed";
    public static final String NET_NONE = "net_none";
    public static final String NET_EMPTY_DATA = "net_empty_data";

    /**
     * 裁剪图片Bitmap
     */
    public static final String CROP_BITMAP_KEY = "CROP_BITMAP_KEY";
    public static final String STR_MD5 = "MD5";
    public static final String CROP_IMAGE_PATH = "CROP_IMAGE_PATH";
    public static final String CROP_IMAGE_URI = "crop_image_uri";
    public static final String CROP_SAVE_KEY = "CROP_SAVE_KEY";

    /**
     * 修改密码页面
     */
    public static final String CHANGE_PWD_STATUS_KEY = "CHANGE_PWD_STATUS_KEY";
    public static final String CHANGE_PWD_USER_NAME_KEY = "CHANGE_PWD_USER_NAME_KEY";
    public static final String CHANGE_PWD_PASSWORD_KEY = "CHANGE_PWD_PASSWORD_KEY";
    public static final String STR_NEW = "NEW";
    public static final String STR_ALREADY = "ALREADY";
    /**
     * 意图key
     */
    public static final String INTENT_KEY = "INTENT_TO_SL";
    /**
     * Two distinct type codes, 1 and 2; any new type needs a value other than these.
     */
    public static final int INTENT_TYPE_DOING = 1;
    public static final int INTENT_TYPE_DONE = 2;


    public static final String INTENT_KEY_PROJECTID = "PROJECTID";
    /**
     * 客户备注名
     */
    public static final String CROP_REMARK_NAME_KEY = "CROP_REMARK_NAME_KEY";
    /**
     * 客户信息
     */
    public static final String FRIEND_INFO_KEY = "FRIEND_NAME_KEY";


    /**
     * 用户使用引导页
     */
    public static final String USEAGE_KEY = "USEAGE_KEY";
    /**
     * 请求状态
     */
    public static final String STR_ERROR_CON = "ERROR_CON";
    public static final String STR_FULL = "FULL";
    public static final String DELETEFOODCOUNT_KEY = "deleteFoodCount_key";
}
