/*
 * Compares an old and a new list of buyers and returns one merged list in which each new buyer
 * carries an Operate state. The state is Normal when its JSON form equals the old buyer with the
 * same kid, Modify when it differs, and Add when its kid is absent or zero. getCompareBuyers
 * drives the comparison and places each result through addToOldBuyers, which replaces the entry
 * with the same nonzero kid or appends. Old Buyer objects are changed in place. Two more methods
 * build fixed three-buyer lists from given kids.
 */
package com.kakao.topsales.utils;

import com.kakao.topsales.enums.Operate;
import com.kakao.topsales.vo.tradeInfo.Buyer;
import com.telnono.main.baseplatform.util.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据工具类
 */

public class DataUtils {

    /**
     * 比较新老家客信息，生成对应项的改变状态
     * @param oKe  老的家客list
     * @param nKe  新的家客list
     */
    public static List<Buyer> getCompareBuyers(List<Buyer> oKe, List<Buyer> nKe) {
        // The result starts as a copy of the old list, so old buyers missing from the new list
        // stay in place with their state untouched. Example: old kids 1 and 2 with new kids 1
        // (unchanged) and 3 gives 1 as Normal, 2 as it was, and 3 as Add, appended.
        List<Buyer> returnKeList = new ArrayList<>();
        if (null != oKe) returnKeList.addAll(oKe);
        List<Buyer> conKeList = new ArrayList<>();
        if (null != oKe) conKeList.addAll(oKe);
        if (null != nKe) conKeList.addAll(nKe);
        // When either list is null, no states are set and the plain concatenation of whichever
        // lists exist is returned.
        if (null != oKe && null != nKe) {
            for (Buyer nK : nKe) { //新的家客list循环
                int i = 0;
                for (; i < oKe.size(); i++) {  //老的家客list循环
                    Buyer oK = oKe.get(i);
                    if (oK.getKid() == nK.getKid()) {  //家客在老的列表里面
                        String nKJson = JsonParseUtils.getJsonString(nK);
                        String oKJson = JsonParseUtils.getJsonString(oK);

                        // Two buyers count as equal only when their whole serialized forms match,
                        // so any field difference tags the pair as Modify.
                        if (nKJson.equals(oKJson)) {
                            nK.setState(Operate.Normal);
                            addToOldBuyers(returnKeList, nK);
                            // Breaking leaves i below the old size, which keeps the Add step after
                            // the loop from adding this buyer a second time.
                            break;
                        } else {
                            oK.setState(Operate.Modify);
                            // On a change, the old object rather than the new one goes into the
                            // result, and it keeps a link to the new buyer.
                            oK.setBuyer(nK);
                            addToOldBuyers(returnKeList, oK);
                            break;
                        }
                    } else {
                        // Kid 0 marks a new buyer. It is added as soon as the first old entry
                        // differs; an empty old list is handled after the loop.
                        if (nK.getKid() == 0) {
                            nK.setState(Operate.Add);
                            addToOldBuyers(returnKeList, nK);
                            break;
                        }
                    }
                }
                // Not in the old list (or the old list is empty): the buyer is new.
                if (i == oKe.size()) {
                    nK.setState(Operate.Add);
                    addToOldBuyers(returnKeList, nK);
                }
            }
        } else {
            return conKeList;
        }
        return returnKeList;
    }

    public static void addToOldBuyers(List<Buyer> keList, Buyer bo_buyer) {
        boolean has = false;
        for (int i = 0; i < keList.size(); i++) {
            // A kid of 0 never matches, so every buyer with kid 0 is appended rather than
            // replacing another entry.
            if (keList.get(i).getKid() == bo_buyer.getKid() && bo_buyer.getKid() != 0) {
                has = true;
                keList.set(i, bo_buyer);
                break;
            }
        }
        if (!has) {
            keList.add(bo_buyer);
        }
    }

    public static List<Buyer> getOldBuyers(int kid1,int kid2,int kid3){
        List<Buyer> list = new ArrayList<>();
        Buyer buyer1 = new Buyer();
        buyer1.setKid(kid1);
        buyer1.setBuyerName("张三");
        buyer1.setIDCardNo("123456");
        buyer1.setPhone("13800000001");
        buyer1.setSex("先生");
        list.add(buyer1);

        Buyer buyer2 = new Buyer();
        buyer2.setKid(kid2);
        buyer2.setBuyerName("好朋友");
        buyer2.setPhone("13800000002");
        buyer2.setIDCardNo("78978");
        buyer2.setSex("先生");
        list.add(buyer2);

        Buyer buyer3 = new Buyer();
        buyer3.setKid(kid3);
        buyer3.setBuyerName("告诉我");
        buyer3.setIDCardNo("123123");
        buyer3.setPhone("13800000002");
        buyer3.setSex("先生");
        list.add(buyer3);

        return list;
    }

    /**
     * Pairs with getOldBuyers. With the same kids, buyer 1 differs in phone, buyer 2 in name and
     * ID number, and buyer 3 in name.
     */
    public static List<Buyer> getNewBuyers(int kid1,int kid2,int kid3){
        List<Buyer> list = new ArrayList<>();
        Buyer buyer1 = new Buyer();
        buyer1.setKid(kid1);
        buyer1.setBuyerName("张三");
        buyer1.setIDCardNo("123456");
        buyer1.setPhone("13800000002");
        buyer1.setSex("先生");
        list.add(buyer1);

        Buyer buyer2 = new Buyer();
        buyer2.setKid(kid2);
        buyer2.setBuyerName("哈哈");
        buyer2.setIDCardNo("78975558");
        buyer2.setPhone("13800000002");
        buyer2.setSex("先生");
        list.add(buyer2);

        Buyer buyer3 = new Buyer();
        buyer3.setKid(kid3);
        buyer3.setBuyerName("新客户");
        buyer3.setIDCardNo("123123");
        buyer3.setPhone("13800000002");
        buyer3.setSex("先生");
        list.add(buyer3);

        return list;
    }





}
