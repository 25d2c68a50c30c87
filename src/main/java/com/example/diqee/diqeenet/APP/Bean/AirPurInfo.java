/*
 * Holds one air purifier status snapshot: ten readings kept as Strings, in whatever format the
 * caller supplies, plus an int filter value. Setters and getters assign and return fields
 * directly, and toString prints the ten String readings for logging.
 */
package com.example.diqee.diqeenet.APP.Bean;

public class AirPurInfo {
    private String Temperature;    //温度
    private String DeviceStatus;    //设备总开关状态
    private String DevicesMode;    //设备工作模式
    private String HumidifierStatus;    //加湿状态
    private String FanStatus;    // 风扇档位
    private String NegativeIonState;    // 负离子状态
    private String WaterLevelStatus;    //水位状态
    private String ElectricityStatus;    //用电量
    private String Humidity; //相对湿度
    private String PMValue;  //pm值
    /**
     * The only int field, so it reads 0 until set, and toString leaves it out.
     */
    private int filterElement;  //滤芯

    /**
     * Returns the stored int unchanged; no range is enforced.
     */
    public int getFilterElement() {
        return filterElement;
    }

    public void setFilterElement(int filterElement) {
        this.filterElement = filterElement;
    }

    /**
     * The String getters return null for any reading that was never set.
     */
    public String getDeviceStatus() {
        return DeviceStatus;
    }

    /**
     * Stores the text as given; values such as on or off are not checked.
     */
    public void setDeviceStatus(String deviceStatus) {
        DeviceStatus = deviceStatus;
    }

    public String getDevicesMode() {
        return DevicesMode;
    }

    public void setDevicesMode(String devicesMode) {
        DevicesMode = devicesMode;
    }

    public String getHumidifierStatus() {
        return HumidifierStatus;
    }

    public void setHumidifierStatus(String humidifierStatus) {
        HumidifierStatus = humidifierStatus;
    }

    public String getFanStatus() {
        return FanStatus;
    }

    public void setFanStatus(String fanStatus) {
        FanStatus = fanStatus;
    }

    public String getNegativeIonState() {
        return NegativeIonState;
    }

    public void setNegativeIonState(String negativeIonState) {
        NegativeIonState = negativeIonState;
    }

    public String getWaterLevelStatus() {
        return WaterLevelStatus;
    }

    public void setWaterLevelStatus(String waterLevelStatus) {
        WaterLevelStatus = waterLevelStatus;
    }

    public String getElectricityStatus() {
        return ElectricityStatus;
    }

    public void setElectricityStatus(String electricityStatus) {
        ElectricityStatus = electricityStatus;
    }

    /**
     * Returned exactly as set, with any unit text included or omitted by the caller.
     */
    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getHumidity() {
        return Humidity;
    }

    public void setHumidity(String humidity) {
        Humidity = humidity;
    }

    /**
     * Returned as a String, so callers must parse it before doing arithmetic.
     */
    public String getPMValue() {
        return PMValue;
    }

    public void setPMValue(String PMValue) {
        this.PMValue = PMValue;
    }

    @Override
    public String toString() {
        // Prints DeviceStatus first and Temperature near the end, not in field order. Null
        // readings appear as 'null' in quotes, and filterElement is omitted.
        return "AirPurInfo{" +
                "DeviceStatus='" + DeviceStatus + '\'' +
                ", DevicesMode='" + DevicesMode + '\'' +
                ", HumidifierStatus='" + HumidifierStatus + '\'' +
                ", FanStatus='" + FanStatus + '\'' +
                ", NegativeIonState='" + NegativeIonState + '\'' +
                ", WaterLevelStatus='" + WaterLevelStatus + '\'' +
                ", ElectricityStatus='" + ElectricityStatus + '\'' +
                ", Temperature='" + Temperature + '\'' +
                ", Humidity='" + Humidity + '\'' +
                ", PMValue='" + PMValue + '\'' +
                '}';
    }
}
