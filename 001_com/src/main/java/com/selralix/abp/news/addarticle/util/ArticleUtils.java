/*
 * Declares the public class ArticleUtils, which has no members.
 */
package com.selralix.abp.news.addarticle.util;

public class ArticleUtils {
}
