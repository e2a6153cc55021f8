/*
 * Article shown by ArticleDetailActivity1; Serializable so it can travel as an Intent extra.
 */
package com.video.edit.jone.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {
    public String title, des, img, content;
}
