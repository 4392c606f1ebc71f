/*
 * Plain holder of global settings: URLs, status strings, push and reporting intervals, report
 * limits and crash-log limits. Every number is a boxed Integer, so any of these fields can be null
 * when no value was set, and each must be checked before unboxing into an int.
 */
package com.solvivo.lib_apidata.entities;

public class GlobalConfig {

    public String pushRecUrl;

    public Integer inPushInterval;
    public Integer inPushTimestamp;

    public String staturl;//流量统计日志上传路径
    public Integer umIntervalBig;//友盟 time_gap
    public Integer umIntervalMedium;
    public Integer umIntervalSmall;

    public Integer videoCacheSize;//视频本地缓存大小

    public String shareApiUrl;
    public Integer pauseturnafterresume;
    public Integer resumeturn;

    public String sinfo;
    public String scode;

    /**
     * keepAliveInfo stays null unless set, so reading its status needs a null check first.
     */
    public Setting keepAliveInfo;
    public Integer awardTaskSwitch;

    /**
     * Setting is a non-static inner class, so constructing one with new needs an enclosing
     * GlobalConfig instance.
     */
    public class Setting {

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public Integer dailyReportInterval;//安流日报上报间隔
    public Integer dailyReportTimes;//安流日报上报次数
    public Integer maxDailyReportTimes;//安流日报最大上报次数
    public Integer hearttime;//安流心跳间隔
    public Integer maxDailyHeartTimes;//安流心跳最大上报次数
    public Integer basebehaviortimes;//安流基础事件最大上报次数
    public Integer basejudgetimes;//安流基础信息最大上报次数
    public Integer sCheckTime;//闪退日志捕捉启动时延
    public Integer sMaxCount;//闪退日志库日志条数控制
    public Integer sRetry;//闪退日志单个日志上传失败后的重试次数
    public Integer sMinInterval;//闪退日志库两次上传动作之间的最小时间间隔
    public Integer sMaxDestroyCount;//闪退日志过期指定条数日志
    public Integer sMaxTime;//闪退日志过期时间
    public Integer smsChannelNo;
}
