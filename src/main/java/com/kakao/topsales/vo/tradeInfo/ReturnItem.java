/*
 * Pairs a name with a money amount as text; the fields are public, so the accessors are optional.
 */
package com.kakao.topsales.vo.tradeInfo;

public class ReturnItem {
  public String Name;
  public String Money;

  public String getName() {
    return Name;
  }

  public void setName(String name) {
    Name = name;
  }

  public String getMoney() {
    return Money;
  }

  public void setMoney(String money) {
    Money = money;
  }
}
