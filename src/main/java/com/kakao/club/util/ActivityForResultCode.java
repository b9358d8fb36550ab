/*
 * Declares int constants named as request and result codes, most of them in the block 200 to 228,
 * with 123, 2 and 1 standing outside it. Every value shown is distinct. Any code that branches on
 * these numbers can therefore tell each one apart.
 */
package com.kakao.club.util;

public class ActivityForResultCode {

    /**
     * 123 sits outside the 200-range block used by most other codes.
     */
    public static final int PICK_PHOTO_RESULT = 123;

    public static final int TAKE_PHOTO_REQUEST = 2;

    public static final int REQUEST_MAP_WHICH_BACK = 200;

    public static final int REQUEST_MAP_TO_ACTION_FIRST = 201;

    public static final int REQUEST_ACTION_GET_BELONG_MARK = 203;

    /**
     * Declared out of numeric order, with 202 here after 203 above; only the value matters, not
     * the position.
     */
    public static final int REQUEST_ACTION_GET_BULIDING_TYPE_MARK = 202;

    public static final int REQUEST_ACTION_GET_COMMISSION = 205;

    public static final int REQUEST_ACTION_GET_DESCRIPTION_MARK = 204;

    public static final int REQUEST_ACTION_GET_PAY_METHOD = 206;

    public static final int REQUEST_ACTION_GET_SIGNATORY = 207;

    public static final int REQUEST_ACTION_GET_INTENTIONAL_DESCRIPTION = 209;

    public static final int REQUEST_EDIT_BACKTO_DETAIL = 208;

    public static final int REQUEST_DO_PUBLIC_HOUSE = 210;

    public static final int REQUEST_HELPER_ADD_SECOND_SALE = 211;

    public static final int REQUEST_HELPER_ADD_SECOND_RENT = 212;

    public static final int REQUEST_ORDERDETAIL_TO_COMMENT = 213;


    public static final int REQUEST_REMARK_TO_ADD_HOUSE = 214;

    public static final int REQUEST_ORDER_GET_READ_COUNT = 215;

    public static final int REQUEST_DETAIL_PATTERN_REFRESH = 216;

    public static final int REQUEST_PATTERN_LIST_REFRESH = 217;

    public static final int REQUEST_OEDER_IS_CLOSED = 218;

    public static final int REQUEST_OEDER_GET_QRCODE = 219;

    public static final int REQUEST_OEDER_FINISH_QRCODE = 220;

    public static final int REQUEST_HELPER_REFRESH = 221;

    public static final int PICK_PHOTO_TAG_RESULT = 222;

    /**
     * Value 1 sits between 222 and 223 in the listing, well below the 200-range block.
     */
    public static final int FROM_HOUSE_TO_BROKERDETAIL = 1;

    public static final int PICK_CONTRACT_RESULT = 223;

    public static final int REQUEST_ADD_VIILLAGE_MORE_INFO = 224;

    public static final int REQUEST_RED_ENVELOP_CAMPAIGN = 225;

    public static final int REQUEST_RED_ENVELOP_SHARE = 226;


    public static final int REQUEST_GET_ROOM_INFO = 227;

    /**
     * 228 is the highest code here, so a new constant needs 229 or another value not yet used to
     * keep every code unique.
     */
    public static final int REQUEST_GET_DEVELOPER = 228;
}
