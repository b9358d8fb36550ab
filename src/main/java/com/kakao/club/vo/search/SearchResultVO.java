/*
 * Holds one search response as public lists of brokers, companies, posts, topics and official
 * brokers, each paired with its own total count.
 */
package com.kakao.club.vo.search;

import com.kakao.club.vo.BrokerInfoVO;
import com.kakao.club.vo.BrokerPostVO;
import com.kakao.club.vo.OfficialBrokerVO;
import com.kakao.club.vo.TopicPostVO;

import java.util.List;

public class SearchResultVO {
    public List<BrokerInfoVO> brokers;
    public List<BrokerPostVO> postList;
    public List<TopicPostVO> topicList;
    /**
     * Companies reuse the broker info element type.
     */
    public List<BrokerInfoVO> companys;
    public List<OfficialBrokerVO> officialBrokerVOList;
    public int brokersTotalCount = 0;
    public int companysTotalCount = 0;
    public int postsTotalCount = 0;
    public int topicTotalCount = 0;
    /**
     * This count has no initializer, but as an int field it still starts at zero like the others.
     */
    public int officialsTotalCount;
}
