package com.selralix.abp.my.personal.model;

import java.io.Serializable;

/**
 * A catches service offered in the props list.
 */
public class CatchesService implements Serializable {
    public static class ServiceInfo implements Serializable {
    }
}
