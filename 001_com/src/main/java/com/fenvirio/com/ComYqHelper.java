/*
 * Translates between a flat list of YQFishingIndexModel entries, each tagged by a string key, and
 * two grouped config objects. YQSFConfigModel has slots for keys such as waveHeight,
 * waterTemperature, tideCurrent and oceanCurrent, and YQFWConfigModel has a rainfall slot instead.
 * getSeaConfig and getFreshConfig build a new grouped object by routing each list entry to the
 * slot whose key it matches. The two dealNew methods work the other way. They load the grouped
 * config kept in MyPreferences and write its boundary, step, penalty, minimum-score and scale
 * values onto matching list entries in place, so each entry keeps its own key, weight and value
 * range but takes its tuning from the stored config. All four methods match keys by exact,
 * case-sensitive String.equals and skip keys they do not know.
 */
package com.fenvirio.com;

import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQSFConfigModel;

import java.util.List;

/**
 * Holds only static methods and no fields, so calls affect each other only through the list and
 * config objects they are given or load.
 */
public class ComYqHelper {


    /**
     * Returns a new YQSFConfigModel filled from list, and a null or empty list yields the model as
     * its constructor leaves it. Each entry is routed by key to one slot, and if a key occurs
     * twice the later entry overwrites the earlier one. For example, entries temperature/weight 2
     * then temperature/weight 5 leave configTmpModel with weight 5.
     */
    public static YQSFConfigModel getSeaConfig(List<YQFishingIndexModel> list) {
        YQSFConfigModel model = new YQSFConfigModel();
        if (list != null && !list.isEmpty()) {
            // Every element must be non-null because getKey is called on each one. Entries with a
            // null or unmatched key fall through all branches and are dropped.
            for (YQFishingIndexModel m : list) {
                // Range-scored keys copy weight, value range, boundaries, step size, penalty per
                // step and minimum score. The setters are called directly on slot fields such as
                // configTmpModel, so those fields must be non-null after construction.
                if ("temperature".equals(m.getKey())) {
                    model.configTmpModel.setKey(m.getKey());
                    model.configTmpModel.setWeight(m.getWeight());
                    model.configTmpModel.setMinValue(m.getMinValue());
                    model.configTmpModel.setMaxValue(m.getMaxValue());
                    model.configTmpModel.setMinBoundary(m.getMinBoundary());
                    model.configTmpModel.setMaxBoundary(m.getMaxBoundary());
                    model.configTmpModel.setStepSize(m.getStepSize());
                    model.configTmpModel.setPenaltyPerStep(m.getPenaltyPerStep());
                    model.configTmpModel.setMinScore(m.getMinScore());
                } else if ("pressure".equals(m.getKey())) {
                    model.configPreModel.setKey(m.getKey());
                    model.configPreModel.setWeight(m.getWeight());
                    model.configPreModel.setMinValue(m.getMinValue());
                    model.configPreModel.setMaxValue(m.getMaxValue());
                    model.configPreModel.setMinBoundary(m.getMinBoundary());
                    model.configPreModel.setMaxBoundary(m.getMaxBoundary());
                    model.configPreModel.setStepSize(m.getStepSize());
                    model.configPreModel.setPenaltyPerStep(m.getPenaltyPerStep());
                } else if ("speed".equals(m.getKey())) {
                    model.configWindModel.setKey(m.getKey());
                    model.configWindModel.setWeight(m.getWeight());
                    model.configWindModel.setMinValue(m.getMinValue());
                    model.configWindModel.setMaxValue(m.getMaxValue());
                    model.configWindModel.setMinBoundary(m.getMinBoundary());
                    model.configWindModel.setMaxBoundary(m.getMaxBoundary());
                    model.configWindModel.setStepSize(m.getStepSize());
                    model.configWindModel.setPenaltyPerStep(m.getPenaltyPerStep());
                    model.configWindModel.setMinScore(m.getMinScore());
                } else if ("humidity".equals(m.getKey())) {
                    model.configRhModel.setKey(m.getKey());
                    model.configRhModel.setWeight(m.getWeight());
                    model.configRhModel.setMinValue(m.getMinValue());
                    model.configRhModel.setMaxValue(m.getMaxValue());
                    model.configRhModel.setMinBoundary(m.getMinBoundary());
                    model.configRhModel.setMaxBoundary(m.getMaxBoundary());
                    model.configRhModel.setStepSize(m.getStepSize());
                    model.configRhModel.setPenaltyPerStep(m.getPenaltyPerStep());
                } else if ("weather".equals(m.getKey())) {
                    model.configWeatherModel.setKey(m.getKey());
                    model.configWeatherModel.setOptions(m.getOptions());
                    model.configWeatherModel.setWeight(m.getWeight());
                } else if ("direction".equals(m.getKey())) {
                    model.configWDirModel.setKey(m.getKey());
                    model.configWDirModel.setOptions(m.getOptions());
                    model.configWDirModel.setWeight(m.getWeight());
                } else if ("moon".equals(m.getKey())) {
                    model.configMoonModel.setKey(m.getKey());
                    model.configMoonModel.setOptions(m.getOptions());
                    model.configMoonModel.setWeight(m.getWeight());
                } else if ("active".equals(m.getKey())) {
                    model.configSMModel.setKey(m.getKey());
                    model.configSMModel.setOptions(m.getOptions());
                    model.configSMModel.setWeight(m.getWeight());
                } else if ("waveHeight".equals(m.getKey())) {
                    model.configHtsgwModel.setKey(m.getKey());
                    model.configHtsgwModel.setWeight(m.getWeight());
                    model.configHtsgwModel.setMinValue(m.getMinValue());
                    model.configHtsgwModel.setMaxValue(m.getMaxValue());
                    model.configHtsgwModel.setMinBoundary(m.getMinBoundary());
                    model.configHtsgwModel.setMaxBoundary(m.getMaxBoundary());
                    model.configHtsgwModel.setStepSize(m.getStepSize());
                    model.configHtsgwModel.setPenaltyPerStep(m.getPenaltyPerStep());
                    model.configHtsgwModel.setMinScore(m.getMinScore());
                    model.configHtsgwModel.setScale(m.getScale());
                } else if ("waterTemperature".equals(m.getKey())) {
                    model.configSstModel.setKey(m.getKey());
                    model.configSstModel.setWeight(m.getWeight());
                    model.configSstModel.setMinValue(m.getMinValue());
                    model.configSstModel.setMaxValue(m.getMaxValue());
                    model.configSstModel.setMinBoundary(m.getMinBoundary());
                    model.configSstModel.setMaxBoundary(m.getMaxBoundary());
                    model.configSstModel.setStepSize(m.getStepSize());
                    model.configSstModel.setPenaltyPerStep(m.getPenaltyPerStep());
                    model.configSstModel.setMinScore(m.getMinScore());
                } else if ("tideCurrent".equals(m.getKey())) {
                    model.configTotallModel.setKey(m.getKey());
                    model.configTotallModel.setWeight(m.getWeight());
                    model.configTotallModel.setMinValue(m.getMinValue());
                    model.configTotallModel.setMaxValue(m.getMaxValue());
                    model.configTotallModel.setMinBoundary(m.getMinBoundary());
                    model.configTotallModel.setMaxBoundary(m.getMaxBoundary());
                    model.configTotallModel.setStepSize(m.getStepSize());
                    model.configTotallModel.setPenaltyPerStep(m.getPenaltyPerStep());
                    model.configTotallModel.setMinScore(m.getMinScore());
                    model.configTotallModel.setScale(m.getScale());
                } else if ("oceanCurrent".equals(m.getKey())) {
                    model.configOlModel.setKey(m.getKey());
                    model.configOlModel.setWeight(m.getWeight());
                    model.configOlModel.setMinValue(m.getMinValue());
                    model.configOlModel.setMaxValue(m.getMaxValue());
                    model.configOlModel.setMinBoundary(m.getMinBoundary());
                    model.configOlModel.setMaxBoundary(m.getMaxBoundary());
                    model.configOlModel.setStepSize(m.getStepSize());
                    model.configOlModel.setPenaltyPerStep(m.getPenaltyPerStep());
                    model.configOlModel.setMinScore(m.getMinScore());
                    model.configOlModel.setScale(m.getScale());
                } else if ("tide".equals(m.getKey())) {
                    model.configFishModel.setKey(m.getKey());
                    model.configFishModel.setOptions(m.getOptions());
                    model.configFishModel.setWeight(m.getWeight());
                }
            }
        }
        // Slots whose key never appeared in the list stay as constructed. Only a slot whose key
        // field was set had an entry match it.
        return model;
    }

