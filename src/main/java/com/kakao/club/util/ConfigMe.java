/*
 * Holds app-wide settings as public static fields: page sizes, photo limits, a text-length cap, a
 * default source tag, and lower and upper bounds for counts of halls, rooms, kitchens, toilets and
 * balconies, along with bounds for buildings, cells, floors and room numbers. None of the fields
 * is final, so any code can change a value for the whole process.
 */
package com.kakao.club.util;

public class ConfigMe {
    /** 头像文件名 **/
    public static String fileNamePhoto;

    /**
     * Used alongside pageSizeSmall, which its own comment describes as the value for shorter
     * lists.
     */
    public static int pageSize = 40;

    /** 分页加载列表较少的时候设定的分页值 */
    public static int pageSizeSmall = 30;

    /** 一次添加加入小区最多添加图片数量 **/
    public static int maxPhoto = 9;

    /** 一次添加小区更多信息/添加房源最多添加图片数量量 **/
    public static int maxAddHousePhotos = 10;

    /** 一次发布房源最多添加图片数量 **/
    public static int houseAddMaxPhoto = 15;

    /** 小区输入名称的最大长度 **/
    public static int maxTextLength = 200;

    /** 房源标记发布时默认来源 **/
    public static String SOURCE_TYPE = "APPAndroid";

    /** 厅最小数 **/
    public static int homeMinHalls = 0;

    /** 厅最大数 **/
    public static int homeMaxHalls = 3;

    /** 房间最小数 **/
    public static int homeMinRooms = 1;

    /** 房间最大数 **/
    public static int homeMaxRooms = 6;

    /** 厨房最小数 **/
    public static int homeMinKitchens = 0;

    /** 厨房最大数 **/
    public static int homeMaxKitchens = 2;

    /** 卫最小数 **/
    public static int homeMinToilets = 0;

    /** 卫最大数 **/
    public static int homeMaxToilets = 6;

    /** 阳台的最小数 **/
    public static int homeMinBalconys = 0;

    /** 阳台的最大数 **/
    public static int homeMaxBalconys = 5;

    /** 房源详情年份区间 **/
    public static int homeAgeMinRooms = 1975;

    /** 最小楼栋数 **/
    public static int homeCellMinBulidings = 1;

    /** 最大楼栋数 **/
    public static int homeCellMaxBulidings = 30;

    /** 最小单元数 **/
    public static int homeCellMinCells = 1;

    /** 最大单元数 **/
    public static int homeCellMaxCells = 20;

    /** 最小层数 **/
    public static int homeCellMinAllFloors = 1;

    /** 最大层数 **/
    public static int homeCellMaxFloors = 99;

    /** 最小层数 **/
    public static int homeCellMinFloors = -2;

    /** 最小房号 **/
    public static int homeCellMinRooms = 1;

    /** 最大房号 **/
    public static int homeCellMaxRooms = 99;

}
