/*
 * Bundles one instance of each factor configuration, so a single Serializable object carries the
 * whole set of scoring settings.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQSFConfigModel implements Serializable {

        /**
         * All thirteen fields are created eagerly, so none is null unless reassigned. Default Java
         * serialization writes each of them along with this object.
         */
        public YQTmpConfigModel configTmpModel = new YQTmpConfigModel();
        public YQPreConfigModel configPreModel = new YQPreConfigModel();
        public YQWindConfigModel configWindModel = new YQWindConfigModel();
        public YQRhConfigModel configRhModel = new YQRhConfigModel();
        public YQWeatherConfigModel configWeatherModel = new YQWeatherConfigModel();
        public YQWDirConfigModel configWDirModel = new YQWDirConfigModel();
        public YQMoonConfigModel configMoonModel = new YQMoonConfigModel();
    public YQSMConfigModel configSMModel = new YQSMConfigModel();
    public YQSFHtsgwConfigModel configHtsgwModel = new YQSFHtsgwConfigModel();
    public YQSFSstConfigModel configSstModel = new YQSFSstConfigModel();
    public YQSFTotallConfigModel configTotallModel = new YQSFTotallConfigModel();
    public YQSFOlConfigModel configOlModel = new YQSFOlConfigModel();
    public YQSFFishConfigModel configFishModel = new YQSFFishConfigModel();
}