    /**
     * Builds a YQFWConfigModel the same way getSeaConfig builds its model. The shared keys fill
     * the same slot names, waveHeight, waterTemperature, tideCurrent, oceanCurrent and tide are
     * ignored, and rainfall fills configApCpModel.
     */
    public static YQFWConfigModel getFreshConfig(List<YQFishingIndexModel> list) {
        YQFWConfigModel model = new YQFWConfigModel();
        // A null or empty list returns the unfilled model, and later duplicate keys overwrite
        // earlier ones, as in getSeaConfig.
        if (list != null && !list.isEmpty()) {
            for (YQFishingIndexModel m : list) {
                if ("temperature".equals(m.getKey())) {
                    model.configTmpModel.setKey(m.getKey());
                    model.configTmpModel.setWeight(m.getWeight());
                    model.configTmpModel.setMinValue(m.getMinValue());
                    model.configTmpModel.setMaxValue(m.getMaxValue());
                    model.configTmpModel.setMinBoundary(m.getMinBoundary());
                    model.configTmpModel.setMaxBoundary(m.getMaxBoundary());
                    model.configTmpModel.setStepSize(m.getStepSize());
                    model.configTmpModel.setPenaltyPerStep(m.getPenaltyPerStep());
                    model.configTmpModel.setMinScore(m.getMinScore());
                } else if ("pressure".equals(m.getKey())) {
                    model.configPreModel.setKey(m.getKey());
                    model.configPreModel.setWeight(m.getWeight());
                    model.configPreModel.setMinValue(m.getMinValue());
                    model.configPreModel.setMaxValue(m.getMaxValue());
                    model.configPreModel.setMinBoundary(m.getMinBoundary());
                    model.configPreModel.setMaxBoundary(m.getMaxBoundary());
                    model.configPreModel.setStepSize(m.getStepSize());
                    model.configPreModel.setPenaltyPerStep(m.getPenaltyPerStep());
                } else if ("speed".equals(m.getKey())) {
                    model.configWindModel.setKey(m.getKey());
                    model.configWindModel.setWeight(m.getWeight());
                    model.configWindModel.setMinValue(m.getMinValue());
                    model.configWindModel.setMaxValue(m.getMaxValue());
                    model.configWindModel.setMinBoundary(m.getMinBoundary());
                    model.configWindModel.setMaxBoundary(m.getMaxBoundary());
                    model.configWindModel.setStepSize(m.getStepSize());
                    model.configWindModel.setPenaltyPerStep(m.getPenaltyPerStep());
                    model.configWindModel.setMinScore(m.getMinScore());
                } else if ("humidity".equals(m.getKey())) {
                    model.configRhModel.setKey(m.getKey());
                    model.configRhModel.setWeight(m.getWeight());
                    model.configRhModel.setMinValue(m.getMinValue());
                    model.configRhModel.setMaxValue(m.getMaxValue());
                    model.configRhModel.setMinBoundary(m.getMinBoundary());
                    model.configRhModel.setMaxBoundary(m.getMaxBoundary());
                    model.configRhModel.setStepSize(m.getStepSize());
                    model.configRhModel.setPenaltyPerStep(m.getPenaltyPerStep());
                } else if ("weather".equals(m.getKey())) {
                    model.configWeatherModel.setKey(m.getKey());
                    model.configWeatherModel.setOptions(m.getOptions());
                    model.configWeatherModel.setWeight(m.getWeight());
                } else if ("direction".equals(m.getKey())) {
                    model.configWDirModel.setKey(m.getKey());
                    model.configWDirModel.setOptions(m.getOptions());
                    model.configWDirModel.setWeight(m.getWeight());
                } else if ("moon".equals(m.getKey())) {
                    model.configMoonModel.setKey(m.getKey());
                    model.configMoonModel.setOptions(m.getOptions());
                    model.configMoonModel.setWeight(m.getWeight());
                } else if ("active".equals(m.getKey())) {
                    model.configSMModel.setKey(m.getKey());
                    model.configSMModel.setOptions(m.getOptions());
                    model.configSMModel.setWeight(m.getWeight());
                } else if ("rainfall".equals(m.getKey())) {
                    model.configApCpModel.setKey(m.getKey());
                    model.configApCpModel.setWeight(m.getWeight());
                    model.configApCpModel.setMinValue(m.getMinValue());
                    model.configApCpModel.setMaxValue(m.getMaxValue());
                    model.configApCpModel.setMinBoundary(m.getMinBoundary());
                    model.configApCpModel.setMaxBoundary(m.getMaxBoundary());
                    model.configApCpModel.setStepSize(m.getStepSize());
                    model.configApCpModel.setPenaltyPerStep(m.getPenaltyPerStep());
                }
            }
        }
        return model;
    }


