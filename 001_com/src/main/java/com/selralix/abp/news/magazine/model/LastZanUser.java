package com.selralix.abp.news.magazine.model;

import java.io.Serializable;

/**
 * Part of a magazine story reply that the app carries along but does not read.
 */
public class LastZanUser implements Serializable {
}
