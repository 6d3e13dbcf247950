/*
 * Builds one combined forecast object from an ECM-style response and can later enrich it with
 * extra wind levels from a second, atmosphere-only response. formatDataFromEcm walks the
 * response's data, IFS and dataset layers, returning null as soon as one is missing, then fills
 * new atmos, sst and wave beans from those series. formatDataFromAtmos only writes into an atmos
 * dataset that already exists, so it has an effect only after formatDataFromEcm's result, or a
 * setAtmos call carrying a dataset, is in place.
 */
package com.fenvirio.model;

import com.fenvirio.util.EcmWeatherUtils;
import com.fenvirio.utils.UnitsUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherDataAll {

    private WeatherInfoNew atmos;
    private WaveInfo wave;
    private SstBean sst;
    private UviBean uv;
    private AqiBean aq;

    public WeatherInfoNew getAtmos() {
        return atmos;
    }

    public void setAtmos(WeatherInfoNew atmos) {
        this.atmos = atmos;
    }

    public WaveInfo getWave() {
        return wave;
    }

    public void setWave(WaveInfo wave) {
        this.wave = wave;
    }

    public SstBean getSst() {
        return sst;
    }

    public void setSst(SstBean sst) {
        this.sst = sst;
    }

    public UviBean getUv() {
        return uv;
    }

    public void setUv(UviBean uv) {
        this.uv = uv;
    }

    public AqiBean getAq() {
        return aq;
    }

    public void setAq(AqiBean aq) {
        this.aq = aq;
    }

    // 格式化风速风向等气象数据
    public static WeatherDataAll formatDataFromEcm(ForecastECMVFResp ecmResponse) {
        // Each of these four checks ends the method with null rather than a partial object, so WAM
        // data alone never produces a result.
        if (ecmResponse == null) {
            return null;
        }
        ForecastECMVFData data = ecmResponse.getData();
        if (data == null) {
            return null;
        }
        // 读取到最外层的dataset
        ForecastECMVFIFS ifs = data.getIfs();
        if (ifs == null) {
            return null;
        }
        ForecastECMVFIFSDataset ecmDataSet = ifs.getDataset();
        if (ecmDataSet == null) {
            return null;
        }

        WeatherDataAll weatherDataAll = new WeatherDataAll();
        //取ECM的风速风向等信息
        List<String> ecmFTime = ecmDataSet.getFtime();
        List<Double> ecmApcp = ecmDataSet.getPrecipitation();
        List<Double> ecmSnod = ecmDataSet.getSnow_depth();
        List<Double> ecmGust = ecmDataSet.getWind_gusts_10m();
        List<Double> ecmTcdc = ecmDataSet.getCloud_cover();
        List<Double> ecmVis = ecmDataSet.getVisibility();
        List<Double> ecmPres = ecmDataSet.getPressure_msl();
        List<Double> ecmWind = ecmDataSet.getWind_10m_speed();
        List<Double> ecmWdir = ecmDataSet.getWind_10m_direction();
        List<Double> ecmTmp10m = ecmDataSet.getTemperature_2m();
        List<Double> ecmDewPoint2m = ecmDataSet.getDew_point_2m();
        List<Double> ecmTmp = ecmDataSet.getSea_surface_temperature();
        ecmDataSet.getCloud_cover_high();

        List<Double> ecmWindGrd100 = ecmDataSet.getWind_100m_speed();   //100m
        List<Double> ecmWdirGrd100 = ecmDataSet.getWind_100m_direction();
        List<Double> ecmWindGrd200 = ecmDataSet.getWind_200m_speed();
        List<Double> ecmWdirGrd200 = ecmDataSet.getWind_200m_direction();

        // The same ecmFTime list object goes to the atmos dataset here and to the sst dataset
        // below, so both use one time axis.
        WeatherInfoNew.DataSet atmosDataSet = new WeatherInfoNew.DataSet();
        weatherDataAll.atmos = new WeatherInfoNew();
        weatherDataAll.atmos.setDataset(atmosDataSet);
        atmosDataSet.setFtime(ecmFTime);
        atmosDataSet.setApcp(ecmApcp);
        atmosDataSet.setSnod(ecmSnod);
        atmosDataSet.setGust(ecmGust);
        atmosDataSet.setTcdc(ecmTcdc);
        atmosDataSet.setVis(ecmVis);
        atmosDataSet.setPres(ecmPres);
        atmosDataSet.setWind(ecmWind);
        atmosDataSet.setWdir(ecmWdir);
        // These 100 m values are replaced if formatDataFromAtmos runs later, since it writes its
        // own 100 m speed and direction.
        atmosDataSet.setWind_grd100(ecmWindGrd100);
        atmosDataSet.setWdir_grd100(ecmWdirGrd100);
        atmosDataSet.setWind_grd200(ecmWindGrd200);
        atmosDataSet.setWdir_grd200(ecmWdirGrd200);
        //温度转为开尔文，并根据温度和露点数据反推湿度数据
        List<Double> tempArray = new ArrayList<>();
        List<Double> rhArray = new ArrayList<>();
        // Temperature and humidity are built only when both lists exist and have equal length, so
        // index i means the same time in both; otherwise tmp and rh stay unset rather than partly
        // filled.
        if (null != ecmTmp10m && null != ecmDewPoint2m && ecmTmp10m.size() == ecmDewPoint2m.size()) {
            for (int i = 0; i < ecmTmp10m.size(); i++) {
                Double temperature = ecmTmp10m.get(i);
                if (null != temperature) {
                    // One slot is added per input index, with null where a reading is missing, so
                    // tempArray stays aligned with ftime.
                    tempArray.add(UnitsUtil.CtoK(temperature));
                } else {
                    tempArray.add(null);
                }

                Double dewPoint = ecmDewPoint2m.get(i);
                if (null != temperature && null != dewPoint) {
                    // Humidity uses the original Celsius temperature and dew point, not the Kelvin
                    // value just added, and is null when either input is null.
                    double rh = EcmWeatherUtils.INSTANCE.calculateHumidity(temperature, dewPoint);
                    rhArray.add(rh);
                } else {
                    rhArray.add(null);
                }
            }

            atmosDataSet.setTmp(tempArray);
            atmosDataSet.setRh(rhArray);
        }

        //snow_depth大于0时记为有雪，生成bool数组 csnow
        if (null != ecmSnod) {
            List<Boolean> snowArray = new ArrayList<>();
            for (int i = 0; i < ecmSnod.size(); i++) {
                Double snow = ecmSnod.get(i);
                if (null != snow && snow > 0) {
                    snowArray.add(true);
                } else {
                    snowArray.add(false);
                }
            }

            atmosDataSet.setCsnow(snowArray);
        }

        //sst 海面温度
        SstBean.SstData sstDataSet = new SstBean.SstData();
        weatherDataAll.sst = new SstBean();
        weatherDataAll.sst.setDataset(sstDataSet);
        sstDataSet.setFtime(ecmFTime);
        if (null != ecmTmp && !ecmTmp.isEmpty()) {
            List<Double> sstTemp = new ArrayList<>();
            for (int i = 0; i < ecmTmp.size(); i++) {
                Double temperature = ecmTmp.get(i);
                if (null != temperature) {
                    sstTemp.add(UnitsUtil.CtoK(temperature));
                } else {
                    sstTemp.add(null);
                }
            }

            sstDataSet.setTmp(sstTemp);
        }

        // The wave bean is always created, so a response without WAM data still yields a non-null
        // wave whose dataset fields are all unset.
        WaveInfo.WaveData waveDataSet = new WaveInfo.WaveData();
        weatherDataAll.wave = new WaveInfo();
        weatherDataAll.wave.setDataset(waveDataSet);
        //WAM 海浪数据
        ForecastECMVFWAM ifwData = data.getWam();
        if (null != ifwData) {
            ForecastECMVFWAMDataset ifwDataSet = ifwData.getDataset();
            if (null != ifwDataSet) {
                List<String> wamFTime = ifwDataSet.getFtime();
                List<Double> wamWaveDirection = ifwDataSet.getWave_direction();
                List<Double> wamWaveHeight = ifwDataSet.getWave_height();
                List<Double> wamWavePeriod = ifwDataSet.getWave_period();
                ifwDataSet.getWave_peak_period();

                // Wave series keep the WAM time list, not the IFS one, so wave values must be
                // indexed against the wave dataset's own ftime.
                waveDataSet.setFtime(wamFTime);
                waveDataSet.setDirpw(wamWaveDirection);
                waveDataSet.setHtsgw(wamWaveHeight);
                waveDataSet.setPerpw(wamWavePeriod);

            }
        }

        return weatherDataAll;
    }

    /**
     * 调用海洋预报atmos(大气预报)接口时处理数据
     */
    public void formatDataFromAtmos(ForecastAtmosResponse oceanResponse) {

        // Any missing layer of the response makes this call a no-op and leaves existing data as it
        // was.
        if (null == oceanResponse) {
            return;
        }
        ForecastAtmosData atmosData = oceanResponse.getData();
        if (null == atmosData) {
            return;
        }
        ForecastAtmosDataset dataSet = atmosData.getDataset();
        if (null == dataSet) {
            return;
        }
        // Only an atmos bean that already has a dataset is updated; nothing is created here, so
        // call order matters.
        if (null != atmos) {
            WeatherInfoNew.DataSet atmosDataSet = atmos.getDataset();
            if (null != atmosDataSet) {
                // Each getter's result goes straight to the matching setter; the 100 m pair
                // overrides what formatDataFromEcm stored, while the 20 to 80 m levels are set
                // only through this method.
                atmosDataSet.setWdir_grd20(dataSet.getWdir_grd20());
                atmosDataSet.setWind_grd20(dataSet.getWind_grd20());

                atmosDataSet.setWdir_grd30(dataSet.getWdir_grd30());
                atmosDataSet.setWind_grd30(dataSet.getWind_grd30());

                atmosDataSet.setWdir_grd40(dataSet.getWdir_grd40());
                atmosDataSet.setWind_grd40(dataSet.getWind_grd40());

                atmosDataSet.setWdir_grd50(dataSet.getWdir_grd50());
                atmosDataSet.setWind_grd50(dataSet.getWind_grd50());

                atmosDataSet.setWdir_grd80(dataSet.getWdir_grd80());
                atmosDataSet.setWind_grd80(dataSet.getWind_grd80());

                atmosDataSet.setWdir_grd100(dataSet.getWdir_grd100());
                atmosDataSet.setWind_grd100(dataSet.getWind_grd100());
            }

        }

    }
}