    /**
     * Overwrites tuning fields of each list entry in place with those from the sea config loaded
     * from MyPreferences, and returns nothing, so the caller sees the result through the same
     * entry objects. list and every element must be non-null, since both are dereferenced. For
     * example, a temperature entry with weight 3 and boundaries 10..30, meeting a stored
     * configTmpModel with boundaries 5..35 and step size 1, ends with weight 3, boundaries 5..35
     * and step size 1.
     */
    public static void dealNewYQSFConfigList(List<YQFishingIndexModel> list){
        // The config is read once before the loop, so every entry is patched from the same
        // snapshot. The slots it reads must be non-null because their getters are called directly.
        YQSFConfigModel sfConfigModel = MyPreferences.getSFConfig();
        for (YQFishingIndexModel itemModel : list){
            // Temperature, speed, waveHeight, waterTemperature, tideCurrent and oceanCurrent
            // entries also take the stored minScore. Pressure and humidity entries keep their own,
            // which matches the fields getSeaConfig stores for those keys.
            if ("temperature".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(sfConfigModel.configTmpModel.getMinBoundary());
                itemModel.setMaxBoundary(sfConfigModel.configTmpModel.getMaxBoundary());
                itemModel.setStepSize(sfConfigModel.configTmpModel.getStepSize());
                itemModel.setPenaltyPerStep(sfConfigModel.configTmpModel.getPenaltyPerStep());
                itemModel.setMinScore(sfConfigModel.configTmpModel.getMinScore());
            } else if ("pressure".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(sfConfigModel.configPreModel.getMinBoundary());
                itemModel.setMaxBoundary(sfConfigModel.configPreModel.getMaxBoundary());
                itemModel.setStepSize(sfConfigModel.configPreModel.getStepSize());
                itemModel.setPenaltyPerStep(sfConfigModel.configPreModel.getPenaltyPerStep());
            } else if ("speed".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(sfConfigModel.configWindModel.getMinBoundary());
                itemModel.setMaxBoundary(sfConfigModel.configWindModel.getMaxBoundary());
                itemModel.setStepSize(sfConfigModel.configWindModel.getStepSize());
                itemModel.setPenaltyPerStep(sfConfigModel.configWindModel.getPenaltyPerStep());
                itemModel.setMinScore(sfConfigModel.configWindModel.getMinScore());
            } else if ("humidity".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(sfConfigModel.configRhModel.getMinBoundary());
                itemModel.setMaxBoundary(sfConfigModel.configRhModel.getMaxBoundary());
                itemModel.setStepSize(sfConfigModel.configRhModel.getStepSize());
                itemModel.setPenaltyPerStep(sfConfigModel.configRhModel.getPenaltyPerStep());
            } else if ("direction".equals(itemModel.getKey())) {
                // For direction the copy runs the other way. The entry's key, options and weight
                // are written into the loaded config's configWDirModel, and the entry itself is
                // left unchanged. Nothing in this method writes the loaded object back to
                // MyPreferences.
                sfConfigModel.configWDirModel.setKey(itemModel.getKey());
                sfConfigModel.configWDirModel.setOptions(itemModel.getOptions());
                sfConfigModel.configWDirModel.setWeight(itemModel.getWeight());
            } else if ("waveHeight".equals(itemModel.getKey())) {
                // For waveHeight, tideCurrent and oceanCurrent the stored scale also replaces the
                // entry's scale, so scaling follows the stored config rather than the incoming
                // list.
                itemModel.setMinBoundary(sfConfigModel.configHtsgwModel.getMinBoundary());
                itemModel.setMaxBoundary(sfConfigModel.configHtsgwModel.getMaxBoundary());
                itemModel.setStepSize(sfConfigModel.configHtsgwModel.getStepSize());
                itemModel.setPenaltyPerStep(sfConfigModel.configHtsgwModel.getPenaltyPerStep());
                itemModel.setMinScore(sfConfigModel.configHtsgwModel.getMinScore());
                itemModel.setScale(sfConfigModel.configHtsgwModel.getScale());
            } else if ("waterTemperature".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(sfConfigModel.configSstModel.getMinBoundary());
                itemModel.setMaxBoundary(sfConfigModel.configSstModel.getMaxBoundary());
                itemModel.setStepSize(sfConfigModel.configSstModel.getStepSize());
                itemModel.setPenaltyPerStep(sfConfigModel.configSstModel.getPenaltyPerStep());
                itemModel.setMinScore(sfConfigModel.configSstModel.getMinScore());
            } else if ("tideCurrent".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(sfConfigModel.configTotallModel.getMinBoundary());
                itemModel.setMaxBoundary(sfConfigModel.configTotallModel.getMaxBoundary());
                itemModel.setStepSize(sfConfigModel.configTotallModel.getStepSize());
                itemModel.setPenaltyPerStep(sfConfigModel.configTotallModel.getPenaltyPerStep());
                itemModel.setMinScore(sfConfigModel.configTotallModel.getMinScore());
                itemModel.setScale(sfConfigModel.configTotallModel.getScale());
            } else if ("oceanCurrent".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(sfConfigModel.configOlModel.getMinBoundary());
                itemModel.setMaxBoundary(sfConfigModel.configOlModel.getMaxBoundary());
                itemModel.setStepSize(sfConfigModel.configOlModel.getStepSize());
                itemModel.setPenaltyPerStep(sfConfigModel.configOlModel.getPenaltyPerStep());
                itemModel.setMinScore(sfConfigModel.configOlModel.getMinScore());
                itemModel.setScale(sfConfigModel.configOlModel.getScale());
            } else if ("weather".equals(itemModel.getKey())) {

            } else if ("moon".equals(itemModel.getKey())) {

            } else if ("active".equals(itemModel.getKey())) {

            }
        }
    }

