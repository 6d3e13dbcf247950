/*
 * Bundles one instance of each factor's config model. Every field is built eagerly, so a fresh
 * object has no null parts.
 */
package com.fenvirio.model;

import java.io.Serializable;

/**
 * Java serialization writes each field's object along with this one, so every config class
 * referenced here must also be serializable.
 */
public class YQFWConfigModel implements Serializable {
    public YQTmpConfigModel configTmpModel = new YQTmpConfigModel();
    public YQPreConfigModel configPreModel = new YQPreConfigModel();
    public YQWindConfigModel configWindModel = new YQWindConfigModel();
    public YQRhConfigModel configRhModel = new YQRhConfigModel();
    public YQApCpConfigModel configApCpModel = new YQApCpConfigModel();
    public YQWeatherConfigModel configWeatherModel = new YQWeatherConfigModel();
    public YQWDirConfigModel configWDirModel = new YQWDirConfigModel();

    public YQMoonConfigModel configMoonModel=new YQMoonConfigModel();
    public YQSMConfigModel configSMModel=new YQSMConfigModel();
}
