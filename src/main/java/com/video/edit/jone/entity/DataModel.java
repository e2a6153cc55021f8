/*
 * Item with film details shown by ArticleDetailActivity; Serializable so it can travel whole as an
 * Intent extra.
 */
package com.video.edit.jone.entity;

import java.io.Serializable;

public class DataModel implements Serializable {
    public long id;
    public String title, des, img, img1, content, movieContentType, movieType, rating, directors, actors, locationName;
    // 1 = 已收藏
    public int collect;
}