    /**
     * Patches entries from MyPreferences.getFwConfig() the same way dealNewYQSFConfigList patches
     * from the sea config. Shared keys take the same fields, rainfall takes boundaries, step size
     * and penalty per step from configApCpModel, and sea-only keys such as waveHeight are left
     * unchanged. list and its elements must be non-null here as well.
     */
    public static void dealNewYQFWConfigList(List<YQFishingIndexModel> list){
        // Loaded once before the loop, so all entries are patched from one snapshot.
        YQFWConfigModel fwConfigModel = MyPreferences.getFwConfig();
        for (YQFishingIndexModel itemModel : list){
            if ("temperature".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(fwConfigModel.configTmpModel.getMinBoundary());
                itemModel.setMaxBoundary(fwConfigModel.configTmpModel.getMaxBoundary());
                itemModel.setStepSize(fwConfigModel.configTmpModel.getStepSize());
                itemModel.setPenaltyPerStep(fwConfigModel.configTmpModel.getPenaltyPerStep());
                itemModel.setMinScore(fwConfigModel.configTmpModel.getMinScore());
            } else if ("pressure".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(fwConfigModel.configPreModel.getMinBoundary());
                itemModel.setMaxBoundary(fwConfigModel.configPreModel.getMaxBoundary());
                itemModel.setStepSize(fwConfigModel.configPreModel.getStepSize());
                itemModel.setPenaltyPerStep(fwConfigModel.configPreModel.getPenaltyPerStep());
            } else if ("speed".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(fwConfigModel.configWindModel.getMinBoundary());
                itemModel.setMaxBoundary(fwConfigModel.configWindModel.getMaxBoundary());
                itemModel.setStepSize(fwConfigModel.configWindModel.getStepSize());
                itemModel.setPenaltyPerStep(fwConfigModel.configWindModel.getPenaltyPerStep());
                itemModel.setMinScore(fwConfigModel.configWindModel.getMinScore());
            } else if ("humidity".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(fwConfigModel.configRhModel.getMinBoundary());
                itemModel.setMaxBoundary(fwConfigModel.configRhModel.getMaxBoundary());
                itemModel.setStepSize(fwConfigModel.configRhModel.getStepSize());
                itemModel.setPenaltyPerStep(fwConfigModel.configRhModel.getPenaltyPerStep());
            } else if ("rainfall".equals(itemModel.getKey())) {
                itemModel.setMinBoundary(fwConfigModel.configApCpModel.getMinBoundary());
                itemModel.setMaxBoundary(fwConfigModel.configApCpModel.getMaxBoundary());
                itemModel.setStepSize(fwConfigModel.configApCpModel.getStepSize());
                itemModel.setPenaltyPerStep(fwConfigModel.configApCpModel.getPenaltyPerStep());
            } else if ("direction".equals(itemModel.getKey())) {
                // As in the sea method, direction writes the entry into the loaded config's
                // configWDirModel instead of patching the entry. The loaded object is not saved
                // back here.
                fwConfigModel.configWDirModel.setKey(itemModel.getKey());
                fwConfigModel.configWDirModel.setOptions(itemModel.getOptions());
                fwConfigModel.configWDirModel.setWeight(itemModel.getWeight());
            } else if ("weather".equals(itemModel.getKey())) {

            } else if ("moon".equals(itemModel.getKey())) {

            } else if ("active".equals(itemModel.getKey())) {

            }
        }
    }
}
